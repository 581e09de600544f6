// Stand-in for the host IDE platform: a named extension point whose extensions the host registers.
package com.intellij.openapi.extensions;

import java.util.ArrayList;
import java.util.List;

public final class ExtensionPointName<T> {
  private final String name;
  private final List<T> extensions = new ArrayList<>();

  public ExtensionPointName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public List<T> getExtensionList() {
    return extensions;
  }
}
