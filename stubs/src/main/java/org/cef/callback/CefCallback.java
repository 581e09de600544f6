// Stand-in for the embedded browser (org.cef): only the members the plug-in calls.
package org.cef.callback;

public interface CefCallback {
  void Continue();

  void cancel();
}
