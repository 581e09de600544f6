package com.intellij.ide.remote.proxy;

import com.intellij.ide.proxy.ClientSettings;
import com.intellij.ide.remote.session.ItemViewModel;

import java.util.List;

// A request to apply a proxy to an item: its view model, the client settings and the entries.
public final class ProxyRequest {
  private final ItemViewModel model;
  private final ClientSettings settings;
  private final List<?> entries;

  public ProxyRequest(ItemViewModel model, ClientSettings settings, long key, List<?> entries) {
    this.model = model;
    this.settings = settings;
    this.entries = entries;
  }
}
