package com.intellij.ide.proxy;

import java.io.IOException;

// A JSON document that JsonDispatcher cannot walk.
final class DispatchException extends IOException {
  DispatchException(String message) {
    super(message);
  }
}
