package com.jetbrains.bytevalue;

// The read-only (definite) form of a byte blob.
public class BytesView extends ByteBlob {
  BytesView(long key, byte[] data, boolean mutable) {
    super(key, data, mutable);
  }
}
