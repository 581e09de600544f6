// Stand-in for the host IDE platform: shows a context menu of an action group on the popup trigger.
package com.intellij.ui;

import com.intellij.ide.DataManager;
import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public abstract class PopupHandler extends MouseAdapter {
  public abstract void invokePopup(Component component, int x, int y);

  @Override
  public void mousePressed(MouseEvent e) {
    if (e.isPopupTrigger()) invokePopup(e.getComponent(), e.getX(), e.getY());
  }

  @Override
  public void mouseReleased(MouseEvent e) {
    if (e.isPopupTrigger()) invokePopup(e.getComponent(), e.getX(), e.getY());
  }

  /** Each child action of the group becomes a menu item that performs it with the component's data. */
  public static PopupHandler installPopupMenu(JComponent component, ActionGroup group, String place) {
    PopupHandler handler = new PopupHandler() {
      @Override
      public void invokePopup(Component invoker, int x, int y) {
        AnActionEvent event = AnActionEvent.createFromDataContext(place, null, DataManager.getInstance().getDataContext(invoker));
        JPopupMenu menu = new JPopupMenu();
        for (AnAction child : group.getChildren(event)) {
          JMenuItem item = new JMenuItem(child.toString());
          item.addActionListener(e -> child.actionPerformed(event));
          menu.add(item);
        }
        menu.show(invoker, x, y);
      }
    };
    component.addMouseListener(handler);
    return handler;
  }
}
