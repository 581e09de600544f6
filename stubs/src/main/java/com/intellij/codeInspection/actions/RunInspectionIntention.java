// Stand-in for the host IDE platform: the "run inspection" intention.
package com.intellij.codeInspection.actions;

import com.intellij.codeInsight.intention.IntentionAction;

public class RunInspectionIntention implements IntentionAction {
  @Override
  public String getText() { return ""; }
}
