// Stand-in for the host IDE platform: hears the application's life-cycle events.
package com.intellij.ide;

import java.util.List;

public interface AppLifecycleListener {
  default void appFrameCreated(List<String> commandLineArgs) {
  }

  com.intellij.util.messages.Topic<AppLifecycleListener> TOPIC = new com.intellij.util.messages.Topic<>(AppLifecycleListener.class);

  default void appWillBeClosed(boolean isRestart) {
  }
}
