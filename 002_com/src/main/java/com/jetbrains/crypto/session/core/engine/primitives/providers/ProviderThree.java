/*
 * Creates the JDK's SHA-256 MessageDigest through the base class, which fails if the algorithm is
 * missing.
 */
package com.jetbrains.crypto.session.core.engine.primitives.providers;

import com.jetbrains.crypto.session.core.engine.primitives.ReflectedService;

// The SHA-256 digest.
public final class ProviderThree extends ReflectedService {
  public ProviderThree() {
    super("SHA-256");
  }
}
