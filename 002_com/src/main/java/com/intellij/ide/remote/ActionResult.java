package com.intellij.ide.remote;

// What the session model answers for a remote action: the source of its component state.
public interface ActionResult {
}
