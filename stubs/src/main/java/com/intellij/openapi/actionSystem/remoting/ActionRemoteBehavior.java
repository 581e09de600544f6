// Stand-in for the host IDE platform: where an action runs in split mode (client, host, or both).
package com.intellij.openapi.actionSystem.remoting;

public enum ActionRemoteBehavior {
  FrontendOnly, BackendOnly, FrontendThenBackend, Duplicated
}
