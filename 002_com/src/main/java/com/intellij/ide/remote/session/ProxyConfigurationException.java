package com.intellij.ide.remote.session;

import com.intellij.ide.proxy.BaseResult;

// Raised when no proxy panel is configured for a connection.
final class ProxyConfigurationException extends BaseResult {
  ProxyConfigurationException(String message, long key) {
    super(message, key);
  }
}
