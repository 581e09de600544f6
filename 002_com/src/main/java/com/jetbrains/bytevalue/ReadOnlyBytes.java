package com.jetbrains.bytevalue;

// The mutable (plain) form of a byte blob.
public class ReadOnlyBytes extends ByteBlob {
  ReadOnlyBytes(byte[] data, boolean mutable, long key) {
    super(key, data, mutable);
  }
}
