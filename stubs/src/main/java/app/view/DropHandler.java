// Stand-in for the graph-view library core: only the members that app.view calls.
package app.view;

import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;

public abstract class DropHandler {
  public DropHandler() {
  }

  public abstract boolean rejectDrag(DropTargetDragEvent dtde);

  public abstract boolean handleDragOver(DropTargetDragEvent dtde);

  public abstract boolean handleDrop(DropTargetDropEvent dtde);

  protected abstract Object convertTransferable(Transferable t);
}
