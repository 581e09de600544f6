package com.jetbrains.rdserver.options

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurableGroup

/** The pages of a settings session as one group, for the settings provider and the search spotlights. */
internal class ConfigurableGroupProvider(private val storage: BackendConfigurablesStorage) : ConfigurableGroup {
  override fun getConfigurables(): Array<Configurable> = storage.allConfigurables.toTypedArray()
}
