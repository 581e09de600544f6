// Stand-in for the graph-view library core: only the members that app.view calls.
package app.view;

import java.awt.Graphics2D;

public class EdgeView {
  protected boolean selected;
  protected boolean changed;
  protected Object sourcePort;
  protected Canvas sourceCanvas;
  protected Canvas targetCanvas;

  public static boolean shouldPaintPorts(EdgeView edge, Graphics2D gfx) {
    return edge != null && edge.selected;
  }

  public void onPortChange() { changed = true; }

  public boolean isSelected() { return selected; }

  public Object getSourcePort() { return sourcePort; }

  public Canvas getSourceCanvas() { return sourceCanvas; }

  public Canvas getTargetCanvas() { return targetCanvas; }
}
