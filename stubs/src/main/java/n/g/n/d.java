// Stand-in for the graph-view library core: only the members that app.view calls.
package n.g.n;

public interface d {
}
