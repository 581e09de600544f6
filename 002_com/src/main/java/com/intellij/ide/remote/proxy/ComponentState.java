package com.intellij.ide.remote.proxy;

// The owner of the licence dialogs as ConfirmDialogs names it: the same backend the proxy dialog is made for
// (ProxyConfigDialog(Backend, long) is created with it), so it is a Backend.
public interface ComponentState extends Backend {
}
