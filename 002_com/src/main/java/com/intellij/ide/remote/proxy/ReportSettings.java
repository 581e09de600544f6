/*
 * Holds two help links fixed at construction; the getters return them as given, null included,
 * since the constructor checks nothing.
 */
package com.intellij.ide.remote.proxy;

// The links a reporter gives for licensing help.
public class ReportSettings {
  private final String primaryUrl;
  private final String secondaryUrl;

  public ReportSettings(String primaryUrl, String secondaryUrl) {
    this.primaryUrl = primaryUrl;
    this.secondaryUrl = secondaryUrl;
  }

  public String getPrimaryUrl() { return primaryUrl; }

  public String getSecondaryUrl() { return secondaryUrl; }
}
