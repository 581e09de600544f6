// Stand-in for the host IDE platform: the IDE message bundle; answers the key itself.
package com.intellij.ide;

public final class IdeBundle {
  public static String message(String key, Object... params) { return key; }
}
