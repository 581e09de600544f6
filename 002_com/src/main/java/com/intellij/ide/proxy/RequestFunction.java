package com.intellij.ide.proxy;

// One request to the licence server, made with the given parameters (null on the first try).
@FunctionalInterface
interface RequestFunction<T> {
  T request(Object parameters, boolean retry) throws Throwable;
}
