// Stand-in for the host IDE platform: a group holding a plain list of actions.
package com.intellij.openapi.actionSystem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DefaultActionGroup extends ActionGroup {
  private final List<AnAction> children = new ArrayList<>();

  public void addAll(AnAction... actions) {
    children.addAll(Arrays.asList(actions));
  }

  public void removeAll() {
    children.clear();
  }
}
