/*
 * Creates the JDK's SHA-1 MessageDigest through the base class, which fails if the algorithm is
 * missing.
 */
package com.jetbrains.crypto.session.core.engine.primitives.providers;

import com.jetbrains.crypto.session.core.engine.primitives.ReflectedService;

// The SHA-1 digest.
public final class ProviderOne extends ReflectedService {
  public ProviderOne() {
    super("SHA-1");
  }
}
