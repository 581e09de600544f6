// Stand-in for the host IDE platform: maps a value to another.
package com.intellij.util;

@FunctionalInterface
public interface Function<Param, Result> {
  Result fun(Param param);
}
