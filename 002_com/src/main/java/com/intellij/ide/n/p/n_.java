package com.intellij.ide.n.p;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Deferred;

/** Base of the licence checks: holds the obfuscation flag table read by its subclasses, the check's input and its outcome. */
public abstract class n_ {
  private static String[] flags;

  private final nx source;
  /** The outcome of the check; it stays open until the check arrives at one, and a stopped check never does. */
  private final CompletableDeferred<Object> outcome = CompletableDeferredKt.CompletableDeferred(null);

  static String[] V() {
    return flags;
  }

  protected n_(nx source, long key) {
    this.source = source;
  }

  protected abstract boolean a(long key);

  public abstract com.intellij.ide.n.m V_5(long key);

  public abstract com.intellij.ide.n.R V_3(long key);

  public abstract String V_6(int keyHigh, char keyMiddle, short keyLow);

  public abstract com.intellij.ide.n.K V_8(long key);

  protected abstract boolean x(long key);

  public abstract void V(long key, com.intellij.ide.n.B event);

  protected abstract void S(int keyHigh, char keyMiddle, short keyLow);

  protected abstract void M(int keyHigh, char keyMiddle, short keyLow);

  public Deferred V_9(long key) {
    return outcome;
  }

  /** Stops the check. */
  protected void g(long key) {
    outcome.cancel(null);
  }
}
