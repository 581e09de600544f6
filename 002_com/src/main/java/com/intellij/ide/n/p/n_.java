package com.intellij.ide.n.p;

/** Base of the licence checks: holds the obfuscation flag table read by its subclasses. */
public abstract class n_ {
  private static String[] flags;

  static String[] V() {
    return flags;
  }
}
