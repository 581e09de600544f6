// Stand-in for the embedded browser (org.cef): only the members the plug-in calls.
package org.cef.misc;

public class StringRef {
  private String value;

  public void set(String value) {
    this.value = value;
  }

  public String get() {
    return value;
  }
}
