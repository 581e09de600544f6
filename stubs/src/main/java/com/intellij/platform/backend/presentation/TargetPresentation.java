// Stand-in for the host IDE platform: how a target is presented (its text).
package com.intellij.platform.backend.presentation;

public final class TargetPresentation {
  private final String presentableText;

  private TargetPresentation(String presentableText) {
    this.presentableText = presentableText;
  }

  public static TargetPresentation of(String presentableText) {
    return new TargetPresentation(presentableText);
  }

  public String getPresentableText() {
    return presentableText;
  }
}
