/*
 * Declares the abstract members of a licence entry, which ProtectedSettings implements. Each
 * member takes its key either as a single long or split into an int, a char and a short.
 */
package com.intellij.base.model;

import com.intellij.account.model.ComponentState;

import java.util.Date;

// The members of a licence entry that ProtectedSettings implements.
public abstract class BaseModel implements ComponentState {
  /**
   * The int/char/short triple appears to carry the same key as the long form; Options packs such a
   * triple as the high 32 bits, the next 16 bits and the low 16 bits of a long.
   */
  public abstract String getDisplayName(int keyHigh, char keyMid, short keyLow);
  public abstract com.intellij.ide.proxy.Session getSession(long key);
  public abstract String getHost(long key);
  public abstract Date getExpiry(int keyHigh, char keyMid, short keyLow);
  public abstract boolean verify(long key);
  public abstract boolean saveRecord(long key, boolean forced);
  public abstract Date getIssuedAt(int keyHigh, char keyMid, short keyLow);
  public abstract String readToken(long key);
  public abstract boolean isEnabled(long key);
  public abstract boolean isForced(int keyHigh, char keyMid, short keyLow);
  public abstract boolean isActive(long key);
  public abstract boolean isPersistent(long key);
  public abstract boolean isLocked(int keyHigh, char keyMid, short keyLow);
  public abstract boolean isOwned(long key);
  public abstract int getRank(int keyHigh, char keyMid, short keyLow);
  public abstract Date getCreatedAt(int keyHigh, char keyMid, short keyLow);
}
