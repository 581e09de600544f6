// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.util.ui;

import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public final class JBUI {
  private JBUI() {
  }

  public static int scale(int i) {
    return i;
  }

  public static final class Borders {
    private Borders() {
    }

    public static Border empty() {
      return new EmptyBorder(0, 0, 0, 0);
    }

    public static Border empty(int top, int left, int bottom, int right) {
      return new EmptyBorder(top, left, bottom, right);
    }
  }

  public static final class CurrentTheme {
    public static final class Validator {
      public static java.awt.Color warningBackgroundColor() {
        return new java.awt.Color(0xFFF5E1);
      }
    }
  }
}
