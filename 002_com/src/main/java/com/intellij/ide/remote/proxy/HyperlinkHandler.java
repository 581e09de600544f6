/*
 * Flips a shared visibility flag each time the details link is activated and makes the
 * general-text pane follow it, so repeated clicks show and hide the text in turn.
 */
package com.intellij.ide.remote.proxy;

import java.util.concurrent.atomic.AtomicBoolean;
import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

// The link of SubscriptionPromoPanel's details line: shows or hides the general text.
final class HyperlinkHandler implements HyperlinkListener {
  private final SubscriptionPromoPanel panel;
  private final AtomicBoolean shown;
  private final JEditorPane generalPane;

  HyperlinkHandler(SubscriptionPromoPanel panel, AtomicBoolean shown, JEditorPane generalPane) {
    this.panel = panel;
    this.shown = shown;
    this.generalPane = generalPane;
  }

  @Override
  public void hyperlinkUpdate(HyperlinkEvent e) {
    // Only ACTIVATED events toggle; hover events (ENTERED, EXITED) would otherwise flip the pane
    // on mouse movement.
    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
      shown.set(!shown.get());
      generalPane.setVisible(shown.get());
    }
  }
}
