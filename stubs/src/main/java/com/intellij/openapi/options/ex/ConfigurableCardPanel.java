// Stand-in for the host IDE platform: the panel that shows one settings page at a time.
package com.intellij.openapi.options.ex;

import com.intellij.openapi.options.Configurable;
import java.awt.BorderLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

public final class ConfigurableCardPanel {
  private ConfigurableCardPanel() {
  }

  /** The page's component in a panel (empty when the page makes none). */
  public static JComponent createConfigurableComponent(Configurable configurable) {
    JPanel panel = new JPanel(new BorderLayout());
    JComponent component = configurable.createComponent();
    if (component != null) panel.add(component, BorderLayout.CENTER);
    return panel;
  }
}
