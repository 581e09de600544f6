// Project-own type of the licence/trial check code, shaped from VF's calls only.
package com.intellij.ide.proxy;

public class Vg extends com.intellij.V.n.S {
}
