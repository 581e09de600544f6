package com.jetbrains.rdserver.actions.timestamps

import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.StatusBar

/** The status bar a client's action sees: the project and the file editor it was shown for. */
class BackendMockStatusBar(private val project: Project, val currentEditor: FileEditor?) : StatusBar {
  override fun getProject(): Project = project
}
