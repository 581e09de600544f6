package com.jetbrains.crypto.session;

import java.security.cert.X509Certificate;

// A mutable holder of one value, set and read reflectively (a dialog answer, a validated certificate).
public class ResultHolder<T> {
  private T value;

  public ResultHolder(T value, int keyHigh, char keyMid, short keyLow) {
    this.value = value;
  }

  public static ResultHolder<X509Certificate> of(long key, X509Certificate certificate) {
    return new ResultHolder<>(certificate, (int) (key >>> 32), (char) (key << 32 >>> 48), (short) (key << 48 >>> 48));
  }

  public T get(long key) { return value; }

  public void set(long key, T value) { this.value = value; }
}
