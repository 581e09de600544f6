// Project-own type of the licence/trial check code, shaped from the calls of VF and n6.
package com.intellij.ide.n;

public class R {
  final E host;

  public R(int keyHigh, char keyMid, E host, short keyLow) {
    this.host = host;
  }
}
