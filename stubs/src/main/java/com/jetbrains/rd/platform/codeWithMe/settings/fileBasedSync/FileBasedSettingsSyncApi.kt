// Host-side stand-in for the protocol model: plain data holders with the members the plug-in uses.
package com.jetbrains.rd.platform.codeWithMe.settings.fileBasedSync

interface FileBasedSettingsSyncApi {
  suspend fun onInitialSyncCompleted()
  suspend fun deleteSettingsFile(file: String)
}
