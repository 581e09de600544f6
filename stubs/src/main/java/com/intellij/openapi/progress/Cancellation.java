// Stand-in for the host IDE platform: a section that cannot be cancelled.
package com.intellij.openapi.progress;

public final class Cancellation {
  public static AutoCloseable withNonCancelableSection() { return () -> {}; }
}
