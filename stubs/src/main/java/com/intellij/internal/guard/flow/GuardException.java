// Stand-in for the host IDE platform: a flow-guard failure.
package com.intellij.internal.guard.flow;

public class GuardException extends RuntimeException {
  public GuardException(String message) {
    super(message);
  }
}
