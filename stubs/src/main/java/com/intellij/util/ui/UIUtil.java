// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.util.ui;

import com.intellij.util.containers.JBIterable;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

public final class UIUtil {
  private UIUtil() {
  }

  public static Color getLabelDisabledForeground() { return java.awt.Color.GRAY; }

  public static String getCssFontDeclaration(java.awt.Font font, Color fgColor, Color linkColor, String liImg) {
    return "<style>body {font-family: " + font.getFamily() + "; font-size: " + font.getSize() + "pt;}</style>";
  }

  public static Color toAlpha(Color color, int alpha) {
    return new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha);
  }

  public static void layoutRecursively(Component component) {
    if (component instanceof Container container) {
      container.doLayout();
      for (Component child : container.getComponents()) layoutRecursively(child);
    }
  }

  public static UiTraverser uiTraverser(Component root) {
    return new UiTraverser(root);
  }

  /** Walks a component tree. */
  public static final class UiTraverser {
    private final Component root;

    UiTraverser(Component root) {
      this.root = root;
    }

    public JBIterable<Component> preOrderDfsTraversal() {
      List<Component> result = new ArrayList<>();
      collect(root, result);
      return JBIterable.from(result);
    }

    private static void collect(Component component, List<Component> result) {
      result.add(component);
      if (component instanceof Container container) for (Component child : container.getComponents()) collect(child, result);
    }
  }

  public static Color getListForeground(boolean selected, boolean focused) {
    return selected ? Color.WHITE : Color.BLACK;
  }

  public static Color getListBackground(boolean selected, boolean focused) {
    return selected ? (focused ? new Color(0x2675BF) : new Color(0xD5D5D5)) : getListBackground();
  }

  public static Color getListBackground() {
    return Color.WHITE;
  }

  public static void setCursor(Component component, java.awt.Cursor cursor) {
    component.setCursor(cursor);
  }

  public static void invokeLaterIfNeeded(Runnable runnable) {
    if (javax.swing.SwingUtilities.isEventDispatchThread()) runnable.run();
    else javax.swing.SwingUtilities.invokeLater(runnable);
  }

  /** The font itself when it shows Chinese/Korean text, else a logical font of its style and size that falls back for them. */
  public static java.awt.Font getFontWithFallback(java.awt.Font font) {
    if (font.canDisplay('\u4e00') || font.getFamily().equals(java.awt.Font.DIALOG)) return font;
    return new java.awt.Font(java.awt.Font.DIALOG, font.getStyle(), font.getSize()).deriveFont(font.getSize2D());
  }

  /** Marks a component that stands in no window as showing (or not) for the code that asks. */
  public static void markAsShowing(javax.swing.JComponent component, boolean value) {
    component.putClientProperty("UIUtil.markAsShowing", value ? Boolean.TRUE : null);
  }

  /** Gives a component that stands in no window the parent it belongs to. */
  public static void setFosterParent(javax.swing.JComponent component, Component parent) {
    component.putClientProperty("UIUtil.fosterParent", parent);
  }

  /** The index of the mnemonic in a text that marks it with '&' or '_' before the character ("&&" is a plain '&'), -1 for none. */
  public static int getDisplayMnemonicIndex(String text) {
    int shift = 0;
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      if ((c == '&' || c == '_') && i + 1 < text.length()) {
        if (text.charAt(i + 1) == c) {
          shift++;
          i++;
          continue;
        }
        return i - shift;
      }
    }
    return -1;
  }

  /** The text without its mnemonic mark. */
  public static String removeMnemonic(String text) {
    int index = getDisplayMnemonicIndex(text);
    StringBuilder result = new StringBuilder();
    boolean removed = false;
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      if ((c == '&' || c == '_') && i + 1 < text.length() && text.charAt(i + 1) == c) {
        result.append(c);
        i++;
      }
      else if (!removed && index >= 0 && (c == '&' || c == '_') && result.length() == index) {
        removed = true;
      }
      else {
        result.append(c);
      }
    }
    return result.toString();
  }
}
