// Stand-in for the host IDE platform: a callback that is done or rejected once (nothing here asks which).
package com.intellij.openapi.util;

public class ActionCallback {
  public static final ActionCallback DONE = new ActionCallback();

  public void setDone() {
  }

  public static final ActionCallback REJECTED = new ActionCallback();

  public void setRejected() {
  }
}
