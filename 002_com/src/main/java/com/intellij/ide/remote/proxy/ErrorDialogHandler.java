/*
 * A fallback ErrorReporter that answers every call with a fixed neutral value and keeps no state
 * beyond the LicenseRequest it is built with. Methods returning an object give null, the boolean
 * method gives false, void methods do nothing and the list method gives an empty list. The string
 * resolvers give null, an empty string or the text they were handed.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.account.model.ComponentState;
import com.intellij.ide.license.LicenseRequest;
import com.intellij.ide.proxy.RunnableTask;
import com.intellij.ide.remote.Item;
import com.intellij.ide.reporting.ErrorReporter;
import com.intellij.ide.reporting.ReportResult;

import java.util.List;

// The default reporter of ModelService: used for items no connected backend has registered; has no messages of its own.
public class ErrorDialogHandler implements ErrorReporter {
  private final LicenseRequest request;

  public ErrorDialogHandler(LicenseRequest request, int keyHigh, char keyMid, short keyLow) {
    this.request = request;
  }

  @Override public ReportResult invokeReturningComponent(int keyHigh, char keyMiddle, short keyLow, Item item, boolean b1, boolean b2) { return null; }
  @Override public boolean invokeReturningBoolean(Item item, boolean b1, boolean b2, long key) { return false; }
  @Override public void invokeVoidWithFlags(Item item, boolean b, long key, boolean flag) { }
  @Override public void invokeVoid(Item item, long key) { }
  @Override public void invokeVoidWithContext(int keyHigh, Item item, RunnableTask task, char keyMiddle, short keyLow) { }
  /**
   * List.of() is an immutable empty list, so a caller can iterate it without a null check but
   * cannot add to it.
   */
  @Override public List invokeReturningList(long key, Item item, ComponentState componentState) { return List.of(); }
  @Override public String invokeReturningString(Item item, boolean b, long key) { return null; }
  @Override public String invokeReturningStringWithFlag(Item item, boolean b, long key) { return null; }
  @Override public String invokeReturningStringWithFlagAlt(Item item, boolean b, long key) { return null; }
  @Override public String getStringField(int keyHigh, Item item, boolean b, char keyMiddle, short keyLow) { return null; }
  @Override public String getStringFieldAlt(int keyHigh, char keyMiddle, Item item, boolean b, short keyLow) { return null; }
  @Override public ReportSettings getFieldValue(long key) { return null; }
  @Override public String resolveNullableString(Item item, long key) { return null; }
  @Override public String resolveNullableStringAlt(Item item, long key) { return null; }
  /**
   * Unlike the two nullable resolvers above, this one keeps its non-null contract by returning an
   * empty string.
   */
  @Override public String resolveNonNullString(int keyHigh, char keyMiddle, short keyLow, Item item) { return ""; }
  /**
   * Passes the given text through unchanged and ignores the item and key. For example,
   * resolveString(item, "Trial", k) returns "Trial".
   */
  @Override public String resolveString(Item item, String text, long key) { return text; }
  @Override public String resolveNamedString(long key, String text) { return text; }
}
