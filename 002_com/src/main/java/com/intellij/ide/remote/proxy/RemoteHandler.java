package com.intellij.ide.remote.proxy;

// The dialog handler StartupChecks.handle picks when this is not the side that shows the licence dialogs: it shows
// nothing here and changes nothing, so the licence stays as it is until the dialogs on the other side change it.
final class RemoteHandler implements DialogHandler {
  @Override
  public void show(long id, ComponentState t) {
  }
}
