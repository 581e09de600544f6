// Stand-in for the host IDE platform: the in-product notification dialog; the host example shows none.
package com.intellij.ide.ui;

public class InProductNotificationDialog {
  public InProductNotificationDialog(Object project, int value, long time) {
  }

  public static boolean enabled() {
    return false;
  }

  public void show() {
  }

  public void handleAction() {
  }
}
