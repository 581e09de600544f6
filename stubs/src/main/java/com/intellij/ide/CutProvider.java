// Stand-in for the host IDE platform: cuts the selection of a component (given through the data context).
package com.intellij.ide;

public interface CutProvider {
}
