package com.intellij.ide.reporting;

// Binds a reporter registration to one more item (ReflectiveProxy matches items against these).
public interface ItemReference {
}
