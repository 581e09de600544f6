package com.intellij.ide.remote.session;

import javax.swing.Icon;

// An external-link entry of the links page: text, icon and URL.
final class LinkEntry {
  final long key;
  final String text;
  final Icon icon;
  final String url;

  LinkEntry(long key, String text, Icon icon, String url) {
    this.key = key;
    this.text = text;
    this.icon = icon;
    this.url = url;
  }
}
