// Stand-in for the host IDE platform: told when the default project is created.
package com.intellij.openapi.project.impl;

import com.intellij.openapi.project.Project;

public interface DefaultProjectListener {
  default void defaultProjectImplCreated(Project defaultProject) {
  }
}
