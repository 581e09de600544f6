package com.intellij.ide.remote.session;

// A page view-model that selects cards.
public interface CardModel extends ItemViewModel {
}
