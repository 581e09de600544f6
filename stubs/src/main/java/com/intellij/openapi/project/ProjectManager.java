// Stand-in for the host IDE platform: the project manager, here only the default project.
package com.intellij.openapi.project;

public abstract class ProjectManager {
  public abstract Project getDefaultProject();
}
