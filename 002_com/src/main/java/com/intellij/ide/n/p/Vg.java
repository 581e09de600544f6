package com.intellij.ide.n.p;

/** A licence received from the licence server. */
class Vg {
}
