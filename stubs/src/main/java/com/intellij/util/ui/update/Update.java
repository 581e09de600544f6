// Stand-in for the host IDE platform: a piece of work for a merging queue; equal identities and eaten updates merge.
package com.intellij.util.ui.update;

import java.util.Objects;

public abstract class Update implements Runnable {
  private final Object identity;

  public Update(Object identity) {
    this.identity = identity;
  }

  /** Whether this update makes [update] needless. */
  public boolean canEat(Update update) {
    return false;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof Update other && getClass() == other.getClass() && Objects.equals(identity, other.identity);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(identity);
  }
}
