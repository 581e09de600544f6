// Stand-in for the host IDE platform: pastes into a component (given through the data context).
package com.intellij.ide;

public interface PasteProvider {
}
