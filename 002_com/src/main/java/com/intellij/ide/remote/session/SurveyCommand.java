package com.intellij.ide.remote.session;

import java.util.concurrent.CompletionStage;

// A button command of the trial-survey page.
public interface SurveyCommand {
  CompletionStage<Void> execute();
}
