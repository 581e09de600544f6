// Stand-in for the graph-view library core: only the members that app.view calls.
package app.view;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeSupport;

public class Canvas {
  public static boolean ready;

  private final PropertyChangeSupport model = new PropertyChangeSupport(this);
  private boolean mode;
  private boolean animate;
  private double zoom = 1.0;
  private double centerX;
  private double centerY;
  private double x;
  private double y;

  public PropertyChangeSupport getModel() { return model; }

  public void setMode(boolean mode) { this.mode = mode; }

  public void setAnimate(boolean animate) { this.animate = animate; }

  public double getScale() { return zoom; }

  public double getZoom() { return zoom; }

  public Point2D getCenter() { return new Point2D.Double(centerX, centerY); }

  public void setCenter(double cx, double cy) {
    Point2D old = getCenter();
    centerX = cx;
    centerY = cy;
    model.firePropertyChange("ViewPoint", old, getCenter());
  }

  public void fitTo(double scale, Point2D center, boolean animate) {
    this.animate = animate;
    double old = zoom;
    zoom = scale;
    model.firePropertyChange("Zoom", old, scale);
    setCenter(center.getX(), center.getY());
  }

  /** Fits the content into the view; the stand-in holds no content, so the view stays as it is. */
  public void fitContent() { }

  public void refresh() { }

  public void updateView() { }

  public boolean findIntersection(double left, double top, double width, double height, Point2D p) {
    return p != null && new Rectangle2D.Double(left, top, width, height).contains(p);
  }

  public double getX() { return x; }

  public double getY() { return y; }
}
