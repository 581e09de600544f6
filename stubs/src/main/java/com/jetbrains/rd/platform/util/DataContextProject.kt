// Stand-in for the rd platform: the project a data context is about.
package com.jetbrains.rd.platform.util

import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.project.Project

fun getProject(dataContext: DataContext): Project? = dataContext.getData(CommonDataKeys.PROJECT)
