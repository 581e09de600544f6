package com.jetbrains.crypto.session;

// A pair of two values read back reflectively: (digest, algorithm identifier), (root certificate, CRL bytes),
// (ticket response, whether parameters were sent).
public class CryptoProvider<A, B> {
  private final A first;
  private final B second;

  public CryptoProvider(A first, B second) {
    this.first = first;
    this.second = second;
  }
}
