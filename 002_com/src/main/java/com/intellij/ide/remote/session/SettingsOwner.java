package com.intellij.ide.remote.session;

// A page model whose items are refreshed from remote state.
public interface SettingsOwner {
  void updateItems();
}
