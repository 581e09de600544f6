// Stand-in for the host IDE platform: indexing state of a project (never indexing here).
package com.intellij.openapi.project;

public class DumbService {
  public static DumbService getInstance(Project project) { return new DumbService(); }

  public boolean isUsableInCurrentContext(Object object) { return true; }
}
