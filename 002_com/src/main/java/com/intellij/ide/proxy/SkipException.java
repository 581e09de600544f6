package com.intellij.ide.proxy;

// Stops a JsonDispatcher walk early.
final class SkipException extends RuntimeException {
  SkipException() {
    super(null, null, false, false);
  }
}
