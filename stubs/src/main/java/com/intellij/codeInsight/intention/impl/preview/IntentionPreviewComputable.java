// Stand-in for the host IDE platform: computes an intention's preview.
package com.intellij.codeInsight.intention.impl.preview;

import com.intellij.codeInsight.intention.IntentionAction;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;

public class IntentionPreviewComputable {
  public IntentionPreviewComputable(Project project, IntentionAction action, PsiFile file, Editor editor, int fixOffset) {
  }

  /**
   * Empty here, whereas the platform computes the action's real preview.
   */
  public com.intellij.codeInsight.intention.preview.IntentionPreviewInfo call() { return new com.intellij.codeInsight.intention.preview.IntentionPreviewInfo(); }
}
