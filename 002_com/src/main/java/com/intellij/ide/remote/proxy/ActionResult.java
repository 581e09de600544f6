package com.intellij.ide.remote.proxy;

// The result of a page action that page models listen to.
public interface ActionResult extends Bindings {
}
