/*
 * Builds the content of a settings notification panel: a grid-bag root holding a swappable content
 * area, a row of two buttons and trailing glue, which is then wrapped in a card chosen by an
 * approval check. Nearly every call goes through ReflectionBridge, which packs arguments and
 * returns the Method or Field for a numeric id and the caller's key. Each invocation unwraps
 * InvocationTargetException so the target's own exception escapes, and outer catch blocks rethrow
 * any Throwable unchecked. Text comes from decrypt, which decodes one slot of a pool filled by the
 * static initializer and caches the result. Listeners registered on the Settings object keep
 * working after construction: one swaps the content area on card events, the other refreshes an
 * HTML view with converted text.
 */
package com.intellij.ide.codewithme.ui;

import com.intellij.ide.remote.session.CardEvent;
import com.intellij.ide.remote.session.CardModel;
import com.intellij.ide.remote.session.Settings;
import com.intellij.ide.dialogs.CardKind;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.SwingHelper;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.CompletionStage;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.Box;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

/**
 * The Settings instance is not held in a field declared here; every method reads it back through a
 * reflectively looked-up field of this instance.
 */
class SettingsPanel extends NotificationPanel<Settings> {
  private JButton actionButton;
  /**
   * Sixteen slots filled once by the static initializer; decrypt indexes it by slot and decodes
   * the entry on first use.
   */
  private static final String[] encryptedStrings;
  /**
   * Lazy per-slot cache of decrypt results with the same sixteen slots as encryptedStrings; a
   * filled slot is returned as is, whatever seed a later call passes.
   */
  private static final String[] decryptCache;

  // Decodes both string pools once at class load.
  static {
    // Results go into a 16-slot array, so both pools together may yield at most sixteen chunks;
    // count keeps its value across the switch to the second pool, so that pool's chunks follow the
    // first's.
    String[] strings = new String[16];
    int count = 0;
    String text = "";
    int textLength = text.length();
    // The first chunk's length is fixed at 15; each later length is the char stored right after
    // the previous chunk.
    char chunkLen = 15;
    // Starts at -1 because the loop increments pos before reading, which also steps over each
    // length char: a 15-char chunk read from 0 to 14 leaves pos at 15, its length char, and the
    // next chunk starts at 16.
    int pos = -1;
    int key = 82;
    boolean secondPool = false;
    while (true) {
      pos++;
      char[] chars = text.substring(pos, pos + chunkLen).toCharArray();
      int i = 0;
      do {
        int mask;
        // The mask cycles with period seven over the index inside the chunk and is XORed with the
        // pool key, so with key 82 index 0 and index 7 both use 82 ^ 116 = 38.
        switch (i % 7) {
          case 0:
            mask = 116;
            break;
          case 1:
            mask = 84;
            break;
          case 2:
            mask = 63;
            break;
          case 3:
            mask = 79;
            break;
          case 4:
            mask = 89;
            break;
          case 5:
            mask = 47;
            break;
          default:
            mask = 16;
        }
        chars[i] = (char) (chars[i] ^ (key ^ mask));
        i++;
      } while (i < chars.length);
      // Interned so equal decoded strings share one instance.
      String decoded = new String(chars).intern();
      strings[count++] = decoded;
      pos += chunkLen;
      // Text left after the chunk means another chunk follows: read its length from the current
      // char and loop.
      if (pos < textLength) {
        chunkLen = text.charAt(pos);
        continue;
      }
      // Reaching the end of the second pool stops the loop; reaching the end of the first resets
      // the state below.
      if (secondPool) {
        break;
      }
      // The second pool restarts at position -1 with a fixed first length of 6 and key 32;
      // secondPool makes its end terminate the loop.
      text = "";
      textLength = text.length();
      chunkLen = 6;
      pos = -1;
      key = 32;
      secondPool = true;
    }
    encryptedStrings = strings;
    // The cache starts empty, so decrypt decodes each slot on its first request.
    decryptCache = new String[16];
  }

  /**
   * Hands super a key mixed with a fixed constant, then checks settings; the null check runs only
   * after super has received the argument, and code 0 makes throwError throw
   * IllegalArgumentException.
   */
  SettingsPanel(long key, @NotNull Settings settings) {
    super(key ^ 0x40e886f119b1L, settings);
    if (settings == null) {
      throwError(0);
    }
  }

  /**
   * Assembles the root panel and wraps it in a card; what is returned is that card, never the root
   * itself. The three parameters are the high 32, middle 16 and low 16 bits of one 64-bit key from
   * which every lookup key here is derived by XOR.
   */
  @Override
  @NotNull
  JPanel createContentPanel(int keyHigh, char keyMid, short keyLow) {
    try {
      // Reassembles the key: keyMid, an unsigned char, lands in bits 16 to 31 and keyLow is masked
      // to bits 0 to 15 after sign extension, so keyHigh 1, keyMid 2 and keyLow -1 give
      // 0x1_0002_FFFF.
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long panelKey = key ^ 0x7108e2158822L;
      long htmlPanelKey = key ^ 0x3c33e73a18daL;
      long messageKey = key ^ 0x57ad0beb00c4L;
      // messageKey is split back into high, middle and low parts because the message lookup takes
      // its key in that form; 0x1234_5678_9ABC splits into 0x1234, 0x5678 and 0x9ABC.
      int messageHigh = (int) (messageKey >>> 32);
      int messageMid = (int) (messageKey << 32 >>> 48);
      int messageLow = (int) (messageKey << 48 >>> 48);
      long buttonKey = key ^ 0xc67d0ed2bd8L;
      long permissionsKey = key ^ 0x3447c24611a2L;
      long bindKey = key ^ 0x1a213c6b352bL;
      long listenerKey = key ^ 0x576294264fd4L;
      long extraButtonKey = key ^ 0x30d9e7afa826L;
      long buttonRowKey = key ^ 0xe57c6467210L;
      long approvalKey = key ^ 0x3c731eea004bL;
      long cardKey = key ^ 0x7670be647bbbL;
      int cardHigh = (int) (cardKey >>> 32);
      int cardMid = (int) (cardKey << 32 >>> 48);
      int cardLow = (int) (cardKey << 48 >>> 48);
      long cardSettingsKey = key ^ 0x309d2c11c0e8L;
      long fallbackCardKey = key ^ 0x2b4172ce73c2L;
      // Read once; its nullness, together with the sign of keyHigh, later decides which card is
      // built.
      String[] tokens = Resources.current();

      Object[] rootArgs = ReflectionBridge.packArgs(panelKey, new GridBagLayout());
      // Each reflective call unwraps InvocationTargetException so the caller sees the invoked
      // method's own exception rather than the reflection wrapper.
      Method createRoot = ReflectionBridge.findMethod(-3675309357241104810L, key);
      JBPanel root;
      try {
        root = (JBPanel) createRoot.invoke(null, rootArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // These defaults make every row fill its cell, hug the top-left corner and take all
      // horizontal weight, so rows stretch to the panel's width.
      GridBag bag = new GridBag().setDefaultFill(GridBagConstraints.BOTH).setDefaultAnchor(GridBagConstraints.NORTHWEST).setDefaultWeightX(1.0D);

      Object[] htmlArgs = ReflectionBridge.packArgs(htmlPanelKey);
      // Instance call on this with only its derived key; the JPanel it returns is one of the two
      // children the card listener can place in the content holder.
      Method createHtml = ReflectionBridge.findMethod(-3664798257912088551L, key);
      JPanel htmlPanel;
      try {
        htmlPanel = (JPanel) createHtml.invoke(this, htmlArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Both messages use the same lookup id and differ only in the decoded string key passed
      // first; the trailing empty array fills a varargs parameter.
      Object[] firstMessageArgs = ReflectionBridge.packArgs(decrypt(-754701060 - 23433, 754701060 + 22350, (int) key), messageHigh,
        (char) messageMid, (short) messageLow, new Object[0]);
      Method firstMessageMethod = ReflectionBridge.findMethod(-3530228291635236889L, key);
      Object firstMessage;
      try {
        firstMessage = firstMessageMethod.invoke(null, firstMessageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] secondMessageArgs = ReflectionBridge.packArgs(decrypt(-754701060 - 23434, 754701060 + 13825, (int) key), messageHigh,
        (char) messageMid, (short) messageLow, new Object[0]);
      Method secondMessageMethod = ReflectionBridge.findMethod(-3530228291635236889L, key);
      Object secondMessage;
      try {
        secondMessage = secondMessageMethod.invoke(null, secondMessageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Settings is read from the same field id here and below, so every read sees the same object
      // as long as that field is not reassigned.
      Settings settings = (Settings) ReflectionBridge.findField(-3675220052598166735L, key).get(this);
      Object[] checkArgs = ReflectionBridge.packArgs(settings);
      // Static call whose only input is settings and whose result is ignored; any exception it
      // throws aborts the whole build.
      Method checkMethod = ReflectionBridge.findMethod(-3682107414785064519L, key);
      try {
        checkMethod.invoke(null, checkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The supplier defers loadSubscriptionAsync until its receiver calls it, and it captures the
      // settings read above, so that object is asked even if the field changes later.
      Object[] buttonArgs = ReflectionBridge.packArgs(firstMessage, secondMessage, buttonKey,
        (Supplier<CompletionStage>) () -> settings.loadSubscriptionAsync());
      Method buttonMethod = ReflectionBridge.findMethod(-3633732699556716154L, key);
      Object button;
      try {
        button = buttonMethod.invoke(this, buttonArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The button is stored in a field, not kept as a local; the bind call and the button row
      // below both read it back from that field, so this store must come first.
      ReflectionBridge.findField(-3664529410438289685L, key).set(this, button);

      // The permissions panel is the other child the card listener can show.
      PermissionsPanel permissionsPanel =
        new PermissionsPanel(permissionsKey, this, (Settings) ReflectionBridge.findField(-3675220052598166735L, key).get(this));
      // Binds the settings to the stored button under its own derived key.
      Object[] bindArgs = ReflectionBridge.packArgs((Settings) ReflectionBridge.findField(-3675220052598166735L, key).get(this),
        ReflectionBridge.findField(-3664529410438289685L, key).get(this), bindKey);
      Method bindMethod = ReflectionBridge.findMethod(-3859902771221060943L, key);
      try {
        bindMethod.invoke(null, bindArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Same creation lookup as the root, now with BorderLayout; this holder is what the card
      // listener empties and refills.
      Object[] holderArgs = ReflectionBridge.packArgs(panelKey, new BorderLayout());
      Method createHolder = ReflectionBridge.findMethod(-3675309357241104810L, key);
      JBPanel contentHolder;
      try {
        contentHolder = (JBPanel) createHolder.invoke(null, holderArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The holder is the first grid row; each nextLine call starts a new row.
      root.add(contentHolder, bag.nextLine());
      Settings listenerSettings = (Settings) ReflectionBridge.findField(-3675220052598166735L, key).get(this);
      // The listener registration gets its derived key, two static field values and a consumer of
      // pairs whose first element is a CardEvent and whose second is a Boolean.
      Object[] listenerArgs = ReflectionBridge.packArgs(listenerKey,
        ReflectionBridge.findField(-3740153533974681450L, key).get(null),
        ReflectionBridge.findField(-3639415428156450119L, key).get(null),
        (Consumer<Pair>) event -> {
          try {
            // Lookup keys inside the listener come from this fixed constant, not from the
            // enclosing method's key.
            long eventKey = 9301140546780L;
            long kindKey = eventKey ^ 0x3a62f9ff46dbL;
            int kindHigh = (int) (kindKey >>> 32);
            int kindMid = (int) (kindKey << 32 >>> 48);
            int kindLow = (int) (kindKey << 48 >>> 48);
            // Cleared first, so each event replaces the previous child; when nothing is added the
            // holder stays empty.
            contentHolder.removeAll();
            String[] eventTokens = Resources.current();
            CardEvent cardEvent = (CardEvent) event.first;
            // The Boolean is unboxed only for kinds other than the one compared below, so it may
            // be null only for that kind or when the kind is null.
            Boolean visible = (Boolean) event.second;
            Object[] kindArgs = ReflectionBridge.packArgs(kindHigh, (char) kindMid, (short) kindLow);
            // The card kind is read by an instance call on the event itself.
            Method kindMethod = ReflectionBridge.findMethod(-6436701197922948718L, eventKey);
            Object kindResult;
            try {
              kindResult = kindMethod.invoke(cardEvent, kindArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            CardKind kind = (CardKind) kindResult;
            update:
            {
              // A non-null token array ends the handler at once, before revalidate and repaint,
              // leaving the holder cleared.
              if (eventTokens != null) {
                return;
              }
              // With no kind the holder stays empty but is still revalidated and repainted.
              if (kind == null) {
                break update;
              }

              JPanel child;
              // The kind equal to a static field value shows the permissions panel whatever the
              // flag says; any other kind shows the HTML panel when the flag is true and nothing
              // when it is false.
              if (kind == (CardKind) ReflectionBridge.findField(-6442055826303613663L, eventKey).get(null)) {
                child = permissionsPanel;
                if (eventTokens != null) {
                  child = visible.booleanValue() ? htmlPanel : null;
                }
              } else {
                child = visible.booleanValue() ? htmlPanel : null;
              }

              // target starts as the child and is redirected to the holder; a null child breaks
              // out, so nothing is added.
              JPanel target = child;
              if (eventTokens == null) {
                if (target == null) {
                  break update;
                }
                target = contentHolder;
              }
              // The layout constraint is a decoded string looked up with the listener's fixed key.
              target.add(child, decrypt(-1758566190 + -(char) -21242, -1758566190 + -(char) -17758, (int) eventKey));
            }

            // Swing needs revalidate after the child list changes and repaint to clear what a
            // removed child drew.
            revalidate();
            repaint();
          } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
          }
        });
      Method listenMethod = ReflectionBridge.findMethod(-3675942321245181926L, key);
      try {
        listenMethod.invoke(listenerSettings, listenerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Two buttons side by side: the stored button first, then one returned by an instance call.
      JComponent[] buttons = new JComponent[2];
      buttons[0] = (JButton) ReflectionBridge.findField(-3664529410438289685L, key).get(this);
      Object[] extraButtonArgs = ReflectionBridge.packArgs(extraButtonKey);
      Method extraButtonMethod = ReflectionBridge.findMethod(-3702523199265448096L, key);
      JButton extraButton;
      try {
        extraButton = (JButton) extraButtonMethod.invoke(this, extraButtonArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      buttons[1] = extraButton;

      Object[] rowArgs = ReflectionBridge.packArgs(buttonRowKey, buttons);
      // A static builder turns the two-element array into a single row component.
      Method rowMethod = ReflectionBridge.findMethod(-3692487171880780971L, key);
      JComponent buttonRow;
      try {
        buttonRow = (JComponent) rowMethod.invoke(null, rowArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The button row gets a top inset of 22 below the content holder; the glue row after it
      // takes all spare vertical weight, so content and buttons stay at the top.
      root.add(buttonRow, bag.nextLine().insetTop(22));
      root.add(Box.createVerticalGlue(), bag.nextLine().weighty(1.0D).fillCell());

      // owner and source start as this panel and the token array; the keyHigh branch may replace
      // both before the fallback card is built.
      Object owner = this;
      Object source = tokens;
      // Only a positive keyHigh with no tokens asks the settings, by an instance call, whether the
      // approval card applies; a true answer returns from inside this block.
      if (keyHigh > 0) {
        if (source == null) {
          Settings current = (Settings) ReflectionBridge.findField(-3675220052598166735L, key).get(owner);
          Object[] approvalArgs = ReflectionBridge.packArgs(approvalKey);
          Method approvalMethod = ReflectionBridge.findMethod(-3860140779668596947L, key);
          boolean approved;
          try {
            approved = (Boolean) approvalMethod.invoke(current, approvalArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          if (approved) {
            // The approval card receives the settings as its model, the root, a title and a detail
            // message built like the button texts, fixed flags and the split cardKey.
            CardModel model = (CardModel) ReflectionBridge.findField(-3675220052598166735L, key).get(this);
            Object[] titleArgs = ReflectionBridge.packArgs(decrypt(-754701060 - 23435, 754701060 + 23956, (int) key), messageHigh,
              (char) messageMid, (short) messageLow, new Object[0]);
            Method titleMethod = ReflectionBridge.findMethod(-3530228291635236889L, key);
            Object title;
            try {
              title = titleMethod.invoke(null, titleArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            Object[] detailArgs = ReflectionBridge.packArgs(decrypt(-754701060 - 23436, -754701060 - 13531, (int) key), messageHigh,
              (char) messageMid, (short) messageLow, new Object[0]);
            Method detailMethod = ReflectionBridge.findMethod(-3530228291635236889L, key);
            Object detail;
            try {
              detail = detailMethod.invoke(null, detailArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            Object[] cardArgs = ReflectionBridge.packArgs(model, root, title, false, detail, false,
              null, true, cardHigh, (char) cardMid, (short) cardLow);
            Method cardMethod = ReflectionBridge.findMethod(-3675566521473538519L, key);
            CardPanel card;
            try {
              card = (CardPanel) cardMethod.invoke(this, cardArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // A null card leads to a failure call with code 1; if that call returns instead of
            // throwing, the null card is returned.
            if (card != null) {
              return card;
            }

            Object[] failureArgs = ReflectionBridge.packArgs(1);
            Method failureMethod = ReflectionBridge.findMethod(-3859984155607826394L, key);
            try {
              failureMethod.invoke(null, failureArgs);
              return card;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          // Not approved: fall through with owner still this panel.
          owner = this;
        }

        // For any positive keyHigh that did not return above, owner becomes a field value read
        // from the current owner and source becomes the settings object.
        owner = ReflectionBridge.findField(-3675857594060053911L, key).get(owner);
        source = ReflectionBridge.findField(-3675220052598166735L, key).get(this);
      }

      // The cast runs whichever branch was taken, so source must be null or a CardModel by now.
      CardModel model = (CardModel) source;
      Object[] cardSettingsArgs = ReflectionBridge.packArgs(cardSettingsKey,
        (Settings) ReflectionBridge.findField(-3675220052598166735L, key).get(this));
      // Card settings are derived from the settings object by a static call under their own
      // derived key.
      Method cardSettingsMethod = ReflectionBridge.findMethod(-3859785360785948140L, key);
      Object cardSettings;
      try {
        cardSettings = cardSettingsMethod.invoke(null, cardSettingsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // root is passed twice, along with owner, model, the card settings, a null and false; the
      // card this returns is the method's result.
      Object[] fallbackArgs = ReflectionBridge.packArgs(owner, model, fallbackCardKey, root, root, cardSettings, null, false);
      Method fallbackMethod = ReflectionBridge.findMethod(-3629969219981321126L, key);
      CardPanel card;
      try {
        card = (CardPanel) fallbackMethod.invoke(null, fallbackArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // keyMid is a char and cannot be below zero, so a null card alone leads to the failure call
      // with code 2; if that call returns, null is returned.
      if (keyMid >= '\0' && card == null) {
        Object[] failureArgs = ReflectionBridge.packArgs(2);
        Method failureMethod = ReflectionBridge.findMethod(-3859984155607826394L, key);
        try {
          failureMethod.invoke(null, failureArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return card;
    } catch (Throwable undeclared) {
      throw rethrowUnchecked(undeclared);
    }
  }

  /**
   * Lays out one content component at its preferred size in the top-left corner of a GroupLayout
   * panel; settings is required and only passed on to the content builder.
   */
  @NotNull
  private static JComponent buildContentLayout(final long key, @NotNull final Settings settings) {
    try {
      // Each derived key is split into high, middle and low parts because the panel and content
      // lookups take keys in that form.
      long panelKey = key ^ 0x7266c9b247cL;
      int panelHigh = (int) (panelKey >>> 32);
      int panelMid = (int) (panelKey << 32 >>> 48);
      int panelLow = (int) (panelKey << 48 >>> 48);
      long contentKey = key ^ 0x11ae02effcc0L;
      int contentHigh = (int) (contentKey >>> 32);
      int contentMid = (int) (contentKey << 32 >>> 48);
      int contentLow = (int) (contentKey << 48 >>> 48);

      // Null settings leads to a failure call with code 3; an IllegalArgumentException from it is
      // rethrown as the same object.
      try {
        if (settings == null) {
          Object[] errorArgs = ReflectionBridge.packArgs(3);
          Method errorMethod = ReflectionBridge.findMethod(758474189061341390L, key);
          try {
            errorMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw wrapIllegalArgument(e);
      }

      Object[] panelArgs = ReflectionBridge.packArgs(panelHigh, (char) panelMid, (short) panelLow);
      Method panelMethod = ReflectionBridge.findMethod(870348110982423118L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) panelMethod.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // GroupLayout must be installed on the very container it was constructed with, so both refer
      // to panel.
      GroupLayout layout = new GroupLayout(panel);
      panel.setLayout(layout);
      // One sequential group per axis, each holding the component followed by a gap.
      GroupLayout.SequentialGroup horizontal = layout.createSequentialGroup();
      GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontal);
      layout.setVerticalGroup(vertical);

      // The content lookup receives settings between the key's high and middle parts.
      Object[] contentArgs = ReflectionBridge.packArgs(contentHigh, settings, (char) contentMid, (short) contentLow);
      Method contentMethod = ReflectionBridge.findMethod(758788903190250104L, key);
      JComponent content;
      try {
        content = (JComponent) contentMethod.invoke(null, contentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      try {
        // Sizes -1, -1, -2 are GroupLayout.DEFAULT_SIZE for minimum and preferred and
        // PREFERRED_SIZE for maximum, so the component never grows past its preferred size; the
        // gap with maximum 32767, Short.MAX_VALUE, absorbs all extra space after it on both axes.
        horizontal.addComponent(content, -1, -1, -2).addGap(0, 0, 32767);
        vertical.addComponent(content, -1, -1, -2).addGap(0, 0, 32767);
        // With a non-negative key, a null panel leads to a failure call with code 4.
        if (key >= 0L && panel == null) {
          Object[] errorArgs = ReflectionBridge.packArgs(4);
          Method errorMethod = ReflectionBridge.findMethod(758474189061341390L, key);
          try {
            errorMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return panel;
      } catch (IllegalArgumentException e) {
        throw wrapIllegalArgument(e);
      }
    } catch (Throwable undeclared) {
      throw rethrowUnchecked(undeclared);
    }
  }

  /**
   * Builds a BorderLayout panel holding an HTML viewer whose text is replaced each time the
   * settings listener reports new text; the panel stays live through that listener after it is
   * returned.
   */
  @NotNull
  private JPanel createHtmlPanel(final long key) {
    try {
      long panelKey = key ^ 0x4d3b052f90f8L;
      long listenerKey = key ^ 0x7a8b22a2071bL;
      // Panel creation gets its own derived key and a BorderLayout.
      Object[] panelArgs = ReflectionBridge.packArgs(panelKey, new BorderLayout());
      Method panelMethod = ReflectionBridge.findMethod(-3160240856112062836L, key);
      JPanel panel;
      try {
        panel = (JBPanel) panelMethod.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The viewer pane whose text the listener below replaces.
      JEditorPane pane = new SwingHelper.HtmlViewerBuilder().create();
      try {
        Settings settings = (Settings) ReflectionBridge.findField(-3160186743491890197L, key).get(this);
        // The registration gets a static field value, the listener key and a consumer of plain
        // text.
        Object[] listenerArgs = ReflectionBridge.packArgs(ReflectionBridge.findField(-3159918637884256325L, key).get(null), listenerKey,
          (Consumer<String>) text -> {
            try {
              // Keys inside the callback come from this fixed constant; each text goes from a
              // source object to a converter to an HTML string.
              long textKey = 95323109169075L;
              long sourceKey = textKey ^ 0x3b3408c80d63L;
              int sourceHigh = (int) (sourceKey >>> 32);
              int sourceMid = (int) (sourceKey << 32 >>> 48);
              int sourceLow = (int) (sourceKey << 48 >>> 48);
              long converterKey = textKey ^ 0x18fea38da027L;
              long convertKey = textKey ^ 0x22f063b43592L;

              // A static call yields the source, an instance call on the source yields the
              // converter, and the converter's instance call turns the raw text into HTML.
              Object[] sourceArgs = ReflectionBridge.packArgs(sourceHigh, (char) sourceMid, (short) sourceLow);
              Method sourceMethod = ReflectionBridge.findMethod(-7582242191607615922L, textKey);
              Object source;
              try {
                source = sourceMethod.invoke(null, sourceArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }

              Object[] converterArgs = ReflectionBridge.packArgs(converterKey);
              Method converterMethod = ReflectionBridge.findMethod(-7622607598303510738L, textKey);
              Object converter;
              try {
                converter = converterMethod.invoke(source, converterArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }

              Object[] convertArgs = ReflectionBridge.packArgs(convertKey, text);
              Method convertMethod = ReflectionBridge.findMethod(-7801908265856414736L, textKey);
              String html;
              try {
                html = (String) convertMethod.invoke(converter, convertArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }

              // setText replaces the whole document, so each notification discards the previous
              // content.
              pane.setText(html);
            } catch (Throwable undeclared) {
              throw rethrowUnchecked(undeclared);
            }
          });
        Method listenMethod = ReflectionBridge.findMethod(-3108889577260614547L, key);
        try {
          listenMethod.invoke(settings, listenerArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        // The pane is added under a decoded constraint string.
        panel.add(pane, decrypt(876202950 - 537, 876202950 + 3830, (int) key));
        // With a non-negative key, a null panel leads to a failure call with code 5.
        if (key >= 0L && panel == null) {
          Object[] errorArgs = ReflectionBridge.packArgs(5);
          Method errorMethod = ReflectionBridge.findMethod(-3263798083717818116L, key);
          try {
            errorMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return panel;
      } catch (IllegalArgumentException e) {
        throw wrapIllegalArgument(e);
      }
    } catch (Throwable undeclared) {
      throw rethrowUnchecked(undeclared);
    }
  }

  // Builds and throws the exception for a violated not-null contract.
  private static void throwError(int code) {
    // Fixed key used only as the salt for decrypt; the code alone chooses the format string,
    // argument count, arguments and exception type.
    long key = 94897324550044L;
    String[] tokens = Resources.current();
    String message;

    // Codes 1, 2, 4 and 5 share one format string; every other code, including the constructor's 0
    // and code 3, uses the other.
    switch (code) {
      case 1:
      case 2:
      case 4:
      case 5:
        message = decrypt(22150830 - 1568, -22150830 - -14070, (int) key);
        break;
      default:
        message = decrypt(22150830 - 1567, -22150830 - -22426, (int) key);
    }

    // Without tokens the argument array holds two entries for codes 1, 2, 4 and 5 and three for
    // the rest; with tokens its length equals the code.
    int size = code;
    if (tokens == null) {
      switch (code) {
        case 1:
        case 2:
        case 4:
        case 5:
          size = 2;
          break;
        default:
          size = 3;
      }
    }

    Object[] args = new Object[size];
    // args[0] is filled only when tokens is null.
    if (tokens == null) {
      switch (code) {
        case 1:
        case 2:
        case 4:
        case 5:
          args[0] = decrypt(22150830 - 1582, -22150830 - -26146, (int) key);
          break;
        default:
          args[0] = decrypt(22150830 - 1581, 22150830 - 7290, (int) key);
      }
    }

    // With tokens present, each case falls through to the following ones.
    switch (code) {
      // Without tokens each label sets args[1] and breaks, so the code picks exactly one value;
      // with tokens control falls through and case 5's value is the one that remains.
      default:
        args[1] = decrypt(22150830 - 1579, -22150830 - -27656, (int) key);
        if (tokens == null) {
          break;
        }
      case 1:
      case 2:
        args[1] = decrypt(22150830 - 1580, 22150830 - 591, (int) key);
        if (tokens == null) {
          break;
        }
      case 4:
        args[1] = decrypt(22150830 - 1577, -22150830 - -17078, (int) key);
        if (tokens == null) {
          break;
        }
      case 5:
        args[1] = decrypt(22150830 - 1578, 22150830 - 1155, (int) key);
    }

    // Code 3 jumps straight to its own value; other codes outside 1 to 5 take the default value
    // and stop there when tokens is null, while codes 1, 2, 4 and 5 then leave args[2] unset,
    // matching their two-entry array.
    switch (code) {
      default:
        args[2] = decrypt(22150830 - 1575, -22150830 - -20361, (int) key);
      case 1:
      case 2:
      case 4:
      case 5:
        if (tokens == null) {
          break;
        }
      case 3:
        args[2] = decrypt(22150830 - 1576, 22150830 - 827, (int) key);
    }

    // Example: code 0 with no tokens formats the default message with three decoded arguments and
    // ends in IllegalArgumentException.
    message = String.format(message, args);
    // Codes 1, 2, 4 and 5 throw IllegalStateException and all others IllegalArgumentException, so
    // the method never returns normally.
    switch (code) {
      case 1:
      case 2:
      case 4:
      case 5:
        throw new IllegalStateException(message);
      default:
        throw new IllegalArgumentException(message);
    }
  }

    /**
     * Returns its argument unchanged, so throw wrapIllegalArgument(e) rethrows the same exception
     * object.
     */
    private static IllegalArgumentException wrapIllegalArgument(IllegalArgumentException exception) {
        return exception;
    }
    
    /**
     * Returns the text for a slot: id and salt pick the slot, seedBits and salt give the starting
     * keys. The slot is (id ^ salt ^ 0x1F15) & 0xFFFF and indexes both 16-entry arrays, so
     * callers' values must combine to a number from 0 to 15.
     */
    private static String decrypt(int id, int seedBits, int salt) {
        int slot = (id ^ salt ^ 0x1F15) & 0xFFFF;
        // A cache hit skips decoding, so only the first call for a slot uses its seedBits.
        if (decryptCache[slot] != null) {
            return decryptCache[slot];
        } else {
            char[] chars = encryptedStrings[slot].toCharArray();
            int mask;
            // The first char's low byte selects the base subtracted from both starting keys; cases
            // cover 0 to 254 and 255 takes the default.
            switch (chars[0] & 0xFF) {
                default:
                    mask = 116;
                    break;
                case 0:
                    mask = 43;
                    break;
                case 1:
                    mask = 28;
                    break;
                case 2:
                    mask = 174;
                    break;
                case 3:
                    mask = 102;
                    break;
                case 4:
                    mask = 101;
                    break;
                case 5:
                    mask = 149;
                    break;
                case 6:
                    mask = 228;
                    break;
                case 7:
                    mask = 214;
                    break;
                case 8:
                    mask = 216;
                    break;
                case 9:
                    mask = 68;
                    break;
                case 10:
                    mask = 82;
                    break;
                case 11:
                    mask = 80;
                    break;
                case 12:
                    mask = 232;
                    break;
                case 13:
                    mask = 41;
                    break;
                case 14:
                    mask = 51;
                    break;
                case 15:
                    mask = 74;
                    break;
                case 16:
                    mask = 92;
                    break;
                case 17:
                    mask = 94;
                    break;
                case 18:
                    mask = 60;
                    break;
                case 19:
                    mask = 109;
                    break;
                case 20:
                    mask = 143;
                    break;
                case 21:
                    mask = 208;
                    break;
                case 22:
                    mask = 86;
                    break;
                case 23:
                    mask = 135;
                    break;
                case 24:
                    mask = 156;
                    break;
                case 25:
                    mask = 153;
                    break;
                case 26:
                    mask = 99;
                    break;
                case 27:
                    mask = 110;
                    break;
                case 28:
                    mask = 171;
                    break;
                case 29:
                    mask = 148;
                    break;
                case 30:
                    mask = 191;
                    break;
                case 31:
                    mask = 235;
                    break;
                case 32:
                    mask = 87;
                    break;
                case 33:
                    mask = 155;
                    break;
                case 34:
                    mask = 245;
                    break;
                case 35:
                    mask = 104;
                    break;
                case 36:
                    mask = 154;
                    break;
                case 37:
                    mask = 58;
                    break;
                case 38:
                    mask = 5;
                    break;
                case 39:
                    mask = 164;
                    break;
                case 40:
                    mask = 201;
                    break;
                case 41:
                    mask = 44;
                    break;
                case 42:
                    mask = 224;
                    break;
                case 43:
                    mask = 123;
                    break;
                case 44:
                    mask = 16;
                    break;
                case 45:
                    mask = 2;
                    break;
                case 46:
                    mask = 248;
                    break;
                case 47:
                    mask = 146;
                    break;
                case 48:
                    mask = 100;
                    break;
                case 49:
                    mask = 197;
                    break;
                case 50:
                    mask = 133;
                    break;
                case 51:
                    mask = 204;
                    break;
                case 52:
                    mask = 38;
                    break;
                case 53:
                    mask = 37;
                    break;
                case 54:
                    mask = 192;
                    break;
                case 55:
                    mask = 142;
                    break;
                case 56:
                    mask = 207;
                    break;
                case 57:
                    mask = 139;
                    break;
                case 58:
                    mask = 97;
                    break;
                case 59:
                    mask = 8;
                    break;
                case 60:
                    mask = 175;
                    break;
                case 61:
                    mask = 180;
                    break;
                case 62:
                    mask = 141;
                    break;
                case 63:
                    mask = 161;
                    break;
                case 64:
                    mask = 75;
                    break;
                case 65:
                    mask = 23;
                    break;
                case 66:
                    mask = 26;
                    break;
                case 67:
                    mask = 50;
                    break;
                case 68:
                    mask = 181;
                    break;
                case 69:
                    mask = 129;
                    break;
                case 70:
                    mask = 190;
                    break;
                case 71:
                    mask = 66;
                    break;
                case 72:
                    mask = 45;
                    break;
                case 73:
                    mask = 71;
                    break;
                case 74:
                    mask = 53;
                    break;
                case 75:
                    mask = 25;
                    break;
                case 76:
                    mask = 46;
                    break;
                case 77:
                    mask = 160;
                    break;
                case 78:
                    mask = 182;
                    break;
                case 79:
                    mask = 130;
                    break;
                case 80:
                    mask = 226;
                    break;
                case 81:
                    mask = 173;
                    break;
                case 82:
                    mask = 67;
                    break;
                case 83:
                    mask = 126;
                    break;
                case 84:
                    mask = 90;
                    break;
                case 85:
                    mask = 202;
                    break;
                case 86:
                    mask = 85;
                    break;
                case 87:
                    mask = 218;
                    break;
                case 88:
                    mask = 89;
                    break;
                case 89:
                    mask = 188;
                    break;
                case 90:
                    mask = 225;
                    break;
                case 91:
                    mask = 195;
                    break;
                case 92:
                    mask = 40;
                    break;
                case 93:
                    mask = 250;
                    break;
                case 94:
                    mask = 249;
                    break;
                case 95:
                    mask = 177;
                    break;
                case 96:
                    mask = 107;
                    break;
                case 97:
                    mask = 48;
                    break;
                case 98:
                    mask = 29;
                    break;
                case 99:
                    mask = 27;
                    break;
                case 100:
                    mask = 125;
                    break;
                case 101:
                    mask = 62;
                    break;
                case 102:
                    mask = 17;
                    break;
                case 103:
                    mask = 115;
                    break;
                case 104:
                    mask = 63;
                    break;
                case 105:
                    mask = 121;
                    break;
                case 106:
                    mask = 243;
                    break;
                case 107:
                    mask = 187;
                    break;
                case 108:
                    mask = 106;
                    break;
                case 109:
                    mask = 179;
                    break;
                case 110:
                    mask = 211;
                    break;
                case 111:
                    mask = 30;
                    break;
                case 112:
                    mask = 124;
                    break;
                case 113:
                    mask = 64;
                    break;
                case 114:
                    mask = 95;
                    break;
                case 115:
                    mask = 253;
                    break;
                case 116:
                    mask = 167;
                    break;
                case 117:
                    mask = 131;
                    break;
                case 118:
                    mask = 196;
                    break;
                case 119:
                    mask = 7;
                    break;
                case 120:
                    mask = 24;
                    break;
                case 121:
                    mask = 242;
                    break;
                case 122:
                    mask = 138;
                    break;
                case 123:
                    mask = 88;
                    break;
                case 124:
                    mask = 119;
                    break;
                case 125:
                    mask = 9;
                    break;
                case 126:
                    mask = 205;
                    break;
                case 127:
                    mask = 122;
                    break;
                case 128:
                    mask = 206;
                    break;
                case 129:
                    mask = 166;
                    break;
                case 130:
                    mask = 56;
                    break;
                case 131:
                    mask = 61;
                    break;
                case 132:
                    mask = 4;
                    break;
                case 133:
                    mask = 157;
                    break;
                case 134:
                    mask = 198;
                    break;
                case 135:
                    mask = 183;
                    break;
                case 136:
                    mask = 39;
                    break;
                case 137:
                    mask = 105;
                    break;
                case 138:
                    mask = 93;
                    break;
                case 139:
                    mask = 117;
                    break;
                case 140:
                    mask = 200;
                    break;
                case 141:
                    mask = 217;
                    break;
                case 142:
                    mask = 199;
                    break;
                case 143:
                    mask = 12;
                    break;
                case 144:
                    mask = 244;
                    break;
                case 145:
                    mask = 163;
                    break;
                case 146:
                    mask = 252;
                    break;
                case 147:
                    mask = 158;
                    break;
                case 148:
                    mask = 220;
                    break;
                case 149:
                    mask = 77;
                    break;
                case 150:
                    mask = 178;
                    break;
                case 151:
                    mask = 240;
                    break;
                case 152:
                    mask = 13;
                    break;
                case 153:
                    mask = 172;
                    break;
                case 154:
                    mask = 236;
                    break;
                case 155:
                    mask = 18;
                    break;
                case 156:
                    mask = 35;
                    break;
                case 157:
                    mask = 3;
                    break;
                case 158:
                    mask = 151;
                    break;
                case 159:
                    mask = 19;
                    break;
                case 160:
                    mask = 227;
                    break;
                case 161:
                    mask = 255;
                    break;
                case 162:
                    mask = 111;
                    break;
                case 163:
                    mask = 32;
                    break;
                case 164:
                    mask = 57;
                    break;
                case 165:
                    mask = 59;
                    break;
                case 166:
                    mask = 213;
                    break;
                case 167:
                    mask = 221;
                    break;
                case 168:
                    mask = 1;
                    break;
                case 169:
                    mask = 70;
                    break;
                case 170:
                    mask = 145;
                    break;
                case 171:
                    mask = 91;
                    break;
                case 172:
                    mask = 112;
                    break;
                case 173:
                    mask = 147;
                    break;
                case 174:
                    mask = 34;
                    break;
                case 175:
                    mask = 96;
                    break;
                case 176:
                    mask = 203;
                    break;
                case 177:
                    mask = 254;
                    break;
                case 178:
                    mask = 209;
                    break;
                case 179:
                    mask = 79;
                    break;
                case 180:
                    mask = 137;
                    break;
                case 181:
                    mask = 233;
                    break;
                case 182:
                    mask = 11;
                    break;
                case 183:
                    mask = 170;
                    break;
                case 184:
                    mask = 81;
                    break;
                case 185:
                    mask = 15;
                    break;
                case 186:
                    mask = 193;
                    break;
                case 187:
                    mask = 114;
                    break;
                case 188:
                    mask = 49;
                    break;
                case 189:
                    mask = 238;
                    break;
                case 190:
                    mask = 52;
                    break;
                case 191:
                    mask = 65;
                    break;
                case 192:
                    mask = 176;
                    break;
                case 193:
                    mask = 10;
                    break;
                case 194:
                    mask = 185;
                    break;
                case 195:
                    mask = 219;
                    break;
                case 196:
                    mask = 128;
                    break;
                case 197:
                    mask = 103;
                    break;
                case 198:
                    mask = 136;
                    break;
                case 199:
                    mask = 78;
                    break;
                case 200:
                    mask = 33;
                    break;
                case 201:
                    mask = 222;
                    break;
                case 202:
                    mask = 140;
                    break;
                case 203:
                    mask = 144;
                    break;
                case 204:
                    mask = 239;
                    break;
                case 205:
                    mask = 231;
                    break;
                case 206:
                    mask = 55;
                    break;
                case 207:
                    mask = 36;
                    break;
                case 208:
                    mask = 72;
                    break;
                case 209:
                    mask = 212;
                    break;
                case 210:
                    mask = 84;
                    break;
                case 211:
                    mask = 247;
                    break;
                case 212:
                    mask = 47;
                    break;
                case 213:
                    mask = 184;
                    break;
                case 214:
                    mask = 118;
                    break;
                case 215:
                    mask = 229;
                    break;
                case 216:
                    mask = 31;
                    break;
                case 217:
                    mask = 54;
                    break;
                case 218:
                    mask = 168;
                    break;
                case 219:
                    mask = 159;
                    break;
                case 220:
                    mask = 42;
                    break;
                case 221:
                    mask = 132;
                    break;
                case 222:
                    mask = 223;
                    break;
                case 223:
                    mask = 150;
                    break;
                case 224:
                    mask = 186;
                    break;
                case 225:
                    mask = 230;
                    break;
                case 226:
                    mask = 73;
                    break;
                case 227:
                    mask = 6;
                    break;
                case 228:
                    mask = 69;
                    break;
                case 229:
                    mask = 246;
                    break;
                case 230:
                    mask = 210;
                    break;
                case 231:
                    mask = 98;
                    break;
                case 232:
                    mask = 83;
                    break;
                case 233:
                    mask = 169;
                    break;
                case 234:
                    mask = 152;
                    break;
                case 235:
                    mask = 20;
                    break;
                case 236:
                    mask = 189;
                    break;
                case 237:
                    mask = 14;
                    break;
                case 238:
                    mask = 251;
                    break;
                case 239:
                    mask = 21;
                    break;
                case 240:
                    mask = 120;
                    break;
                case 241:
                    mask = 215;
                    break;
                case 242:
                    mask = 134;
                    break;
                case 243:
                    mask = 108;
                    break;
                case 244:
                    mask = 0;
                    break;
                case 245:
                    mask = 241;
                    break;
                case 246:
                    mask = 127;
                    break;
                case 247:
                    mask = 76;
                    break;
                case 248:
                    mask = 237;
                    break;
                case 249:
                    mask = 234;
                    break;
                case 250:
                    mask = 22;
                    break;
                case 251:
                    mask = 113;
                    break;
                case 252:
                    mask = 194;
                    break;
                case 253:
                    mask = 162;
                    break;
                case 254:
                    mask = 165;
            }
            int base = mask;
            int seed;
            // seed is seedBits ^ salt; its low byte minus base, wrapped into 0 to 255, keys even
            // positions, so a low byte of 16 with base 116 gives 16 - 116 + 256 = 156.
            int evenKey = ((seed = seedBits ^ salt) & 255) - base;
            if (evenKey < 0) {
                evenKey += 256;
            }
            
            // The seed's second byte, reduced the same way, keys odd positions.
            int oddKey = ((seed & 0xFFFF) >>> 8) - base;
            if (oddKey < 0) {
                oddKey += 256;
            }
            
            // Each char is XORed with the key for its parity, which then rotates right by three
            // bits within a byte and mixes in the decoded char, so each char depends on earlier
            // ones of the same parity; 156 rotates to 147 before the mix.
            for (int index = 0; index < chars.length; index++) {
                if (index % 2 == 0) {
                    chars[index] ^= evenKey;
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xFF;
                } else {
                    chars[index] ^= oddKey;
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xFF;
                }
            }
            
            // Interned and cached so later requests for the slot return this same instance.
            decryptCache[slot] = new String(chars).intern();
            return decryptCache[slot];
        }
    }

  /**
   * T is erased, so the cast is unchecked and the original Throwable, checked or not, propagates
   * unchanged; the RuntimeException return type only lets callers write throw rethrowUnchecked(t).
   */
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
    throw (T) t;
  }
}
