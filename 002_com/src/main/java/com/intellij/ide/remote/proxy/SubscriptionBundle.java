package com.intellij.ide.remote.proxy;

import java.text.MessageFormat;

// The message bundle of the subscription texts: formats the text under a key with its parameters.
final class SubscriptionBundle {
  static String message(String key, int keyHigh, char keyMid, short keyLow, Object... params) {
    return MessageFormat.format(key, params);
  }
}
