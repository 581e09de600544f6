// Stand-in for the host IDE platform: network helpers.
package com.intellij.util.io;

public final class NetUtils {
  public static final NetUtils INSTANCE = new NetUtils();

  public String getNetworkErrorSolutionMessage(Throwable error, boolean extended) {
    return null;
  }
}
