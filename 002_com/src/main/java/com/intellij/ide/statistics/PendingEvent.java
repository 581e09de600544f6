package com.intellij.ide.statistics;

import com.intellij.internal.statistic.eventLog.events.FusInputEvent;

// An event started and not yet finished: what EventLogProxy logs when it ends.
public class PendingEvent {
  private final EventLogProxy owner;
  private final EventGroup group;
  private final Context context;
  private final String source;
  private final FusInputEvent event;
  private final long startedAt = System.nanoTime();

  PendingEvent(EventLogProxy owner, EventGroup group, Context context, String source, FusInputEvent event, long seed) {
    this.owner = owner;
    this.group = group;
    this.context = context;
    this.source = source;
    this.event = event;
  }
}
