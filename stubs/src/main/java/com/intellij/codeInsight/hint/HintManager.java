// Stand-in for the host IDE platform: hides editor hints.
package com.intellij.codeInsight.hint;

public class HintManager {
  private static final HintManager INSTANCE = new HintManager();

  public static HintManager getInstance() { return INSTANCE; }

  public void hideAllHints() {
  }
}
