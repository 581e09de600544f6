// Stand-in for the host IDE platform: a lazily filtered sequence of elements.
package com.intellij.util.containers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

public class JBIterable<E> implements Iterable<E> {
  private final Iterable<E> elements;

  protected JBIterable(Iterable<E> elements) {
    this.elements = elements;
  }

  public static <E> JBIterable<E> from(Iterable<E> elements) {
    return new JBIterable<>(elements);
  }

  @Override
  public Iterator<E> iterator() {
    return elements.iterator();
  }

  /**
   * Copies the matches at once in this stub, unlike the platform JBIterable, whose filter stays
   * lazy over its source.
   */
  public JBIterable<E> filter(Predicate<? super E> condition) {
    List<E> result = new ArrayList<>();
    for (E e : elements) if (condition.test(e)) result.add(e);
    return from(result);
  }

  public JBIterable<E> skip(int count) {
    List<E> result = new ArrayList<>();
    int i = 0;
    for (E e : elements) if (i++ >= count) result.add(e);
    return from(result);
  }

  public E find(Predicate<? super E> condition) {
    for (E e : elements) if (condition.test(e)) return e;
    return null;
  }

  public E first() {
    Iterator<E> it = iterator();
    return it.hasNext() ? it.next() : null;
  }
}
