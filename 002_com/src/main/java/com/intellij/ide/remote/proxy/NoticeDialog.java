package com.intellij.ide.remote.proxy;

import com.intellij.openapi.ui.DialogWrapper;
import javax.swing.JComponent;
import javax.swing.JLabel;

// A dialog with one message that ConfirmDialogs shows about the selected item before the proxy dialog.
final class NoticeDialog extends DialogWrapper {
  private final String message;

  NoticeDialog(int keyHigh, String message, char keyMid, short keyLow) {
    super(true);
    this.message = message;
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return new JLabel(message);
  }
}
