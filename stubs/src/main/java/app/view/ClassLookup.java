// Stand-in for the graph-view library core: only the members that app.view calls.
package app.view;

public class ClassLookup {
  public static Class cameraCache, listenerCache, layerCache, rendererCache, styleCache,
      viewportCache, toolCache, overlayCache, transformCache, animationCache, nodeCache,
      boundsCache, selectionCache, handlerCache, pathCache, pathCalculatorCache;

  private ViewState viewState;

  public static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  public static ViewState viewStateOf(ClassLookup view) { return view.viewState; }

  public static void bind(ClassLookup view, ViewState state) { view.viewState = state; }

  public void refresh() { }
}
