package com.intellij.ide.remote.session;

// One on/off option of the subscription page: an id and its text.
public class Option {
  private final String id;
  private final String text;

  public Option(String id, String text) {
    this.id = id;
    this.text = text;
  }

  public String getId() {
    return id;
  }

  public String getText() {
    return text;
  }
}
