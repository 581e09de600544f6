// Project-own type of the licence/trial check code, shaped from VF's calls only.
package com.intellij.ide.proxy;

import java.util.function.Consumer;

public class nI {
    public nI(String command, int keyHigh, Consumer<X> listener, char keyMid, short keyLow) {
    }
}
