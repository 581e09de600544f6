// Stand-in for the host IDE platform: a component that drags start from.
package com.intellij.ide.dnd;

import com.intellij.openapi.util.Pair;
import java.awt.Image;
import java.awt.Point;
import java.awt.dnd.DragSourceDropEvent;

public interface DnDSource {
  boolean canStartDragging(DnDAction action, Point dragOrigin);

  DnDDragStartBean startDragging(DnDAction action, Point dragOrigin);

  /** The image shown under the pointer while dragging, with the pointer's offset in it; null for none. */
  default Pair<Image, Point> createDraggedImage(DnDAction action, Point dragOrigin, DnDDragStartBean bean) {
    return null;
  }

  /** Called when a drag that started here ends, dropped or not. */
  default void dragDropEnd(DnDEvent dragEvent, DragSourceDropEvent dropEvent) {
  }
}
