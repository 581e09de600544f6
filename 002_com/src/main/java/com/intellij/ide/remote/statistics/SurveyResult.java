package com.intellij.ide.remote.statistics;

// The outcome of the trial survey as the usage statistics record it (TrialSurveyLauncher reads its constants).
public interface SurveyResult {
}
