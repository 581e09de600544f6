package com.intellij.ide.remote.proxy;

// What the licence wizard ended with; ConfirmDialogs hands it to each ProxyEntry.
public class WizardResult {
}
