// Stand-in for the host IDE platform: promises that are already resolved or rejected.
package org.jetbrains.concurrency;

import java.util.concurrent.CancellationException;
import java.util.function.Consumer;

public final class Promises {
  private Promises() {
  }

  public static <T> Promise<T> resolvedPromise(T value) {
    return new Done<>(value, null);
  }

  public static <T> Promise<T> rejectedPromise(String error) {
    return new Done<>(null, new IllegalStateException(error));
  }

  public static <T> Promise<T> cancelledPromise() {
    return new Done<>(null, new CancellationException());
  }

  /** Handlers run at once, on the caller's thread. */
  private record Done<T>(T value, Throwable error) implements Promise<T> {
    @Override
    public Promise<T> onSuccess(Consumer<? super T> handler) {
      if (error == null) handler.accept(value);
      return this;
    }

    @Override
    public Promise<T> onError(Consumer<? super Throwable> handler) {
      if (error != null) handler.accept(error);
      return this;
    }
  }
}
