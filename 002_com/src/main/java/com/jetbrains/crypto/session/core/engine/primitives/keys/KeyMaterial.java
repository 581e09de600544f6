package com.jetbrains.crypto.session.core.engine.primitives.keys;

// Parameters that initialise a cipher: a key.
public interface KeyMaterial {
  boolean isPrivate();
}
