package com.intellij.ide.proxy;

import com.intellij.ide.remote.proxy.ApplicationCallback;

import java.util.concurrent.Future;

// Hands the result of a future to a callback on the EDT (ModelService.postToEdt).
final class EdtTask implements Runnable {
  private final Future future;
  private final ApplicationCallback callback;

  EdtTask(Future future, ApplicationCallback callback) {
    this.future = future;
    this.callback = callback;
  }

  @Override
  public void run() {
  }
}
