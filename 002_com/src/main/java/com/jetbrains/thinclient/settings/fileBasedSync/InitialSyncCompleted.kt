package com.jetbrains.thinclient.settings.fileBasedSync

import com.jetbrains.rd.platform.codeWithMe.settings.fileBasedSync.FileBasedSettingsSyncApi
import kotlinx.coroutines.CoroutineScope

// Final initial sync step: reports that the initial sync has completed.
private class InitialSyncCompleted(private val fileBasedSettingsSyncApi: FileBasedSettingsSyncApi) {
  suspend operator fun invoke(scope: CoroutineScope) {
    fileBasedSettingsSyncApi.onInitialSyncCompleted()
  }
}
