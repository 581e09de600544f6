/*
 * Wraps one lent object together with the pool it came from, so release can hand it back there.
 */
package com.jetbrains.crypto.session;

// One object lent by an ObjectPool.
public class PooledObject {
  private final ObjectPool<?> pool;
  private final Object value;

  PooledObject(ObjectPool<?> pool, Object value) {
    this.pool = pool;
    this.value = value;
  }

  public Object get(int keyHigh, char keyMid, short keyLow) {
    return value;
  }

  /**
   * Each call pushes the value back again, so one release per acquire keeps the pool from lending
   * the same object twice.
   */
  public void release(int keyHigh, char keyMid, short keyLow) {
    pool.giveBack(value);
  }
}
