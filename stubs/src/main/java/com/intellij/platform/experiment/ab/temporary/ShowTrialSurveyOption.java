// Stand-in for the host IDE platform: the A/B experiment option that shows the trial survey (off in this host).
package com.intellij.platform.experiment.ab.temporary;

public final class ShowTrialSurveyOption {
  public static boolean isTrialSurveyEnabled() {
    return false;
  }
}
