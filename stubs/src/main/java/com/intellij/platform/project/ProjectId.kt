// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.platform.project

import com.intellij.openapi.project.Project

data class ProjectId(val value: String)

fun projectId(project: Project): ProjectId = ProjectId(project.basePath ?: "")
