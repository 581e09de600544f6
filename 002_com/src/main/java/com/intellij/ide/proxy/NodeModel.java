package com.intellij.ide.proxy;

import com.intellij.ide.remote.ActionEvent2;
import com.intellij.ide.remote.Item;
import com.intellij.ide.remote.proxy.ActionPresentation;
import com.intellij.ide.remote.proxy.ActionUpdateThread2;

// The base of a node that stands for a remote action: what it is, where it came from and how it is updated.
abstract class NodeModel {
  final long key;
  final CollabSession session;
  final String actionId;
  final Item context;
  final ActionPresentation presentation;
  final ActionUpdateThread2 updateThread;
  final ActionEvent2 event;
  final String scheme;

  NodeModel(long key, CollabSession session, String actionId, Item context, ActionPresentation presentation,
            ActionUpdateThread2 updateThread, ActionEvent2 event, String scheme) {
    this.key = key;
    this.session = session;
    this.actionId = actionId;
    this.context = context;
    this.presentation = presentation;
    this.updateThread = updateThread;
    this.event = event;
    this.scheme = scheme;
  }

  public void initializeAsync(int keyHigh, boolean cancelled, char keyMid, short keyLow) {
  }
}
