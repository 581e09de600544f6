// Project-own type of the licence/trial check code, shaped from VF's calls only.
package com.intellij.ide.n.S;

public enum U {
}
