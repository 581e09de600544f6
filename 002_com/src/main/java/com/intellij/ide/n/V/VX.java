// Project-own type of the licence checks: the reporter of a check, sending to one request target, shaped from n6's calls only.
package com.intellij.ide.n.V;

public class VX extends com.intellij.ide.n.m {
  final com.intellij.ide.n.M.V target;

  public VX(com.intellij.ide.n.M.V target, int keyHigh, char keyMid, short keyLow) {
    this.target = target;
  }
}
