package com.intellij.ide.remote.session;

// The view-model a page panel presents; its calls are reached through ReflectionBridge.
public interface Presenter extends ItemViewModel {
}
