package com.intellij.ide.statistics;

// The statistics context an event (a page change) is logged in.
public interface Context {
}
