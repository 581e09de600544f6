/*
 * Runs a demo that builds a Port from the first two arguments, writes it into a byte buffer with
 * writeData and reads it back into an empty Port with readData. It then prints that port, its
 * mirror, a hit test against a square around the origin and the bounds covering both points. Those
 * bounds and the canvas scale fill a DoubleBox. Last come a NodeWrapper over an anonymous Parent
 * and a date built by CalendarDates.
 */
package app;

import app.view.Canvas;
import app.view.DoubleBox;
import app.view.NodeWrapper;
import app.view.Parent;
import app.view.Port;
import com.intellij.codec.cipher.CalendarDates;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Calendar;

/**
 * Example of the graph-view library: a port at (x, y) on a canvas, written and read back, its mirror,
 * a hit test and the bounds of both, then a box, a node wrapper and a calendar date.
 * Arguments: [x y [year month day]], month counted from 0.
 */
public class GraphViewExample {

  public static void main(String[] args) throws Exception {
    // Both coordinates are parsed only when at least two arguments are given; with a single
    // argument, both defaults (2.5, -4) are used.
    double x = args.length > 1 ? Double.parseDouble(args[0]) : 2.5;
    double y = args.length > 1 ? Double.parseDouble(args[1]) : -4;
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // The output stream is closed at the end of this block, which flushes it, so toByteArray below
    // sees every written byte.
    try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
      new Port(x, y).writeData(out);
    }
    Port port = new Port();
    try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
      port.readData(in);
    }
    System.out.println("read back: " + port);
    Port mirror = port.getMirrored();
    System.out.println("mirrored: " + mirror);
    Canvas canvas = new Canvas();
    System.out.println("hit by the 10 x 10 square around the origin: "
        + port.hitTest(canvas, -5, -5, 10, 10, new Point2D.Double(port.getX(), port.getY())));
    // A zero-size rectangle at the read-back port, which addToBounds then widens to take in the
    // mirror as well.
    Rectangle2D bounds = new Rectangle2D.Double(port.getX(), port.getY(), 0, 0);
    mirror.addToBounds(bounds, canvas);
    System.out.println("bounds of both: " + bounds);
    // The arguments run left, top, right, bottom, width, height, scale and rotation, matching the
    // getters printed below; rotation is fixed at 0.
    DoubleBox box = new DoubleBox(bounds.getMinX(), bounds.getMinY(), bounds.getMaxX(), bounds.getMaxY(),
        bounds.getWidth(), bounds.getHeight(), canvas.getScale(), 0);
    System.out.println("box: left " + box.getLeft() + ", top " + box.getTop() + ", right " + box.getRight()
        + ", bottom " + box.getBottom() + ", " + box.getWidth() + " x " + box.getHeight()
        + ", scale " + box.getScale() + ", rotation " + box.getRotation());
    Parent parent = new Parent() { };
    System.out.println("node wrapper: " + new NodeWrapper(parent).getClass().getSuperclass().getSimpleName()
        + " over " + parent.getClass().getName());
    // The date arguments are used only when all five arguments are present; the month counts from
    // 0 as in Calendar, so the default uses Calendar.DECEMBER.
    int[] date = args.length > 4
        ? new int[] {Integer.parseInt(args[2]), Integer.parseInt(args[3]), Integer.parseInt(args[4])}
        : new int[] {2026, Calendar.DECEMBER, 17};
    System.out.println("date: " + CalendarDates.dateFromCalendar(date[0], date[1], date[2], Calendar.getInstance()));
  }
}
