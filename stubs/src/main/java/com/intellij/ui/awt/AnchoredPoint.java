// Stand-in for the host IDE platform: the anchors of a component a point can stick to.
package com.intellij.ui.awt;

public final class AnchoredPoint {
  private AnchoredPoint() {
  }

  public enum Anchor { TOP_LEFT, TOP, TOP_RIGHT, RIGHT, BOTTOM_RIGHT, BOTTOM, BOTTOM_LEFT, LEFT, CENTER }
}
