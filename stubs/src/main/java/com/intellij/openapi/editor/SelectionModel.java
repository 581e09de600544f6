// Stand-in for the host IDE platform: the selected range of an editor.
package com.intellij.openapi.editor;

public class SelectionModel {
  private int start;
  private int end;

  public synchronized void setSelection(int startOffset, int endOffset) {
    start = Math.min(startOffset, endOffset);
    end = Math.max(startOffset, endOffset);
  }
}
