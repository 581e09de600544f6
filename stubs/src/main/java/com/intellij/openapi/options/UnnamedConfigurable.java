// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.openapi.options;

import javax.swing.JComponent;

public interface UnnamedConfigurable {
  JComponent createComponent();

  boolean isModified();

  /** Stores the page's values into the settings. */
  default void apply() throws ConfigurationException {
  }

  /** Reads the settings into the page. */
  default void reset() {
  }

  /** Forgets the component made by createComponent. */
  default void disposeUIResources() {
  }
}
