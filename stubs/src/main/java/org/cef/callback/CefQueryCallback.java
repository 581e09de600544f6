// Stand-in for the embedded browser (org.cef): only the members the plug-in calls.
package org.cef.callback;

public interface CefQueryCallback {
  void success(String response);

  void failure(int errorCode, String errorMessage);
}
