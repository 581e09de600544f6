// Stand-in for the host IDE platform: the user data an application holds.
package com.intellij.openapi.application;

import com.intellij.openapi.util.UserDataHolderBase;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

final class ApplicationUserData {
  private static final Map<Application, UserDataHolderBase> holders = Collections.synchronizedMap(new WeakHashMap<>());

  private ApplicationUserData() {
  }

  static UserDataHolderBase of(Application application) {
    return holders.computeIfAbsent(application, a -> new UserDataHolderBase());
  }
}
