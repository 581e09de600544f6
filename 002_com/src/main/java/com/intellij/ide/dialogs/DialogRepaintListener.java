package com.intellij.ide.dialogs;

import com.intellij.openapi.ui.DialogWrapper;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Repaints the root pane of the dialog when its window is activated.
 */
class DialogRepaintListener extends WindowAdapter {
  final DialogWrapper dialog;

  DialogRepaintListener(DialogWrapper dialog) {
    this.dialog = dialog;
  }

  @Override
  public void windowActivated(WindowEvent e) {
    try {
      ((DialogWrapper) ReflectionBridge.lookupField(6660382300259402451L, 124305242151063L).get(this))
        .getRootPane().repaint();
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  // Rethrows any throwable without wrapping it, bypassing the checked exception rules.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
