/*
 * Builds a DER DigestInfo. encode writes the digest's AlgorithmIdentifier from Initializer and the
 * digest as an OCTET STRING, then wraps both in a SEQUENCE; the static tagged helper does the
 * tag-length-value framing for both classes.
 */
package com.jetbrains.loader;

import java.io.ByteArrayOutputStream;

// The DER digest information of a signature: the digest's algorithm identifier and the digest value.
public class ReflectiveLoader {
  private final Initializer algorithm;
  private final byte[] digest;

  public ReflectiveLoader(long key, Initializer algorithm, byte[] digest) {
    this.algorithm = algorithm;
    this.digest = digest;
  }

  public byte[] encode(int keyHigh, char keyMid, String encoding, short keyLow) {
    ByteArrayOutputStream body = new ByteArrayOutputStream();
    body.writeBytes(algorithm.getEncoded());
    // 0x04 is the DER OCTET STRING tag.
    body.writeBytes(tagged(0x04, digest));
    return tagged(0x30, body.toByteArray());
  }

  /**
   * Writes a DER definite length: short form below 128, else 0x81 and one byte, else 0x82 and two
   * bytes; a 300-byte body gets 0x82 0x01 0x2C.
   */
  static byte[] tagged(int tag, byte[] content) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    out.write(tag);
    if (content.length < 0x80) {
      out.write(content.length);
    }
    else if (content.length < 0x100) {
      out.write(0x81);
      out.write(content.length);
    }
    else {
      out.write(0x82);
      out.write(content.length >> 8);
      out.write(content.length & 0xff);
    }
    out.writeBytes(content);
    return out.toByteArray();
  }
}
