package com.intellij.ide.remote.session;

import java.util.concurrent.CompletionStage;

// The handle of a running remote session that page models listen to; RemoteProxy forwards its lifecycle calls to its delegate.
public interface RemoteHandle {
  void syncState(long key);

  CompletionStage<Void> shutdownAsync();

  void dispose();

  void close();

  void reset();

  void sendEvent(int keyHigh, char keyMiddle, short keyLow);

  void flush();

  void update(long key);
}
