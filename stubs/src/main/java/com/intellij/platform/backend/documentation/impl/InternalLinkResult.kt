// Stand-in for the host IDE platform: what following a documentation link gives.
package com.intellij.platform.backend.documentation.impl

import com.intellij.model.Pointer
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.presentation.TargetPresentation

class DocumentationRequest(val targetPointer: Pointer<out DocumentationTarget>, val presentation: TargetPresentation)

sealed class InternalLinkResult {
  object InvalidTarget : InternalLinkResult()
  object CannotResolve : InternalLinkResult()
  class Request(val request: DocumentationRequest) : InternalLinkResult()
}
