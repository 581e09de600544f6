// Stand-in for the host IDE platform: is told when contents are added to or removed from a content manager.
package com.intellij.ui.content;

public interface ContentManagerListener {
  default void contentAdded(Content content) {
  }

  default void contentRemoved(Content content) {
  }
}
