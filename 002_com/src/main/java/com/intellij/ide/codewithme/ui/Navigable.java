package com.intellij.ide.codewithme.ui;

// A page with a back/forward action.
interface Navigable {
  void execute(long key);
}
