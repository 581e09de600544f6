package com.jetbrains.crypto.session;

// Chooses which bean properties XmlObjectMapper writes; DEFAULT takes them all.
public interface SupplierTask {
  SupplierTask DEFAULT = property -> true;

  boolean accepts(Item property);
}
