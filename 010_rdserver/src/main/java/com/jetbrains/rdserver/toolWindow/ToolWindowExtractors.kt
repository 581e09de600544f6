package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorMode

/** Chooses the mode of a tool window for a client when it applies. */
interface ToolWindowViewModelExtractor {
  val mode: ToolWindowExtractorMode
  fun isApplicable(toolWindowId: String, session: ClientProjectSession): Boolean

  companion object {
    val EP = ExtensionPointName<ToolWindowViewModelExtractor>("com.jetbrains.rdserver.toolWindowViewModelExtractor")
  }
}

/** The tool window factories registered by tool window id. */
val toolWindowFactories: MutableMap<String, ToolWindowFactory> = java.util.concurrent.ConcurrentHashMap()

fun findViewModelExtractor(id: String, session: ClientProjectSession): ToolWindowViewModelExtractor? =
  ToolWindowViewModelExtractor.EP.findFirstSafe { it.isApplicable(id, session) }

fun findToolWindowFactory(id: String): ToolWindowFactory? = toolWindowFactories[id]
