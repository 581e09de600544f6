/*
 * Performs raw RSA: it interprets the input as an unsigned integer, raises it to the key's
 * exponent modulo the modulus, and returns a block as long as the modulus in bytes. init must be
 * called before the other methods.
 */
package com.jetbrains.crypto.session.core.engine.primitives.engines;

import com.jetbrains.crypto.session.engine.params.rsa.keys.RsaParams;

import java.math.BigInteger;

// The raw RSA block operation: the input block raised to the key's exponent modulo its modulus.
public class BlockEngine {
  private RsaParams key;

  public void init(RsaParams key) {
    this.key = key;
  }

  public int getOutputBlockSize() {
    // A 2048-bit modulus gives (2048 + 7) / 8 = 256 bytes.
    return (key.getModulus().bitLength() + 7) / 8;
  }

  public byte[] processBlock(byte[] in, int offset, int length) {
    BigInteger input = new BigInteger(1, java.util.Arrays.copyOfRange(in, offset, offset + length));
    if (input.compareTo(key.getModulus()) >= 0) {
      throw new IllegalArgumentException("input too large for RSA cipher");
    }
    // toByteArray can be one byte longer than the block, because of a sign byte, or shorter when
    // the result has leading zeros.
    byte[] out = input.modPow(key.getExponent(), key.getModulus()).toByteArray();
    int size = getOutputBlockSize();
    byte[] block = new byte[size];
    int skip = out.length > size ? out.length - size : 0;
    // This drops any extra leading bytes and right-aligns the value. A 255-byte result lands at
    // index 1, leaving a leading zero.
    System.arraycopy(out, skip, block, size - (out.length - skip), out.length - skip);
    return block;
  }
}
