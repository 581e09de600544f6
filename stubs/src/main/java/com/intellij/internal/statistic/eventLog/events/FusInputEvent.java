// Stand-in for the host IDE platform: usage-statistics event type FusInputEvent.
package com.intellij.internal.statistic.eventLog.events;

public class FusInputEvent {
}
