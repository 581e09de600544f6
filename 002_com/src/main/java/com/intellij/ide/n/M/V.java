// Project-own type of the licence checks: the request target (host text) of a check's reporter, shaped from n6's calls only.
package com.intellij.ide.n.M;

public class V {
  final String host;

  public V(long key, String host) {
    this.host = host;
  }
}
