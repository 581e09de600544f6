// Stand-in for the host IDE platform: a usage-statistics event id logged with a list of values.
package com.intellij.internal.statistic.eventLog.events;

import java.util.List;

public class VarargEventId {
  public void log(List<?> events) {
  }
}
