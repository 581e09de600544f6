package com.intellij.ide.n.p;

/** Owner of the licence-server request callback {@link VN}. */
class Vj {
}
