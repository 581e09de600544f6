package com.intellij.ide.remote.session;

// A page model on the client side of a session: chooses the session's consent items and listens to its handle.
public interface ClientTarget {
  void updateSessionSet(ConsentItem consentItem, boolean value, long key);

  void attachListener(long key);
}
