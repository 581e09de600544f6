package com.intellij.ide.statistics;

// A detail added to a logged event.
public class EventDetail {
}
