package com.intellij.ide.remote.session;

// A group of actions that a page view-model publishes.
public class ActionGroupModel {
  final String name;
  final boolean popup;
  final ActionEntry[] entries;

  ActionGroupModel(String name, boolean popup, ActionEntry[] entries) {
    this.name = name;
    this.popup = popup;
    this.entries = entries;
  }
}
