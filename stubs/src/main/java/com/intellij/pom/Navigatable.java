// Stand-in for the host IDE platform: something that can be opened in an editor or view.
package com.intellij.pom;

public interface Navigatable {
  void navigate(boolean requestFocus);

  boolean canNavigate();
}
