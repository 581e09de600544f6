// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.openapi.project;

import com.intellij.openapi.components.ComponentManager;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.UserDataStore;

public interface Project extends ComponentManager {
  /** The project's folder, if it has one. */
  default String getBasePath() {
    return null;
  }

  default <T> void putUserData(Key<T> key, T value) {
    UserDataStore.put(this, key, value);
  }

  default <T> T getUserData(Key<T> key) {
    return UserDataStore.get(this, key);
  }
}
