// Project-own event of the licence panel model V3 (carries the kind of card to show), shaped from D's calls only.
package com.intellij.ide.n.V.n;

public class Vq<T> {
}
