// Stand-in for the host IDE platform: collection helpers.
package com.intellij.util.containers;

import java.util.function.Predicate;

public final class ContainerUtil {
  private ContainerUtil() {
  }

  public static <T> boolean exists(Iterable<? extends T> iterable, Predicate<? super T> condition) {
    for (T t : iterable) {
      if (condition.test(t)) {
        return true;
      }
    }
    return false;
  }
}
