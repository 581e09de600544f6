package com.intellij.ide.remote.session;

// Told when the session state behind the page models changes (ModelBinder listens).
interface SessionListener {
  void onStateChanged(long key);
}
