package com.jetbrains.bytevalue;

// A value whose encoding could not be produced.
public class EncodingException extends IllegalStateException {
  public EncodingException(long key, String message, Throwable cause) {
    super(message, cause);
  }
}
