// Stand-in for the host IDE platform: one drag-and-drop event (what is dragged, where, and how).
package com.intellij.ide.dnd;

import java.awt.Point;

public interface DnDEvent {
  Object getAttachedObject();

  Point getPoint();

  DnDAction getAction();
}
