// Project-own type of the licence checks: a client's session with its token and cache folder, shaped from n6's calls only.
package com.intellij.ide.n.M;

import java.io.File;

public class M {
  final g client;
  final String token;
  final File cacheDir;

  public M(g client, String token, File cacheDir, long key) {
    this.client = client;
    this.token = token;
    this.cacheDir = cacheDir;
  }
}
