// Project-own type of the licence checks: the licence host of a check (n6) on a port, shaped from n6's call only.
package com.intellij.ide.n.p;

final class nT extends com.intellij.ide.n.K {
  final com.intellij.ide.n.E config;
  final String key;
  final int port;

  nT(com.intellij.ide.n.E config, long handlerKey, String key, int port) {
    this.config = config;
    this.key = key;
    this.port = port;
  }
}
