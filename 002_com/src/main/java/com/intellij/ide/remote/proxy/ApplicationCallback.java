package com.intellij.ide.remote.proxy;

// Receives on the EDT the result of a future (ModelService.postToEdt).
public interface ApplicationCallback {
  void run(Object result);
}
