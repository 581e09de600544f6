/*
 * Two process-wide volatile flags, so each read sees the latest write from any thread; only the
 * primary flag can be set here.
 */
package com.intellij.ide.remoteproxy;

// Global flags RemoteProxy reads and toggles.
final class Guard {
  private static volatile boolean primary;
  private static volatile boolean secondary;

  static boolean primaryFlag() { return primary; }
  static void setPrimaryFlag(boolean value) { primary = value; }
  static boolean secondaryFlag() { return secondary; }
}
