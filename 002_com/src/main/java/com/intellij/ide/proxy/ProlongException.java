package com.intellij.ide.proxy;

// A licence-server call failed (ProlongException).
class ProlongException extends Exception {
  ProlongException(String message) {
    super(message);
  }
}
