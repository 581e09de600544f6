// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.openapi.util;

import com.intellij.openapi.Disposable;

public final class Disposer {
  private Disposer() {
  }

  public static Disposable newDisposable() {
    return () -> {
    };
  }

  /** The host keeps no dispose tree: registering a child does nothing. */
  public static void register(Disposable parent, Disposable child) {
  }

  public static void dispose(Disposable disposable) {
    disposable.dispose();
  }
}
