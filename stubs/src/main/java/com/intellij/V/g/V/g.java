// Stand-in for the host IDE platform: the failure type of the protected-code guard.
package com.intellij.V.g.V;

public class g extends RuntimeException {
}
