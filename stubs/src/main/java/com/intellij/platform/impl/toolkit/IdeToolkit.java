// Stand-in for the host IDE platform: the IDE's own toolkit (its peers).
package com.intellij.platform.impl.toolkit;

public final class IdeToolkit {
  private static final IdeToolkit INSTANCE = new IdeToolkit();
  private final IdeKeyboardFocusManagerPeer keyboardFocusManagerPeer = new IdeKeyboardFocusManagerPeer();

  public static IdeToolkit getInstance() {
    return INSTANCE;
  }

  public IdeKeyboardFocusManagerPeer getKeyboardFocusManagerPeer() {
    return keyboardFocusManagerPeer;
  }
}
