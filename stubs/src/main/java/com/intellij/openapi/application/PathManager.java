// Stand-in for the host IDE platform: the application's folders, under the system property idea.home.path (default: the working folder).
package com.intellij.openapi.application;

import java.nio.file.Path;

public final class PathManager {
  private PathManager() {
  }

  public static String getHomePath() {
    return System.getProperty("idea.home.path", Path.of("").toAbsolutePath().toString());
  }

  public static Path getConfigDir() {
    return Path.of(getHomePath(), "config");
  }

  public static Path getLogDir() {
    return Path.of(getLogPath());
  }

  public static String getLogPath() {
    return Path.of(getHomePath(), "log").toString();
  }

  /** The config folder the application started with. */
  public static Path getOriginalConfigDir() {
    return getConfigDir();
  }
}
