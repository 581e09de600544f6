// Stand-in for the host IDE platform: questions about a project's roots.
package com.intellij.ide.projectView.impl;

import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.module.UnloadedModuleDescription;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public final class ProjectRootsUtil {
  private ProjectRootsUtil() {
  }

  /** The name of the unloaded module that has [file] as a content root, if any. */
  public static String findUnloadedModuleByContentRoot(VirtualFile file, Project project) {
    for (UnloadedModuleDescription description : ModuleManager.getInstance(project).getUnloadedModuleDescriptions()) {
      if (description.getContentRoots().contains(file.getPath())) return description.getName();
    }
    return null;
  }
}
