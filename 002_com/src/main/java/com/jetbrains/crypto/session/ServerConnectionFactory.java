package com.jetbrains.crypto.session;

// One of the five factory singletons that ConnectionFactory's static start creates: opens a provider by name.
final class ServerConnectionFactory extends ConnectionFactory {
  @Override
  public CryptoProvider open(int keyHigh, String name, char keyMid, short keyLow, String data) {
    return createByName(((long) keyHigh << 32) | ((long) keyMid << 16) | (keyLow & 0xffff), name);
  }
}
