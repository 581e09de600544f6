package com.intellij.ide.statistics;

// A provider of event-log settings; the static flag read by EventLogProxy is true on the normal path.
public class AccountSettings {
  private static volatile boolean active = true;

  public static boolean isActive() {
    return active;
  }
}
