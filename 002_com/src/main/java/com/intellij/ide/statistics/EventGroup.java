package com.intellij.ide.statistics;

// A group of usage events.
public class EventGroup {
}
