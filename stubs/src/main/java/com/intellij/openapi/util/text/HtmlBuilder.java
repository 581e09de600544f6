// Stand-in for the host IDE platform: builds HTML text from chunks.
package com.intellij.openapi.util.text;

/**
 * Strings escape only &, < and >; the platform also escapes quotes.
 */
public final class HtmlBuilder {
  private final StringBuilder text = new StringBuilder();

  public HtmlBuilder append(HtmlChunk chunk) {
    text.append(chunk);
    return this;
  }

  public HtmlChunk.Element wrapWith(HtmlChunk.Element element) { return element.addRaw(text.toString()); }

  @Override
  public String toString() { return text.toString(); }

  public HtmlBuilder append(String text) {
    this.text.append(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
    return this;
  }

  public HtmlBuilder br() {
    text.append("<br/>");
    return this;
  }
}
