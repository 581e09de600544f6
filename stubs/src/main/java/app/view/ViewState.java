// Stand-in for the graph-view library core: only the members that app.view calls.
package app.view;

public class ViewState {
  public final String name;
  public J5 camera;
  public BE listener;
  public i layer;
  public gL renderer;
  public pf style;
  public Sn viewport;
  public Jn tool;
  public BY overlay;
  public Jj transform;
  public VX animation;
  public gM node;
  public p6 bounds;
  public B3 selection;
  public xj handler;
  public Md path;
  public pY pathCalculator;

  public ViewState(String name) {
    this.name = name;
  }
}
