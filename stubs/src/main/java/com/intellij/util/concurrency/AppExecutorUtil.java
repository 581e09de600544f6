// Stand-in for the host IDE platform: the application's shared thread pool.
package com.intellij.util.concurrency;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppExecutorUtil {
  private static final ExecutorService service = Executors.newCachedThreadPool(r -> {
    Thread thread = new Thread(r, "app pool");
    thread.setDaemon(true);
    return thread;
  });

  private AppExecutorUtil() {
  }

  public static ExecutorService getAppExecutorService() {
    return service;
  }

  private static final java.util.concurrent.ScheduledExecutorService scheduler = java.util.concurrent.Executors.newSingleThreadScheduledExecutor(r -> {
    Thread thread = new Thread(r, "app scheduler");
    thread.setDaemon(true);
    return thread;
  });

  public static java.util.concurrent.ScheduledExecutorService getAppScheduledExecutorService() {
    return scheduler;
  }
}
