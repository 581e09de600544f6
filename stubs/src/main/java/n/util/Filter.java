// Stand-in for the graph-view library core: only the members that app.view calls.
package n.util;

public interface Filter {
  boolean accept(Object o);
}
