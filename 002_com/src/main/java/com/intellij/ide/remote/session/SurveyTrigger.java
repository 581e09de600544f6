package com.intellij.ide.remote.session;

// The trial-survey page model that ParticipantsPanel shows.
public interface SurveyTrigger extends ItemViewModel {
}
