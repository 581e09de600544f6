// Stand-in for the host IDE platform: the shortcuts of an action.
package com.intellij.openapi.actionSystem;

public interface ShortcutSet {
}
