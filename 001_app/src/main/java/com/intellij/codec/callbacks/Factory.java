/*
 * Declares a callback that builds a Token from an int, a char and a short, and processes a long
 * token with a Resolver and a Context.
 */
package com.intellij.codec.callbacks;

import com.intellij.codec.context.Context;
import com.intellij.codec.token.Token;

import org.jetbrains.annotations.NotNull;

public interface Factory {
  @NotNull
  Token create(int u, char ch, short m);
  void process(long processToken, Resolver resolver, Context context) throws Exception;
}
