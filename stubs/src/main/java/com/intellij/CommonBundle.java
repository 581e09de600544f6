// Stand-in for the host IDE platform: common message texts, here the key with its parameters.
package com.intellij;

public final class CommonBundle {
  private CommonBundle() {
  }

  public static String getCancelButtonText() {
    return "Cancel";
  }

  public static String message(String key, Object... params) {
    return params.length == 0 ? key : key + " " + java.util.Arrays.toString(params);
  }
}
