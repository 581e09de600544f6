package com.intellij.ide.codewithme.ui;

// The controller a dialog page is given.
public interface PanelController {
}
