/*
 * Builds a centered Swing panel from a SurveyTrigger. The panel holds an upper header component
 * and a lower component below it, and the two builders below fill their parts whenever the trigger
 * calls the consumers they subscribe. The header builder shows an application icon, a bold text
 * and an info line. The button builder shows one fixed-size button per SurveyCommand, then a close
 * button. Nearly every call goes through ReflectionBridge, which hands back a Method or Field for
 * a numeric id and a long key; that key travels between methods either as one long or split into
 * an int, a char and a short. Failure messages are formatted from strings that the static
 * initializer unmasks and decodeString2 descrambles and caches on first use. Checked exceptions
 * from any of these calls leave the class unchecked through sneakyThrow.
 */
package com.intellij.ide.codewithme.ui;

import com.intellij.ide.remote.session.SurveyCommand;
import com.intellij.ide.remote.session.SurveyTrigger;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.components.JBPanel;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletionStage;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jetbrains.annotations.NotNull;

/**
 * Fills in NotificationPanel's hooks for a SurveyTrigger: a content panel, a fixed mode of 0 and a
 * banner that is always enabled.
 */
class ParticipantsPanel extends NotificationPanel<SurveyTrigger> {
  /**
   * Ten masked strings produced by the static initializer, indexed by the value decodeString2
   * computes; each still needs that method's second descrambling pass before use.
   */
  private static final String[] encodedStrings2;
  /**
   * Cache parallel to encodedStrings2: an entry stays null until decodeString2 first decodes that
   * index, then holds the interned result for every later call.
   */
  private static final String[] decodedStrings2;

  // Splits the packed data into length-prefixed chunks and unmasks each of them.
  static {
    // Fixed capacity of ten; each chunk from either pass fills the next slot, so together the two
    // passes must yield at most ten chunks.
    String[] strings = new String[10];
    int count = 0;
    String data = "";
    int length = ""
      .length();
    // Length of the first chunk only; every later length is read from the data itself, from the
    // char that directly follows the previous chunk.
    char chunkLength = '\u0015';
    // Starts at -1 because the loop pre-increments, so the first chunk begins at 0 and every later
    // chunk begins one past its length char.
    int pos = -1;
    // Key for the first pass; each char is XORed with key ^ mask, so for example position 0 of a
    // chunk uses 20 ^ 122 = 110.
    int key = 20;
    // Set once the first data string is used up, which limits the loop to exactly two passes
    // before it breaks.
    boolean secondPart = false;
    while (true) {
      pos++;
      // The chunk spans chunkLength chars from pos; a length char larger than what remains would
      // make substring throw StringIndexOutOfBoundsException.
      char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask cycles with period 7 over positions inside a chunk and restarts at position 0
        // for every chunk.
        switch (index % 7) {
          case 0:
            mask = 122;
            break;
          case 1:
            mask = 109;
            break;
          case 2:
            mask = 55;
            break;
          case 3:
            mask = 31;
            break;
          case 4:
            mask = 106;
            break;
          case 5:
            mask = 79;
            break;
          default:
            mask = 88;
            break;
        }
        // XORing with the same value twice restores the input, so the same step both masks and
        // unmasks.
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      }
      while (index < chars.length);
      // Interned so equal strings share one instance; count keeps growing across both passes.
      strings[count++] = new String(chars).intern();
      // Example: a 21-char chunk starting at 0 leaves pos at 21; if data remains, the char there
      // is the next chunk's length, and the next iteration's pos++ moves past it to 22.
      if ((pos += chunkLength) < length) {
        chunkLength = data.charAt(pos);
        continue;
      }
      if (secondPart) {
        break;
      }
      // Second pass: the same loop over the second data string, with an initial chunk of 18 and
      // key 17; its strings continue in the slots after the first pass's entries.
      data = "";
      length = ""
        .length();
      chunkLength = '\u0012';
      pos = -1;
      key = 17;
      secondPart = true;
    }
    encodedStrings2 = strings;
    // All null at first; decodeString2 fills it lazily, one index at a time.
    decodedStrings2 = new String[10];
  }

  /**
   * Packs a into bits 32-63, b into bits 16-31 and c into bits 0-15. The shifts through bit 48
   * drop the sign extension of the char and short, so a=1, b=2, c=-1 gives 0x00000001_0002FFFF
   * before the XOR with the constant. checkTrigger is evaluated as an argument to super, so a null
   * trigger fails before the superclass constructor runs.
   */
  ParticipantsPanel(@NotNull int a, char b, short c, @NotNull SurveyTrigger trigger) {
    super(((long) a << 32 | (long) b << 48 >>> 32 | (long) c << 48 >>> 48) ^ 0x5585498c6b98L, checkTrigger(trigger));
  }

  /**
   * Null goes to throwFormattedError2(0), which throws on every path, so the return is reached
   * only for a non-null trigger.
   */
  private static SurveyTrigger checkTrigger(SurveyTrigger trigger) {
    if (trigger == null) {
      throwFormattedError2(0);
    }
    return trigger;
  }

  @Override
  protected boolean isBannerEnabled() {
    return true;
  }

  @Override
  @NotNull
  JPanel createContentPanel(int a, char b, short c) {
    try {
      long key = (long) a << 32 | (long) b << 48 >>> 32 | (long) c << 48 >>> 48;
      // Each sub-key is the packed key XORed with its own constant, then split back by the inverse
      // of the packing: >>>32 takes bits 32-63, <<32>>>48 bits 16-31, <<48>>>48 bits 0-15.
      // Example: 0x00000001_0002FFFF splits into 1, 2 and 0xFFFF, which the short cast turns into
      // -1.
      long panelKey = key ^ 0x37bb408ae494L;
      int panelHigh = (int) (panelKey >>> 32);
      int panelMid = (int) (panelKey << 32 >>> 48);
      int panelLow = (int) (panelKey << 48 >>> 48);
      long headerKey = key ^ 0x3be3fc5cf52dL;
      int headerHigh = (int) (headerKey >>> 32);
      int headerMid = (int) (headerKey << 32 >>> 48);
      int headerLow = (int) (headerKey << 48 >>> 48);
      // Kept as one long, because the call it feeds takes a single long key rather than the int,
      // char and short triple.
      long buttonsKey = key ^ 0x574aecad4435L;

      Object[] panelArgs = ReflectionBridge.args(panelHigh, (char) panelMid, (short) panelLow);
      // Static call (null receiver) whose result is cast to the JBPanel that becomes the root of
      // this content.
      Method panelFactory = ReflectionBridge.method(-3676018786716360026L, key);
      JBPanel root;
      try {
        root = (JBPanel) panelFactory.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        // Unwraps the reflective wrapper so the callee's own exception reaches the outer catch and
        // is rethrown as it was, not as InvocationTargetException.
        throw e.getTargetException();
      }

      // The layout is bound to root and both groups are installed before any component is added;
      // GroupLayout needs every component placed on both axes, which the two group builders below
      // do.
      GroupLayout layout = new GroupLayout(root);
      root.setLayout(layout);

      GroupLayout.SequentialGroup hG = layout.createSequentialGroup();
      GroupLayout.SequentialGroup vG = layout.createSequentialGroup();
      layout.setHorizontalGroup(hG);
      layout.setVerticalGroup(vG);

      // Instance call on this with the split header key; its result becomes the upper component.
      Object[] headerArgs = ReflectionBridge.args(headerHigh, (char) headerMid, (short) headerLow);
      Method headerMethod = ReflectionBridge.method(-3663857900061243857L, key);
      JComponent item1;
      try {
        item1 = (JComponent) headerMethod.invoke(this, headerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Second instance call on this, given the single-long key; its result sits below the first
      // component.
      Object[] buttonsArgs = ReflectionBridge.args(buttonsKey);
      Method buttonsMethod = ReflectionBridge.method(-3663952865662447103L, key);
      JComponent item2;
      try {
        item2 = (JComponent) buttonsMethod.invoke(this, buttonsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The gaps with minimum 0 and maximum Short.MAX_VALUE on both sides absorb any extra width
      // and center the group, while the parallel group centers the two components against each
      // other.
      hG
        .addGap(0, 0, Short.MAX_VALUE)
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(item1)
                    .addComponent(item2)
        )
        .addGap(0, 0, Short.MAX_VALUE);

      // The same flexible gaps at top and bottom center the stack vertically. Between them sit a
      // fixed 40 pixel gap and 14 pixels below the lower item, both passed through JBUI.scale for
      // the current scale factor.
      vG
        .addGap(0, 0, Short.MAX_VALUE)
        .addComponent(item1)
        .addGap(JBUI.scale(40))
        .addComponent(item2)
        .addGap(JBUI.scale(14))
        .addGap(0, 0, Short.MAX_VALUE);

      if (c < 0 && root == null) {
        Object[] errorArgs = ReflectionBridge.args(1);
        Method errorMethod = ReflectionBridge.method(-3664074500722153329L, key);
        try {
          errorMethod.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return root;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  int getMode(int a, char b, short c) {
    return 0;
  }

  @NotNull
  private JComponent buildHeaderPanel(int a, char b, short c) {
    try {
      long key = (long) a << 32 | (long) b << 48 >>> 32 | (long) c << 48 >>> 48;
      long panelKey = key ^ 0xc58bcd611b9L;
      int panelHigh = (int) (panelKey >>> 32);
      int panelMid = (int) (panelKey << 32 >>> 48);
      int panelLow = (int) (panelKey << 48 >>> 48);
      // Unlike the panel key, this one is passed as a single long to the subscribe call.
      long subscribeKey = key ^ 0x7d5b39c4eaecL;

      Object[] panelArgs = ReflectionBridge.args(panelHigh, (char) panelMid, (short) panelLow);
      Method panelFactory = ReflectionBridge.method(4166132571614680971L, key);
      JBPanel root;
      try {
        root = (JBPanel) panelFactory.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Instance field read from this; the consumer is subscribed on the trigger it holds.
      SurveyTrigger trigger = (SurveyTrigger) ReflectionBridge.field(4166890917730623004L, key).get(this);
      // Subscribe arguments in order: the value of a static field, the subscribe key and the
      // consumer.
      Object[] subscribeArgs = ReflectionBridge.args(ReflectionBridge.field(4166587690179043916L, key).get(null), subscribeKey,
                                                     (Consumer<String>) text -> {
        try {
          // The lambda uses its own fixed key instead of the enclosing method's key, so the
          // lookups inside it do not depend on a, b or c.
          long lambdaKey = 111143880076258L;
          long messageKey = lambdaKey ^ 0x6bf06b956540L;
          int messageHigh = (int) (messageKey >>> 32);
          int messageMid = (int) (messageKey << 32 >>> 48);
          int messageLow = (int) (messageKey << 48 >>> 48);
          String[] flags = Resources.flags();

          // Clears the previous content first so each callback replaces it rather than appending.
          // A fresh GroupLayout is installed because the old one still refers to the removed
          // components.
          root.removeAll();

          GroupLayout layout = new GroupLayout(root);
          root.setLayout(layout);

          GroupLayout.ParallelGroup hG = layout.createParallelGroup(GroupLayout.Alignment.CENTER);
          GroupLayout.SequentialGroup vG = layout.createSequentialGroup();
          layout.setHorizontalGroup(hG);
          layout.setVerticalGroup(vG);
          // With Resources.flags() non-null the consumer returns here, leaving root emptied and
          // neither revalidated nor repainted.
          if (flags != null) {
            return;
          }

          // For null text nothing is added, but root is still revalidated and repainted below, so
          // a null value blanks the header.
          if (text != null) {
            // 48 is the requested icon size; ScaleContext.create(root) ties the icon to the scale
            // of the component it is shown in.
            JLabel icon = new JLabel(AppUIUtil.loadApplicationIcon(ScaleContext.create(root), 48));

            JLabel textEl = new JLabel(text);
            // The static call receives a string from decodeString2, the split message key, and an
            // empty varargs array; its String result becomes the info text.
            Object[] messageArgs = ReflectionBridge.args(decodeString2(1283568510 + (char) -22836,
                                                                       1283568510 + (char) -26465, (int) lambdaKey),
                                                         messageHigh, (char) messageMid, (short) messageLow, new Object[0]);
            Method messageMethod = ReflectionBridge.method(-6159199912455943581L, lambdaKey);
            String message;
            try {
              message = (String) messageMethod.invoke(null, messageArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            JLabel infoText = new JLabel(message);

            // Only the main text is restyled, made bold and enlarged via biggerOn(17f); the info
            // text keeps the default label font.
            textEl
              .setFont(JBFont.regular().biggerOn(17f).asBold());

            // All three labels share one centered parallel group horizontally, so each is centered
            // on its own line.
            hG
              .addComponent(icon)
              .addComponent(textEl)
              .addComponent(infoText);

            // Vertically, scaled gaps of 8, 14 and 6 pixels go above the icon, between icon and
            // text, and between text and info text.
            vG
              .addGap(JBUI.scale(8))
              .addComponent(icon)
              .addGap(JBUI.scale(14))
              .addComponent(textEl)
              .addGap(JBUI.scale(6))
              .addComponent(infoText);
          }

          // revalidate recomputes the layout after the component set changed, and repaint redraws
          // it, since the consumer can run after the panel is already shown.
          root.revalidate();
          root.repaint();
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      // Registers the consumer on the trigger; the header gets content only once the trigger calls
      // it.
      Method subscribeMethod = ReflectionBridge.method(4119675140945580442L, key);
      try {
        subscribeMethod.invoke(trigger, subscribeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      if (b >= '\0' && root == null) {
        Object[] errorArgs = ReflectionBridge.args(2);
        Method errorMethod = ReflectionBridge.method(4038510900632575394L, key);
        try {
          errorMethod.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return root;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  private JComponent buildButtonPanel(long key) {
    try {
      long panelKey = key ^ 0x60f1ac27a0a1L;
      int panelHigh = (int) (panelKey >>> 32);
      int panelMid = (int) (panelKey << 32 >>> 48);
      int panelLow = (int) (panelKey << 48 >>> 48);
      long subscribeKey = key ^ 0x11f229355bf4L;

      Object[] panelArgs = ReflectionBridge.args(panelHigh, (char) panelMid, (short) panelLow);
      Method panelFactory = ReflectionBridge.method(-8590194999579728237L, key);
      JBPanel root;
      try {
        root = (JBPanel) panelFactory.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      SurveyTrigger trigger = (SurveyTrigger) ReflectionBridge.field(-8589585361870311676L, key).get(this);
      Object[] subscribeArgs = ReflectionBridge.args(ReflectionBridge.field(-8592299608850219718L, key).get(null), subscribeKey,
                                                     (Consumer<List<SurveyCommand>>) buttons -> {
        try {
          // Fixed lambda key, independent of the method's key; every sub-key below is this value
          // XORed with its own constant.
          long lambdaKey = 109855951079947L;
          long nameKey = lambdaKey ^ 0x66a82d8df495L;
          long descriptionKey = lambdaKey ^ 0x734d5069ee66L;
          int descriptionHigh = (int) (descriptionKey >>> 32);
          int descriptionMid = (int) (descriptionKey << 32 >>> 48);
          int descriptionLow = (int) (descriptionKey << 48 >>> 48);
          long buttonKey = lambdaKey ^ 0x5927500902eeL;
          long firstButtonKey = lambdaKey ^ 0x72c8e14fba9dL;
          long firstButtonExtraKey = lambdaKey ^ 0x38dedbb77c2eL;
          long closeKey = lambdaKey ^ 0x7f7ab0b98046L;

          // Discards the buttons from the previous callback before the new list is laid out.
          root.removeAll();

          GroupLayout layout = new GroupLayout(root);
          root.setLayout(layout);

          GroupLayout.ParallelGroup hG = layout.createParallelGroup(GroupLayout.Alignment.CENTER);
          String[] flags = Resources.flags();
          GroupLayout.SequentialGroup vG = layout.createSequentialGroup();
          layout.setHorizontalGroup(hG);
          layout.setVerticalGroup(vG);

          // Collects only the command buttons, so that linkSize at the end equalizes their widths;
          // the close button is never added here.
          ArrayList<JButton> gs = new ArrayList<>();
          if (flags != null) {
            return;
          }
          // A null list skips both the buttons and the close button, leaving gs empty and only the
          // fresh layout.
          if (buttons != null) {
            int i = 0;
            // Re-reads the list size through a reflective call on each pass and breaks once i
            // reaches it. An empty list breaks at once but still gets the 24 pixel gap and the
            // close button.
            while (true) {
              Object[] sizeArgs = ReflectionBridge.noArgs();
              Method sizeMethod = ReflectionBridge.method(-4022503535290164635L, lambdaKey);
              int size;
              try {
                size = (Integer) sizeMethod.invoke(buttons, sizeArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (i >= size) {
                break;
              }

              Object[] getArgs = ReflectionBridge.args(i);
              Method getMethod = ReflectionBridge.method(-4022430843352349919L, lambdaKey);
              Object element;
              try {
                // Element i, then cast to SurveyCommand; an element of another type fails with
                // ClassCastException, which the outer catch rethrows.
                element = getMethod.invoke(buttons, getArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              SurveyCommand command = (SurveyCommand) element;

              Object[] nameArgs = ReflectionBridge.args(nameKey);
              Method nameMethod = ReflectionBridge.method(-3941991104719635501L, lambdaKey);
              String name;
              try {
                // Name text from an instance call on the command with the name key.
                name = (String) nameMethod.invoke(command, nameArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] descriptionArgs = ReflectionBridge.args(descriptionHigh, (char) descriptionMid, (short) descriptionLow);
              Method descriptionMethod = ReflectionBridge.method(-3941789809856891441L, lambdaKey);
              String description;
              try {
                // Description text from an instance call on the command with the split description
                // key.
                description = (String) descriptionMethod.invoke(command, descriptionArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] commandArgs = ReflectionBridge.args(command);
              Method commandMethod = ReflectionBridge.method(-3995893048242043436L, lambdaKey);
              try {
                // Static call given the command, made before that command's button is created.
                commandMethod.invoke(null, commandArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // The Supplier defers command.execute() until it is called, and returns the
              // CompletionStage that execute produces.
              Object[] buttonArgs = ReflectionBridge.args(name, description, buttonKey,
                                                          (Supplier<CompletionStage>) () -> command.execute());
              Method buttonMethod = ReflectionBridge.method(-3948051218906276004L, lambdaKey);
              JButton b;
              try {
                // Invoked on this, the enclosing panel, since a lambda has no this of its own.
                b = (JButton) buttonMethod.invoke(this, buttonArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }

              // the first button gets additional setup
              if (i == 0) {
                // Both calls run only for i == 0 and in this order; the first takes the key and
                // then the button, the second the button and then the key.
                Object[] firstArgs = ReflectionBridge.args(firstButtonKey, b);
                Method firstMethod = ReflectionBridge.method(-3986559195538462888L, lambdaKey);
                try {
                  firstMethod.invoke(this, firstArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] firstExtraArgs = ReflectionBridge.args(b, firstButtonExtraKey);
                Method firstExtraMethod = ReflectionBridge.method(-3966376796011711876L, lambdaKey);
                try {
                  firstExtraMethod.invoke(this, firstExtraArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              Object[] addArgs = ReflectionBridge.args(b);
              Method addMethod = ReflectionBridge.method(-4023250803185452408L, lambdaKey);
              try {
                // Reflective call on gs with the new button.
                addMethod.invoke(gs, addArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }

              // Preferred and maximum are both set to the scaled 286 by 46, so a button never
              // grows beyond that, while its minimum stays the default.
              int w = JBUI.scale(286);
              int h = JBUI.scale(46);
              hG.addComponent(b, GroupLayout.DEFAULT_SIZE, w, w);
              vG.addComponent(b, GroupLayout.DEFAULT_SIZE, h, h);

              Object[] lastSizeArgs = ReflectionBridge.noArgs();
              Method lastSizeMethod = ReflectionBridge.method(-4022503535290164635L, lambdaKey);
              int lastSize;
              try {
                lastSize = (Integer) lastSizeMethod.invoke(buttons, lastSizeArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // Adds a gap only between buttons: for three commands, gaps follow i=0 and i=1 but
              // not i=2.
              if (i < lastSize - 1) {
                vG.addGap(JBUI.scale(6));
              }
              i++;
            }
            // After the list comes a scaled 24 pixel gap, then the close button from a static
            // call, then an 8 pixel bottom margin.
            vG.addGap(JBUI.scale(24));

            Object[] closeArgs = ReflectionBridge.args(closeKey);
            Method closeMethod = ReflectionBridge.method(-3947502821510458798L, lambdaKey);
            JButton closeBtn;
            try {
              closeBtn = (JButton) closeMethod.invoke(null, closeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            hG.addComponent(closeBtn);
            vG.addComponent(closeBtn);
            vG.addGap(JBUI.scale(8));
          }

          // Call on gs with an empty JButton[] as its single argument; the result is cast to
          // Component[] for linkSize.
          Object[] toArrayArgs = ReflectionBridge.args((Object) new JButton[0]);
          Method toArrayMethod = ReflectionBridge.method(-3947872816583132588L, lambdaKey);
          Object linked;
          try {
            linked = toArrayMethod.invoke(gs, toArrayArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Links horizontal sizes so that each command button takes the width of the widest one.
          layout.linkSize(SwingConstants.HORIZONTAL, (Component[]) linked);

          root.revalidate();
          root.repaint();
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      // Subscribes with the static field value, the subscribe key and the consumer, just as the
      // header builder does.
      Method subscribeMethod = ReflectionBridge.method(-8632157901586161534L, key);
      try {
        subscribeMethod.invoke(trigger, subscribeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      if (key >= 0L && root == null) {
        Object[] errorArgs = ReflectionBridge.args(3);
        Method errorMethod = ReflectionBridge.method(-8569293539848033094L, key);
        try {
          errorMethod.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return root;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Formats a message and always throws. With Resources.flags() null, reasons 1 to 3 fill a
   * two-argument format and throw IllegalStateException, while any other reason fills three
   * arguments and throws IllegalArgumentException. For example, reason 0 from checkTrigger sets
   * args[0], args[1] and args[2].
   */
  private static void throwFormattedError2(int reason) {
    // Only its low 32 bits reach decodeString2, through the (int) casts.
    long key = 67641744760261L;

    String[] flags = Resources.flags();

    String fmt;
    switch (reason) {
      case 1:
      case 2:
      case 3:
        fmt = decodeString2(-304868820 - -(char) -9661, -304868820 - -(char) -29838, (int) key);
        break;
      default:
        fmt = decodeString2(-304868820 - -(char) -9664, -304868820 - -(char) -14720, (int) key);
    }

    // With flags null, the array size matches the chosen format: two slots for reasons 1 to 3,
    // three for every other reason.
    int size;
    if (flags != null) {
      size = reason;
    } else {
      switch (reason) {
        case 1:
        case 2:
        case 3:
          size = 2;
          break;
        default:
          size = 3;
      }
    }

    Object[] args = new Object[size];
    if (flags == null) {
      switch (reason) {
        case 1:
        case 2:
        case 3:
          args[0] = decodeString2(-304868820 - -(char) -9667, 304868820 - (char) -6753, (int) key);
          break;
        default:
          args[0] = decodeString2(-304868820 - -(char) -9662, 304868820 - (char) -28952, (int) key);
      }
    }

    // with flags set, each branch falls through to the following ones
    switch (reason) {
      default:
        args[1] = decodeString2(-304868820 - -(char) -9668, -304868820 - -(char) -11917, (int) key);
        if (flags == null) {
          break;
        }
      case 1:
        args[1] = decodeString2(-304868820 - -(char) -9665, -304868820 - -(char) -30240, (int) key);
        if (flags == null) {
          break;
        }
      case 2:
        args[1] = decodeString2(-304868820 - -(char) -9666, 304868820 - (char) -31742, (int) key);
        if (flags == null) {
          break;
        }
      case 3:
        args[1] = decodeString2(-304868820 - -(char) -9671, -304868820 - -(char) -15857, (int) key);
    }

    // Only the three-argument case writes args[2]; for reasons 1 to 3 the array has no such slot.
    switch (reason) {
      case 1:
      case 2:
      case 3:
        break;
      default:
        args[2] = decodeString2(-304868820 - -(char) -9672, -304868820 - -(char) -12363, (int) key);
    }

    String message = String.format(fmt, args);
    switch (reason) {
      case 1:
      case 2:
      case 3: {
        throw new IllegalStateException(message);
      }
      default: throw new IllegalArgumentException(message);
    }
  }

  /**
   * Returns the encodedStrings2 entry chosen by idx, descrambled with a byte stream that depends
   * on the position in the string. Each index is decoded at most once; later calls are served from
   * decodedStrings2.
   */
  private static String decodeString2(int idx, int packedA, int packedB) {
    // Only the low 16 bits of i serve as the index, and they must fall in 0 to 9 or the array
    // access throws ArrayIndexOutOfBoundsException.
    int i = idx ^ packedB ^ 0xfffff1a8;

    int j;
    if (decodedStrings2[j = i & 0xFFFF] != null) return decodedStrings2[j];

    char[] chars = encodedStrings2[j].toCharArray();
    char key;
    // The per-string key comes from a 256-entry table indexed by the low byte of the string's
    // first char.
    switch (chars[0] & 0xFF) {
      case 0:
        key = (char) 176;
        break;
      case 1:
        key = (char) 11;
        break;
      case 2:
        key = (char) 92;
        break;
      case 3:
        key = (char) 234;
        break;
      case 4:
        key = (char) 149;
        break;
      case 5:
        key = (char) 66;
        break;
      case 6:
        key = (char) 21;
        break;
      case 7:
        key = (char) 34;
        break;
      case 8:
        key = (char) 213;
        break;
      case 9:
        key = (char) 113;
        break;
      case 10:
        key = (char) 7;
        break;
      case 11:
        key = (char) 145;
        break;
      case 12:
        key = (char) 15;
        break;
      case 13:
        key = (char) 77;
        break;
      case 14:
        key = (char) 45;
        break;
      case 15:
        key = (char) 22;
        break;
      case 16:
        key = (char) 154;
        break;
      case 17:
        key = (char) 40;
        break;
      case 18:
        key = (char) 36;
        break;
      case 19:
        key = (char) 67;
        break;
      case 20:
        key = (char) 243;
        break;
      case 21:
        key = (char) 139;
        break;
      case 22:
        key = (char) 132;
        break;
      case 23:
        key = (char) 19;
        break;
      case 24:
        key = (char) 207;
        break;
      case 25:
        key = (char) 97;
        break;
      case 26:
        key = (char) 244;
        break;
      case 27:
        key = (char) 233;
        break;
      case 28:
        key = (char) 33;
        break;
      case 29:
        key = (char) 56;
        break;
      case 30:
        key = (char) 107;
        break;
      case 31:
        key = (char) 140;
        break;
      case 32:
        key = (char) 184;
        break;
      case 33:
        key = (char) 52;
        break;
      case 34:
        key = (char) 172;
        break;
      case 35:
        key = (char) 101;
        break;
      case 36:
        key = (char) 50;
        break;
      case 37:
        key = (char) 210;
        break;
      case 38:
        key = (char) 70;
        break;
      case 39:
        key = (char) 72;
        break;
      case 40:
        key = (char) 2;
        break;
      case 41:
        key = (char) 73;
        break;
      case 42:
        key = (char) 37;
        break;
      case 43:
        key = (char) 125;
        break;
      case 44:
        key = (char) 82;
        break;
      case 45:
        key = (char) 152;
        break;
      case 46:
        key = (char) 17;
        break;
      case 47:
        key = (char) 4;
        break;
      case 48:
        key = (char) 252;
        break;
      case 49:
        key = (char) 69;
        break;
      case 50:
        key = (char) 229;
        break;
      case 51:
        key = (char) 57;
        break;
      case 52:
        key = (char) 237;
        break;
      case 53:
        key = (char) 13;
        break;
      case 54:
        key = (char) 100;
        break;
      case 55:
        key = (char) 137;
        break;
      case 56:
        key = (char) 95;
        break;
      case 57:
        key = (char) 182;
        break;
      case 58:
        key = (char) 109;
        break;
      case 59:
        key = (char) 198;
        break;
      case 60:
        key = (char) 75;
        break;
      case 61:
        key = (char) 71;
        break;
      case 62:
        key = (char) 20;
        break;
      case 63:
        key = (char) 165;
        break;
      case 64:
        key = (char) 135;
        break;
      case 65:
        key = (char) 219;
        break;
      case 66:
        key = (char) 102;
        break;
      case 67:
        key = (char) 180;
        break;
      case 68:
        key = (char) 199;
        break;
      case 69:
        key = (char) 29;
        break;
      case 70:
        key = (char) 3;
        break;
      case 71:
        key = (char) 247;
        break;
      case 72:
        key = (char) 96;
        break;
      case 73:
        key = (char) 226;
        break;
      case 74:
        key = (char) 223;
        break;
      case 75:
        key = (char) 62;
        break;
      case 76:
        key = (char) 232;
        break;
      case 77:
        key = (char) 186;
        break;
      case 78:
        key = (char) 131;
        break;
      case 79:
        key = (char) 9;
        break;
      case 80:
        key = (char) 128;
        break;
      case 81:
        key = (char) 64;
        break;
      case 82:
        key = (char) 174;
        break;
      case 83:
        key = (char) 16;
        break;
      case 84:
        key = (char) 89;
        break;
      case 85:
        key = (char) 60;
        break;
      case 86:
        key = (char) 79;
        break;
      case 87:
        key = (char) 32;
        break;
      case 88:
        key = (char) 195;
        break;
      case 89:
        key = (char) 87;
        break;
      case 90:
        key = (char) 148;
        break;
      case 91:
        key = (char) 138;
        break;
      case 92:
        key = (char) 59;
        break;
      case 93:
        key = (char) 88;
        break;
      case 94:
        key = (char) 249;
        break;
      case 95:
        key = (char) 193;
        break;
      case 96:
        key = (char) 188;
        break;
      case 97:
        key = (char) 38;
        break;
      case 98:
        key = (char) 58;
        break;
      case 99:
        key = (char) 196;
        break;
      case 100:
        key = (char) 235;
        break;
      case 101:
        key = (char) 241;
        break;
      case 102:
        key = (char) 134;
        break;
      case 103:
        key = (char) 61;
        break;
      case 104:
        key = (char) 203;
        break;
      case 105:
        key = (char) 175;
        break;
      case 106:
        key = (char) 23;
        break;
      case 107:
        key = (char) 83;
        break;
      case 108:
        key = (char) 81;
        break;
      case 109:
        key = (char) 121;
        break;
      case 110:
        key = (char) 129;
        break;
      case 111:
        key = (char) 194;
        break;
      case 112:
        key = (char) 103;
        break;
      case 113:
        key = (char) 202;
        break;
      case 114:
        key = (char) 168;
        break;
      case 115:
        key = (char) 105;
        break;
      case 116:
        key = (char) 115;
        break;
      case 117:
        key = (char) 90;
        break;
      case 118:
        key = (char) 43;
        break;
      case 119:
        key = (char) 53;
        break;
      case 120:
        key = (char) 220;
        break;
      case 121:
        key = (char) 222;
        break;
      case 122:
        key = (char) 116;
        break;
      case 123:
        key = (char) 246;
        break;
      case 124:
        key = (char) 147;
        break;
      case 125:
        key = (char) 14;
        break;
      case 126:
        key = (char) 248;
        break;
      case 127:
        key = (char) 225;
        break;
      case 128:
        key = (char) 12;
        break;
      case 129:
        key = (char) 179;
        break;
      case 130:
        key = (char) 85;
        break;
      case 131:
        key = (char) 204;
        break;
      case 132:
        key = (char) 84;
        break;
      case 133:
        key = (char) 0;
        break;
      case 134:
        key = (char) 27;
        break;
      case 135:
        key = (char) 5;
        break;
      case 136:
        key = (char) 224;
        break;
      case 137:
        key = (char) 86;
        break;
      case 138:
        key = (char) 126;
        break;
      case 139:
        key = (char) 214;
        break;
      case 140:
        key = (char) 239;
        break;
      case 141:
        key = (char) 170;
        break;
      case 142:
        key = (char) 201;
        break;
      case 143:
        key = (char) 227;
        break;
      case 144:
        key = (char) 108;
        break;
      case 145:
        key = (char) 98;
        break;
      case 146:
        key = (char) 255;
        break;
      case 147:
        key = (char) 251;
        break;
      case 148:
        key = (char) 150;
        break;
      case 149:
        key = (char) 185;
        break;
      case 150:
        key = (char) 106;
        break;
      case 151:
        key = (char) 124;
        break;
      case 152:
        key = (char) 30;
        break;
      case 153:
        key = (char) 216;
        break;
      case 154:
        key = (char) 49;
        break;
      case 155:
        key = (char) 144;
        break;
      case 156:
        key = (char) 110;
        break;
      case 157:
        key = (char) 78;
        break;
      case 158:
        key = (char) 156;
        break;
      case 159:
        key = (char) 245;
        break;
      case 160:
        key = (char) 177;
        break;
      case 161:
        key = (char) 111;
        break;
      case 162:
        key = (char) 76;
        break;
      case 163:
        key = (char) 250;
        break;
      case 164:
        key = (char) 55;
        break;
      case 165:
        key = (char) 200;
        break;
      case 166:
        key = (char) 120;
        break;
      case 167:
        key = (char) 93;
        break;
      case 168:
        key = (char) 8;
        break;
      case 169:
        key = (char) 24;
        break;
      case 170:
        key = (char) 211;
        break;
      case 171:
        key = (char) 44;
        break;
      case 172:
        key = (char) 217;
        break;
      case 173:
        key = (char) 94;
        break;
      case 174:
        key = (char) 236;
        break;
      case 175:
        key = (char) 209;
        break;
      case 176:
        key = (char) 74;
        break;
      case 177:
        key = (char) 155;
        break;
      case 178:
        key = (char) 91;
        break;
      case 179:
        key = (char) 153;
        break;
      case 180:
        key = (char) 117;
        break;
      case 181:
        key = (char) 240;
        break;
      case 182:
        key = (char) 127;
        break;
      case 183:
        key = (char) 63;
        break;
      case 184:
        key = (char) 167;
        break;
      case 185:
        key = (char) 178;
        break;
      case 186:
        key = (char) 159;
        break;
      case 187:
        key = (char) 112;
        break;
      case 188:
        key = (char) 189;
        break;
      case 189:
        key = (char) 173;
        break;
      case 190:
        key = (char) 123;
        break;
      case 191:
        key = (char) 192;
        break;
      case 192:
        key = (char) 99;
        break;
      case 193:
        key = (char) 10;
        break;
      case 194:
        key = (char) 104;
        break;
      case 195:
        key = (char) 118;
        break;
      case 196:
        key = (char) 39;
        break;
      case 197:
        key = (char) 6;
        break;
      case 198:
        key = (char) 181;
        break;
      case 199:
        key = (char) 48;
        break;
      case 200:
        key = (char) 114;
        break;
      case 201:
        key = (char) 253;
        break;
      case 202:
        key = (char) 158;
        break;
      case 203:
        key = (char) 136;
        break;
      case 204:
        key = (char) 212;
        break;
      case 205:
        key = (char) 187;
        break;
      case 206:
        key = (char) 254;
        break;
      case 207:
        key = (char) 221;
        break;
      case 208:
        key = (char) 197;
        break;
      case 209:
        key = (char) 166;
        break;
      case 210:
        key = (char) 130;
        break;
      case 211:
        key = (char) 25;
        break;
      case 212:
        key = (char) 18;
        break;
      case 213:
        key = (char) 28;
        break;
      case 214:
        key = (char) 1;
        break;
      case 215:
        key = (char) 68;
        break;
      case 216:
        key = (char) 242;
        break;
      case 217:
        key = (char) 133;
        break;
      case 218:
        key = (char) 31;
        break;
      case 219:
        key = (char) 171;
        break;
      case 220:
        key = (char) 157;
        break;
      case 221:
        key = (char) 205;
        break;
      case 222:
        key = (char) 54;
        break;
      case 223:
        key = (char) 218;
        break;
      case 224:
        key = (char) 215;
        break;
      case 225:
        key = (char) 183;
        break;
      case 226:
        key = (char) 191;
        break;
      case 227:
        key = (char) 46;
        break;
      case 228:
        key = (char) 142;
        break;
      case 229:
        key = (char) 47;
        break;
      case 230:
        key = (char) 163;
        break;
      case 231:
        key = (char) 146;
        break;
      case 232:
        key = (char) 26;
        break;
      case 233:
        key = (char) 190;
        break;
      case 234:
        key = (char) 80;
        break;
      case 235:
        key = (char) 169;
        break;
      case 236:
        key = (char) 160;
        break;
      case 237:
        key = (char) 122;
        break;
      case 238:
        key = (char) 51;
        break;
      case 239:
        key = (char) 238;
        break;
      case 240:
        key = (char) 119;
        break;
      case 241:
        key = (char) 42;
        break;
      case 242:
        key = (char) 208;
        break;
      case 243:
        key = (char) 161;
        break;
      case 244:
        key = (char) 162;
        break;
      case 245:
        key = (char) 206;
        break;
      case 246:
        key = (char) 164;
        break;
      case 247:
        key = (char) 231;
        break;
      case 248:
        key = (char) 228;
        break;
      case 249:
        key = (char) 35;
        break;
      case 250:
        key = (char) 230;
        break;
      case 251:
        key = (char) 41;
        break;
      case 252:
        key = (char) 143;
        break;
      case 253:
        key = (char) 141;
        break;
      case 254:
        key = (char) 65;
        break;
      default:
        key = (char) 151;
    }

    // Two 8-bit states are seeded from packedA ^ packedB: stateA from its low byte and stateB from
    // its second byte, each minus key and wrapped into 0 to 255. Example: a low byte of 5 with key
    // 10 gives 5 - 10 = -5, which becomes 251.
    int rotateA = (packedA ^ packedB);
    int stateA = (rotateA & 0xFF) - key;
    if (stateA < 0) stateA += 256;
    int rotateB = ((rotateA & 0xFFFF) >>> 8);
    int stateB = rotateB - key;
    if (stateB < 0) stateB += 256;

    // Even positions use stateA and odd positions stateB. After a char is XORed, its state becomes
    // the new char XOR the old state rotated right by 3 within 8 bits (state 1 rotates to 32), so
    // each char depends on all earlier chars of the same parity.
    for (int k = 0; k < chars.length; k++) {
      switch (k % 2) {
        case 0:
          stateA = ((chars[k] ^= stateA) ^ (stateA >>> 3 | stateA << 5)) & 0xFF;
          break;
        default:
          stateB = ((chars[k] ^= stateB) ^ (stateB >>> 3 | stateB << 5)) & 0xFF;
      }
    }

    // Stores the interned result so later calls with the same index skip decoding.
    return decodedStrings2[j] = new String(chars).intern();
  }

  /**
   * Relies on erasure: the cast to T is unchecked and does nothing at run time, so a checked
   * Throwable is thrown without a throws clause. It never returns; the RuntimeException return
   * type only lets callers write throw sneakyThrow(t) so the compiler sees the branch end.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
