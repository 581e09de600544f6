// Stand-in for the host IDE platform: collection factories and helpers.
package com.intellij.util.containers;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

public final class ContainerUtil {
  private ContainerUtil() {
  }

  private static final class CopyOnWriteConcurrentList<E> extends CopyOnWriteArrayList<E> implements ConcurrentList<E> {
  }

  public static <E> ConcurrentList<E> createConcurrentList() {
    return new CopyOnWriteConcurrentList<>();
  }

  public static <T> T find(Iterable<? extends T> iterable, Predicate<? super T> condition) {
    for (T t : iterable) {
      if (condition.test(t)) {
        return t;
      }
    }
    return null;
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

  public static <T> java.util.List<T> filter(T[] array, Predicate<? super T> condition) {
    java.util.List<T> result = new java.util.ArrayList<>();
    for (T t : array) {
      if (condition.test(t)) {
        result.add(t);
      }
    }
    return result;
  }
}
