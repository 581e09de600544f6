package com.intellij.ide.remote.proxy;

import java.util.function.Consumer;

// Hands a value to the consumer, then runs the follow-up (NotificationUtil.dispatchConsumer).
final class ConsumerCallback implements Consumer {
  private final Consumer consumer;
  private final Runnable runnable;

  ConsumerCallback(Consumer consumer, Runnable runnable) {
    this.consumer = consumer;
    this.runnable = runnable;
  }

  @Override
  public void accept(Object value) {
    consumer.accept(value);
    runnable.run();
  }
}
