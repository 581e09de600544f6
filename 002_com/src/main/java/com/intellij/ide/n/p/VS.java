package com.intellij.ide.n.p;

/** An error met while asking the licence server. */
class VS extends Exception {
}
