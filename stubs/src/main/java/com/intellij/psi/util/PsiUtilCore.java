// Stand-in for the host IDE platform: finds the parsed item of a file or folder.
package com.intellij.psi.util;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFileSystemItem;
import com.intellij.psi.PsiManager;

public final class PsiUtilCore {
  private PsiUtilCore() {
  }

  /** The project's directory or file for [file]; null if the project has no parsed model or none for it. */
  public static PsiFileSystemItem findFileSystemItem(Project project, VirtualFile file) {
    PsiManager manager = PsiManager.getInstance(project);
    if (manager == null) return null;
    return file.isDirectory() ? manager.findDirectory(file) : manager.findFile(file);
  }
}
