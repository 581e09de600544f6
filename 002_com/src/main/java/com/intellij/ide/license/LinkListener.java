package com.intellij.ide.license;

// The source a trial licence reads its parts and start date from.
public interface LinkListener {
}
