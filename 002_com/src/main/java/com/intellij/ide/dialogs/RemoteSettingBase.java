package com.intellij.ide.dialogs;

import com.intellij.ide.proxy.FeedbackResult;

// The base of a setting of the session dialog that belongs to a RemoteSessionProxy.
abstract class RemoteSettingBase {
  final RemoteSessionProxy proxy;

  RemoteSettingBase(RemoteSessionProxy proxy) {
    this.proxy = proxy;
  }

  protected abstract void initialize(FeedbackResult flags, long key);

  public abstract boolean isVisible(long key);

  public abstract void refresh(int keyHigh, char keyMiddle, short keyLow);

  abstract void notifyListeners(long key);
}
