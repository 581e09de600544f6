package com.intellij.shared.connection;

// The licence entry of an item as ConfirmDialogs reads it from an ItemState; StartupChecks reads the same entry as a
// com.intellij.account.model.ComponentState, which is therefore one of these.
public interface ConnectionState {
}
