// Stand-in for the host IDE platform: the caret of an editor, as an offset in its document.
package com.intellij.openapi.editor;

public class CaretModel {
  private volatile int offset;

  public int getOffset() {
    return offset;
  }
}
