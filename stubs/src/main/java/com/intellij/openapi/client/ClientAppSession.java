// Stand-in for the host IDE platform: one client's session with the application, with its own services.
package com.intellij.openapi.client;

import com.intellij.openapi.components.ComponentManager;

public interface ClientAppSession extends ComponentManager {
  boolean isController();
}
