package com.intellij.ide.dialogs;

// Listens to client events of the account session (RemoteSessionProxy keeps these).
public interface ClientHandler {
}
