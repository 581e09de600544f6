// Stand-in for the host IDE platform: the settings dialog's editor, showing the selected page.
package com.intellij.openapi.options.newEditor;

import com.intellij.openapi.options.Configurable;
import java.awt.BorderLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class SettingsEditor extends JPanel {
  private Configurable selected;

  public SettingsEditor() {
    super(new BorderLayout());
  }

  /** Shows the page of [configurable] in place of the one shown. */
  public void select(Configurable configurable) {
    if (selected != null) selected.disposeUIResources();
    selected = configurable;
    removeAll();
    JComponent component = configurable.createComponent();
    if (component != null) add(component, BorderLayout.CENTER);
    revalidate();
  }
}
