package com.intellij.ide.remote.proxy;

// The owner of the licence dialogs as StartupChecks names it: handle(...) passes it to DialogHandler.show(long, ComponentState),
// so it is that ComponentState (and so the dialogs' Backend).
public interface ItemProvider extends ComponentState {
}
