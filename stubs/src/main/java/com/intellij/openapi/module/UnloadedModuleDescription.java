// Stand-in for the host IDE platform: a module the project knows but has not loaded, with its content roots (paths).
package com.intellij.openapi.module;

import java.util.List;

public interface UnloadedModuleDescription {
  String getName();

  List<String> getContentRoots();
}
