package com.jetbrains.n.V;

/** A pair of values (a title and its text). */
public class s<A, B> {
  public final A first;
  public final B second;

  public s(A first, B second) {
    this.first = first;
    this.second = second;
  }
}
