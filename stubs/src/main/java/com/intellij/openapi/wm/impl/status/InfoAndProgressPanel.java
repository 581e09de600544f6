// Stand-in for the host IDE platform: the client property that marks the status bar's stand-in (fake) balloons.
package com.intellij.openapi.wm.impl.status;

public final class InfoAndProgressPanel {
  public static final Object FAKE_BALLOON = "InfoAndProgressPanel.fakeBalloon";

  private InfoAndProgressPanel() {
  }
}
