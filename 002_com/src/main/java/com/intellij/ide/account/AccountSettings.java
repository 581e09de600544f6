/*
 * Keeps two process-wide boolean flags behind static accessors, next to an abstract set of
 * licensing operations that a subclass implements.
 */
package com.intellij.ide.account;

// Global state flags that DiffieHellman and CertPathVerifier read and toggle; and the licensing facade that
// ModelService implements.
public abstract class AccountSettings {
  /**
   * Starts false; volatile, so a value set on one thread is seen by readers on other threads
   * without locking.
   */
  private static volatile boolean enabled;
  /**
   * Starts true, and nothing in this class changes it, since there is no setter.
   */
  private static volatile boolean valid = true;

  public static boolean isEnabled() { return enabled; }
  public static void setEnabled(boolean value) { enabled = value; }
  public static boolean isValid() { return valid; }

  public abstract boolean isDisabled(int pluginId, char version, short platform);

  public abstract void handleMessage(long key, String url, String pluginId, Notice notice);

  public abstract void attach(long key, ActionEvent2 listener);

  public abstract com.intellij.ide.reporting.ErrorReporter wrap(long host);

  public abstract String describe(int textId, char shift, short index);

  public abstract Iterable listAll(long key);

  public abstract Options findFirst(long models);

  public abstract TicketHost findHandler(long reasonPhrase);

  public abstract kotlinx.coroutines.Deferred collectAsync(long key);
}
