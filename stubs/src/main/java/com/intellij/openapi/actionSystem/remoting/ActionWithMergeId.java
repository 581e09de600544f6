// Stand-in for the host IDE platform: an action whose client and host copies are merged under one id.
package com.intellij.openapi.actionSystem.remoting;

public interface ActionWithMergeId {
  String getMergeId();
}
