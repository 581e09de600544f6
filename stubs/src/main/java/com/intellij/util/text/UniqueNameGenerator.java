// Stand-in for the host IDE platform: hands out names not given before (adds a number to repeats).
package com.intellij.util.text;

import java.util.HashSet;
import java.util.Set;

public class UniqueNameGenerator {
  private final Set<String> myExistingNames = new HashSet<>();

  public String generateUniqueName(String defaultName) {
    String name = defaultName;
    for (int i = 2; !myExistingNames.add(name); i++) {
      name = defaultName + i;
    }
    return name;
  }
}
