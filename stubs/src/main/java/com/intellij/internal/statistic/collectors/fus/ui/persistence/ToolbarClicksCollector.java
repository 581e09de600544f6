// Stand-in for the host IDE platform: usage statistics of toolbar clicks, counted per place.
package com.intellij.internal.statistic.collectors.fus.ui.persistence;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.DataContext;
import java.awt.event.InputEvent;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ToolbarClicksCollector {
  private static final Map<String, Integer> clicks = new ConcurrentHashMap<>();

  private ToolbarClicksCollector() {
  }

  public static void record(AnAction action, String place, InputEvent event, DataContext context) {
    clicks.merge(place + "/" + action.getClass().getName(), 1, Integer::sum);
  }
}
