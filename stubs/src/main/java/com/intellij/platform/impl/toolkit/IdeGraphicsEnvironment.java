// Stand-in for the host IDE platform: the graphics environment of the IDE's own toolkit.
package com.intellij.platform.impl.toolkit;

import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;

public final class IdeGraphicsEnvironment {
  private static final IdeGraphicsEnvironment INSTANCE = new IdeGraphicsEnvironment();

  public static IdeGraphicsEnvironment getInstance() {
    return INSTANCE;
  }

  /** The configuration of the screen that holds the centre of [bounds] (else the default screen); none when headless. */
  public GraphicsConfiguration findGraphicsConfigurationFor(Rectangle bounds) {
    if (GraphicsEnvironment.isHeadless()) return null;
    GraphicsEnvironment environment = GraphicsEnvironment.getLocalGraphicsEnvironment();
    for (GraphicsDevice device : environment.getScreenDevices()) {
      GraphicsConfiguration configuration = device.getDefaultConfiguration();
      if (configuration.getBounds().contains(bounds.getCenterX(), bounds.getCenterY())) return configuration;
    }
    return environment.getDefaultScreenDevice().getDefaultConfiguration();
  }
}
