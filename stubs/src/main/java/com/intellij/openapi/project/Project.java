// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.openapi.project;

import com.intellij.openapi.components.ComponentManager;

public interface Project extends ComponentManager {
}
