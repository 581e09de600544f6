// Stand-in for the host IDE platform: an intention wrapping another.
package com.intellij.codeInsight.intention;

public interface IntentionActionDelegate extends IntentionAction {
  IntentionAction getDelegate();

  static IntentionAction unwrap(IntentionAction action) {
    return action instanceof IntentionActionDelegate d ? unwrap(d.getDelegate()) : action;
  }
}
