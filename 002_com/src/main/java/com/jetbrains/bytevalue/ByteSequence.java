package com.jetbrains.bytevalue;

// A primitive encoded value: compared with another, and turned into its read-only or mutable form.
public abstract class ByteSequence {
  abstract boolean equalsMasked(int keyHigh, char keyMid, short keyLow, ByteSequence other);

  abstract ByteSequence toReadOnly(long key);

  abstract ByteSequence toMutable(long key);
}
