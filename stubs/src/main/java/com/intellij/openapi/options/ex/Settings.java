// Stand-in for the host IDE platform: the settings dialog as a settings page sees it (found in the data context under KEY).
package com.intellij.openapi.options.ex;

import com.intellij.openapi.actionSystem.DataKey;
import com.intellij.openapi.options.Configurable;

public abstract class Settings {
  public static final DataKey<Settings> KEY = DataKey.create("settings.editor");

  /** The page of the given class, if the dialog has one. */
  public abstract <T extends Configurable> T find(Class<T> type);
}
