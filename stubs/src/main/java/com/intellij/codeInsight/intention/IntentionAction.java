// Stand-in for the host IDE platform: an Alt-Enter intention.
package com.intellij.codeInsight.intention;

public interface IntentionAction {
  String getText();
}
