package com.intellij.ide.remote.session;

// The licence-server page model that LicenseServerPanel shows.
public interface LicenseServerModel extends ItemViewModel {
  void connect();
}
