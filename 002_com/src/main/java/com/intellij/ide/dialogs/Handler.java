package com.intellij.ide.dialogs;

// The current handler of the account session's connection.
interface Handler {
}
