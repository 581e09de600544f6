package com.intellij.ide.remote.proxy;

import com.intellij.ide.AppLifecycleListener;

// Runs the given work when the application is about to close.
final class AppExitListener implements AppLifecycleListener {
  private final Runnable runnable;

  AppExitListener(Runnable runnable) {
    this.runnable = runnable;
  }

  @Override
  public void appWillBeClosed(boolean isRestart) {
    runnable.run();
  }
}
