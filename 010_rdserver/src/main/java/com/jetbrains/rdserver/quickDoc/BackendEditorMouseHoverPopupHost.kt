package com.jetbrains.rdserver.quickDoc

import com.intellij.model.Pointer
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.presentation.TargetPresentation
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import kotlinx.coroutines.CoroutineScope

/** Quick documentation of one client's editors: keeps the shown targets by id for following requests. */
internal class BackendEditorMouseHoverPopupHost(val session: ClientProjectSession) {
  val project: Project get() = session.project
  private val targets = ArrayList<Pointer<out DocumentationTarget>>()

  fun getTarget(id: Int): Pointer<out DocumentationTarget>? = synchronized(targets) { targets.getOrNull(id) }

  suspend fun computeQuickDocElementInfo(scope: CoroutineScope,
                                         targetPointer: Pointer<out DocumentationTarget>,
                                         presentation: TargetPresentation): QuickDocElementInfo? {
    if (targetPointer.dereference() == null) return null
    val id = synchronized(targets) { targets.add(targetPointer); targets.size - 1 }
    return QuickDocElementInfo(id, presentation.presentableText)
  }
}
