// Stand-in for the host IDE platform: something documentation is shown for.
package com.intellij.platform.backend.documentation

import com.intellij.model.Pointer
import com.intellij.platform.backend.presentation.TargetPresentation

interface DocumentationTarget {
  fun createPointer(): Pointer<out DocumentationTarget>

  fun computePresentation(): TargetPresentation

  /** The documentation of the target, or null if it has none. */
  fun computeDocumentation(): DocumentationResult? = null

  /** Where a link in this target's documentation leads, or null if the link is not resolved. */
  suspend fun resolveLink(url: String): LinkResolveResult? = null
}
