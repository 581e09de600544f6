/*
 * Indexes the application's settings pages, and the project's pages when a project is given, by
 * class name, and records the group each page belongs to. groupInfos and configurablesInfos are
 * computed once, at construction, so pages registered later are missing from both. Lookups by id
 * use the same class-name keys.
 */
package com.jetbrains.rdserver.options

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.ConfigurableGroupInfo
import com.jetbrains.codeWithMe.model.ConfigurableInfo

/** The settings pages a client may open: the application's, and the project's when there is one; each by its class name. */
internal class BackendConfigurablesStorage(project: Project?) {
  /**
   * Insertion order keeps application pages ahead of project pages.
   */
  private val configurables = LinkedHashMap<String, Configurable>()
  private val groupOfConfigurable = HashMap<String, String>()

  val groupInfos: List<ConfigurableGroupInfo>

  init {
    val groups = ArrayList<ConfigurableGroupInfo>()
    fun addGroup(id: String, pages: List<Configurable>) {
      // An empty page list adds no group.
      if (pages.isEmpty()) return
      groups += ConfigurableGroupInfo(id, id, null)
      for (page in pages) {
        // Two pages of the same class share one key, so a later page replaces an earlier one and
        // takes over its group.
        configurables[page.javaClass.name] = page
        groupOfConfigurable[page.javaClass.name] = id
      }
    }
    addGroup(APPLICATION_GROUP, Configurable.APPLICATION_CONFIGURABLE.extensionList)
    if (project != null) addGroup(PROJECT_GROUP, Configurable.PROJECT_CONFIGURABLE.extensionList)
    groupInfos = groups
  }

  /**
   * Declared after init, so it is computed from the filled map; placed above init, it would be
   * empty.
   */
  val configurablesInfos: List<ConfigurableInfo> =
    configurables.map { (id, page) -> ConfigurableInfo(id, page.displayName, groupOfConfigurable[id]) }

  /**
   * A live view of the map's values, not a copy.
   */
  val allConfigurables: Collection<Configurable> get() = configurables.values

  fun getConfigurable(id: String): Configurable? = configurables[id]

  private companion object {
    const val APPLICATION_GROUP = "application"
    const val PROJECT_GROUP = "project"
  }
}
