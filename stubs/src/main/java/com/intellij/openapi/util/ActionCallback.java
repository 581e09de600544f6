// Stand-in for the host IDE platform: a callback that is done once.
package com.intellij.openapi.util;

public class ActionCallback {
  public static final ActionCallback DONE = new ActionCallback(true);

  private volatile boolean done;

  public ActionCallback() {
  }

  private ActionCallback(boolean done) {
    this.done = done;
  }

  public void setDone() {
    done = true;
  }

  public static final ActionCallback REJECTED = new ActionCallback();

  static {
    REJECTED.setRejected();
  }

  private volatile boolean rejected;

  public void setRejected() {
    if (!done) rejected = true;
  }
}
