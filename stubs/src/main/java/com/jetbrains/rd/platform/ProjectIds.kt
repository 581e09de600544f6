// Stand-in for the rd platform: finds the open project a protocol project id names (by the project's folder here).
package com.jetbrains.rd.platform

import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.rd.ide.model.RdProjectId

fun RdProjectId.toProject(): Project? = ProjectManager.getInstance().openProjects.firstOrNull { it.basePath == value }

/** The id the client knows [this] project under: its folder (see [toProject]). */
val Project.rdProjectId: RdProjectId get() = RdProjectId(basePath ?: "")
