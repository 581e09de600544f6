// Stand-in for the host IDE platform: the "new item" popup panel: a name field, optionally a list of kinds, and the action that applies the choice.
package com.intellij.ide.ui.newItemPopup;

import com.intellij.util.Consumer;
import java.awt.BorderLayout;
import java.awt.event.InputEvent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class NewItemSimplePopupPanel extends JPanel {
  protected final JTextField myTextField = new JTextField();
  private final Consumer<? super InputEvent> applyAction = event -> {};

  public NewItemSimplePopupPanel() {
    super(new BorderLayout());
    add(myTextField, BorderLayout.NORTH);
  }

  /** Adds the list of kinds to choose from under the name field. */
  public NewItemSimplePopupPanel(JList<?> kinds) {
    this();
    add(kinds, BorderLayout.CENTER);
  }

  public Consumer<? super InputEvent> getApplyAction() {
    return applyAction;
  }
}
