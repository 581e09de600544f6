// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.ui.content;

/** The contents of a tool window. */
public interface ContentManager {

  javax.swing.JComponent getComponent();

  Content getSelectedContent();

  int getContentCount();

  void addContentManagerListener(ContentManagerListener listener);
}
