// Stand-in for the host IDE platform: how a tool window is shown to a remote client.
package com.intellij.ui.viewModel.extraction;

public enum ToolWindowExtractorMode {
  MIRROR, PER_CLIENT, PROJECTOR_INSTANCING, PROJECTOR_STEALING, FALLBACK, DISABLE, UNSUPPORTED;

  /** The mode shows nothing to the client: the tool window is not supported remotely. */
  public boolean isUnsupported() {
    return this == UNSUPPORTED;
  }
}
