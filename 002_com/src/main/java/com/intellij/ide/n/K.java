// Project-own type of the licence checks: the licence host a check (n6) talks to, shaped from n6's calls only.
package com.intellij.ide.n;

public class K {
}
