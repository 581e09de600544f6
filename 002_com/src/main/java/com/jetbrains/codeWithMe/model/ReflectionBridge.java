/*
 * Exposes MemberResolver's resolveMethod, resolveField and emptyArgs under many static names. Each
 * two-long method forwards its id and key unchanged to resolveMethod or resolveField. The varargs
 * methods return the array Java builds for the call, and the no-argument ones return emptyArgs().
 * The names d and method are overloaded: with two longs they resolve a method, and with no
 * arguments they give the empty argument array.
 */
package com.jetbrains.codeWithMe.model;

import app.strings.MemberResolver;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

// The member resolver app.strings.MemberResolver under the name and member names its 002 callers use.
public class ReflectionBridge extends MemberResolver {
  public static Method method(long id, long key) { return resolveMethod(id, key); }
  public static Method findMethod(long id, long key) { return resolveMethod(id, key); }
  public static Method getMethod(long id, long key) { return resolveMethod(id, key); }
  public static Method resolve(long id, long key) { return resolveMethod(id, key); }
  public static Field field(long id, long key) { return resolveField(id, key); }
  public static Field findField(long id, long key) { return resolveField(id, key); }
  public static Field getField(long id, long key) { return resolveField(id, key); }
  /**
   * If the caller passes an Object[] directly, Java hands over that same array and it comes back
   * as is.
   */
  public static Object[] args(Object... args) { return args; }
  public static Object[] a(Object... args) { return args; }
  public static Field c(long id, long key) { return resolveField(id, key); }
  public static Method d(long id, long key) { return resolveMethod(id, key); }
  public static Object[] d() { return emptyArgs(); }
  public static Object[] arguments(Object... args) { return args; }
  public static Object[] buildArgs(Object... args) { return args; }
  public static Object[] noArgs() { return emptyArgs(); }
  public static Object[] method() { return emptyArgs(); }
  public static Object[] noArguments() { return emptyArgs(); }
  public static Object[] packArguments(Object... args) { return args; }
  public static Field lookupField(long id, long key) { return resolveField(id, key); }
  public static Object[] pack(Object... args) { return args; }
  public static Object[] packArgs(Object... args) { return args; }
  public static Object[] toArgs(Object... args) { return args; }
  public static Object[] callArguments(Object... args) { return args; }
}
