// Stand-in for the host IDE platform: the parsed form of a file.
package com.intellij.psi;

public interface PsiFile extends PsiFileSystemItem {
  boolean isValid();

  PsiDirectory getContainingDirectory();

  @Override
  default PsiFile getContainingFile() {
    return this;
  }
}
