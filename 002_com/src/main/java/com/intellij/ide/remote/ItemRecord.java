package com.intellij.ide.remote;

// The state of one licensed item as StartupChecks reads it from the dialogs' owner ((Item, long) -> ItemRecord);
// ConfirmDialogs reads the same as an ItemState.
public interface ItemRecord extends ItemState {
}
