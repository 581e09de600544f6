// Stand-in for the host IDE platform: a usage-statistics event id logged with a list of values.
package com.intellij.internal.statistic.eventLog.events;

import java.util.List;

public class VarargEventId {
  private volatile List<?> lastLogged;

  public void log(List<?> events) {
    lastLogged = events;
  }
}
