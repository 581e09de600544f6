// Stand-in for the host IDE platform: an editor showing a document.
package com.intellij.openapi.editor;

public interface Editor {
  Document getDocument();

  default boolean isDisposed() {
    return false;
  }

  javax.swing.JComponent getContentComponent();

  /** Without folding or soft wraps in this host, a visual position is the logical one. */
  default LogicalPosition visualToLogicalPosition(VisualPosition position) {
    return new LogicalPosition(position.line, position.column, position.leansRight);
  }

  default <T> T getUserData(com.intellij.openapi.util.Key<T> key) {
    return com.intellij.openapi.util.UserDataStore.get(this, key);
  }

  CaretModel getCaretModel();

  SelectionModel getSelectionModel();
}
