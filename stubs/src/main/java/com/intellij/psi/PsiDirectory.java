// Stand-in for the host IDE platform: a directory of the parsed project model.
package com.intellij.psi;

public interface PsiDirectory extends PsiFileSystemItem {
  @Override
  default PsiFile getContainingFile() {
    return null;
  }

  /** Adds a copy of [element] to this directory and returns the copy. */
  PsiElement add(PsiElement element);
}
