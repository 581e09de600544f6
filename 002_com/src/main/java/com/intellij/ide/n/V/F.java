package com.intellij.ide.n.V;

import com.intellij.openapi.application.Application;

/** A step run with the application. */
public interface F {
  void V(Application application);

  default void V(long key) {
  }
}
