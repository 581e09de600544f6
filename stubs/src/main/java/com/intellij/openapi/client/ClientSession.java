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

  /** The host hands the client's session a service made for it (its protocol, a per-client service). */
  default void registerServiceInstance(Class<?> serviceInterface, Object instance) {
    throw new UnsupportedOperationException("this session takes no services");
  }
}
