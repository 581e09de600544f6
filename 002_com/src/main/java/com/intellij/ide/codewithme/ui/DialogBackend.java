package com.intellij.ide.codewithme.ui;

// The dialog backend the product list page reads its items from.
public interface DialogBackend {
}
