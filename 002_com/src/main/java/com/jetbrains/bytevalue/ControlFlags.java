package com.jetbrains.bytevalue;

// Flow state read by ByteBlob: zero on the normal path.
final class ControlFlags {
  private static int primary;
  private static int secondary;

  static int primary() { return primary; }

  static int secondary() { return secondary; }
}
