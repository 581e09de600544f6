package com.intellij.ide.remoteproxy;

import com.intellij.ide.dialogs.FeedbackSource;

// The task a RemoteProxy submits to its feedback source.
class ProxyTask {
  final RemoteProxy proxy;
  final FeedbackSource source;

  ProxyTask(RemoteProxy proxy, FeedbackSource source) {
    this.proxy = proxy;
    this.source = source;
  }
}
