// Stand-in for the graph-view library core: only the members that app.view calls.
package app.view;

public class ConfigurableRealizer {
  public static Class bkClass, c5Class, moClass, puClass, jaClass, sfClass, pnClass, cxClass,
      b4Class, beClass, g6Class, dClass, clClass, gnClass, pdClass, pqClass, s6Class;

  public RealizerConfiguration configuration;

  public static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  public void updateLayout() { }

  public void repaint() { }
}
