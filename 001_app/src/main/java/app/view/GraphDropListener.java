/*
 * Adapts drop-target callbacks for a DropSupport owner. Its own rejectDrag answers false.
 * Drag-over and drop are accepted only when the event offers the owner's supported flavor. The
 * transferred data is converted by the owner's extractData.
 */
package app.view;

import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;

final class GraphDropListener extends DropHandler {

  private final DropSupport owner;

  private GraphDropListener(DropSupport owner) {
    super();

    this.owner = owner;
  }

  /**
   * Always answers false, so this listener marks no drag as rejected; flavor filtering happens in
   * handleDragOver.
   */
  public boolean rejectDrag(DropTargetDragEvent dtde) {
    return false;
  }

  public boolean handleDragOver(DropTargetDragEvent dtde) {
    return DropSupport.isSupported(dtde, DropSupport.getSupportedFlavor());
  }

  public boolean handleDrop(DropTargetDropEvent dtde) {
    return DropSupport.isSupported(dtde, DropSupport.getSupportedFlavor());
  }

  protected Object convertTransferable(Transferable t) {
    return owner.extractData(t);
  }

}
