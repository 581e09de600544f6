// Stand-in for the host IDE platform: core data keys of the platform.
package com.intellij.openapi.actionSystem;

import java.awt.Component;

public final class PlatformCoreDataKeys {
  public static final DataKey<Component> CONTEXT_COMPONENT = DataKey.create("contextComponent");

  private PlatformCoreDataKeys() {
  }

  public static final DataKey<Object> SELECTED_ITEM = DataKey.create("selectedItem");
  public static final DataKey<Object[]> SELECTED_ITEMS = DataKey.create("selectedItems");
  public static final DataKey<com.intellij.openapi.module.Module> MODULE = DataKey.create("module");
}
