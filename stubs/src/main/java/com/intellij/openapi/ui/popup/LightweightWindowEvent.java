// Stand-in for the host IDE platform: a popup or balloon event (nothing here reads what it carries).
package com.intellij.openapi.ui.popup;

public class LightweightWindowEvent {
  public LightweightWindowEvent(JBPopup popup) {
  }

  public LightweightWindowEvent(JBPopup popup, boolean ok) {
  }

  public LightweightWindowEvent(Balloon balloon) {
  }

  public LightweightWindowEvent(Balloon balloon, boolean ok) {
  }
}
