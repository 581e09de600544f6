// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.openapi.util.registry;

/** Registry keys are read from system properties of the same name; unset keys are off. */
public final class Registry {
  private Registry() {
  }

  public static boolean is(String key) {
    return Boolean.getBoolean(key);
  }

  public static RegistryValue get(String key) {
    return new RegistryValue(key);
  }

  public static int intValue(String key, int defaultValue, int minValue, int maxValue) {
    return Math.max(minValue, Math.min(maxValue, Integer.getInteger(key, defaultValue)));
  }

  public static String stringValue(String key) {
    return System.getProperty(key, "");
  }

  public static boolean is(String key, boolean defaultValue) {
    String value = System.getProperty(key);
    return value == null ? defaultValue : Boolean.parseBoolean(value);
  }
}
