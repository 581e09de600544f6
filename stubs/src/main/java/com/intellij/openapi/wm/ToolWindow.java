// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.openapi.wm;

import com.intellij.ui.content.ContentManager;

/**
 * Extends no interface, whereas the platform's ToolWindow extends BusyObject, the source of its
 * getReady; here getReady is declared directly.
 */
public interface ToolWindow {
  String getId();

  /** The contents, if the tool window has made them yet. */
  ContentManager getContentManagerIfCreated();

  com.intellij.openapi.Disposable getDisposable();

  com.intellij.openapi.project.Project getProject();

  boolean isDisposed();

  javax.swing.JComponent getComponent();

  ContentManager getContentManager();

  com.intellij.util.ui.StatusText getEmptyText();

  ToolWindowAnchor getAnchor();

  void setAnchor(ToolWindowAnchor anchor, Runnable runnable);

  boolean canCloseContents();

  boolean isSplitMode();

  void setSplitMode(boolean split, Runnable runnable);

  com.intellij.openapi.util.ActionCallback getReady(Object requestor);

  boolean isVisible();

  boolean isActive();

  void activate(Runnable runnable, boolean autoFocusContents, boolean forced);

  void show(Runnable runnable);

  void hide(Runnable runnable);

  void remove();

  boolean isAutoHide();

  void setAutoHide(boolean value);

  ToolWindowType getType();

  void setType(ToolWindowType type, Runnable runnable);

  javax.swing.Icon getIcon();

  void setIcon(javax.swing.Icon icon);

  String getTitle();

  void setTitle(String title);

  String getStripeTitle();

  java.util.function.Supplier<String> getStripeTitleProvider();

  void setStripeTitle(String title);

  void setStripeTitleProvider(java.util.function.Supplier<String> title);

  boolean isAvailable();

  void setAvailable(boolean value);

  void setAvailable(boolean value, Runnable runnable);

  void setContentUiType(ToolWindowContentUiType type, Runnable runnable);

  void setDefaultContentUiType(ToolWindowContentUiType type);

  ToolWindowContentUiType getContentUiType();

  void installWatcher(ContentManager contentManager);

  void addContentManagerListener(com.intellij.ui.content.ContentManagerListener listener);

  void setDefaultState(ToolWindowAnchor anchor, ToolWindowType type, java.awt.Rectangle floatingBounds);

  void setToHideOnEmptyContent(boolean hideOnEmpty);

  boolean isShowStripeButton();

  void setShowStripeButton(boolean value);

  void setTitleActions(java.util.List<? extends com.intellij.openapi.actionSystem.AnAction> actions);

  void setTabActions(com.intellij.openapi.actionSystem.AnAction... actions);

  void setTabDoubleClickActions(java.util.List<com.intellij.openapi.actionSystem.AnAction> actions);

  void setAdditionalGearActions(com.intellij.openapi.actionSystem.ActionGroup additionalGearActions);
}
