/*
 * Declares lookup of a Token, which may yield null, and binding of a Token to a Context.
 */
package com.intellij.codec.callbacks;

import com.intellij.codec.context.Context;
import com.intellij.codec.token.Token;

import org.jetbrains.annotations.Nullable;

public interface Resolver {
  @Nullable
  Token resolve();
  void bind(Context c, Token t);
}
