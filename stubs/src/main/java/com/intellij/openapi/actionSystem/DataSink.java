// Stand-in for the host IDE platform: collects the data a UI component offers to actions.
package com.intellij.openapi.actionSystem;

public interface DataSink {
  <T> void set(DataKey<T> key, T data);
}
