package com.intellij.ide.codewithme;

// An entry of the product list that Callback2 shows.
public interface ListEntry {
}
