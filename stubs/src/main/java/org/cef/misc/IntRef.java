// Stand-in for the embedded browser (org.cef): only the members the plug-in calls.
package org.cef.misc;

public class IntRef {
  private int value;

  public void set(int value) {
    this.value = value;
  }

  public int get() {
    return value;
  }
}
