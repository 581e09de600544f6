// Stand-in for the graph-view library core: only the members that app.view calls.
package app.view;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;

public class DropSupport {
  public static DataFlavor getSupportedFlavor() {
    return DataFlavor.stringFlavor;
  }

  public static boolean isSupported(DropTargetDragEvent e, DataFlavor flavor) {
    return e.isDataFlavorSupported(flavor);
  }

  public static boolean isSupported(DropTargetDropEvent e, DataFlavor flavor) {
    return e.isDataFlavorSupported(flavor);
  }

  public Object extractData(Transferable t) {
    try {
      return t.getTransferData(getSupportedFlavor());
    } catch (Exception e) {
      return null;
    }
  }
}
