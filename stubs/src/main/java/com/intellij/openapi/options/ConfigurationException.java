// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.openapi.options;

public class ConfigurationException extends Exception {
  public ConfigurationException(String message) {
    super(message);
  }
}
