package com.intellij.ide.n.p;

/** Failure thrown by the licence checks. */
class nB extends RuntimeException {
}
