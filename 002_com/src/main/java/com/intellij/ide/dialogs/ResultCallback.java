package com.intellij.ide.dialogs;

import java.util.concurrent.CompletableFuture;

// Completes a future when the account session's state arrives (FeedbackDialogs attaches it to a RemoteSessionProxy).
final class ResultCallback implements SessionState {
  final CompletableFuture future;
  final long key;

  ResultCallback(CompletableFuture future, long key) {
    this.future = future;
    this.key = key;
  }
}
