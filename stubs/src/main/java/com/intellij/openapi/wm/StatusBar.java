// Stand-in for the host IDE platform: a frame's status bar.
package com.intellij.openapi.wm;

import com.intellij.openapi.project.Project;

public interface StatusBar {
  Project getProject();
}
