// Stand-in for the host IDE platform: an editor showing a document.
package com.intellij.openapi.editor;

public interface Editor {
  Document getDocument();

  default boolean isDisposed() {
    return false;
  }
}
