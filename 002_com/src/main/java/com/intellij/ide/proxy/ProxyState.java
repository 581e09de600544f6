package com.intellij.ide.proxy;

// The shared state slot ModelService sets when it starts.
final class ProxyState {
}
