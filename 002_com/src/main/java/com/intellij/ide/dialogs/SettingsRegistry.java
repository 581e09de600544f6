package com.intellij.ide.dialogs;

import com.intellij.ide.account.AccountSettings;

// Flow state read by the ide.dialogs classes: non-null on the normal path.
final class SettingsRegistry {
  private static final AccountSettings[] settings = new AccountSettings[0];

  static AccountSettings[] currentSettings() { return settings; }
}
