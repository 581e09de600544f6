package com.intellij.ide.remote.session;

import java.util.concurrent.CompletionStage;

// What the trial-survey page offers: start, schedule or request the survey and open its link (TrialSurveyLauncher).
public interface SurveyActions {
  CompletionStage<Void> startSurvey();

  CompletionStage<Void> scheduleSurvey();

  CompletionStage<Void> requestSurvey();

  void openSurveyLink(long seed);
}
