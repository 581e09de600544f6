package com.jetbrains.rdserver.options

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurableGroup
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import javax.swing.JComponent

/** Search-hit spotlights on shown settings pages; the client searches and highlights, so the host paints none. */
internal class BackendSpotlightsManager(
  project: Project?,
  groups: List<ConfigurableGroup>,
  session: RemoteSettingsSession,
  lifetime: Lifetime,
  scope: CoroutineScope,
) {
  fun installSpotlightPainter(component: JComponent, configurable: Configurable, lifetime: Lifetime) {}
}
