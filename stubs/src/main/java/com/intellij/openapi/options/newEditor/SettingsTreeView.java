// Stand-in for the host IDE platform: the tree of settings pages.
package com.intellij.openapi.options.newEditor;

import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.project.Project;

public final class SettingsTreeView {
  private SettingsTreeView() {
  }

  /** The project a settings page is about: the given one (the pages of this host name no project of their own). */
  public static Project prepareProject(Project project, Configurable configurable) {
    return project;
  }
}
