// Stand-in for the host IDE platform: makes a tool window unavailable while its contents are empty.
package com.intellij.ide.impl;

import com.intellij.openapi.wm.ToolWindow;
import com.intellij.ui.content.Content;
import com.intellij.ui.content.ContentManager;
import com.intellij.ui.content.ContentManagerListener;

/**
 * Ties the tool window's availability to whether its content manager holds any content.
 */
public final class ContentManagerWatcher {
  private ContentManagerWatcher() {
  }

  public static void watchContentManager(ToolWindow toolWindow, ContentManager contentManager) {
    toolWindow.setAvailable(contentManager.getContentCount() > 0);
    contentManager.addContentManagerListener(new ContentManagerListener() {
      @Override
      public void contentAdded(Content content) {
        toolWindow.setAvailable(true);
      }

      @Override
      public void contentRemoved(Content content) {
        toolWindow.setAvailable(contentManager.getContentCount() > 0);
      }
    });
  }
}
