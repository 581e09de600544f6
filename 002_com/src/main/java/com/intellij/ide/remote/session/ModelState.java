package com.intellij.ide.remote.session;

// The state of a page model that ModelBinder binds a view model to.
interface ModelState {
}
