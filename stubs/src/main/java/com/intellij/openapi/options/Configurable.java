// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.openapi.options;

public interface Configurable extends UnnamedConfigurable {
  String getDisplayName();

  /** A settings page that shows a component above its content. */
  interface TopComponentProvider {
    javax.swing.JComponent getCenterComponent(TopComponentController controller);
  }

  /** Lets the top component of a settings page show progress. */
  interface TopComponentController {
    void showProgress(boolean start);
  }

  /** The settings pages of the application and of each project, as the host registers them. */
  com.intellij.openapi.extensions.ExtensionPointName<Configurable> APPLICATION_CONFIGURABLE = new com.intellij.openapi.extensions.ExtensionPointName<>("com.intellij.applicationConfigurable");
  com.intellij.openapi.extensions.ExtensionPointName<Configurable> PROJECT_CONFIGURABLE = new com.intellij.openapi.extensions.ExtensionPointName<>("com.intellij.projectConfigurable");
}
