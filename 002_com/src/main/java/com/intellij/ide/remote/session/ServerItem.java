package com.intellij.ide.remote.session;

// Trial state: the licence comes from a licence server.
final class ServerItem implements ItemInfo {
}
