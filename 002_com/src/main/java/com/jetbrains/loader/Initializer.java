/*
 * Encodes a DER AlgorithmIdentifier: the algorithm's encoded object identifier, then its encoded
 * parameters when present, wrapped by ReflectiveLoader.tagged.
 */
package com.jetbrains.loader;

import com.jetbrains.bytevalue.Descriptor;
import com.jetbrains.crypto.session.core.engine.encoding.Reference;

import java.io.ByteArrayOutputStream;

// An algorithm identifier: the algorithm's object identifier and its parameters.
public class Initializer {
  private final Descriptor algorithm;
  private final Reference parameters;

  public Initializer(Descriptor algorithm, Reference parameters, long key) {
    this.algorithm = algorithm;
    this.parameters = parameters;
  }

  public byte[] getEncoded() {
    ByteArrayOutputStream body = new ByteArrayOutputStream();
    body.writeBytes(algorithm.getEncoded());
    // Null parameters are left out entirely, so the sequence then holds only the identifier.
    if (parameters != null) {
      body.writeBytes(parameters.getEncoded());
    }
    // 0x30 is the DER SEQUENCE tag.
    return ReflectiveLoader.tagged(0x30, body.toByteArray());
  }
}
