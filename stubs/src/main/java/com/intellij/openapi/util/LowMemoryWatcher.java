// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.openapi.util;

import java.util.concurrent.CopyOnWriteArrayList;

public final class LowMemoryWatcher {
  private static final CopyOnWriteArrayList<LowMemoryWatcher> watchers = new CopyOnWriteArrayList<>();
  private final Runnable runnable;

  private LowMemoryWatcher(Runnable runnable) {
    this.runnable = runnable;
  }

  public static LowMemoryWatcher register(Runnable runnable) {
    LowMemoryWatcher watcher = new LowMemoryWatcher(runnable);
    watchers.add(watcher);
    return watcher;
  }

  /** Called by the host when memory runs low. */
  public static void onLowMemory() {
    for (LowMemoryWatcher watcher : watchers) watcher.runnable.run();
  }

  public void stop() {
    watchers.remove(this);
  }
}
