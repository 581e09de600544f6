/*
 * An edge endpoint stored as an offset from a Canvas; its absolute position adds the canvas's own
 * x and y. The owning EdgeView picks the source or target canvas by identity and is told of
 * coordinate changes through onPortChange. Painting and containsPoint use a 6-by-6 square centred
 * on the absolute point. Ports are serialized as a format byte followed by two floats.
 */
package app.view;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Port {

  protected double x;

  protected double y;

  protected EdgeView owner;

  public Port() {
    this(0.0d, 0.0d);
  }

  public Port(double x, double y) {
    this.x = x;
    this.y = y;
  }

  public Port(Port p) {
    this(p.x, p.y);
  }

  public Port copy() {
    return new Port(x, y);
  }

  /**
   * Rotates the offset a quarter turn: (x, y) becomes (y, -x), so (2, 5) gives (5, -2). The new
   * port has no owner.
   */
  public Port getMirrored() {
    return new Port(getY(), -getX());
  }

  void setOwner(EdgeView owner) {
    this.owner = owner;
  }

  public EdgeView getOwner() {
    return owner;
  }

  public boolean hitTest(Canvas context, double left,
      double top, double width, double height, Point2D point) {
    return context.findIntersection(left, top, width, height, point);
  }

  public void paint(Graphics2D gfx, Canvas context) {
    if (EdgeView.shouldPaintPorts(owner, gfx)) {
      // Reuses a shared rectangle instead of allocating one, so each paint call overwrites its
      // fields.
      final Rectangle2D.Double p = SharedGeometry.getInstance().rect;
      p.height = 6d;
      p.width = 6d;
      p.x = getAbsoluteX(context) - 3d;
      p.y = getAbsoluteY(context) - 3d;
      gfx.setColor(Color.black);
      gfx.fill(p);
    }
  }

  protected void notifyChanged() {
    if (owner != null) {
      owner.onPortChange();
    }
  }

  /**
   * Only ports of a selected owner can be hit, and owner must be non-null. The test is inclusive
   * within 3 units on each axis: an absolute point of (10, 10) matches px from 7 to 13.
   */
  public boolean containsPoint(double px, double py) {
    boolean result = false;
    if (owner.isSelected()) {
      final Canvas context;
      // The comparison is by identity; a port that is not the source falls to the target canvas.
      if (owner.getSourcePort() == this) {
        context = owner.getSourceCanvas();
      } else {
        context = owner.getTargetCanvas();
      }
      final double x = getAbsoluteX(context);
      final double y = getAbsoluteY(context);
      result = x - 3.0d <= px && x + 3.0d >= px
          && y - 3.0d <= py && y + 3.0d >= py;
    }
    return result;
  }

  n.geom.Point getCenterPoint() {
    final Canvas context;
    if (owner.getSourcePort() == this) {
      context = owner.getSourceCanvas();
    } else {
      context = owner.getTargetCanvas();
    }
    return new n.geom.Point(getAbsoluteX(context),
        getAbsoluteY(context));
  }

  public void addToBounds(Rectangle2D bounds, Canvas context) {
    bounds.add(getAbsoluteX(context), getAbsoluteY(context));
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  public double getAbsoluteX(Canvas context) {
    return context.getX() + x;
  }

  public double getAbsoluteY(Canvas context) {
    return context.getY() + y;
  }

  public void setX(double newX) {
    // Runs before the new value is stored, so the owner still sees the old coordinate during
    // onPortChange.
    notifyChanged();
    this.x = newX;
  }

  public void setY(double newY) {
    notifyChanged();
    this.y = newY;
  }

  public void setLocation(double newX, double newY) {
    notifyChanged();
    this.x = newX;
    this.y = newY;
  }

  /**
   * Writes format 1. The coordinates are narrowed to float, so double precision is lost on a round
   * trip.
   */
  public void writeData(ObjectOutputStream oos) throws IOException {
    oos.writeByte(1);
    oos.writeFloat((float) this.x);
    oos.writeFloat((float) this.y);
  }

  public void readData(ObjectInputStream ois) throws IOException, ClassNotFoundException {
    // Formats 0 and 1 are accepted; any other leading byte throws InvalidDataException.
    switch (ois.readByte()) {
      case 0:
        // version 0 stores an additional byte before the coordinates
        ois.readByte();
        this.x = ois.readFloat();
        this.y = ois.readFloat();
        break;
      case 1:
        this.x = ois.readFloat();
        this.y = ois.readFloat();
        break;
      default:
        throw new n.io.InvalidDataException();
    }
  }

  public String toString() {
    return new StringBuffer().append("Port: (").append(
        getX()).append(",").append(getY()).append(")").toString();
  }

}
