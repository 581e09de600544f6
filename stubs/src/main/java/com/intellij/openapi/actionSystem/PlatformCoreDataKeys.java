// Stand-in for the host IDE platform: core data keys: the selection and the module.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.module.Module;

public final class PlatformCoreDataKeys {
  public static final DataKey<Object> SELECTED_ITEM = DataKey.create("selectedItem");
  public static final DataKey<Object[]> SELECTED_ITEMS = DataKey.create("selectedItems");
  public static final DataKey<Module> MODULE = DataKey.create("module");

  private PlatformCoreDataKeys() {
  }
}
