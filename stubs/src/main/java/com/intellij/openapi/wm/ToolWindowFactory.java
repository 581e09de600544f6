// Stand-in for the host IDE platform: creates the content of a tool window.
package com.intellij.openapi.wm;

public interface ToolWindowFactory {
}
