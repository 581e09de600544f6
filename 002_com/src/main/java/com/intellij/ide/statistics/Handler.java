package com.intellij.ide.statistics;

// The data of one event being built; its values are added reflectively.
public class Handler {
}
