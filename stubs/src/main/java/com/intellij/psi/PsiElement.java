// Stand-in for the host IDE platform: an element of the parsed project model.
package com.intellij.psi;

public interface PsiElement {
  PsiFile getContainingFile();

  com.intellij.openapi.project.Project getProject();

  void delete();
}
