// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.toolWindow;

import javax.swing.JComponent;
import javax.swing.JPanel;
import java.awt.BorderLayout;

/** Frames a tool window's contents under an optional header. */
public class InternalDecoratorImpl extends JPanel {
  private JComponent headerComponent;

  public InternalDecoratorImpl() {
    super(new BorderLayout());
  }

  public JComponent getHeaderComponent() {
    return headerComponent;
  }

  public void setHeaderComponent(JComponent header) {
    if (headerComponent != null) remove(headerComponent);
    headerComponent = header;
    if (header != null) add(header, BorderLayout.NORTH);
    revalidate();
  }
}
