// Project-own main panel of the licence dialog that owns the card panels, shaped from D's calls only.
package com.intellij.ide.n.V;

public class A {
}
