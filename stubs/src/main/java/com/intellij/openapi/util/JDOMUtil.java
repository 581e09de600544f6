// Stand-in for the host IDE platform: parses XML text into a JDOM element.
package com.intellij.openapi.util;

import java.io.StringReader;
import javax.xml.parsers.DocumentBuilderFactory;
import org.jdom.Element;
import org.xml.sax.InputSource;

public final class JDOMUtil {
  private JDOMUtil() {
  }

  public static Element load(String text) throws Exception {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
    return new Element(factory.newDocumentBuilder().parse(new InputSource(new StringReader(text))).getDocumentElement());
  }
}
