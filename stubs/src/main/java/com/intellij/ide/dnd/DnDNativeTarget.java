// Stand-in for the host IDE platform: a drop target that also takes drags from outside the IDE (files of the OS).
package com.intellij.ide.dnd;

import java.awt.datatransfer.Transferable;

public interface DnDNativeTarget extends DnDTarget {
  /** The attached object of a drag that comes from outside the IDE. */
  interface EventInfo {
    Transferable getTransferable();
  }
}
