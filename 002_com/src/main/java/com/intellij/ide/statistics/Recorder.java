package com.intellij.ide.statistics;

// Records the events of one EventLogProxy.
public class Recorder {
  private final EventLogProxy owner;
  private volatile boolean flag;

  Recorder(long seed, EventLogProxy owner) {
    this.owner = owner;
  }
}
