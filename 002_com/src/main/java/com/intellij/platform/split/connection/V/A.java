package com.intellij.platform.split.connection.V;

/** A connection-wide flag (names kept as the callers use them): cleared when a new link is asked for, read by the SSH agent endpoint. */
public final class A {
  public static final A g = new A();

  private final Flag flag = new Flag();

  public Flag V() {
    return flag;
  }

  public static final class Flag {
    private volatile Boolean value;

    /** The flag, or null before anything set it. */
    public Boolean V() {
      return value;
    }

    public void V(boolean value) {
      this.value = value;
    }
  }
}
