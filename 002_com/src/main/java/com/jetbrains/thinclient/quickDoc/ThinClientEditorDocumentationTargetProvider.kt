package com.jetbrains.thinclient.quickDoc

import com.intellij.openapi.project.Project
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes

/** Documentation targets of the client's editors, answered by the host; a new target's session ends the one before. */
internal class ThinClientEditorDocumentationTargetProvider(val project: Project) {
  private val sessionLifetimes = SequentialLifetimes(Lifetime.Eternal)

  /** A lifetime for the next quick documentation session; it ends the previous one. */
  val nextLifetime: Lifetime get() = sessionLifetimes.next()

  fun documentationTargets(editorId: TextControlId, offset: Int): List<DocumentationTarget> =
    listOf(ThinClientDocumentationTarget(this, editorId, offset))
}
