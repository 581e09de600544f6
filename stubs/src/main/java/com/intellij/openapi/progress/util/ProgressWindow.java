// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.openapi.progress.util;

public class ProgressWindow {
  public interface Listener {
    void progressWindowCreated(ProgressWindow pw);
  }
}
