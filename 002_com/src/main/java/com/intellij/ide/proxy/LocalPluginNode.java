package com.intellij.ide.proxy;

import com.intellij.ide.remote.Item;

// An item served by a local plug-in, which proxy requests are applied to.
public interface LocalPluginNode extends Item {
}
