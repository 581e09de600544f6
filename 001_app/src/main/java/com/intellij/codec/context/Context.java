package com.intellij.codec.context;

/** The context that a Factory processes in and that a Resolver binds a token to. */
public interface Context {
}
