package com.intellij.ide.remote.session;

// A pending answer of the trial survey that TrialSurveyLauncher completes.
interface Callback {
}
