/*
 * Resolves a documentation link URL against a target pointer, running the resolver inside the
 * current client's context element so the work keeps the same client identity.
 */
package com.jetbrains.rdserver.quickDoc

import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.model.Pointer
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import kotlinx.coroutines.withContext

internal class QuickDocLinkContext(
  private val targetPointer: Pointer<out DocumentationTarget>,
  private val url: String,
  private val host: BackendEditorMouseHoverPopupHost,
) {
  suspend fun resolve(): QuickDocElementInfo? {
    return withContext(ClientId.current.asContextElement()) {
      QuickDocLinkResolver(targetPointer, url, host).resolve(this)
    }
  }
}
