package com.intellij.ide.remote.proxy;

import com.intellij.openapi.ui.DialogWrapper;

// The licence wizard ConfirmDialogs runs before the proxy dialog (a modal dialog for the dialogs' owner); its steps and
// result are reached by ConfirmDialogs through ReflectionBridge.
final class Wizard extends DialogWrapper {
  final ComponentState owner;

  Wizard(int keyHigh, char keyMid, ComponentState owner, short keyLow) {
    super(true);
    this.owner = owner;
  }
}
