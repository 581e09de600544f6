// Stand-in for JDOM as the host IDE platform ships it: an XML namespace.
package org.jdom;

public final class Namespace {
  public static final Namespace NO_NAMESPACE = new Namespace("");
  private final String uri;

  public Namespace(String uri) {
    this.uri = uri == null ? "" : uri;
  }

  public String getURI() {
    return uri;
  }
}
