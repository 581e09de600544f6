package com.intellij.ide.remote.session;

import java.util.concurrent.CompletionStage;

// The subscription settings page model (SubscriptionManager implements it; SettingsPanel and PermissionsPanel show it).
public interface Settings extends CardModel {
  CompletionStage<Void> loadSubscriptionAsync();

  void storeFlag(long key, String label, boolean state);

  boolean hasFlag(String label, long key);

  boolean isEnabled(long key);
}
