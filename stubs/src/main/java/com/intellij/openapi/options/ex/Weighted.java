// Stand-in for the host IDE platform: something ordered by weight (heavier first).
package com.intellij.openapi.options.ex;

public interface Weighted {
  int getWeight();
}
