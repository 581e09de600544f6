// Stand-in for the graph-view library core: only the members that app.view calls.
package app.view;

public class RealizerConfiguration {
  public final String name;
  public Bk bkImpl;
  public C5 c5Impl;
  public Mo moImpl;
  public pu puImpl;
  public JA jaImpl;
  public SF sfImpl;
  public pN pnImpl;
  public Cx cxImpl;
  public B4 b4Impl;
  public Be beImpl;
  public g6 g6Impl;
  public n.g.n.d dImpl;
  public CL clImpl;
  public gN gnImpl;
  public pd pdImpl;
  public pq pqImpl;
  public S6 s6Impl;

  public RealizerConfiguration(String name) {
    this.name = name;
  }
}
