package com.jetbrains.bytevalue;

// Reads a value's fields for its type.
public abstract class Lookup {
}
