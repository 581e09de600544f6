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

  /** The first extension matching [predicate]; an extension that throws is skipped. */
  public T findFirstSafe(java.util.function.Predicate<? super T> predicate) {
    for (T extension : extensions) {
      try {
        if (predicate.test(extension)) return extension;
      }
      catch (RuntimeException ignored) {
      }
    }
    return null;
  }
}
