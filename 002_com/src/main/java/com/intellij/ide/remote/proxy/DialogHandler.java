package com.intellij.ide.remote.proxy;

// Shows the licence dialogs for their owner; StartupChecks.handle picks one (ConfirmDialogs or RemoteHandler) and calls show.
public interface DialogHandler {
  void show(long id, ComponentState t);
}
