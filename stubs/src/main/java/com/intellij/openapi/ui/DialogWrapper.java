// Stand-in for the host IDE platform: the base of modal dialogs, holding a root pane.
package com.intellij.openapi.ui;

import javax.swing.JComponent;
import javax.swing.JRootPane;

/**
 * Keeps dialog state without a screen: show sets a flag, the OK and Cancel actions route through
 * doOKAction and doCancelAction to close, and close records the exit code, which is -1 until then.
 */
public abstract class DialogWrapper {
  private final JRootPane rootPane = new JRootPane();

  private final javax.swing.JPanel contentPanel = new javax.swing.JPanel();
  private java.awt.Window window;

  public JRootPane getRootPane() { return rootPane; }

  public javax.swing.JPanel getContentPanel() { return contentPanel; }

  public java.awt.Window getWindow() {
    if (window == null) {
      window = new javax.swing.JDialog();
    }
    return window;
  }

  private boolean shown;

  /**
   * The title is ignored here, while the platform's dialog puts it on its window.
   */
  public void setTitle(String title) { }

  public void setResizable(boolean resizable) { }

  public void setSize(int width, int height) { getWindow().setSize(width, height); }

  /** The host has no screen for dialogs: showing one only records that it was shown. */
  public void show() { shown = true; }

  public boolean isShowing() { return shown; }

  public static final int OK_EXIT_CODE = 0;
  public static final int CANCEL_EXIT_CODE = 1;

  private final javax.swing.Action okAction = new DialogAction(OK_EXIT_CODE);
  private final javax.swing.Action cancelAction = new DialogAction(CANCEL_EXIT_CODE);
  private final java.util.Map<javax.swing.Action, javax.swing.JButton> buttons = new java.util.HashMap<>();
  private int exitCode = -1;

  protected DialogWrapper() {
  }

  protected DialogWrapper(boolean canBeParent) {
  }

  public enum IdeModalityType { IDE, PROJECT, MODELESS }

  protected DialogWrapper(com.intellij.openapi.project.Project project, boolean canBeParent, IdeModalityType modalityType) {
  }

  private final com.intellij.openapi.Disposable disposable = () -> { };

  public com.intellij.openapi.Disposable getDisposable() { return disposable; }

  protected void createDefaultActions() { }

  protected void setAutoAdjustable(boolean autoAdjustable) { }

  public JComponent getPreferredFocusedComponent() { return null; }

  public java.awt.Container getContentPane() { return contentPanel; }

  protected java.awt.event.ActionListener createCancelAction() { return e -> doCancelAction(); }

  public void doCancelAction(java.awt.AWTEvent source) { doCancelAction(); }

  protected JComponent createSouthPanel() {
    return createSouthPanel(java.util.List.of(), java.util.List.of(getButton(okAction), getButton(cancelAction)), false);
  }

  private final class DialogAction extends javax.swing.AbstractAction {
    private final int code;

    DialogAction(int code) { this.code = code; }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent e) {
      if (code == OK_EXIT_CODE) doOKAction(); else doCancelAction();
    }
  }

  /** Builds the dialog's panels. */
  protected void init() {
    JComponent center = createCenterPanel();
    if (center != null) contentPanel.add(center);
    contentPanel.add(createSouthPanel());
  }

  protected JComponent createCenterPanel() { return null; }

  protected javax.swing.border.Border createContentPaneBorder() { return null; }

  protected javax.swing.border.Border createDefaultBorder() { return javax.swing.BorderFactory.createEmptyBorder(); }

  protected javax.swing.JPanel createSouthPanel(java.util.List<? extends javax.swing.JButton> leftButtons,
                                                java.util.List<? extends javax.swing.JButton> rightButtons, boolean addHelpButton) {
    javax.swing.JPanel panel = new javax.swing.JPanel();
    leftButtons.forEach(panel::add);
    rightButtons.forEach(panel::add);
    return panel;
  }

  public javax.swing.Action getOKAction() { return okAction; }

  public javax.swing.Action getCancelAction() { return cancelAction; }

  protected javax.swing.JButton getButton(javax.swing.Action action) {
    return buttons.computeIfAbsent(action, javax.swing.JButton::new);
  }

  public void setOKButtonText(String text) { okAction.putValue(javax.swing.Action.NAME, text); }

  protected void doOKAction() { close(OK_EXIT_CODE); }

  public void doCancelAction() { close(CANCEL_EXIT_CODE); }

  /**
   * Closing only records the code and clears the shown flag; the platform's close also disposes
   * the dialog and its window.
   */
  public void close(int exitCode) {
    this.exitCode = exitCode;
    shown = false;
  }

  public int getExitCode() { return exitCode; }

  public void close(int exitCode, boolean isOk) { close(exitCode); }

  /** The host has no focused dialogs. */
  public static DialogWrapper findInstanceFromFocus() { return null; }

  public void setModal(boolean modal) { }

  public void pack() { getWindow().pack(); }

  public java.awt.Dimension getPreferredSize() { return getWindow().getPreferredSize(); }

  public java.awt.Dimension getSize() { return getWindow().getSize(); }
}
