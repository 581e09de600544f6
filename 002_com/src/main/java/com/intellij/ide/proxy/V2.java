// Project-own type of the licence/trial check code, shaped from VF's calls only.
package com.intellij.ide.proxy;

public interface V2 extends com.intellij.ide.n.P {
}
