package com.jetbrains.crypto.session.core.engine.encoding;

// The empty parameters value of an algorithm identifier (DER NULL).
public final class Reference {
  public static final Reference NULL = new Reference();

  public byte[] getEncoded() {
    return new byte[]{0x05, 0x00};
  }
}
