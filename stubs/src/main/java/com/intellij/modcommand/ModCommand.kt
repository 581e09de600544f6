// Stand-in for the host IDE platform: the mod-command kinds an action returns (sealed so callers can switch over all of them).
package com.intellij.modcommand

sealed interface ModCommand {
  companion object {
    @JvmStatic fun error(message: String): ModCommand = ModDisplayMessage(message)
  }
}
class ModCompositeCommand(private val commands: List<ModCommand>) : ModCommand { fun commands(): List<ModCommand> = commands }
class ModUpdateSystemOptions : ModCommand
class ModShowConflicts : ModCommand
class ModEditOptions : ModCommand
class ModChooseAction : ModCommand
class ModCopyToClipboard : ModCommand
class ModOpenUrl : ModCommand
class ModCreateFile : ModCommand
class ModDeleteFile : ModCommand
class ModMoveFile : ModCommand
class ModDisplayMessage(val message: String) : ModCommand
class ModHighlight : ModCommand
class ModNavigate : ModCommand
class ModNothing : ModCommand
class ModStartRename : ModCommand
class ModStartTemplate : ModCommand
class ModUpdateFileText : ModCommand
class ModUpdateReferences : ModCommand
