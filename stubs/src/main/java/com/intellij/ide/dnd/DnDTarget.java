// Stand-in for the host IDE platform: a component that takes drops.
package com.intellij.ide.dnd;

public interface DnDTarget {
  /** Whether a drop of this event would be taken. */
  boolean update(DnDEvent event);

  void drop(DnDEvent event);
}
