package com.jetbrains.crypto.session;

import java.io.IOException;

// A licence-server response that could not be read.
public class ResponseFormatException extends IOException {
  public ResponseFormatException(String message) {
    super(message);
  }
}
