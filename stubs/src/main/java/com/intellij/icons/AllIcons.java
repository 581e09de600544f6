// Stand-in for the host IDE platform: the platform icons, here empty images.
package com.intellij.icons;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Each icon here is an ImageIcon holding no image, whereas the platform's icons load real images
 * from its resources.
 */
public final class AllIcons {
  private AllIcons() {
  }

  public static final class General {
    public static final Icon BalloonError = new ImageIcon();
    public static final Icon InspectionsOK = new ImageIcon();
    public static final Icon Information = new ImageIcon();
    public static final Icon ArrowDown = new ImageIcon();
    public static final Icon ArrowRight = new ImageIcon();
    public static final Icon ContextHelp = new ImageIcon();
  }

  public static final class Actions {
    public static final Icon Back = new ImageIcon();
  }

  public static final class Ide {
    public static final Icon External_link_arrow = new ImageIcon();
  }

  public static final class Debugger {
    public static final Icon Console = new ImageIcon();
  }

  public static final class Plugins {
    public static final Icon PluginLogo = new ImageIcon();
    public static final Icon Disabled = new ImageIcon();
  }

  public static final class Toolwindows {
    public static final Icon ToolWindowProject = new ImageIcon();
  }
}
