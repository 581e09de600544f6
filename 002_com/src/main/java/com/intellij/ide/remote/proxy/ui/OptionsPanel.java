package com.intellij.ide.remote.proxy.ui;

import javax.swing.JPanel;

// The options panel of CodeWithMeDialog's centre, made for one settings property.
public class OptionsPanel extends JPanel {
}
