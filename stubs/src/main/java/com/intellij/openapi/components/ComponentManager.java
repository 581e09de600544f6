// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.openapi.components;

import com.intellij.openapi.Disposable;

public interface ComponentManager extends Disposable {
  <T> T getService(Class<T> serviceClass);
}
