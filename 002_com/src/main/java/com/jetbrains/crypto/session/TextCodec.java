/*
 * Escapes the five XML special characters and reverses the escaping.
 */
package com.jetbrains.crypto.session;

// Escapes text for an XML element and reads it back.
public final class TextCodec {
  public static final TextCodec INSTANCE = new TextCodec();

  public String encode(String text, long key) {
    // The ampersand is replaced first so the entities added after it are not escaped again.
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
  }

  public String decode(String text, int keyHigh, char keyMid, short keyLow) {
    // "&amp;" is decoded last, so "&amp;lt;" becomes "&lt;" rather than "<".
    return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
  }
}
