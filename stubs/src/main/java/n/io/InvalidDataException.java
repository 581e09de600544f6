// Stand-in for the graph-view library core: only the members that app.view calls.
package n.io;

public class InvalidDataException extends java.io.IOException {
  public InvalidDataException() {
    super("invalid data");
  }
}
