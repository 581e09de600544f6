// Stand-in for the host IDE platform: which client an editor belongs to.
package com.intellij.openapi.editor;

import com.intellij.codeWithMe.ClientId;

public final class ClientEditorManager {
  public static ClientId getClientId(Editor editor) { return null; }
}
