package com.intellij.ide.remote.session;

/** Names one observable property of a page model; compared by identity. */
public final class ModelProperty<T> {
  private static final String[] guard = new String[0];

  // Flow state read by the page models: non-null on the normal path.
  static String[] guardTokens() { return guard; }

  static String[] markers() { return guard; }
}
