package com.intellij.ide.licensing;

import com.intellij.account.model.ComponentState;
import com.intellij.ide.proxy.CredentialsException;

// The floating-licence ticket client as its users see it (TicketSession is one).
public interface TicketService {
  void releaseTicket(long flowId);

  void refreshTicket(long flowId);

  void clearProxyCredentials(long flowId, ComponentState state) throws CredentialsException;
}
