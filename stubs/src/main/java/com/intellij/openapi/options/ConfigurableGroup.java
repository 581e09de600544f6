// Stand-in for the host IDE platform: a group of settings pages.
package com.intellij.openapi.options;

public interface ConfigurableGroup {
  Configurable[] getConfigurables();
}
