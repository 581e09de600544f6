package com.intellij.ide.statistics;

// The statistics context a page change is logged with.
public interface Context {
}
