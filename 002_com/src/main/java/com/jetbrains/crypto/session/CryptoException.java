package com.jetbrains.crypto.session;

// A failed signature or encoding check of the licence-server exchange. The flow-state holders read by
// Callback2 and ConnectionFactory are null on the normal path.
public class CryptoException extends Exception {
  private static int[] flags;
  private static int[] guardState;

  public CryptoException(String message) {
    super(message);
  }

  public static int[] flags() { return flags; }

  public static int[] guardState() { return guardState; }
}
