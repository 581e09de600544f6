package com.intellij.codec.token;

/** A token that a Factory creates and a Resolver resolves or binds. */
public interface Token {
}
