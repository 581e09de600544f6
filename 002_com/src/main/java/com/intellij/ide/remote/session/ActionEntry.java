package com.intellij.ide.remote.session;

import java.util.function.Consumer;

// One action of an action list of the session dialog: its name and what it does when chosen.
public class ActionEntry {
  final String name;
  final Consumer<Object> action;

  ActionEntry(String name, Consumer<Object> action) {
    this.name = name;
    this.action = action;
  }
}
