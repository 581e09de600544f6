/*
 * Creates the JDK's SHA-384 MessageDigest through the base class, which fails if the algorithm is
 * missing.
 */
package com.jetbrains.crypto.session.core.engine.primitives.providers;

import com.jetbrains.crypto.session.core.engine.primitives.ReflectedService;

// The SHA-384 digest.
public final class ProviderFour extends ReflectedService {
  public ProviderFour() {
    super("SHA-384");
  }
}
