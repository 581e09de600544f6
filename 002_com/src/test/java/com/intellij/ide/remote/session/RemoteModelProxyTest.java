/*
 * Tests that a mapped subscription delivers a derived value only when it changes and stops once
 * unsubscribed, while the model still tracks the latest value.
 */
package com.intellij.ide.remote.session;

import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

class RemoteModelProxyTest {
  @Test
  void notifiesOnlyOnChangeAndUntilUnsubscribed() {
    RemoteModelProxy model = new RemoteModelProxy(1L, new com.intellij.ide.remote.proxy.Bindings() {});
    ModelProperty<String> name = new ModelProperty<>();
    ModelProperty<Integer> length = new ModelProperty<>();
    List<Object> seen = new ArrayList<>();
    model.subscribeMapped(length, name, 0, '\0', String::length, (short)1);
    Subscription s = model.subscribe(length, 1L, seen::add);
    model.fireChange(name, 0, '\0', (short)0, "abc");
    // The same name again gives the same length, so the listener sees 3 just once.
    model.fireChange(name, 0, '\0', (short)0, "abc");
    s.unsubscribe();
    model.fireChange(name, 0, '\0', (short)0, "abcd");
    assertEquals(List.of(3), seen);
    assertEquals(4, model.getValue(length, 1L));
  }
}
