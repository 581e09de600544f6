/*
 * A deferred task that reactivates its window's parent only if it is still that window's pending
 * task and the parent is inactive. It clears the pending slot before reactivating.
 */
package app.view;

class ReactivateParentTask implements Runnable {

  private final ActivationListener outer;

  ReactivateParentTask(ActivationListener cg) {
    outer = cg;
  }

  public void run() {
    if (ChildWindow.getPendingTask(ActivationListener.getWindow(outer)) == this) {
      if (!ChildWindow.isParentActive(ActivationListener.getWindow(outer))) {
        ChildWindow.setPendingTask(ActivationListener.getWindow(outer), null);
        ActivationListener.getWindow(outer).reactivateParent();
      }
    }
  }

}
