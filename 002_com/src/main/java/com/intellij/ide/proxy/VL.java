// Project-own type of the licence/trial check code, shaped from VF's calls only.
package com.intellij.ide.proxy;

import com.intellij.ide.n.V.m;
import java.util.List;

public class VL {
    public VL(m ticket, nu wrapper, long key, List items) {
    }

    public VL(m ticket, long key) {
    }
}
