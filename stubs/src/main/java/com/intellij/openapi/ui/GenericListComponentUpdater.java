// Stand-in for the host IDE platform: replaces the items of a list component while it is showing.
package com.intellij.openapi.ui;

public interface GenericListComponentUpdater<T> {
}
