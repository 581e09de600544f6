package com.jetbrains.thinclient.settings.fileBasedSync

import com.jetbrains.rd.platform.codeWithMe.settings.fileBasedSync.FileBasedSettingsSyncApi
import kotlinx.coroutines.CoroutineScope

// Initial sync step: deletes the settings file of the given snapshot.
private class InitialSyncDeleteSnapshot(private val fileBasedSettingsSyncApi: FileBasedSettingsSyncApi, private val snapshot: SettingsFileSnapshot) {
  suspend operator fun invoke(scope: CoroutineScope) {
    fileBasedSettingsSyncApi.deleteSettingsFile(snapshot.file)
  }
}
