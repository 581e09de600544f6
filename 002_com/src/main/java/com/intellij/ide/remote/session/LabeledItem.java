package com.intellij.ide.remote.session;

// Trial state: no trial days to show.
final class LabeledItem implements ItemInfo {
}
