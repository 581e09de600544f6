// Stand-in for the host IDE platform: collection factories.
package com.intellij.util.containers;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ContainerUtil {
  private ContainerUtil() {
  }

  private static final class CopyOnWriteConcurrentList<E> extends CopyOnWriteArrayList<E> implements ConcurrentList<E> {
  }

  public static <E> ConcurrentList<E> createConcurrentList() {
    return new CopyOnWriteConcurrentList<>();
  }
}
