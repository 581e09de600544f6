/*
 * Creates the JDK's SHA-512 MessageDigest through the base class, which fails if the algorithm is
 * missing.
 */
package com.jetbrains.crypto.session.core.engine.primitives.providers;

import com.jetbrains.crypto.session.core.engine.primitives.ReflectedService;

// The SHA-512 digest.
public final class ProviderFive extends ReflectedService {
  public ProviderFive() {
    super("SHA-512");
  }
}
