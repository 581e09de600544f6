// Stand-in for the host IDE platform: a console with an input editor under its output.
package com.intellij.execution.console;

import com.intellij.execution.impl.ConsoleViewImpl;
import com.intellij.openapi.editor.Editor;

import java.awt.BorderLayout;

public class LanguageConsoleImpl extends ConsoleViewImpl {
  private final Editor consoleEditor;

  public LanguageConsoleImpl(Editor historyEditor, Editor consoleEditor) {
    super(historyEditor);
    this.consoleEditor = consoleEditor;
    add(consoleEditor.getContentComponent(), BorderLayout.SOUTH);
  }

  public Editor getConsoleEditor() {
    return consoleEditor;
  }
}
