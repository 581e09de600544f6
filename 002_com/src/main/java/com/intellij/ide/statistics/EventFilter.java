package com.intellij.ide.statistics;

// A filter logged with an event.
public class EventFilter {
}
