// Stand-in for the graph-view library core: only the members that app.view calls.
package app.view;

import java.awt.geom.Rectangle2D;

public class SharedGeometry {
  private static final SharedGeometry INSTANCE = new SharedGeometry();

  public final Rectangle2D.Double rect = new Rectangle2D.Double();

  public static SharedGeometry getInstance() {
    return INSTANCE;
  }
}
