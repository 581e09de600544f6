// Stand-in for the host IDE platform: the start-up state; isInitialStart completes when the IDE's first start is done.
package com.intellij.platform.ide.bootstrap;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;

public final class StartupUtil {
  private StartupUtil() {
  }

  public static volatile CompletableDeferred<Object> isInitialStart = CompletableDeferredKt.CompletableDeferred(null);
}
