// Stand-in for the host IDE platform: a place (view) that a file can be selected in.
package com.intellij.ide;

public interface SelectInTarget {
}
