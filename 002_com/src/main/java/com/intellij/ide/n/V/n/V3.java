// Project-own model of the licence panels (the model a card panel D shows), shaped from D's calls only.
package com.intellij.ide.n.V.n;

public class V3 {
}
