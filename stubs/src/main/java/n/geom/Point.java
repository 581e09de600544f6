// Stand-in for the graph-view library core: only the members that app.view calls.
package n.geom;

public class Point {
  public final double x;
  public final double y;

  public Point(double x, double y) {
    this.x = x;
    this.y = y;
  }
}
