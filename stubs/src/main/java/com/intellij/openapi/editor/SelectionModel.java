// Stand-in for the host IDE platform: the selected range of an editor (nothing here reads it back).
package com.intellij.openapi.editor;

public class SelectionModel {
  public void setSelection(int startOffset, int endOffset) {
  }
}
