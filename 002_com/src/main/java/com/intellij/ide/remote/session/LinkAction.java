package com.intellij.ide.remote.session;

import javax.swing.Icon;

// A link entry of a page: its text, icon and URL.
final class LinkAction {
  final long key;
  final String text;
  final Icon icon;
  final String url;

  LinkAction(long key, String text, Icon icon, String url) {
    this.key = key;
    this.text = text;
    this.icon = icon;
    this.url = url;
  }
}
