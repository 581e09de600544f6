package com.intellij.ide.remote;

// The event a remote action node is created for.
public interface ActionEvent2 {
}
