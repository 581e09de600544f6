package com.intellij.ide.n.p;

/** The licence server refused the ticket. */
class V3 extends VS {
}
