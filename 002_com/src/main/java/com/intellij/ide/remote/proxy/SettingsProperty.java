package com.intellij.ide.remote.proxy;

// One observable setting of the remote-session dialog that CodeWithMeDialog's options panel edits.
interface SettingsProperty {
}
