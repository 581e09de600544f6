// Stand-in for the host IDE platform: a module of a project, by name and module file.
package com.intellij.openapi.module;

public interface Module {
  String getName();

  String getModuleFilePath();
}
