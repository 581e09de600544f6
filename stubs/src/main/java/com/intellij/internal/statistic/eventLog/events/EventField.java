// Stand-in for the host IDE platform: usage-statistics event type EventField.
package com.intellij.internal.statistic.eventLog.events;

public class EventField {
}
