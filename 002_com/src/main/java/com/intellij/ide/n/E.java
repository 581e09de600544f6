package com.intellij.ide.n;

/** A licensed product entry shown by the licence panels. */
public class E {
}
