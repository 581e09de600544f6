package com.intellij.ide.remote;

// The state of one licensed item as ConfirmDialogs reads it from the dialogs' owner ((Item, long) -> ItemState).
public interface ItemState {
}
