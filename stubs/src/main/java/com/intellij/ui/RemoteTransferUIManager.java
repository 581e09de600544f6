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

  /** The component or editor must stay pixels in a Lux window: it is not sent as a control. */
  public static void forbidBeControlizationInLux(Object componentOrEditor) {
    forbiddenInLux.add(componentOrEditor);
  }

  public static boolean isBeControlizationForbiddenInLux(Object componentOrEditor) {
    return forbiddenInLux.contains(componentOrEditor);
  }

  /** The component converts well to a control, so a Lux window sends it as one. */
  public static void setWellBeControlizable(Object component) {
    wellBeControlizable.add(component);
  }

  public static boolean isWellBeControlizable(Object component) {
    return wellBeControlizable.contains(component);
  }

  /** The component paints fast enough that painting it on the host too does no harm. */
  public static void setPaintedQuickly(Object component) {
    paintedQuickly.add(component);
  }

  public static boolean isPaintedQuickly(Object component) {
    return paintedQuickly.contains(component);
  }
}
