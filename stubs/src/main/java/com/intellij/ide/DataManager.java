// Stand-in for the host IDE platform: gives the data context of a component (empty in this host).
package com.intellij.ide;

import com.intellij.openapi.actionSystem.DataContext;
import java.awt.Component;

public class DataManager {
  private static final DataManager INSTANCE = new DataManager();

  public static DataManager getInstance() { return INSTANCE; }

  public DataContext getDataContext(Component component) { return dataId -> null; }

  private static final String DATA_PROVIDER_KEY = "DataManager.dataProvider";

  /** Lets [provider] answer the data requests of [component]. */
  public static void registerDataProvider(javax.swing.JComponent component, com.intellij.openapi.actionSystem.DataProvider provider) {
    component.putClientProperty(DATA_PROVIDER_KEY, provider);
  }

  public static void removeDataProvider(javax.swing.JComponent component) {
    component.putClientProperty(DATA_PROVIDER_KEY, null);
  }
}
