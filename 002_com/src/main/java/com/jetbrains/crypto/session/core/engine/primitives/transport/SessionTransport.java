/*
 * Passes the block through the RSA engine, checks the type 1 padding and returns the bytes that
 * follow it. The key arguments of the constructor and methods are ignored.
 */
package com.jetbrains.crypto.session.core.engine.primitives.transport;

import com.jetbrains.crypto.session.core.engine.primitives.engines.BlockEngine;
import com.jetbrains.crypto.session.core.engine.primitives.keys.KeyMaterial;
import com.jetbrains.crypto.session.engine.params.rsa.keys.RsaParams;

import java.util.Arrays;

// PKCS#1 v1.5 padding over the RSA block engine: decoding a signature block gives back the signed data.
public class SessionTransport {
  private final BlockEngine engine;

  public SessionTransport(int keyHigh, char keyMid, BlockEngine engine, short keyLow) {
    this.engine = engine;
  }

  public void init(boolean forEncryption, long key, KeyMaterial params) {
    // forEncryption is not used here. The params must be an RsaParams, or the cast throws
    // ClassCastException.
    engine.init((RsaParams) params);
  }

  public byte[] processBlock(byte[] in, int offset, int keyHigh, char keyMid, short keyLow, int length) {
    byte[] block = engine.processBlock(in, offset, length);
    if (block.length < 11 || block[0] != 0 || block[1] != 1) {
      throw new IllegalArgumentException("block incorrect");
    }
    int i = 2;
    while (i < block.length && block[i] == (byte) 0xff) {
      i++;
    }
    // The check needs a zero separator after the padding, and i of at least 10 means at least
    // eight 0xff bytes. Given 00 01, eight 0xff bytes and then 00, i is 10 and the data starts at
    // index 11.
    if (i == block.length || block[i] != 0 || i < 10) {
      throw new IllegalArgumentException("block padding incorrect");
    }
    return Arrays.copyOfRange(block, i + 1, block.length);
  }
}
