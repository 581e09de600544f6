// Project-own type of the licence checks: one client entry of a check (n6) with its session, shaped from n6's calls only.
package com.intellij.ide.n.p;

final class Vh {
  final n6 check;
  final com.intellij.ide.n.M.g client;
  final com.intellij.ide.n.M.M session;

  Vh(n6 check, com.intellij.ide.n.M.g client, com.intellij.ide.n.M.M session, long key) {
    this.check = check;
    this.client = client;
    this.session = session;
  }
}
