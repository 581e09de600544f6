// Stand-in for the host IDE platform: a panel that shows a loading text over its content until loading stops.
package com.intellij.ui.components;

import com.intellij.openapi.Disposable;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.LayoutManager;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class JBLoadingPanel extends JPanel {
  private final JPanel contentPanel;
  private final JLabel loadingLabel = new JLabel("Loading...", SwingConstants.CENTER);

  public JBLoadingPanel(LayoutManager manager, Disposable parent) {
    super(new BorderLayout());
    contentPanel = new JPanel(manager);
    super.addImpl(contentPanel, BorderLayout.CENTER, -1);
  }

  public JPanel getContentPanel() {
    return contentPanel;
  }

  public void startLoading() {
    contentPanel.setVisible(false);
    super.addImpl(loadingLabel, BorderLayout.NORTH, -1);
    revalidate();
  }

  public void stopLoading() {
    remove(loadingLabel);
    contentPanel.setVisible(true);
    revalidate();
  }

  /** Children go into the content panel. */
  @Override
  protected void addImpl(Component comp, Object constraints, int index) {
    contentPanel.add(comp, constraints, index);
  }
}
