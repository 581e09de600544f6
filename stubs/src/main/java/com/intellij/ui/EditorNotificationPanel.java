// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.ui;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import java.awt.BorderLayout;
import java.awt.Color;

/** A coloured strip with a text and a close button. */
public class EditorNotificationPanel extends JPanel {
  private final JLabel label = new JLabel();
  private final JButton close = new JButton("×");

  public EditorNotificationPanel(Color background) {
    super(new BorderLayout());
    setBackground(background);
    add(label, BorderLayout.CENTER);
  }

  public void setText(String text) {
    label.setText(text);
  }

  public String getText() {
    return label.getText();
  }

  public void setCloseAction(Runnable action) {
    close.addActionListener(e -> action.run());
    add(close, BorderLayout.EAST);
  }
}
