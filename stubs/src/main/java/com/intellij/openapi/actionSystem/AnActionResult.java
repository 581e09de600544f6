// Stand-in for the host IDE platform: whether an action ran.
package com.intellij.openapi.actionSystem;

public final class AnActionResult {
  public static final AnActionResult PERFORMED = new AnActionResult(null);
  public static final AnActionResult IGNORED = new AnActionResult(null);

  private final Throwable failure;

  private AnActionResult(Throwable failure) {
    this.failure = failure;
  }

  public static AnActionResult failed(Throwable failure) {
    return new AnActionResult(failure);
  }

  public boolean isPerformed() {
    return this == PERFORMED;
  }
}
