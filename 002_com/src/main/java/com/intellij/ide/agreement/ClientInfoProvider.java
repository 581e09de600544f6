package com.intellij.ide.agreement;

// Names this client to the licence server.
public final class ClientInfoProvider {
  private static final ClientInfoProvider INSTANCE = new ClientInfoProvider();

  public static ClientInfoProvider getInstance() { return INSTANCE; }

  public String getName() { return System.getProperty("user.name"); }
}
