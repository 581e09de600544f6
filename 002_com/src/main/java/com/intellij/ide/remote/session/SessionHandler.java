package com.intellij.ide.remote.session;

import com.intellij.ide.account.AccountSettings;
import com.intellij.ide.remote.Item;
import com.intellij.ide.remote.proxy.Backend;
import com.intellij.ide.remote.proxy.Bindings;

// A page model of the session dialog bound to the licensing facade, a product item and the backend.
class SessionHandler extends RemoteModelProxy {
  final AccountSettings settings;
  final Item item;
  final Backend backend;

  SessionHandler(long key, AccountSettings settings, Item item, Backend backend, Bindings model) {
    super(key, model);
    this.settings = settings;
    this.item = item;
    this.backend = backend;
  }
}
