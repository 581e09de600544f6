// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.openapi.application;

import com.intellij.openapi.components.ComponentManager;

import javax.swing.SwingUtilities;
import java.lang.reflect.InvocationTargetException;

public interface Application extends ComponentManager {
  default void invokeLater(Runnable runnable) {
    SwingUtilities.invokeLater(runnable);
  }

  /** Runs [runnable] on the event dispatch thread and waits for it. */
  default void invokeAndWait(Runnable runnable) {
    if (SwingUtilities.isEventDispatchThread()) {
      runnable.run();
      return;
    }
    try {
      SwingUtilities.invokeAndWait(runnable);
    }
    catch (InvocationTargetException e) {
      throw new RuntimeException(e.getCause());
    }
    catch (InterruptedException e) {
      throw new RuntimeException(e);
    }
  }
}
