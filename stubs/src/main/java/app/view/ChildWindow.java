// Stand-in for the graph-view library core: only the members that app.view calls.
package app.view;

public class ChildWindow {
  private Runnable pendingTask;
  private boolean parentActive;

  public static Runnable getPendingTask(ChildWindow w) {
    return w.pendingTask;
  }

  public static void setPendingTask(ChildWindow w, Runnable task) {
    w.pendingTask = task;
  }

  public static boolean isParentActive(ChildWindow w) {
    return w.parentActive;
  }

  public void reactivateParent() {
    parentActive = true;
  }
}
