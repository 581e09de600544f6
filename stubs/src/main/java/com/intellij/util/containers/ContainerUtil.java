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

  public static <T, V> java.util.List<V> map(java.util.Collection<? extends T> collection, java.util.function.Function<? super T, ? extends V> mapping) {
    java.util.List<V> result = new java.util.ArrayList<>(collection.size());
    for (T item : collection) {
      result.add(mapping.apply(item));
    }
    return result;
  }
}
