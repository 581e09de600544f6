package com.intellij.ide.proxy;

import com.intellij.ide.remote.Item;

// An item holding the core panel a connection is made through.
public interface PanelHolder extends Item {
}
