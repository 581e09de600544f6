package com.intellij.ide.n.p;

/** A licence request refused by the licence server. */
class n9 extends RuntimeException {
}
