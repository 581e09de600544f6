package com.intellij.ide.statistics;

// The kind of a logged event.
public class EventKind {
}
