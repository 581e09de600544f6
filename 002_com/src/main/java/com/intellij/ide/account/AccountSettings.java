package com.intellij.ide.account;

// Global state flags that DiffieHellman and CertPathVerifier read and toggle.
public final class AccountSettings {
  private static volatile boolean enabled;
  private static volatile boolean valid = true;

  public static boolean isEnabled() { return enabled; }
  public static void setEnabled(boolean value) { enabled = value; }
  public static boolean isValid() { return valid; }
}
