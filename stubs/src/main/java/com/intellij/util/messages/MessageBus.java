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

  /** A publisher of the topic: each call goes to every listener subscribed to it. */
  @SuppressWarnings("unchecked")
  public <L> L syncPublisher(Topic<L> topic) {
    Class<?> type = topic.getListenerClass();
    return (L) java.lang.reflect.Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
      if (method.getDeclaringClass() == Object.class) {
        return method.invoke(this, args);
      }
      for (Object listener : listeners.getOrDefault(topic, List.of())) {
        method.invoke(listener, args);
      }
      return null;
    });
  }

  public interface MessageBusConnection {
    <L> void subscribe(Topic<L> topic, L handler);
  }
}
