// Stand-in for the host IDE platform: a settings page could not apply its values; the message is shown to the user.
package com.intellij.openapi.options;

import com.intellij.openapi.util.text.HtmlChunk;

public class ConfigurationException extends Exception {
  private final String title;

  public ConfigurationException(String message, String title) {
    super(message);
    this.title = title;
  }

  public HtmlChunk getMessageHtml() {
    return HtmlChunk.raw(getMessage() == null ? "" : getMessage());
  }

  public String getTitle() {
    return title;
  }
}
