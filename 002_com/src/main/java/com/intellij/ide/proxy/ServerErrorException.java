package com.intellij.ide.proxy;

// A licence-server call failed (ServerErrorException).
class ServerErrorException extends Exception {
  ServerErrorException(String message) {
    super(message);
  }
}
