// Stand-in for the host IDE platform: names of the places actions are shown in.
package com.intellij.openapi.actionSystem;

public final class ActionPlaces {
  public static final String MAIN_TOOLBAR = "MainToolbar";

  private ActionPlaces() {
  }
}
