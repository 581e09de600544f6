package com.jetbrains.bytevalue;

// The field reader of one value class with its tag number.
final class FieldAccessor extends Lookup {
  private final Class<?> type;
  private final int tag;

  FieldAccessor(long key, Class<?> type, int tag) {
    this.type = type;
    this.tag = tag;
  }
}
