// Stand-in for the host IDE platform: a plug-in id.
package com.intellij.openapi.extensions;

/**
 * getId makes a new object on each call, unlike the platform, which caches one PluginId per id.
 */
public final class PluginId {
  private final String idString;

  private PluginId(String idString) { this.idString = idString; }

  public static PluginId getId(String idString) { return new PluginId(idString); }

  @Override
  public boolean equals(Object o) { return o instanceof PluginId other && other.idString.equals(idString); }

  @Override
  public int hashCode() { return idString.hashCode(); }

  public String getIdString() { return idString; }
}
