// Stand-in for the host IDE platform: the client sessions connected to the application.
package com.intellij.openapi.client;

import com.intellij.openapi.application.Application;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ClientSessionsManager {
  private static final List<ClientAppSession> sessions = new CopyOnWriteArrayList<>();

  private ClientSessionsManager() {
  }

  public static List<ClientAppSession> getAppSessions(Application application) {
    return List.copyOf(sessions);
  }

  /** Called when a client connects. */
  public static void addAppSession(ClientAppSession session) {
    sessions.add(session);
  }

  public static void removeAppSession(ClientAppSession session) {
    sessions.remove(session);
  }
}
