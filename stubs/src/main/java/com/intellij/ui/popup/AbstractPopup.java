// Stand-in for the host IDE platform: a popup holding a content component; it keeps its size, listeners and state (this host draws no windows).
package com.intellij.ui.popup;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.popup.JBPopup;
import com.intellij.openapi.ui.popup.JBPopupListener;
import com.intellij.openapi.ui.popup.LightweightWindowEvent;
import com.intellij.openapi.ui.popup.PopupShowOptionsBuilder;
import com.intellij.openapi.wm.WindowManager;
import com.intellij.ui.CaptionPanel;
import com.intellij.ui.TitlePanel;
import com.intellij.ui.awt.RelativePoint;
import java.awt.Component;
import org.jetbrains.annotations.NotNull;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class AbstractPopup implements JBPopup, Disposable {
  private final JComponent content;
  private final List<JBPopupListener> listeners = new CopyOnWriteArrayList<>();
  private final TitlePanel title = new TitlePanel(null, null);
  private Dimension size;
  private boolean requestFocus = true;
  private Runnable finalRunnable;
  private boolean ok;
  private boolean visible;
  private boolean cancelling;
  private boolean disposed;

  public AbstractPopup() {
    this(new JPanel());
  }

  public AbstractPopup(JComponent content) {
    this.content = content;
  }

  public static Window getCurrentWindow(Project project) {
    return WindowManager.getInstance().getMostRecentFocusedWindow();
  }

  public boolean canShow() {
    return !disposed && !visible;
  }

  public JComponent getContent() {
    return content;
  }

  public JComponent getComponent() {
    return content;
  }

  public Project getProject() {
    // Always null in this stub, unlike the platform popup, which gives the project it was created
    // with.
    return null;
  }

  public void setSize(Dimension size) {
    this.size = size;
  }

  public Dimension getSize() {
    return size != null ? size : content.getPreferredSize();
  }

  /**
   * The size is ignored here, unlike the platform popup, which keeps it as its least size.
   */
  public void setMinimumSize(Dimension size) {
  }

  public void pack(boolean width, boolean height) {
    Dimension preferred = content.getPreferredSize();
    Dimension current = getSize();
    size = new Dimension(width ? preferred.width : current.width, height ? preferred.height : current.height);
  }

  /**
   * Does nothing in this stub, while the platform popup moves itself onto the screen.
   */
  public void moveToFitScreen() {
  }

  public void setShowHints(boolean show) {
  }

  public void setAdText(String s, int alignment) {
  }

  public CaptionPanel getTitle() {
    return title;
  }

  public void setCaption(String caption) {
    title.setText(caption);
  }

  public boolean isModalContext() {
    return false;
  }

  public boolean isFocused() {
    return visible && requestFocus;
  }

  public boolean isPersistent() {
    return false;
  }

  public boolean isNativePopup() {
    return false;
  }

  public void setRequestFocus(boolean requestFocus) {
    this.requestFocus = requestFocus;
  }

  public void setSpeedSearchEmptyText(String text) {
  }

  public void setSpeedSearchAlwaysShown() {
  }

  public void setFinalRunnable(Runnable finalRunnable) {
    this.finalRunnable = finalRunnable;
  }

  public void setOk(boolean ok) {
    this.ok = ok;
  }

  public void addListener(JBPopupListener listener) {
    listeners.add(listener);
  }

  public void removeListener(JBPopupListener listener) {
    listeners.remove(listener);
  }

  public Point getBestPositionFor(DataContext dataContext) {
    Component component = dataContext.getData(PlatformCoreDataKeys.CONTEXT_COMPONENT);
    return component == null ? new Point() : component.getLocation();
  }

  public void showCenteredInCurrentWindow(Project project) {
    show(getCurrentWindow(project));
  }

  public void showInCenterOf(Component component) {
    show(component);
  }

  public void showUnderneathOf(Component component) {
    showUnderneathOf(component, true);
  }

  public void showUnderneathOf(Component component, boolean useAlignment) {
    show(component);
  }

  public void show(RelativePoint point) {
    show(point.getComponent());
  }

  public void showInBestPositionFor(DataContext dataContext) {
    show(dataContext.getData(PlatformCoreDataKeys.CONTEXT_COMPONENT));
  }

  public void showInBestPositionFor(Editor editor) {
    show(editor.getContentComponent());
  }

  public void showInScreenCoordinates(Component owner, Point point) {
    show(owner);
  }

  public void showInFocusCenter() {
    show(WindowManager.getInstance().getFocusedComponent(getProject()));
  }

  protected void showImpl(PopupShowOptionsBuilder showOptions) {
    show(showOptions.build().getOwner());
  }

  /** Shows the popup for [owner]: the listeners are told first. */
  public void show(@NotNull Component owner) {
    // No window is made here: this stub only calls the listeners and sets the flag, and every show
    // method above ends here with its position dropped, while the platform popup opens a window at
    // that position.
    if (!canShow()) return;
    beforeShow();
    for (JBPopupListener listener : listeners) listener.beforeShown(new LightweightWindowEvent(this));
    visible = true;
  }

  protected void beforeShow() {
  }

  @Override
  public boolean isVisible() {
    return visible && !disposed;
  }

  @Override
  public void cancel() {
    cancel(null);
  }

  /** Closes the popup: the listeners hear it closed, then it is disposed. */
  public void cancel(InputEvent e) {
    if (cancelling || isDisposed()) return;
    cancelling = true;
    try {
      visible = false;
      for (JBPopupListener listener : listeners) listener.onClosed(new LightweightWindowEvent(this, ok));
      dispose();
    }
    finally {
      cancelling = false;
    }
  }

  public boolean isDisposed() {
    return disposed;
  }

  @Override
  public void dispose() {
    if (disposed) return;
    disposed = true;
    visible = false;
    Runnable runnable = finalRunnable;
    finalRunnable = null;
    if (runnable != null) runnable.run();
  }
}
