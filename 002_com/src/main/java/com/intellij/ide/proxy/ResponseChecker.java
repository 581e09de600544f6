package com.intellij.ide.proxy;

// Says whether a licence-server response (or the error of the call) is acceptable.
@FunctionalInterface
interface ResponseChecker<R> {
  boolean check(R response, Throwable error);
}
