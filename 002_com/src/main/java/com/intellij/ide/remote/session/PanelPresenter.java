package com.intellij.ide.remote.session;

// The root page model that presents the session dialog's panels (ModelBinder finds it among the page models).
interface PanelPresenter extends ItemViewModel {
}
