// Stand-in for the host IDE platform: the project manager, here only the default project.
package com.intellij.openapi.project;

public abstract class ProjectManager {
  public abstract Project getDefaultProject();

  /** The host has no open projects. */
  public static ProjectManager getInstance() {
    return new ProjectManager() {
      @Override
      public Project getDefaultProject() { return null; }
    };
  }

  public Project[] getOpenProjects() { return new Project[0]; }
}
