// Stand-in for the graph-view library core: only the members that app.view calls.
package app.view;

public interface xj {
  void onAttach(ClassLookup view);
}
