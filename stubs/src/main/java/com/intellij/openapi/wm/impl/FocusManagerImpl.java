// Stand-in for the host IDE platform: the focus manager's log of focus requests.
package com.intellij.openapi.wm.impl;

import com.intellij.openapi.diagnostic.Logger;

public final class FocusManagerImpl {
  public static final Logger FOCUS_REQUESTS_LOG = Logger.getInstance("#jb.focus.requests");

  private FocusManagerImpl() {
  }
}
