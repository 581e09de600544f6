package com.intellij.ide.remote.proxy;

// On which thread a remote action is updated.
public enum ActionUpdateThread2 {
  BGT, EDT
}
