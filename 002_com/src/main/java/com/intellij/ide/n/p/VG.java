package com.intellij.ide.n.p;

/** The licence server could not be reached. */
class VG extends VS {
}
