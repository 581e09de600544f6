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
}
