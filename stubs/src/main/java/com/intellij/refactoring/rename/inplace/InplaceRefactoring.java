// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.refactoring.rename.inplace;

public class InplaceRefactoring {
  private static boolean showBalloonInHeadlessMode;

  public static void setShowBalloonInHeadlessMode(boolean show) {
    showBalloonInHeadlessMode = show;
  }
}
