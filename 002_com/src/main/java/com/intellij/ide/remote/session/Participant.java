/*
 * Declares how a page model exposes observable properties. Each subscribe call returns a
 * Subscription whose unsubscribe ends that delivery. Derived properties come from mapping one
 * source through a Function or combining two sources through a BiFunction, and a pair subscription
 * delivers two properties together as one Pair.
 */
package com.intellij.ide.remote.session;

import com.intellij.ide.remote.proxy.Bindings;
import com.intellij.openapi.util.Pair;

import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

/** A page model that holds observable properties. */
public interface Participant {
  Bindings findModel(long id);

  <T> Subscription subscribe(ModelProperty<T> property, long id, Consumer<T> consumer);

  <T, U> Subscription subscribePair(long id, ModelProperty<T> first, ModelProperty<U> second, Consumer<Pair<T, U>> consumer);

  void fireChange(ModelProperty<?> property, int keyHigh, char keyMiddle, short keyLow, Object data);

  /**
   * Returns a plain Object, so callers cast it to the property's type parameter themselves.
   */
  Object getValue(ModelProperty<?> property, long id);

  <T, U> Subscription subscribeMapped(ModelProperty<T> target, ModelProperty<U> source, int keyHigh, char keyMiddle,
                                      Function<U, T> mapping, short keyLow);

  <T, U, V> Subscription subscribeCombined(ModelProperty<T> target, long modelId, ModelProperty<U> source1,
                                           ModelProperty<V> source2, BiFunction<U, V, T> mapping);
}
