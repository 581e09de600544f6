// Stand-in for the host IDE platform: deletes the selection of a component (given through the data context).
package com.intellij.ide;

public interface DeleteProvider {
}
