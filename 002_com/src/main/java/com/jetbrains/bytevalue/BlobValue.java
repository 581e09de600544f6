package com.jetbrains.bytevalue;

// Marks a value that holds a bit string.
public interface BlobValue {
}
