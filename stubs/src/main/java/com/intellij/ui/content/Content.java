// Stand-in for the host IDE platform: one content (tab) of a tool window.
package com.intellij.ui.content;

public interface Content {
  String getDisplayName();
}
