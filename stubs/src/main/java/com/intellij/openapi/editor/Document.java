// Stand-in for the host IDE platform: the text of an open file.
package com.intellij.openapi.editor;

public interface Document {
}
