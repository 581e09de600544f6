package com.jetbrains.thinclient.settings.fileBasedSync

/** A settings file taken part in the initial settings sync. */
class SettingsFileSnapshot(val file: String)
