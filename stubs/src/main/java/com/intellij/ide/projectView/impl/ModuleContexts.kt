// Stand-in for the host IDE platform: the modules a project-view selection stands for.
package com.intellij.ide.projectView.impl

import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiDirectory
import java.io.File

/** The module [value] stands for: the module itself, or the module whose folder is the directory. */
fun moduleContext(project: Project, value: Any?): Module? = when (value) {
  is Module -> value
  is PsiDirectory -> ModuleManager.getInstance(project).modules.firstOrNull {
    File(it.moduleFilePath).parent == value.virtualFile?.path
  }
  else -> null
}

fun moduleContexts(project: Project, values: Array<out Any>): List<Module> =
  values.mapNotNull { moduleContext(project, it) }.distinct()
