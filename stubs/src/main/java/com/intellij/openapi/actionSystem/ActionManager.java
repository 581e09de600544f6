// Stand-in for the host IDE platform: the registered actions by id.
package com.intellij.openapi.actionSystem;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ActionManager {
  private static final ActionManager INSTANCE = new com.intellij.openapi.actionSystem.ex.ActionManagerEx();
  private final Map<String, AnAction> actions = new ConcurrentHashMap<>();

  public static ActionManager getInstance() {
    return INSTANCE;
  }

  public String getId(AnAction action) {
    return actions.entrySet().stream().filter(e -> e.getValue() == action).map(java.util.Map.Entry::getKey).findFirst().orElse(null);
  }

  public AnAction getAction(String id) {
    return actions.get(id);
  }

  /** The ids of the registered actions that start with [prefix], in order. */
  public java.util.List<String> getActionIdList(String prefix) {
    return actions.keySet().stream().filter(id -> id.startsWith(prefix)).sorted().toList();
  }

  public void registerAction(String id, AnAction action) {
    actions.put(id, action);
  }
}
