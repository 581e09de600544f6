package com.intellij.ide.license;

// A product descriptor: the product a licence is for.
public class Item {
  private final String name;

  public Item(String name) {
    this.name = name;
  }

  public String getName(long key) {
    return name;
  }
}
