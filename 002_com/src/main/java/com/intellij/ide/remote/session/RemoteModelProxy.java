/*
 * Keeps the latest value of each model property and the consumers subscribed to it, and pushes
 * changes from fireChange to those consumers. subscribe is the base registration; subscribePair,
 * subscribeMapped and subscribeCombined are built on it and getValue. The mapped and combined
 * forms write their derived values back through fireChange, so target properties notify their own
 * subscribers. All methods share two hash maps, and a static enabled flag is reached through the
 * static accessors.
 */
package com.intellij.ide.remote.session;

import com.intellij.ide.remote.proxy.Bindings;
import com.intellij.openapi.util.Pair;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

/**
 * findModel ignores the requested id and always returns the single Bindings passed to the
 * constructor.
 */
public class RemoteModelProxy implements Participant {

  /**
   * Static, so one flag is shared by every instance and changed only through setEnabled.
   */
  private static boolean enabled;
  @NotNull
  private final Bindings model;
  /**
   * Copy-on-write lists let a consumer unsubscribe while fireChange is iterating, without
   * disturbing that pass.
   */
  private final Map<ModelProperty<?>, List<Consumer<?>>> subscribers = new HashMap<>();
  /**
   * The PropertyValue wrapper separates a property never fired (no entry) from one fired with null
   * (entry holding null).
   */
  private final Map<ModelProperty<?>, PropertyValue<?>> values = new HashMap<>();

  public RemoteModelProxy(@NotNull long key, @NotNull Bindings model) {
    this.model = model;
  }

  @Override
  public @NotNull Bindings findModel(long id) {
    return model;
  }

  @Override
  public <T> Subscription subscribe(ModelProperty<T> modelProperty, long id, Consumer<T> consumer) {
    List<Consumer<?>> consumers = subscribers.computeIfAbsent(modelProperty, p -> new CopyOnWriteArrayList<>());
    consumers.add(consumer);
    PropertyValue<T> value = (PropertyValue<T>)values.get(modelProperty);
    // The current value is replayed only for positive ids and only after a first fireChange; a
    // stored null is still delivered, because the wrapper is tested rather than its contents.
    if (id > 0 && value != null) {
      consumer.accept(value.value);
    }
    // The list stays in the map even after its last consumer is removed.
    return () -> consumers.remove(consumer);
  }

  @Override
  public <T, U> Subscription subscribePair(long id,
                                           ModelProperty<T> first,
                                           ModelProperty<U> second,
                                           Consumer<Pair<T, U>> consumer) {
    long key = id ^ 0x11da51be5015L;
    // Each side pairs its new value with the other property's value stored at that moment, or null
    // if that property was never fired.
    Consumer<T> consumer1 = t -> consumer.accept(new Pair<>(t, (U)getValue(second, 106994193996595L ^ 0x2e087c230beL)));
    Consumer<U> consumer2 = u -> consumer.accept(new Pair<>((T)getValue(first, 96423628207337L ^ 0x341d61345f64L), u));
    Subscription first1 = subscribe(first, key, consumer1);
    Subscription second1 = subscribe(second, key, consumer2);

    return () -> {
      first1.unsubscribe();
      second1.unsubscribe();
    };
  }

  @Override
  public void fireChange(ModelProperty<?> property, int keyHigh, char keyMiddle, short keyLow, Object data) {
    // The new value is stored before the comparison, so getValue reflects it even when
    // notification is skipped. For example, firing "a" twice notifies once, and a first fire of
    // null still notifies.
    PropertyValue<?> previous = values.put(property, new PropertyValue<>(data));
    // an unchanged value does not notify the subscribers
    if (previous != null && Objects.equals(previous.value, data)) {
      return;
    }
    List<Consumer<?>> consumers = subscribers.getOrDefault(property, Collections.emptyList());
    // A raw cast is needed because the list holds wildcard consumers, so the caller must pass data
    // that matches the property's type.
    consumers.forEach(c -> ((Consumer)c).accept(data));
  }

  @Override
  public Object getValue(ModelProperty<?> modelProperty, long id) {
    PropertyValue<?> value = values.get(modelProperty);
    // Returns null both for a never-fired property and for a stored null.
    return Optional.ofNullable(value).map(PropertyValue::getValue).orElse(null);
  }

  @Override
  public <T, U> Subscription subscribeMapped(ModelProperty<T> target,
                                             ModelProperty<U> source,
                                             int keyHigh,
                                             char keyMiddle,
                                             Function<U, T> mapping,
                                             short keyLow) {
    // the three parts form one 64-bit key
    long key = (long)keyHigh << 32 | (long)keyMiddle << 48 >>> 32 | (long)keyLow << 48 >>> 48;
    // Every source change maps the value and fires it on target, which notifies target's
    // subscribers unless the mapped value equals the one already stored.
    Consumer<U> consumer = u -> {
      long fireKey = 45742355104414L ^ 0x2aed824caa4fL;
      T mapped = mapping.apply(u);
      fireChange(target, (int)(fireKey >>> 32), (char)(fireKey << 32 >>> 48), (short)(fireKey << 48 >>> 48), mapped);
    };
    return subscribe(source, key ^ 0x5f9bab4c999cL, consumer);
  }

  @Override
  public <T, U, V> Subscription subscribeCombined(ModelProperty<T> target,
                                                  long modelId,
                                                  ModelProperty<U> source1,
                                                  ModelProperty<V> source2,
                                                  BiFunction<U, V, T> mapping) {
    long key = modelId ^ 0x413b6bc12d6fL;
    // Recomputes target from the new value and source2's stored value; until source2 is fired,
    // mapping receives null for it.
    Consumer<U> consumer1 = u -> {
      long fireKey = 76392971423236L ^ 0x460d2573a6d5L;
      V v = (V)getValue(source2, 76392971423236L ^ 0x26d59ec3e589L);
      T t = mapping.apply(u, v);
      fireChange(target, (int)(fireKey >>> 32), (char)(fireKey << 32 >>> 48), (short)(fireKey << 48 >>> 48), t);
    };
    Consumer<V> consumer2 = v -> {
      long fireKey = 9678314686719L ^ 0xbbad21d202eL;
      U u = (U)getValue(source1, 9678314686719L ^ 0x6b6269ad6372L);
      T t = mapping.apply(u, v);
      fireChange(target, (int)(fireKey >>> 32), (char)(fireKey << 32 >>> 48), (short)(fireKey << 48 >>> 48), t);
    };

    Subscription subscribe1 = subscribe(source1, key, consumer1);
    Subscription subscribe2 = subscribe(source2, key, consumer2);
    return () -> {
      subscribe1.unsubscribe();
      subscribe2.unsubscribe();
    };
  }

  /**
   * Applies to all instances because the field is static.
   */
  public static void setEnabled(boolean enabled) {
    RemoteModelProxy.enabled = enabled;
  }

  public static boolean isEnabled() {
    return enabled;
  }

  public static boolean isDisabled() {
    return !isEnabled();
  }

}
