package com.intellij.ide.remote.session;

// The product-list page model (ProductBrowserProxy implements it; Callback2 shows it).
public interface DialogSettings extends ItemViewModel {
  void refresh(long key);

  void reloadPlugins(long key);

  void checkAndUpdate(long key);

  void openInBrowser(long key);

  void browseLink(long key);
}
