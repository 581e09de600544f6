package com.intellij.ide.remote.proxy;

// The presentation of a remote action (text, icon, enabled state) as the session sends it.
public interface ActionPresentation {
}
