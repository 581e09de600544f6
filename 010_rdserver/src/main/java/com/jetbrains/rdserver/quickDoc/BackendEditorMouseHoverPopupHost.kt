package com.jetbrains.rdserver.quickDoc

import com.intellij.model.Pointer
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.presentation.TargetPresentation
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.HoverTooltip
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.TextControlId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

/** Quick documentation of one client's editors: answers the client's requests and keeps the shown targets by id for following ones (a per-client service). */
internal class BackendEditorMouseHoverPopupHost(val session: ClientProjectSession) {
  val project: Project get() = session.project
  private val targets = ArrayList<Pointer<out DocumentationTarget>>()

  init {
    SessionEndpointSetup(this).setup()
  }

  fun getTarget(id: Int): Pointer<out DocumentationTarget>? = synchronized(targets) { targets.getOrNull(id) }

  suspend fun computeQuickDocElementInfo(scope: CoroutineScope,
                                         targetPointer: Pointer<out DocumentationTarget>,
                                         presentation: TargetPresentation): QuickDocElementInfo? {
    if (targetPointer.dereference() == null) return null
    val id = synchronized(targets) { targets.add(targetPointer); targets.size - 1 }
    return QuickDocElementInfo(id, presentation.presentableText)
  }

  /** A session on the target the client picked by id, or null once that target is gone; it answers the links of its documentation. */
  fun getQuickDocSession(editor: Editor, editorId: TextControlId, targetElementPointerId: Int): QuickDocSession? {
    val pointer = getTarget(targetElementPointerId) ?: return null
    val target = pointer.dereference() ?: return null
    val info = runBlocking { QuickDocInfoComputation(this@BackendEditorMouseHoverPopupHost, pointer, target).compute(this) } ?: return null
    return QuickDocSession(info).apply {
      fetchInfoByLink.set { _, url -> RdTask.fromResult(runBlocking { QuickDocLinkContext(pointer, url, this@BackendEditorMouseHoverPopupHost).resolve() }) }
    }
  }

  /** No documentation provider answers hover requests on this host. */
  fun getHoverTooltip(editor: Editor, file: PsiFile, offset: Int): HoverTooltip? = null
}
