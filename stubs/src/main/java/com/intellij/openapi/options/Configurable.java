// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.openapi.options;

public interface Configurable extends UnnamedConfigurable {
  String getDisplayName();

  /** A page that can tell whether it stands for a class of the given type. */
  interface ClassCastChecker {
    <T> boolean tryToCast(Class<T> type);
  }

  /** A page laid out without the dialog's margins. */
  interface NoMargin {
  }

  /** A page that scrolls by itself. */
  interface NoScroll {
  }

  /** The dialog's area above the page, which the page may fill. */
  interface TopComponentController {
    void setLeftComponent(java.awt.Component component);

    void showProgress(boolean start);

    void showProject(boolean hasProject);
  }

  /** A page that puts a component above itself. */
  interface TopComponentProvider {
    default boolean isAvailable() {
      return true;
    }

    java.awt.Component getCenterComponent(TopComponentController controller);
  }

  /** A page that is of a project or of the application depending on its state. */
  interface VariableProjectAppLevel {
    boolean isProjectLevel();
  }

  /** The settings pages of the application and of each project, as the host registers them. */
  com.intellij.openapi.extensions.ExtensionPointName<Configurable> APPLICATION_CONFIGURABLE = new com.intellij.openapi.extensions.ExtensionPointName<>("com.intellij.applicationConfigurable");
  com.intellij.openapi.extensions.ExtensionPointName<Configurable> PROJECT_CONFIGURABLE = new com.intellij.openapi.extensions.ExtensionPointName<>("com.intellij.projectConfigurable");
}
