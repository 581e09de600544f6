// Stand-in for the host IDE platform: the kind of UI an action is invoked from.
package com.intellij.openapi.actionSystem;

public interface ActionUiKind {
  ActionUiKind NONE = new ActionUiKind() {};

  ActionUiKind TOOLBAR = new ActionUiKind() {};
}
