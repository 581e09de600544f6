// Stand-in for the host IDE platform: user data attached to objects by key.
package com.intellij.openapi.util;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class UserDataStore {
  private static final Map<Object, Map<Key<?>, Object>> data = new WeakHashMap<>();

  private UserDataStore() {
  }

  public static synchronized <T> void put(Object holder, Key<T> key, T value) {
    data.computeIfAbsent(holder, h -> new HashMap<>()).put(key, value);
  }

  @SuppressWarnings("unchecked")
  public static synchronized <T> T get(Object holder, Key<T> key) {
    Map<Key<?>, Object> values = data.get(holder);
    return values == null ? null : (T)values.get(key);
  }
}
