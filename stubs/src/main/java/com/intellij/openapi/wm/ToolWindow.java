// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.openapi.wm;

import com.intellij.ui.content.ContentManager;

public interface ToolWindow {
  String getId();

  /** The contents, if the tool window has made them yet. */
  ContentManager getContentManagerIfCreated();
}
