// Project-own type of the licence checks: the reporter a check (n6) sends its requests through, shaped from n6's calls only.
package com.intellij.ide.n;

public class m {
}
