package com.intellij.ide.dialogs;

// Told when a session setting's value changes.
interface ValueListener {
}
