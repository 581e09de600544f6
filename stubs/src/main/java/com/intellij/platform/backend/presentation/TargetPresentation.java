// Stand-in for the host IDE platform: how a target is presented (text, icon, container and location).
package com.intellij.platform.backend.presentation;

import com.intellij.openapi.editor.markup.TextAttributes;
import java.awt.Color;
import javax.swing.Icon;

public interface TargetPresentation {
  String getPresentableText();

  default Color getBackgroundColor() { return null; }

  default Icon getIcon() { return null; }

  default TextAttributes getPresentableTextAttributes() { return null; }

  default String getContainerText() { return null; }

  default TextAttributes getContainerTextAttributes() { return null; }

  default String getLocationText() { return null; }

  default Icon getLocationIcon() { return null; }
}
