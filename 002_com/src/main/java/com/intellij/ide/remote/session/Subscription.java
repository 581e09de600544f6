package com.intellij.ide.remote.session;

/** Ends one subscription to a model property. */
@FunctionalInterface
public interface Subscription {
  void unsubscribe();
}
