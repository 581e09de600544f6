package com.intellij.ide.V.S;

/**
 * Stand-in for the host's key holder that the obfuscated string tables ask for their key. It
 * only mixes the numbers it is given; it holds no key and decodes nothing.
 */
public final class pe {
  private final long seed;

  private pe(long seed) {
    this.seed = seed;
  }

  public static pe a(long first, long second, Object context) {
    return new pe(first ^ second);
  }

  public long a(long salt) {
    return seed ^ salt;
  }
}
