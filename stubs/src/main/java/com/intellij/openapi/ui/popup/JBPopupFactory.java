// Stand-in for the host IDE platform: makes popups and finds where to show them.
package com.intellij.openapi.ui.popup;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys;
import com.intellij.ui.awt.RelativePoint;
import java.awt.Component;
import java.awt.Point;

public class JBPopupFactory {
  private static final JBPopupFactory INSTANCE = new JBPopupFactory();

  /** The popup factory of the current client's session where it has one of its own, else the host's. */
  public static JBPopupFactory getInstance() {
    com.intellij.openapi.client.ClientAppSession session = com.intellij.openapi.client.ClientSessionsManager.getAppSession(com.intellij.codeWithMe.ClientId.getCurrent());
    JBPopupFactory own = session == null ? null : session.getService(JBPopupFactory.class);
    return own != null ? own : INSTANCE;
  }

  /** A builder of a popup to choose from [list]. */
  public <T> IPopupChooserBuilder<T> createPopupChooserBuilder(javax.swing.JList<T> list) {
    return new PopupChooserBuilder<>(list);
  }

  /** Below the context component's top-left corner (this host tracks no caret or selection). */
  public RelativePoint guessBestPopupLocation(DataContext dataContext) {
    Component component = dataContext.getData(PlatformCoreDataKeys.CONTEXT_COMPONENT);
    return new RelativePoint(component, new Point(0, component == null ? 0 : component.getHeight()));
  }
}
