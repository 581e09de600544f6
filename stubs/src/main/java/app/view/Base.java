// Stand-in for the graph-view library core: only the members that app.view calls.
package app.view;

public class Base {
  protected final Parent parent;
  protected final boolean flag;

  public Base(Parent parent, boolean flag) {
    this.parent = parent;
    this.flag = flag;
  }
}
