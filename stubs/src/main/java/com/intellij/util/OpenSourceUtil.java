// Stand-in for the host IDE platform: opens the navigatable items of a data context.
package com.intellij.util;

import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.pom.Navigatable;

public final class OpenSourceUtil {
  private OpenSourceUtil() {
  }

  public static void openSourcesFrom(DataContext context, boolean requestFocus) {
    Navigatable[] items = CommonDataKeys.NAVIGATABLE_ARRAY.getData(context);
    if (items == null) return;
    for (Navigatable item : items) {
      item.navigate(requestFocus);
    }
  }
}
