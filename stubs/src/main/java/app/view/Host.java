// Stand-in for the graph-view library core: only the members that app.view calls.
package app.view;

import javax.swing.JComponent;

public class Host extends JComponent {
  public Canvas canvas;
  public Canvas view;
  protected double scrollStep = 10.0;
  protected boolean screenRelative;

  public double getScrollStep() { return scrollStep; }

  public static boolean isScreenRelative(Host host) { return host.screenRelative; }
}
