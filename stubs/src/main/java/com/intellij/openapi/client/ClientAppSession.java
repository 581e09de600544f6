// Stand-in for the host IDE platform: a client's application-level session.
package com.intellij.openapi.client;

public interface ClientAppSession extends ClientSession {
  /** A session is disposed once the host no longer lists it. */
  default boolean isDisposed() {
    return !ClientSessionsManager.isListed(this);
  }
}
