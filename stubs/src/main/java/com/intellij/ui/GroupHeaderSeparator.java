// Stand-in for the host IDE platform: a list group header, a caption with an optional line above it.
package com.intellij.ui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import javax.swing.JComponent;

public class GroupHeaderSeparator extends JComponent {
  private final Insets labelInsets;
  private String caption;
  private boolean hideLine;
  private boolean captionCentered = true;

  public GroupHeaderSeparator(Insets labelInsets) {
    this.labelInsets = labelInsets;
  }

  public void setCaption(String caption) {
    this.caption = caption;
    revalidate();
    repaint();
  }

  public void setHideLine(boolean hideLine) {
    this.hideLine = hideLine;
    repaint();
  }

  public void setCaptionCentered(boolean captionCentered) {
    this.captionCentered = captionCentered;
    repaint();
  }

  @Override
  public Dimension getPreferredSize() {
    int height = labelInsets.top + labelInsets.bottom + (hideLine ? 0 : 1);
    int width = labelInsets.left + labelInsets.right;
    if (caption != null && getFont() != null) {
      height += getFontMetrics(getFont()).getHeight();
      width += getFontMetrics(getFont()).stringWidth(caption);
    }
    return new Dimension(width, height);
  }

  @Override
  protected void paintComponent(Graphics g) {
    int y = 0;
    if (!hideLine) {
      // JBColor.border() is a fixed light grey in this stub, while the platform's border colour
      // follows the current theme.
      g.setColor(JBColor.border());
      g.drawLine(0, 0, getWidth(), 0);
      y = 1;
    }
    if (caption != null) {
      g.setColor(getForeground());
      int width = g.getFontMetrics().stringWidth(caption);
      int x = captionCentered ? (getWidth() - width) / 2 : labelInsets.left;
      g.drawString(caption, x, y + labelInsets.top + g.getFontMetrics().getAscent());
    }
  }
}
