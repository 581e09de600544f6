// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.openapi.actionSystem;

public abstract class AnAction {
  private final Presentation templatePresentation = new Presentation();

  public AnAction() {
  }

  /** How the action shows where no update has changed it. */
  public final Presentation getTemplatePresentation() {
    return templatePresentation;
  }

  public abstract void actionPerformed(AnActionEvent e);

  public void update(AnActionEvent e) {
  }

  public ActionUpdateThread getActionUpdateThread() {
    return ActionUpdateThread.BGT;
  }

  /** Binds the key strokes of the set to this action while the component has the focus; the action runs when its update enables it. */
  public void registerCustomShortcutSet(ShortcutSet shortcutSet, javax.swing.JComponent component) {
    if (!(shortcutSet instanceof CustomShortcutSet custom)) return;
    for (javax.swing.KeyStroke keyStroke : custom.getKeyStrokes()) {
      component.getInputMap(javax.swing.JComponent.WHEN_FOCUSED).put(keyStroke, this);
    }
    component.getActionMap().put(this, new javax.swing.AbstractAction() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent event) {
        AnActionEvent e = AnActionEvent.createFromDataContext("keyboard shortcut", null,
            com.intellij.ide.DataManager.getInstance().getDataContext(component));
        update(e);
        if (e.getPresentation().isEnabled()) AnAction.this.actionPerformed(e);
      }
    });
  }
}
