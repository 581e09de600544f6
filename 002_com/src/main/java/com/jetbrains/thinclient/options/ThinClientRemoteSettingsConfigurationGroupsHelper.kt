package com.jetbrains.thinclient.options

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.SearchableConfigurable
import com.intellij.openapi.options.newEditor.ConfigurableProjectProvider
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import java.util.concurrent.CopyOnWriteArrayList

/** The settings pages made for the host's pages in one client session, found again by id (a session service). */
class ThinClientRemoteSettingsConfigurationGroupsHelper {
  private val configurables = CopyOnWriteArrayList<Configurable>()

  /** Makes a page for each page the host offers in [settingsSession] and keeps them for lookups. */
  internal fun createConfigurables(settingsSession: RemoteSettingsSession, session: ClientAppSession): List<ThinClientRemoteConfigurable> {
    val created = settingsSession.configurablesInfos.map { ThinClientRemoteConfigurable(settingsSession, session, it) }
    configurables.addAll(created)
    return created
  }

  /** The page with [id] of [project] (or of the application when the page has no project). */
  fun getConfigurableFromId(project: Project?, id: String): Configurable? = configurables.firstOrNull {
    (it as? SearchableConfigurable)?.id == id && (it as? ConfigurableProjectProvider)?.project.let { p -> p == null || p == project }
  }

  companion object {
    @JvmStatic
    fun getInstance(session: ClientAppSession): ThinClientRemoteSettingsConfigurationGroupsHelper =
      checkNotNull(session.getService(ThinClientRemoteSettingsConfigurationGroupsHelper::class.java)) { "the session has no settings groups helper" }
  }
}
