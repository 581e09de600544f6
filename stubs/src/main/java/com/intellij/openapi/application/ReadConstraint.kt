// Stand-in for the host IDE platform: a constrained read action (runs the block directly).
package com.intellij.openapi.application

import com.intellij.openapi.project.Project

class ReadConstraint {
  companion object {
    fun withDocumentsCommitted(project: Project): ReadConstraint = ReadConstraint()
  }
}

suspend fun <T> constrainedReadAction(vararg constraints: ReadConstraint, action: () -> T): T = action()
