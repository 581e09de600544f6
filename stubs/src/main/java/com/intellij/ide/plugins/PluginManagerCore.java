// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.ide.plugins;

public final class PluginManagerCore {
  public static final PluginManagerCore INSTANCE = new PluginManagerCore();

  public java.util.concurrent.CompletableFuture<java.util.List<IdeaPluginDescriptor>> getEnabledPluginRawList() {
    return java.util.concurrent.CompletableFuture.completedFuture(java.util.List.of());
  }

  private PluginManagerCore() {
  }

  public static boolean isRunningFromSources() {
    return false;
  }

  // The stand-in knows no vendor list: no vendor counts as the platform's own.
  public static boolean isDevelopedByJetBrains(String vendor) {
    return false;
  }

  public static boolean arePluginsInitialized() {
    return INSTANCE.getEnabledPluginRawList().isDone();
  }

  public static IdeaPluginDescriptor[] getPlugins() {
    return INSTANCE.getEnabledPluginRawList().join().toArray(new IdeaPluginDescriptor[0]);
  }
}
