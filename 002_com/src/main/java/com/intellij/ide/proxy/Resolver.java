package com.intellij.ide.proxy;

import java.util.Map;

// The claims of a token response read as a map (Descriptor reads them by Property2 keys).
final class Resolver {
  private final Map<String, Object> claims;

  Resolver(Map<String, Object> claims) {
    this.claims = claims;
  }
}
