// Project-own type of the licence checks: an event a check (n6) is told of, shaped from n6's calls only.
package com.intellij.ide.n;

public class B {
}
