package com.intellij.ide.remote.session;

import com.intellij.account.model.ComponentState;
import com.intellij.ide.proxy.LicensedAsset;
import com.intellij.ide.proxy.LocalPluginNode;
import com.intellij.ide.proxy.PanelHolder;

// What a connection made by ProxyErrorHelper gives: the item it went through and its asset or state.
final class ConnectionResult {
  private final Object source;
  private final Object value;

  ConnectionResult(LocalPluginNode node, LicensedAsset asset) {
    this.source = node;
    this.value = asset;
  }

  ConnectionResult(PanelHolder core, ComponentState state) {
    this.source = core;
    this.value = state;
  }
}
