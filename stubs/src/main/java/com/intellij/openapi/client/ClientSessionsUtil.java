// Stand-in for the host IDE platform: the session of the current client in an application or project.
package com.intellij.openapi.client;

import com.intellij.codeWithMe.ClientId;
import com.intellij.openapi.components.ComponentManager;
import com.intellij.openapi.project.Project;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ClientSessionsUtil {
  private static final Map<ComponentManager, ClientSession> current = new ConcurrentHashMap<>();

  private ClientSessionsUtil() {
  }

  /** The listed session of the current client id in [container]; else the one the host made current there (the local client's). */
  public static ClientSession getCurrentSession(ComponentManager container) {
    ClientId id = ClientId.getCurrent();
    ClientSession named = container instanceof Project project ? ClientSessionsManager.getProjectSession(project, id) : ClientSessionsManager.getAppSession(id);
    return named != null ? named : current.get(container);
  }

  /** Set by the host when a client becomes current in [container]; null clears it. */
  public static void setCurrentSession(ComponentManager container, ClientSession session) {
    if (session == null) current.remove(container);
    else current.put(container, session);
  }
}
