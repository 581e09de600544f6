// Stand-in for the host IDE platform: a settings page that shows a marker text beside its name in the tree.
package com.intellij.openapi.options.newEditor;

public interface ConfigurableMarkerProvider {
  String getMarkerText();

  void setMarkerText(String text);
}
