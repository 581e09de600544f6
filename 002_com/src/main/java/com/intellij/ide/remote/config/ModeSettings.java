package com.intellij.ide.remote.config;

// The mode chosen in CodeWithMeDialog that is applied when it closes with OK.
public interface ModeSettings {
}
