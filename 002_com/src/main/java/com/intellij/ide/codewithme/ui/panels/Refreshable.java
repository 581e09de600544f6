package com.intellij.ide.codewithme.ui.panels;

// A page that reloads its content.
interface Refreshable {
  void refresh(long key);
}
