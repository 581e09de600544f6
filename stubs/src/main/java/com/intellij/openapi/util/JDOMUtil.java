// Stand-in for the host IDE platform: parses XML text into a JDOM element.
package com.intellij.openapi.util;

import java.io.StringReader;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public final class JDOMUtil {
  private JDOMUtil() {
  }

  public static Element load(String text) throws Exception {
    SAXBuilder builder = new SAXBuilder();
    builder.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
    return builder.build(new StringReader(text)).getRootElement();
  }
}
