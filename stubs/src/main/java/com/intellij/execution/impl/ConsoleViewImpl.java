// Stand-in for the host IDE platform: a console view: an editor showing a process's output.
package com.intellij.execution.impl;

import com.intellij.openapi.editor.Editor;

import javax.swing.JPanel;
import java.awt.BorderLayout;

public class ConsoleViewImpl extends JPanel {
  private final Editor editor;

  public ConsoleViewImpl(Editor editor) {
    super(new BorderLayout());
    this.editor = editor;
    add(editor.getContentComponent(), BorderLayout.CENTER);
  }

  public Editor getEditor() {
    return editor;
  }
}
