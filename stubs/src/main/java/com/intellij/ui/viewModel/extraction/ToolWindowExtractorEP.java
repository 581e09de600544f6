// Stand-in for the host IDE platform: a registered mode for the tool window with the given id.
package com.intellij.ui.viewModel.extraction;

import com.intellij.openapi.extensions.ExtensionPointName;

public final class ToolWindowExtractorEP {
  public static final ExtensionPointName<ToolWindowExtractorEP> EP_NAME = new ExtensionPointName<>("com.intellij.toolWindowExtractorMode");

  public String id;
  public ToolWindowExtractorMode mode;
}
