package com.intellij.ide.statistics;

// Where a licence event comes from, for the statistics log; StartupChecks and ConfirmDialogs pick one of its constants
// through ReflectionBridge (their names are in the hidden tables).
public final class EventSource {
}
