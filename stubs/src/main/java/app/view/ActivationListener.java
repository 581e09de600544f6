// Stand-in for the graph-view library core: only the members that app.view calls.
package app.view;

public class ActivationListener {
  private final ChildWindow window;

  public ActivationListener(ChildWindow window) {
    this.window = window;
  }

  public static ChildWindow getWindow(ActivationListener l) {
    return l.window;
  }
}
