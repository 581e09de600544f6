package com.intellij.ide.remote.session;

// What the product list page offers to its dialog: refresh, reload, update and the product's links.
public interface DialogSettings {
  void refresh(long key);

  void reloadPlugins(long key);

  void checkAndUpdate(long key);

  void openInBrowser(long key);

  void browseLink(long key);
}
