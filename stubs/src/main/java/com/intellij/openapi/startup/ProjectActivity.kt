// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.openapi.startup

import com.intellij.openapi.project.Project

interface ProjectActivity {
  suspend fun execute(project: Project)
}
