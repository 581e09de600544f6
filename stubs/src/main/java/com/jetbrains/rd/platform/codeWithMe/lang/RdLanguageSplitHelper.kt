// Stand-in for the host IDE platform: which modules and extensions of a language plug-in run on frontend, backend or both.
package com.jetbrains.rd.platform.codeWithMe.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor

class RdLanguageSplitHelper(private val moduleType: ModuleType) {
  /** The stand-in host has no plug-in modules to inspect. */
  fun collectModulesInfo(descriptor: IdeaPluginDescriptor): ModulesInfo = ModulesInfo(emptyList(), emptyList())

  companion object {
    enum class ModuleType { FE, BE, COMMON }

    enum class WhereItRuns(val allowedTypes: Set<ModuleType>) {
      COMMON(setOf(ModuleType.FE, ModuleType.BE, ModuleType.COMMON))
    }

    data class ExtensionInfo(val epName: String, val whereItRuns: WhereItRuns, val allowed: Boolean, val severity: String, val implementationList: List<String>)

    data class ModuleInfo(val moduleName: String, val moduleType: ModuleType, val extensions: List<ExtensionInfo>)

    data class ModulesInfo(val modules: List<ModuleInfo>, val missingMandatoryExtensions: List<ExtensionInfo>)
  }
}
