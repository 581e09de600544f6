package com.intellij.ide.codec.keys;

/**
 * Stand-in for the host's key derivation that the encrypted string tables ask for their seed. It
 * only mixes the numbers it is given; it holds no key and decodes nothing.
 */
public final class KeyDerivation {
  private final long seed;

  private KeyDerivation(long seed) {
    this.seed = seed;
  }

  public static KeyDerivation create(long first, long second, Object context) {
    return new KeyDerivation(first ^ second);
  }

  public long derive(long salt) {
    return seed ^ salt;
  }
}
