/*
 * Maps a Token to the Factory that should handle it.
 */
package com.intellij.codec.callbacks;

import com.intellij.codec.token.Token;

public interface Provider {
  Factory provide(Token t);
}
