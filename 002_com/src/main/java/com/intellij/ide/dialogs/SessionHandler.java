/*
 * Holds one connected feedback session together with the proxy that connected it.
 */
package com.intellij.ide.dialogs;

import com.intellij.ide.proxy.FeedbackSession;

// Handles one session that RemoteSessionProxy connects.
final class SessionHandler implements Handler {
  /**
   * The proxy that connected this session.
   */
  private final RemoteSessionProxy proxy;
  private final FeedbackSession session;

  SessionHandler(RemoteSessionProxy proxy, FeedbackSession session) {
    this.proxy = proxy;
    this.session = session;
  }
}
