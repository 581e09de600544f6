package com.intellij.ide.statistics;

// The context an event is logged in.
public class Context {
}
