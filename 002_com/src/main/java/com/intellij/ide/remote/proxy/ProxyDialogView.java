package com.intellij.ide.remote.proxy;

import javax.swing.JButton;

// What the proxy dialog offers its panel and callers: show it, set an option and a message, reach its OK button.
interface ProxyDialogView {
  void showDialog(int keyHigh, char keyMid, short keyLow);

  void setOption(int keyHigh, char keyMid, boolean value, short keyLow);

  void setMessage(long key, String message);

  JButton getOkButton();
}
