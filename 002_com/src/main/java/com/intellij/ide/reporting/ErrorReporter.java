/*
 * Declares the licensing-message calls a reporter answers for an item, grouped by their results: a
 * component result, a boolean, a list, strings or help-link settings.
 */
package com.intellij.ide.reporting;

import com.intellij.account.model.ComponentState;
import com.intellij.ide.proxy.RunnableTask;
import com.intellij.ide.remote.Item;
import com.intellij.ide.remote.proxy.ReportSettings;

import java.util.List;

// Shows the licensing messages and errors for an item (ReflectiveProxy forwards each call to the item's reporter).
public interface ErrorReporter {
  ReportResult invokeReturningComponent(int keyHigh, char keyMiddle, short keyLow, Item item, boolean b1, boolean b2);
  boolean invokeReturningBoolean(Item item, boolean b1, boolean b2, long key);
  void invokeVoidWithFlags(Item item, boolean b, long key, boolean flag);
  void invokeVoid(Item item, long key);
  /**
   * The only call here that also takes a RunnableTask alongside the item.
   */
  void invokeVoidWithContext(int keyHigh, Item item, RunnableTask task, char keyMiddle, short keyLow);
  /**
   * The only call that takes a ComponentState along with the item.
   */
  List invokeReturningList(long key, Item item, ComponentState componentState);
  String invokeReturningString(Item item, boolean b, long key);
  String invokeReturningStringWithFlag(Item item, boolean b, long key);
  String invokeReturningStringWithFlagAlt(Item item, boolean b, long key);
  String getStringField(int keyHigh, Item item, boolean b, char keyMiddle, short keyLow);
  String getStringFieldAlt(int keyHigh, char keyMiddle, Item item, boolean b, short keyLow);
  /**
   * One of two calls that take no item, and the only one returning ReportSettings.
   */
  ReportSettings getFieldValue(long key);
  String resolveNullableString(Item item, long key);
  String resolveNullableStringAlt(Item item, long key);
  String resolveNonNullString(int keyHigh, char keyMiddle, short keyLow, Item item);
  String resolveString(Item item, String text, long key);
  String resolveNamedString(long key, String text);
}
