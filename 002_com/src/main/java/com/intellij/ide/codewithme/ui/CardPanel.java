package com.intellij.ide.codewithme.ui;

import javax.swing.JPanel;

// One card of a settings page.
class CardPanel extends JPanel {
}
