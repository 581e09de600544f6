// Project-own type of the licence checks: one client of a licence check (n6), shaped from n6's calls only.
package com.intellij.ide.n.M;

public class g {
}
