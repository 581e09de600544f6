// Stand-in for the host IDE platform: the session of the current client in an application or project.
package com.intellij.openapi.client;

import com.intellij.openapi.components.ComponentManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ClientSessionsUtil {
  private static final Map<ComponentManager, ClientSession> current = new ConcurrentHashMap<>();

  private ClientSessionsUtil() {
  }

  public static ClientSession getCurrentSession(ComponentManager container) {
    return current.get(container);
  }

  /** Set by the host when a client becomes current in [container]; null clears it. */
  public static void setCurrentSession(ComponentManager container, ClientSession session) {
    if (session == null) current.remove(container);
    else current.put(container, session);
  }
}
