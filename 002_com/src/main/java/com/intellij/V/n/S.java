// Project-own type of the licence/trial check code, shaped from VF's calls only.
package com.intellij.V.n;

public class S {
}
