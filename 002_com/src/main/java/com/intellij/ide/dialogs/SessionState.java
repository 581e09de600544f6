package com.intellij.ide.dialogs;

// Listens to the state of the account session (RemoteSessionProxy keeps these).
public interface SessionState {
}
