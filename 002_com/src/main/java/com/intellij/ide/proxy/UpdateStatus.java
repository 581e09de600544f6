package com.intellij.ide.proxy;

// Whether a remote action node's presentation is up to date.
enum UpdateStatus {
  DONE, PENDING
}
