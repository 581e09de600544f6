// Stand-in for the embedded browser (org.cef): only the members the plug-in calls.
package org.cef.browser;

public interface CefFrame {
  String getName();
}
