// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.openapi.diagnostic;

/** Writes to standard error, one line a message, with the category it was made for. */
public class Logger {
  private final String category;

  protected Logger(String category) {
    this.category = category;
  }

  public static Logger getInstance(Class<?> type) {
    return new Logger(type.getName());
  }

  public static Logger getInstance(String category) {
    return new Logger(category);
  }

  public boolean isDebugEnabled() {
    return Boolean.getBoolean("host.log.debug");
  }

  public void debug(String message) {
    if (isDebugEnabled()) log("DEBUG", message, null);
  }

  public void info(String message) { log("INFO", message, null); }

  public void info(String message, Throwable t) { log("INFO", message, t); }

  public void warn(String message) { log("WARN", message, null); }

  public void warn(String message, Throwable t) { log("WARN", message, t); }

  public void warn(Throwable t) { log("WARN", String.valueOf(t.getMessage()), t); }

  public void error(String message) { log("ERROR", message, null); }

  public void error(String message, Throwable t) { log("ERROR", message, t); }

  private void log(String level, String message, Throwable t) {
    System.err.println(level + " [" + category + "] " + message + (t == null ? "" : " (" + t + ")"));
  }
}
