package com.jetbrains.rdserver.options

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.UnnamedConfigurable
import com.intellij.openapi.options.ex.Settings
import com.jetbrains.codeWithMe.model.RemoteSettingsSession

/**
 * The settings dialog as the pages of a client's settings session see it: a page found through it is one the
 * session may have changed, so it is applied with the session.
 */
internal class MySettingsProvider(
  private val session: RemoteSettingsSession,
  private val host: BackendRemoteSettingsHost,
  private val probablyChangedConfigurables: MutableSet<UnnamedConfigurable>,
  private val providers: List<ConfigurableGroupProvider>,
) : Settings() {
  override fun <T : Configurable> find(type: Class<T>): T? {
    val page = providers.asSequence().flatMap { it.configurables.asSequence() }.firstOrNull { type.isInstance(it) } ?: return null
    probablyChangedConfigurables += page
    return type.cast(page)
  }
}
