/*
 * Lends pooled objects and takes them back, creating a new one through the supplier whenever none
 * is free. Returned objects are kept only up to the capacity, and any beyond that are dropped. The
 * key argument is ignored.
 */
package com.jetbrains.crypto.session;

import java.util.ArrayDeque;
import java.util.function.Supplier;

// A small pool of reusable objects (document builders): acquire one, release it after use.
public class ObjectPool<T> {
  private final ArrayDeque<T> free = new ArrayDeque<>();
  private final int capacity;
  private final Supplier<T> factory;

  public ObjectPool(long key, int capacity, Supplier<T> factory) {
    this.capacity = capacity;
    this.factory = factory;
  }

  public synchronized PooledObject acquire(int keyHigh, char keyMid, short keyLow) {
    T value = free.poll();
    // Both poll and push use the head of the deque, so the most recently returned object is lent
    // first.
    return new PooledObject(this, value != null ? value : factory.get());
  }

  synchronized void giveBack(Object value) {
    // A capacity of zero or less keeps nothing, so every acquire calls the factory.
    if (free.size() < capacity) {
      free.push((T) value);
    }
  }
}
