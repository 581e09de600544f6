package com.jetbrains.bytevalue;

// A value that has a hexadecimal text form.
public interface Formattable {
  String formatHex(long key) throws IllegalAccessException;
}
