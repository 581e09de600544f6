// Stand-in for the host IDE platform: marks that say how a component (or editor) may be sent to a remote client.
package com.intellij.ui;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class RemoteTransferUIManager {
  private static final Set<Object> forbiddenInLux = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));
  private static final Set<Object> wellBeControlizable = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));
  private static final Set<Object> paintedQuickly = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

  private RemoteTransferUIManager() {
  }

  public static boolean isBeControlizationForbiddenInLux(Object componentOrEditor) {
    return forbiddenInLux.contains(componentOrEditor);
  }

  public static boolean isWellBeControlizable(Object component) {
    return wellBeControlizable.contains(component);
  }

  public static boolean isPaintedQuickly(Object component) {
    return paintedQuickly.contains(component);
  }
}
