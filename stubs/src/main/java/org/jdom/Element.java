// Stand-in for JDOM as the host IDE platform ships it: an XML element over the JDK's DOM.
package org.jdom;

import java.util.ArrayList;
import java.util.List;
import org.w3c.dom.Node;

public final class Element {
  private final org.w3c.dom.Element element;

  public Element(org.w3c.dom.Element element) {
    this.element = element;
  }

  public String getName() {
    return element.getLocalName() != null ? element.getLocalName() : element.getTagName();
  }

  public Namespace getNamespace() {
    return new Namespace(element.getNamespaceURI());
  }

  public List<Element> getChildren(String name, Namespace ns) {
    List<Element> children = new ArrayList<>();
    for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
      if (node instanceof org.w3c.dom.Element child) {
        Element wrapped = new Element(child);
        if (wrapped.getName().equals(name) && wrapped.getNamespace().getURI().equals(ns == null ? "" : ns.getURI())) children.add(wrapped);
      }
    }
    return children;
  }

  public Element getChild(String name, Namespace ns) {
    List<Element> children = getChildren(name, ns);
    return children.isEmpty() ? null : children.get(0);
  }

  public String getChildText(String name, Namespace ns) {
    Element child = getChild(name, ns);
    return child == null ? null : child.element.getTextContent();
  }
}
