/*
 * Reflectively calls XmlObjectMapper's private static createDocumentBuilder with 0L and returns
 * what it builds.
 */
package com.jetbrains.crypto.session;

import javax.xml.parsers.DocumentBuilder;
import java.lang.reflect.Method;
import java.util.function.Supplier;

// Makes the document builders of XmlObjectMapper's pool through its own createDocumentBuilder.
public class DocumentBuilderSupplier implements Supplier<DocumentBuilder> {
  @Override
  public DocumentBuilder get() {
    try {
      Method create = XmlObjectMapper.class.getDeclaredMethod("createDocumentBuilder", long.class);
      create.setAccessible(true);
      return (DocumentBuilder) create.invoke(null, 0L);
    }
    catch (ReflectiveOperationException e) {
      // InvocationTargetException is a ReflectiveOperationException, so an exception from
      // createDocumentBuilder itself is wrapped here too.
      throw new IllegalStateException(e);
    }
  }
}
