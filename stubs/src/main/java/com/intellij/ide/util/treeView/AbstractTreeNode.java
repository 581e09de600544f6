// Stand-in for the host IDE platform: a node of a project view tree holding a value.
package com.intellij.ide.util.treeView;

public abstract class AbstractTreeNode<T> {
}
