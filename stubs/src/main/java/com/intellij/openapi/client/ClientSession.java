// Stand-in for the host IDE platform: a client's session (local or remote) as the plug-in reads it.
package com.intellij.openapi.client;

import com.intellij.codeWithMe.ClientId;
import com.intellij.openapi.components.ComponentManager;

public interface ClientSession extends ComponentManager {
  ClientId getClientId();

  boolean isLocal();

  default boolean isRemote() {
    return !isLocal();
  }

  boolean isController();

  boolean isGuest();

  boolean isOwner();

  String getName();
}
