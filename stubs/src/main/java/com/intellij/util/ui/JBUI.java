// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.util.ui;

import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public final class JBUI {
  private JBUI() {
  }

  /**
   * Gives the value unscaled in this stub, unlike the platform, which multiplies it by the UI
   * scale factor, so sizes here match only at 100% scaling.
   */
  public static int scale(int i) {
    return i;
  }

  public static java.awt.Dimension size(int width, int height) {
    return new java.awt.Dimension(scale(width), scale(height));
  }

  /**
   * These borders are built from unscaled pixel values in this stub, while the platform scales
   * their widths.
   */
  public static final class Borders {
    private Borders() {
    }

    public static Border empty() {
      return new EmptyBorder(0, 0, 0, 0);
    }

    public static Border empty(int top, int left, int bottom, int right) {
      return new EmptyBorder(top, left, bottom, right);
    }

    public static Border empty(int topAndBottom, int leftAndRight) {
      return new EmptyBorder(topAndBottom, leftAndRight, topAndBottom, leftAndRight);
    }

    public static Border emptyTop(int top) {
      return new EmptyBorder(top, 0, 0, 0);
    }

    public static Border emptyRight(int right) {
      return new EmptyBorder(0, 0, 0, right);
    }

    public static Border customLine(java.awt.Color color, int top, int left, int bottom, int right) {
      return new javax.swing.border.MatteBorder(top, left, bottom, right, color);
    }

    public static Border compound(Border outside, Border inside) {
      return new javax.swing.border.CompoundBorder(outside, inside);
    }

    public static Border empty(java.awt.Insets insets) {
      return new EmptyBorder(insets);
    }
  }

  public static final class Fonts {
    private Fonts() {
    }

    public static JBFont label() {
      return JBFont.regular();
    }

    public static JBFont smallFont() {
      return JBFont.regular();
    }
  }

  /**
   * Each colour, inset and arc here is a fixed value in this stub, while the platform reads them
   * from the current theme.
   */
  public static final class CurrentTheme {
    public static final class LicenseDialog {
      public static java.awt.Color getSeparatorColor() {
        return java.awt.Color.GRAY;
      }

      public static final class LicenseServer {
        public static java.awt.Color getSeparatorColor() {
          return java.awt.Color.GRAY;
        }
      }
    }

    public static final class MainToolbar {
      public static final class Dropdown {
        public static java.awt.Insets borderInsets() {
          return new java.awt.Insets(3, 8, 3, 8);
        }
      }

      public static final class Button {
        public static JBValue hoverArc() {
          return new JBValue(8);
        }
      }
    }

    public static final class Validator {
      public static java.awt.Color warningBackgroundColor() {
        return new java.awt.Color(0xFFF5E1);
      }
    }

    public static final class StatusBar {
      /** The names of the borders status bar widgets are drawn with. */
      public static final class Widget {
        public static String borderName() {
          return "StatusBar.Widget.border";
        }

        public static String iconBorderName() {
          return "StatusBar.Widget.iconBorder";
        }
      }
    }

    public static final class Popup {
      public static final class Selection {
        public static final JBValue ARC = new JBValue(8);
        public static final JBValue LEFT_RIGHT_INSET = new JBValue(8);
      }
    }
  }

  public static JBInsets insets(int topAndBottom, int leftAndRight) {
    return new JBInsets(topAndBottom, leftAndRight, topAndBottom, leftAndRight);
  }
}
