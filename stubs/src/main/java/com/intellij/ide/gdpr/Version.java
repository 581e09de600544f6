// Stand-in for the host IDE platform: the version of an agreement document (major.minor).
package com.intellij.ide.gdpr;

public final class Version {
  private final int major;
  private final int minor;

  public Version(int major, int minor) {
    this.major = major;
    this.minor = minor;
  }

  /** A version never set (no document accepted yet). */
  public boolean isUnknown() {
    return major < 0;
  }

  @Override
  public String toString() {
    return major + "." + minor;
  }
}
