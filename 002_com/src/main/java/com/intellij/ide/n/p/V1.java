package com.intellij.ide.n.p;

/** The licence server answered with an error. */
class V1 extends VS {
}
