// Stand-in for the host IDE platform: gives the data context of a component (empty in this host).
package com.intellij.ide;

import com.intellij.openapi.actionSystem.DataContext;
import java.awt.Component;

public class DataManager {
  private static final DataManager INSTANCE = new DataManager();

  public static DataManager getInstance() { return INSTANCE; }

  public DataContext getDataContext(Component component) { return dataId -> null; }

  /** Data contexts are empty here, so the provider is not kept. */
  public static void registerDataProvider(javax.swing.JComponent component, com.intellij.openapi.actionSystem.DataProvider provider) {
  }

  public static void removeDataProvider(javax.swing.JComponent component) {
  }
}
