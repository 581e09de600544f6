package com.intellij.ide.account;

// A licensing notice a backend sends with its URL and plug-in id (AccountSettings.handleMessage).
public interface Notice {
}
