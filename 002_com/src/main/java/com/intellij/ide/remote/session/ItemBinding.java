package com.intellij.ide.remote.session;

// An item page model bound to the product list.
interface ItemBinding extends ItemViewModel {
}
