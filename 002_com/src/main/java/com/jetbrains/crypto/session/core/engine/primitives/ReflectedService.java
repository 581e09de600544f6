/*
 * Wraps a JDK MessageDigest chosen by algorithm name, with reset, update, size and finish
 * operations. The key arguments are ignored. A runtime that lacks the algorithm makes construction
 * fail with IllegalStateException.
 */
package com.jetbrains.crypto.session.core.engine.primitives;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

// A message digest: reset, update, size and final value, used by ConnectionFactory.verifySignature.
public abstract class ReflectedService {
  private final MessageDigest digest;

  protected ReflectedService(String algorithm) {
    try {
      digest = MessageDigest.getInstance(algorithm);
    }
    catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }

  public void reset(long key) {
    digest.reset();
  }

  public void update(byte[] input, int offset, int length, int keyHigh, char keyMid, short keyLow) {
    digest.update(input, offset, length);
  }

  public int getDigestSize() {
    return digest.getDigestLength();
  }

  /**
   * digest() also resets the digest for the next use. The output array needs room from offset for
   * getDigestSize() bytes, and the return value is the number of bytes written.
   */
  public int doFinal(byte[] out, int offset, long key) {
    byte[] value = digest.digest();
    System.arraycopy(value, 0, out, offset, value.length);
    return value.length;
  }
}
