package com.intellij.ide.remote.proxy;

// A result the proxy dialog's panel creates for an item (ProxyConfigDialog.createResult); ConfirmDialogs applies the wizard's result to it.
interface ProxyEntry {
}
