// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.openapi.application;

import com.intellij.openapi.components.ComponentManager;

import java.awt.GraphicsEnvironment;
import java.lang.reflect.InvocationTargetException;
import javax.swing.SwingUtilities;

public interface Application extends ComponentManager, com.intellij.openapi.util.UserDataHolder {
  default com.intellij.util.messages.MessageBus getMessageBus() {
    return com.intellij.util.messages.MessageBus.APPLICATION;
  }

  default boolean isHeadlessEnvironment() {
    return GraphicsEnvironment.isHeadless();
  }

  default void invokeLater(Runnable runnable) {
    SwingUtilities.invokeLater(runnable);
  }

  default void invokeAndWait(Runnable runnable) {
    if (SwingUtilities.isEventDispatchThread()) {
      runnable.run();
      return;
    }
    try {
      SwingUtilities.invokeAndWait(runnable);
    }
    catch (InterruptedException | InvocationTargetException e) {
      throw new RuntimeException(e);
    }
  }

  /** Ends the application: disposes it and exits the process. */
  default void exit(boolean force, boolean exitConfirmed, boolean restart) {
    // The flags are ignored: no confirmation, no restart and exit code 0, unlike the platform.
    dispose();
    System.exit(0);
  }

  default boolean isDisposed() {
    // False even after dispose in this stub, unlike the platform.
    return false;
  }

  @Override
  default <T> T getUserData(com.intellij.openapi.util.Key<T> key) {
    return ApplicationUserData.of(this).getUserData(key);
  }

  @Override
  default <T> void putUserData(com.intellij.openapi.util.Key<T> key, T value) {
    ApplicationUserData.of(this).putUserData(key, value);
  }
}
