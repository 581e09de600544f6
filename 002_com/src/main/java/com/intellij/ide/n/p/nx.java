// Project-own type of the licence checks: where a check (n_) gets its input from, shaped from n6's call only.
package com.intellij.ide.n.p;

import java.util.function.Supplier;

final class nx {
  final Supplier<?> source;

  nx(Supplier<?> source) {
    this.source = source;
  }
}
