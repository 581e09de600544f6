// Stand-in for the host IDE platform: array helpers.
package com.intellij.util;

public final class ArrayUtil {
  private ArrayUtil() {
  }

  /** The array, or null when it is empty. */
  public static <T> T[] nullize(T[] array) {
    return array == null || array.length == 0 ? null : array;
  }
}
