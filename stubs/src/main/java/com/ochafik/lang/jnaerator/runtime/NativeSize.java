// Stand-in for the JNAerator runtime (not on Maven Central): a native size_t.
package com.ochafik.lang.jnaerator.runtime;

import com.sun.jna.IntegerType;
import com.sun.jna.Native;

public class NativeSize extends IntegerType {
  public static final int SIZE = Native.SIZE_T_SIZE;

  public NativeSize() {
    this(0);
  }

  public NativeSize(long value) {
    super(SIZE, value);
  }
}
