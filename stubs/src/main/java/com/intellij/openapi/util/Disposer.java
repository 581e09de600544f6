// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.openapi.util;

import com.intellij.openapi.Disposable;

/**
 * A child registered under an already disposed parent is disposed at once here; the platform's
 * register throws for such a parent instead.
 */
public final class Disposer {
  private Disposer() {
  }

  public static Disposable newDisposable() {
    return new Disposable() {
      @Override
      public void dispose() {
      }
    };
  }

  /** The child is disposed with the parent (before it). */
  public static void register(Disposable parent, Disposable child) {
    synchronized (TREE) {
      if (DISPOSED.containsKey(parent)) {
        dispose(child);
        return;
      }
      TREE.computeIfAbsent(parent, p -> new java.util.ArrayList<>()).add(child);
    }
  }

  public static void dispose(Disposable disposable) {
    java.util.List<Disposable> children;
    synchronized (TREE) {
      if (DISPOSED.put(disposable, Boolean.TRUE) != null) return;
      children = TREE.remove(disposable);
      TREE.values().forEach(list -> list.remove(disposable));
    }
    if (children != null) {
      for (int i = children.size() - 1; i >= 0; i--) dispose(children.get(i));
    }
    disposable.dispose();
  }

  private static final java.util.Map<Disposable, java.util.List<Disposable>> TREE = new java.util.IdentityHashMap<>();
  private static final java.util.Map<Disposable, Boolean> DISPOSED = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());

  public static boolean isDisposed(Disposable disposable) {
    return DISPOSED.containsKey(disposable);
  }
}
