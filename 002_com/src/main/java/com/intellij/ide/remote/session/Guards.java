package com.intellij.ide.remote.session;

// Flow state read by TrialSurveyLauncher: non-null on the normal path.
final class Guards {
  private static final String[] flags = new String[0];

  static String[] current() { return flags; }
}
