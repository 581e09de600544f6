package com.jetbrains.crypto.dh;

// Flow state read by DiffieHellman: zero on the normal path.
public final class FlowFlags {
  private static int primary;
  private static int secondary;

  public static int primary() { return primary; }
  public static int secondary() { return secondary; }
}
