// Stand-in for the host IDE platform: a supplier of values.
package com.intellij.util;

public interface Producer<T> {
  T produce();
}
