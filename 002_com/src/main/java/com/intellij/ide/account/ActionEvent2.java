package com.intellij.ide.account;

// A listener attached to the licensing facade (AccountSettings.attach).
public interface ActionEvent2 {
}
