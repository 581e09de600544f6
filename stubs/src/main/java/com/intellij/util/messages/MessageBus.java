// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.util.messages;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Delivers messages of a topic to the listeners subscribed to it. */
public final class MessageBus {
  private final Map<Topic<?>, List<Object>> listeners = new ConcurrentHashMap<>();

  public MessageBusConnection connect() {
    return new MessageBusConnection() {
      @Override
      public <L> void subscribe(Topic<L> topic, L handler) {
        listeners.computeIfAbsent(topic, t -> new CopyOnWriteArrayList<>()).add(handler);
      }
    };
  }

  /** The application's bus. */
  public static final MessageBus APPLICATION = new MessageBus();

  public <L> void unsubscribe(Topic<L> topic, L handler) {
    List<Object> list = listeners.get(topic);
    if (list != null) list.remove(handler);
  }

  /** A listener that hands every call on to the topic's current listeners. */
  public <L> L syncPublisher(Topic<L> topic) {
    Class<L> type = topic.getListenerClass();
    return type.cast(java.lang.reflect.Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
      if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
      for (Object listener : listeners.getOrDefault(topic, List.of())) method.invoke(listener, args);
      return null;
    }));
  }

  public interface MessageBusConnection {
    <L> void subscribe(Topic<L> topic, L handler);
  }

  public MessageBusConnection simpleConnect() {
    return connect();
  }

  /** A connection whose subscriptions end when [parent] is disposed. */
  public MessageBusConnection connect(com.intellij.openapi.Disposable parent) {
    return new MessageBusConnection() {
      @Override
      public <L> void subscribe(Topic<L> topic, L handler) {
        listeners.computeIfAbsent(topic, t -> new CopyOnWriteArrayList<>()).add(handler);
        com.intellij.openapi.util.Disposer.register(parent, () -> unsubscribe(topic, handler));
      }
    };
  }
}
