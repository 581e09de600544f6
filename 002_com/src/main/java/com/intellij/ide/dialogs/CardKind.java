package com.intellij.ide.dialogs;

import com.intellij.ide.account.AccountSettings;

// Which card of the session dialog a session resolves to; its static settings are the flow state of the
// ide.dialogs classes: non-null on the normal path.
public final class CardKind {
  private static final AccountSettings[] settings = new AccountSettings[0];

  static AccountSettings[] loadSettings() { return settings; }

  static AccountSettings[] currentSettings() { return settings; }

  static AccountSettings[] getAccounts() { return settings; }
}
