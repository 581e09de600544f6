package com.intellij.ide.dialogs;

// The texts and answers of one feedback form (FeedbackDialogs shows and submits it).
public interface Resources {
}
