// Stand-in for the host IDE platform: something documentation is shown for.
package com.intellij.platform.backend.documentation;

import com.intellij.model.Pointer;
import com.intellij.platform.backend.presentation.TargetPresentation;

public interface DocumentationTarget {
  Pointer<? extends DocumentationTarget> createPointer();

  TargetPresentation computePresentation();

  /** The target a link in this target's documentation leads to, or null if the link is not resolved. */
  default DocumentationTarget resolveLink(String url) {
    return null;
  }
}
