// Stand-in for the host IDE platform: the intentions found at the caret, by kind.
package com.intellij.codeInsight.intention.impl;

import java.util.ArrayList;
import java.util.List;
import javax.swing.Icon;

public class CachedIntentions {
  private final List<IntentionActionWithTextCaching> errorFixes = new ArrayList<>();
  private final List<IntentionActionWithTextCaching> inspectionFixes = new ArrayList<>();
  private final List<IntentionActionWithTextCaching> intentions = new ArrayList<>();
  private final List<IntentionActionWithTextCaching> gutters = new ArrayList<>();
  private final List<IntentionActionWithTextCaching> notifications = new ArrayList<>();

  public List<IntentionActionWithTextCaching> getErrorFixes() { return errorFixes; }
  public List<IntentionActionWithTextCaching> getInspectionFixes() { return inspectionFixes; }
  public List<IntentionActionWithTextCaching> getIntentions() { return intentions; }
  public List<IntentionActionWithTextCaching> getGutters() { return gutters; }
  public List<IntentionActionWithTextCaching> getNotifications() { return notifications; }

  public List<IntentionActionWithTextCaching> getAllActions() {
    List<IntentionActionWithTextCaching> all = new ArrayList<>(errorFixes);
    all.addAll(inspectionFixes);
    all.addAll(intentions);
    all.addAll(gutters);
    all.addAll(notifications);
    return all;
  }

  /**
   * Null for every action in this stub, whereas the platform picks an icon from the action itself
   * or from which of the lists holds it.
   */
  public Icon getIcon(IntentionActionWithTextCaching action) { return null; }
}
