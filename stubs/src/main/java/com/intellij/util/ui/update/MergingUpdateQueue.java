// Stand-in for the host IDE platform: runs queued updates after a quiet time span, merging the ones that make others needless.
package com.intellij.util.ui.update;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import javax.swing.JComponent;

public class MergingUpdateQueue {
  /** No component decides when the queue runs. */
  public static final JComponent ANY_COMPONENT = new JComponent() {
  };

  private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
    Thread thread = new Thread(r, "MergingUpdateQueue");
    thread.setDaemon(true);
    return thread;
  });

  private final String name;
  private final boolean active;
  private final List<Update> queued = new ArrayList<>();
  private volatile int mergingTimeSpan;
  private ScheduledFuture<?> flush;

  public MergingUpdateQueue(String name, int mergingTimeSpan, boolean isActive, JComponent modalityStateComponent) {
    this.name = name;
    this.mergingTimeSpan = mergingTimeSpan;
    this.active = isActive;
  }

  public void setMergingTimeSpan(int timeSpan) {
    mergingTimeSpan = timeSpan;
  }

  /** Queues the update unless a queued one eats it; drops queued ones it equals or eats; the flush waits a full time span again. */
  public synchronized void queue(Update update) {
    for (Update other : queued) {
      if (other.canEat(update)) return;
    }
    queued.removeIf(other -> other.equals(update) || update.canEat(other));
    queued.add(update);
    if (!active) return;
    if (flush != null) flush.cancel(false);
    flush = TIMER.schedule(this::flush, mergingTimeSpan, TimeUnit.MILLISECONDS);
  }

  private void flush() {
    List<Update> updates;
    synchronized (this) {
      updates = new ArrayList<>(queued);
      queued.clear();
      flush = null;
    }
    updates.forEach(Update::run);
  }

  @Override
  public String toString() {
    return name;
  }
}
