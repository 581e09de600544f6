package com.intellij.ide.n.p;

/** The licence server rejected the licence. */
class V0 extends VS {
}
