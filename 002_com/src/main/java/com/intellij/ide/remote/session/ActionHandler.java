package com.intellij.ide.remote.session;

// A page model that runs the actions of the session dialog (ActionRunner).
interface ActionHandler {
}
