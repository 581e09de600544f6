/*
 * Creates the JDK's SHA-224 MessageDigest through the base class, which fails if the algorithm is
 * missing.
 */
package com.jetbrains.crypto.session.core.engine.primitives.providers;

import com.jetbrains.crypto.session.core.engine.primitives.ReflectedService;

// The SHA-224 digest.
public final class ProviderTwo extends ReflectedService {
  public ProviderTwo() {
    super("SHA-224");
  }
}
