package com.intellij.ide.n;

/** Licence status held by the licence checks. */
public class a {
}
