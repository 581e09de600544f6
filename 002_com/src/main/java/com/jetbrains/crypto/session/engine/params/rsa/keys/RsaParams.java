/*
 * Holds one RSA key as an immutable modulus and exponent, together with a flag telling whether it
 * is the private key, so code that takes any KeyMaterial can ask isPrivate without knowing the key
 * type.
 */
package com.jetbrains.crypto.session.engine.params.rsa.keys;

import com.jetbrains.crypto.session.core.engine.primitives.keys.KeyMaterial;

import java.math.BigInteger;

// An RSA key: modulus and exponent.
public class RsaParams implements KeyMaterial {
  private final boolean isPrivate;
  private final BigInteger modulus;
  private final BigInteger exponent;

  public RsaParams(boolean isPrivate, long key, BigInteger modulus, BigInteger exponent) {
    this.isPrivate = isPrivate;
    this.modulus = modulus;
    this.exponent = exponent;
  }

  @Override
  public boolean isPrivate() {
    return isPrivate;
  }

  public BigInteger getModulus() {
    return modulus;
  }

  public BigInteger getExponent() {
    return exponent;
  }
}
