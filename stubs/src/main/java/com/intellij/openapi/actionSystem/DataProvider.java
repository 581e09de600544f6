// Stand-in for the host IDE platform: answers data requests by data id.
package com.intellij.openapi.actionSystem;

@FunctionalInterface
public interface DataProvider {
  Object getData(String dataId);
}
