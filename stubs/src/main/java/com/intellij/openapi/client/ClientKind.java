// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.openapi.client;

public enum ClientKind {
  LOCAL, GUEST, ALL, REMOTE
}
