// Stand-in for the rd platform: the protocol id of a project, as a function.
package com.jetbrains.rd.platform

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.RdProjectId

fun Project.getRdProjectId(): RdProjectId = rdProjectId
