package com.jetbrains.crypto.session;

// One provider item of a ConfigEntry: four string attributes, read back reflectively by AccountInfoLoader.
public class ConfigItem {
  private final String name;
  private final String key;
  private final String defaultValue;
  private final String description;

  public ConfigItem(String name, String key, String defaultValue, String description) {
    this.name = name;
    this.key = key;
    this.defaultValue = defaultValue;
    this.description = description;
  }

  public String getName(long key) { return name; }

  public String getKey(long key) { return this.key; }

  public String getDefaultValue(long key) { return defaultValue; }

  public String getDescription(long key) { return description; }
}
