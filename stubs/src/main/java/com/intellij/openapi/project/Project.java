// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.openapi.project;

import com.intellij.openapi.components.ComponentManager;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.UserDataStore;
import com.intellij.util.messages.MessageBus;

public interface Project extends ComponentManager {
  /** The project's folder, if it has one. */
  default boolean isDisposed() {
    return false;
  }

  default String getBasePath() {
    return null;
  }

  /** The project's message bus, made on first use. */
  default MessageBus getMessageBus() {
    MessageBus bus = getUserData(MESSAGE_BUS);
    if (bus == null) {
      bus = new MessageBus();
      putUserData(MESSAGE_BUS, bus);
    }
    return bus;
  }

  Key<MessageBus> MESSAGE_BUS = Key.create("project.messageBus");

  default <T> void putUserData(Key<T> key, T value) {
    UserDataStore.put(this, key, value);
  }

  default <T> T getUserData(Key<T> key) {
    return UserDataStore.get(this, key);
  }
}
