/*
 * Turns a documentation link URL into quick documentation element info by asking handleLink to
 * resolve it against the source target pointer, then letting the host build the info.
 */
package com.jetbrains.rdserver.quickDoc

import com.intellij.model.Pointer
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.impl.InternalLinkResult
import com.intellij.platform.backend.documentation.impl.handleLink
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import kotlinx.coroutines.CoroutineScope

internal class QuickDocLinkResolver(
  private val targetPointer: Pointer<out DocumentationTarget>,
  private val url: String,
  private val host: BackendEditorMouseHoverPopupHost,
) {
  suspend fun resolve(scope: CoroutineScope): QuickDocElementInfo? {
    @Suppress("UnstableApiUsage")
    val linkResult = handleLink(targetPointer, url)
    // Only an internal request result carries a new target pointer and presentation; any other
    // outcome yields null, so no element info is produced.
    if (linkResult !is InternalLinkResult.Request) {
      return null
    }
    return host.computeQuickDocElementInfo(scope, linkResult.request.targetPointer, linkResult.request.presentation)
  }
}
