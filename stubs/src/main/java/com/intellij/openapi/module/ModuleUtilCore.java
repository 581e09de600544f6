// Stand-in for the host IDE platform: finds the module a file belongs to.
package com.intellij.openapi.module;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFileSystemItem;

import java.io.File;

public final class ModuleUtilCore {
  private ModuleUtilCore() {
  }

  /** The module whose folder (where its module file lies) holds the element's file, the innermost one. */
  public static Module findModuleForPsiElement(PsiElement element) {
    PsiFileSystemItem item = element instanceof PsiFileSystemItem fs ? fs : element.getContainingFile();
    if (item == null || item.getVirtualFile() == null) return null;
    String path = item.getVirtualFile().getPath();
    Module best = null;
    int bestLength = -1;
    for (Module module : ModuleManager.getInstance(element.getProject()).getModules()) {
      String root = new File(module.getModuleFilePath()).getParent();
      if (root != null && (path.equals(root) || path.startsWith(root + "/")) && root.length() > bestLength) {
        best = module;
        bestLength = root.length();
      }
    }
    return best;
  }
}
