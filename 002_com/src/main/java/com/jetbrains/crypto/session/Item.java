/*
 * Holds one bean property's name, type, getter and setter, set once at construction. The key
 * argument of the constructor is not stored, and every getter ignores its key arguments.
 */
package com.jetbrains.crypto.session;

import java.lang.reflect.Method;

// One bean property found by BeanReflector (name, type, getter, setter), read back reflectively.
public class Item {
  private final String name;
  private final Class type;
  private final Method getter;
  private final Method setter;

  public Item(String name, Class type, Method getter, Method setter, long key) {
    this.name = name;
    this.type = type;
    this.getter = getter;
    this.setter = setter;
  }

  public String getName(int keyHigh, char keyMid, short keyLow) { return name; }

  public Class getType(long key) { return type; }

  public Method getGetter(int keyHigh, char keyMid, short keyLow) { return getter; }

  public Method getSetter(long key) { return setter; }
}
