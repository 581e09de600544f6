// Stand-in for the host IDE platform: a read action run in the background, dropped once expired, its result handed to the UI thread.
package com.intellij.openapi.application;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import javax.swing.SwingUtilities;

public final class NonBlockingReadAction<T> {
  private final Callable<? extends T> task;
  private final List<BooleanSupplier> expireConditions = new ArrayList<>();
  private Consumer<? super T> uiContinuation;

  NonBlockingReadAction(Callable<? extends T> task) {
    this.task = task;
  }

  /**
   * These three calls are no-ops here; the platform waits for committed documents and smart mode
   * and expires the action with its parent.
   */
  public NonBlockingReadAction<T> withDocumentsCommitted(Project project) {
    return this;
  }

  public NonBlockingReadAction<T> inSmartMode(Project project) {
    return this;
  }

  public NonBlockingReadAction<T> expireWith(Disposable parent) {
    return this;
  }

  public NonBlockingReadAction<T> expireWhen(BooleanSupplier condition) {
    expireConditions.add(condition);
    return this;
  }

  public NonBlockingReadAction<T> finishOnUiThread(ModalityState modality, Consumer<? super T> continuation) {
    uiContinuation = continuation;
    return this;
  }

  public CompletableFuture<T> submit(Executor executor) {
    CompletableFuture<T> future = new CompletableFuture<>();
    executor.execute(() -> {
      try {
        // Checked once before the task, unlike the platform, which rechecks.
        if (expireConditions.stream().anyMatch(BooleanSupplier::getAsBoolean)) {
          future.cancel(false);
          return;
        }
        T result = task.call();
        if (uiContinuation != null) SwingUtilities.invokeLater(() -> uiContinuation.accept(result));
        future.complete(result);
      }
      catch (Throwable e) {
        future.completeExceptionally(e);
      }
    });
    return future;
  }
}
