/*
 * Builds a dialog whose title, OK-button text, center content and button actions come from methods
 * and fields looked up through ReflectionBridge by a fixed id plus a long key. Each override
 * follows the same pattern: it starts from a constant or constructor key, derives sub-keys by XOR,
 * and splits some of them into int/char/short triples. It passes these to the resolved calls, and
 * any Throwable leaves unchanged through rethrow. Display strings come from a thirteen-entry table
 * that the static initializer fills once and that decrypt turns into cached plain strings on first
 * use. The cancel action is disabled in the constructor and its button is hidden in init. Both OK
 * and cancel hand off to a resolved call with the matching exit code rather than to the base
 * class.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.ide.remote.config.ModeSettings;
import com.intellij.ide.remote.session.DialogSettings;
import com.intellij.ide.remote.proxy.ui.OptionsPanel;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.ui.components.JBBox;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.jetbrains.codeWithMe.model.ReflectionBridge;

/**
 * Connection settings dialog. Most calls are resolved at run time through
 * {@link ReflectionBridge} handles keyed by long values.
 */
public class CodeWithMeDialog extends DialogWrapper {
  /**
   * Assigned once in the constructor, after the title has been set; later methods read state
   * through bridge fields rather than through this reference directly.
   */
  private final DialogSettings model;
  private final Backend context;
  private final Controller controller;
  /**
   * Encoded form of the thirteen string entries, filled by the static initializer and indexed by
   * the slot that decrypt computes.
   */
  private static final String[] strings;
  /**
   * Parallel cache of decoded strings; a slot stays null until decrypt first decodes it, and every
   * later call for that slot returns the cached value whatever seed and key it passes.
   */
  private static final String[] stringCache;

  static {
    // Decodes the string table read by decrypt(int, int, int)
    String[] decoded = new String[13];
    // Next free slot in decoded; more than thirteen chunks would overflow the array with
    // ArrayIndexOutOfBoundsException.
    int count = 0;
    String data = "";
    int dataLength = ""
        .length();
    // Length of the first chunk only; each later length is read from the character that follows
    // the previous chunk in data.
    char chunkLength = '!';
    int position = -1;
    // Each character is XORed with key combined with one of seven masks chosen by index % 7, so
    // both segments share the mask cycle but differ by key.
    int key = 48;
    boolean lastPart = false;
    while (true) {
      position++;
      // Position is pre-incremented so the slice starts just past the length character; a chunk
      // running past the end of data throws StringIndexOutOfBoundsException.
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0: mask = 103; break;
          case 1: mask = 4; break;
          case 2: mask = 28; break;
          case 3: mask = 26; break;
          case 4: mask = 5; break;
          case 5: mask = 42; break;
          default: mask = 41; break;
        }
        // XOR with (key ^ mask) undoes itself, so the same key and mask sequence applied to the
        // output would give back the input.
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      // Interning makes equal decoded entries share one String instance.
      decoded[count++] = new String(chars).intern();
      position += chunkLength;
      // More data remains, so the character at position is the next chunk's length, and the
      // pre-increment at the loop top skips over it.
      if (position < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      // lastPart marks that the second segment is being read, so running out of it ends the loop
      // instead of reloading.
      if (lastPart) {
        break;
      }
      // Switches to the second segment with its own fixed first-chunk length and key, resetting
      // position to -1 so the pre-increment lands on index 0.
      data = "";
      dataLength = ""
          .length();
      chunkLength = '\u0010';
      position = -1;
      key = 89;
      lastPart = true;
    }
    strings = decoded;
    // The cache starts with every slot null and is sized to match the table.
    stringCache = new String[13];
  }

  /**
   * Packs the three key parts into one long and derives two keys by XOR with different constants:
   * one for this dialog and one for the DefaultController built around the same context.
   */
  CodeWithMeDialog(int keyHigh, char keyMiddle, DialogSettings model, Backend context, short keyLow) {
    this(packKey(keyHigh, keyMiddle, keyLow) ^ 0x5d6d7c98948L, model, context,
        new DefaultController(packKey(keyHigh, keyMiddle, keyLow) ^ 0x2b087250a892L, context));
  }

  /**
   * DialogWrapper(boolean) is given true for its canBeParent argument.
   */
  CodeWithMeDialog(long key, DialogSettings model, Backend context, Controller controller) {
    super(true);
    try {
      // Each sub-key is split as the inverse of packKey: bits 32-63 become the int, bits 16-31 the
      // char and bits 0-15 the short. For example, 0x100020003 splits into 1, 2 and 3.
      long titleKey = key ^ 0x2587ba3d18efL;
      int titleKeyHigh = (int) (titleKey >>> 32);
      int titleKeyMiddle = (int) (titleKey << 32 >>> 48);
      int titleKeyLow = (int) (titleKey << 48 >>> 48);
      long messageKey = key ^ 0x46e44e124c9dL;
      int messageKeyHigh = (int) (messageKey >>> 32);
      int messageKeyMiddle = (int) (messageKey << 32 >>> 48);
      int messageKeyLow = (int) (messageKey << 48 >>> 48);

      // A static resolved call receives the title key triple, and its result is used only as the
      // target of the next call.
      Object titleSource = invoke(ReflectionBridge.method(-8986255389988570174L, key), null,
          ReflectionBridge.args(titleKeyHigh, (char) titleKeyMiddle, (short) titleKeyLow));
      // This Boolean chooses which of two string-table entries names the title; a null result
      // would throw NullPointerException on unboxing.
      boolean alternative = (Boolean) invoke(ReflectionBridge.method(-9197193486648644446L, key), titleSource,
          ReflectionBridge.noArgs());
      String title;
      if (alternative) {
        // Both branches call the same resolved static method with a decrypted entry, the message
        // key triple and an empty argument array; only the table entry differs.
        title = (String) invoke(ReflectionBridge.method(-8981570343727176770L, key), null,
            ReflectionBridge.args(decrypt(1761974010 - 29199, 1761974010 - 27196, (int) key),
                messageKeyHigh, (char) messageKeyMiddle, (short) messageKeyLow, new Object[0]));
      } else {
        title = (String) invoke(ReflectionBridge.method(-8981570343727176770L, key), null,
            ReflectionBridge.args(decrypt(1761974010 - 29200, -1761974010 - -(char) -30262, (int) key),
                messageKeyHigh, (char) messageKeyMiddle, (short) messageKeyLow, new Object[0]));
      }
      setTitle(title);
      // The final fields are assigned inside the try, so if any earlier resolved call throws,
      // construction fails through rethrow before they are set.
      this.model = model;
      this.context = context;
      this.controller = controller;

      // Cancel is disabled here, and init later also hides its button.
      getCancelAction().setEnabled(false);

      // This is the last constructor step, placed after model, context and controller are assigned
      // so anything it reads from those fields sees the values set above.
      invoke(ReflectionBridge.method(-9196975640627233560L, key), this, ReflectionBridge.noArgs());
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  protected void init() {
    try {
      // Fixed base key; listenerKey goes to the listener registration together with the
      // updateOkButton callback.
      long key = 43312280204965L;
      long listenerKey = key ^ 0x38947b88a702L;
      // super.init() must run first because it creates the buttons; before that, getButton for the
      // cancel action returns null.
      super.init();
      Object settings = ReflectionBridge.field(8414060640686374007L, key).get(this);
      // Registers updateOkButton as a Boolean consumer on the object held in a resolved field,
      // selected by a static field value and listenerKey, so that object can call back with a
      // Boolean.
      invoke(ReflectionBridge.method(8413361244951403636L, key), settings,
          ReflectionBridge.args(ReflectionBridge.field(8412798298483524487L, key).get(null), listenerKey,
              (Consumer<Boolean>) this::updateOkButton));
      // Hides the cancel button the constructor already disabled, so the dialog shows no cancel
      // choice.
      getButton(getCancelAction()).setVisible(false);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void show() {
    try {
      long key = 22014400191208L;
      // A resolved static call receives a field of this dialog and a derived key before
      // super.show(), so it completes before the dialog is displayed.
      invoke(ReflectionBridge.method(-2842377506185391355L, key), null,
          ReflectionBridge.args(ReflectionBridge.field(-2843073917388247281L, key).get(this),
              key ^ 0x70ff20357504L));
      super.show();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public boolean isValid(long key) {
    try {
      // The caller supplies the key. The result comes from a resolved call on the settings field
      // with a static field value and a derived key; a null Boolean would throw
      // NullPointerException on unboxing.
      long valueKey = key ^ 0x135f3f18c1daL;
      Object settings = ReflectionBridge.field(-1713927491849002875L, key).get(this);
      return (Boolean) invoke(ReflectionBridge.method(-1714852125678654444L, key), settings,
          ReflectionBridge.args(ReflectionBridge.field(-1715285493102698635L, key).get(null), valueKey));
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Creates content pane border - null for borderless dialog.
   */
  @Override
  @Nullable
  protected Border createContentPaneBorder() {
    return null;
  }

  @Override
  public void doCancelAction() {
    try {
      long key = 134047691839153L;
      // Replaces the base cancel handling: a resolved call on this dialog gets a derived key and
      // exit code 1, DialogWrapper's cancel code, so whether the dialog closes depends on that
      // call.
      invoke(ReflectionBridge.method(1502307435166386586L, key), this,
          ReflectionBridge.args(key ^ 0xe901f3300d4L, 1));
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  protected void doOKAction() {
    try {
      long key = 117770685521407L;
      // Same hand-off as cancel but with exit code 0, DialogWrapper's OK code; super.doOKAction()
      // is never called.
      invoke(ReflectionBridge.method(2276383046551421652L, key), this,
          ReflectionBridge.args(key ^ 0x1c66e9dd0b9aL, 0));
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  @NotNull
  protected JPanel createSouthPanel(@NotNull List<? extends JButton> leftButtons, @NotNull List<? extends JButton> rightButtons, boolean addHelpButton) {
    try {
      long key = 83028377148561L;
      // optionsKey is split into a triple for the options component, and settingsKey goes to the
      // SettingsPanel.
      long optionsKey = key ^ 0x539bb15bb2c5L;
      int optionsKeyHigh = (int) (optionsKey >>> 32);
      int optionsKeyMiddle = (int) (optionsKey << 32 >>> 48);
      int optionsKeyLow = (int) (optionsKey << 48 >>> 48);
      long settingsKey = key ^ 0x5611df3da704L;
      // Read once before the loop; a non-null result changes where the button loop ends.
      int[] flags = ControlFlags.current();

      // Built first so the right buttons exist inside it; its children are replaced further down.
      JPanel southPanel = super.createSouthPanel(leftButtons, rightButtons, addHelpButton);

      JBBox customPanel = JBBox.createHorizontalBox();
      // A resolved call on this dialog receives the options key triple and returns the component
      // placed at the left of the box.
      JComponent options = (JComponent) invoke(ReflectionBridge.method(2230232119776355488L, key), this,
          ReflectionBridge.args(optionsKeyHigh, (char) optionsKeyMiddle, (short) optionsKeyLow));
      customPanel.add(options);
      // Fixed 20-pixel gap between the options component and the buttons.
      customPanel.add(Box.createHorizontalStrut(20));
      // Walks rightButtons through resolved calls, one on the list to get the iterator, then one
      // for the loop test and one for the next element.
      Iterator iterator = (Iterator) invoke(ReflectionBridge.method(2145896927556794556L, key), rightButtons,
          ReflectionBridge.noArgs());
      while ((Boolean) invoke(ReflectionBridge.method(2145026639375225229L, key), iterator,
          ReflectionBridge.noArgs())) {
        JButton button = (JButton) invoke(ReflectionBridge.method(2145822526596458936L, key), iterator,
            ReflectionBridge.noArgs());
        // Adding a button to the box moves it out of the panel super built, since a Swing
        // component has only one parent.
        customPanel.add(button);
        // With non-null flags the method returns after the first button, keeping the panel super
        // built and skipping the layout below.
        if (flags != null) {
          return southPanel;
        }
      }

      // Clearing drops everything super added, including left buttons and any help button, so only
      // the two components added below remain.
      southPanel.removeAll();
      // The SettingsPanel gets settingsKey and the DialogSettings read from a resolved field; its
      // layout constraint is a string-table entry.
      southPanel.add(new SettingsPanel(settingsKey,
              (DialogSettings) ReflectionBridge.field(2229514316477535811L, key).get(this)),
          decrypt(1930661100 - (char) -11611, -1930661100 - -(char) -12140, (int) key));

      // The box of options and buttons is added with a second table entry as its constraint.
      southPanel.add(customPanel, decrypt(1930661100 - (char) -11610, 1930661100 - (char) -14707, (int) key));
      // Applies DialogWrapper's default border to the rebuilt panel.
      southPanel.setBorder(createDefaultBorder());

      return southPanel;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Nullable
  @Override
  protected JComponent createCenterPanel() {
    try {
      long key = 137516475277323L;
      // A static resolved call builds the center content from three instance fields and a derived
      // key; the result is cast to JPanel, so any other component type throws ClassCastException.
      return (JPanel) invoke(ReflectionBridge.method(-2131121603245059847L, key), null,
          ReflectionBridge.args(ReflectionBridge.field(-2131638702583092519L, key).get(this),
              key ^ 0xaec7eeaee99L,
              ReflectionBridge.field(-2132394764454259220L, key).get(this),
              ReflectionBridge.field(-2131064386236306551L, key).get(this)));
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Creates the options component bound to the selected setting; it is refreshed on changes.
   */
  private JComponent createOptionsComponent(int keyHigh, char keyMiddle, short keyLow) {
    try {
      // Rebuilds the long key from its three parts, as packKey does, and derives four sub-keys
      // from it.
      long key = packKey(keyHigh, keyMiddle, keyLow);
      long propertyKey = key ^ 0x7bb73c9985d9L;
      long listenerKey = key ^ 0x68a0e5ebfe77L;
      long panelKey = key ^ 0x21c046b8fe51L;
      int panelKeyHigh = (int) (panelKey >>> 32);
      int panelKeyMiddle = (int) (panelKey << 32 >>> 48);
      int panelKeyLow = (int) (panelKey << 48 >>> 48);
      long applyKey = key ^ 0x2cc4be06dc4bL;

      Object settings = ReflectionBridge.field(-6037777961869826938L, key).get(this);
      // Looks up a SettingsProperty on the settings field, selected by a static field value and
      // propertyKey.
      SettingsProperty property = (SettingsProperty) invoke(ReflectionBridge.method(-6039054439454021609L, key),
          settings, ReflectionBridge.args(ReflectionBridge.field(-6038706382791921717L, key).get(null), propertyKey));
      // Registers createRefreshTask as a Supplier<Runnable> on the property with listenerKey, so
      // the property can obtain a refresh task from this dialog.
      invoke(ReflectionBridge.method(-6038619858766213642L, key), property,
          ReflectionBridge.args(ReflectionBridge.field(-6038630247048745296L, key).get(null),
              (Supplier<Runnable>) this::createRefreshTask, listenerKey));
      // A static resolved call creates the OptionsPanel from the property and the panel key
      // triple.
      OptionsPanel optionPanel = (OptionsPanel) invoke(ReflectionBridge.method(-6038516534579356815L, key), null,
          ReflectionBridge.args(property, panelKeyHigh, (char) panelKeyMiddle, (short) panelKeyLow));
      // Hands the panel saveAndApply as a Runnable together with applyKey.
      invoke(ReflectionBridge.method(-6038480174308930153L, key), optionPanel,
          ReflectionBridge.args((Runnable) this::saveAndApply, applyKey));
      return optionPanel;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Asks for confirmation where needed, applies the selected settings and closes the dialog.
   */
  private void confirmAndClose(long key, int exitCode) {
    try {
      // settingKey reads values from the settings field, and confirmKey and checkKey drive the
      // confirmation and re-check. applyKey's triple goes to the apply call, while fallbackKey and
      // finishKey go to the last two calls.
      long settingKey = key ^ 0x14d577123de8L;
      long confirmKey = key ^ 0x488dc3a92839L;
      long checkKey = key ^ 0x36a9d10a6f72L;
      long applyKey = key ^ 0x17a22055375aL;
      int applyKeyHigh = (int) (applyKey >>> 32);
      int applyKeyMiddle = (int) (applyKey << 32 >>> 48);
      int applyKeyLow = (int) (applyKey << 48 >>> 48);
      long fallbackKey = key ^ 0x78e68f1ce754L;
      long finishKey = key ^ 0xcb41edf26d5L;
      int[] flags = ControlFlags.current();

      boolean apply;
      // Non-null flags skip both the settings lookup and the confirmation step and go straight to
      // applying.
      if (flags != null) {
        apply = true;
      } else {
        // The same resolved getter on the settings serves two reads: here, with one static field,
        // it returns a Boolean; below, with another, a value cast to ModeSettings.
        Object settings = ReflectionBridge.field(1442541168152452279L, key).get(this);
        apply = (Boolean) invoke(ReflectionBridge.method(1441601140890488870L, key), settings,
            ReflectionBridge.args(ReflectionBridge.field(1441173204720771911L, key).get(null), settingKey));
      }

      if (!apply) {
        // The confirmation call gets a field value, confirmKey and the root pane. A false result
        // returns early, leaving the dialog open and exitCode unused.
        boolean confirmed = (Boolean) invoke(ReflectionBridge.method(1441260356820026492L, key), null,
            ReflectionBridge.args(ReflectionBridge.field(1442906881929044866L, key).get(this), confirmKey,
                getRootPane()));
        if (!confirmed) {
          return;
        }
        Object owner = ReflectionBridge.field(1442906881929044866L, key).get(this);
        if (key <= 0L) {
          close(exitCode);
          return;
        }
        // Asks the owner again after confirmation. If that also returns false, a static call
        // receives the owner, fallbackKey and a static option value, and the apply block is
        // skipped.
        apply = (Boolean) invoke(ReflectionBridge.method(1442928388511387173L, key), owner,
            ReflectionBridge.args(checkKey));
        if (!apply) {
          invoke(ReflectionBridge.method(1441691720511130505L, key), null,
              ReflectionBridge.args(ReflectionBridge.field(1442906881929044866L, key).get(this), fallbackKey,
                  ReflectionBridge.field(1456842686768017138L, key).get(null)));
        }
      }

      if (apply) {
        Object owner = ReflectionBridge.field(1442906881929044866L, key).get(this);
        Object option = ReflectionBridge.field(1456842686768017138L, key).get(null);
        Object settings = ReflectionBridge.field(1442541168152452279L, key).get(this);
        // Reads the mode with the second static field; the cast to ModeSettings throws
        // ClassCastException if the getter returns another type.
        Object mode = invoke(ReflectionBridge.method(1441601140890488870L, key), settings,
            ReflectionBridge.args(ReflectionBridge.field(1441374193278503775L, key).get(null), settingKey));
        // A static call applies the change from the owner, the apply key triple, the static option
        // and the mode.
        invoke(ReflectionBridge.method(1441447987145252415L, key), null,
            ReflectionBridge.args(owner, applyKeyHigh, (char) applyKeyMiddle, (short) applyKeyLow, option,
                (ModeSettings) mode));
      }

      // Runs on every path that gets this far, whether or not anything was applied, and only then
      // is the dialog closed with the caller's exit code.
      invoke(ReflectionBridge.method(1441532058647179369L, key), null,
          ReflectionBridge.args(ReflectionBridge.field(1442906881929044866L, key).get(this), finishKey));
      close(exitCode);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private void saveAndApply() {
    try {
      long key = 12895340898026L;
      // The service key triple locates the service, valueKey builds the value from an instance
      // field, and applyKey goes to the final call.
      long serviceKey = key ^ 0x5ebc4857f53eL;
      int serviceKeyHigh = (int) (serviceKey >>> 32);
      int serviceKeyMiddle = (int) (serviceKey << 32 >>> 48);
      int serviceKeyLow = (int) (serviceKey << 48 >>> 48);
      long valueKey = key ^ 0x61633b012400L;
      long applyKey = key ^ 0x3b73186c2d55L;

      // Resolves the service through a static call; it then receives a static target and the built
      // value.
      Object service = invoke(ReflectionBridge.method(-6391471879862686789L, key), null,
          ReflectionBridge.args(serviceKeyHigh, (char) serviceKeyMiddle, (short) serviceKeyLow));
      Object target = ReflectionBridge.field(-6577293450450477443L, key).get(null);
      Object value = invoke(ReflectionBridge.method(-6590537776266462492L, key), null,
          ReflectionBridge.args(valueKey, ReflectionBridge.field(-6590011672053601224L, key).get(this)));
      invoke(ReflectionBridge.method(-6590500222550547509L, key), service,
          ReflectionBridge.args(target, value, applyKey));
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Creates a task to refresh the dialog content.
   *
   * @return runnable that refreshes the dialog
   */
  private Runnable createRefreshTask() {
    return this::refresh;
  }

  private void refresh() {
    try {
      long key = 93137228694930L;
      // A resolved call on this dialog receives a derived key and 0, the same argument shape that
      // doOKAction and doCancelAction pass.
      invoke(ReflectionBridge.method(-8648483619416450375L, key), this,
          ReflectionBridge.args(key ^ 0x23cf455393f7L, 0));
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Updates the OK button text.
   */
  private void updateOkButton(Boolean shouldDisconnect) {
    try {
      long key = 16474601524184L;
      long checkKey = key ^ 0x4f286df2f2cfL;
      long messageKey = key ^ 0x1e122d457aL;
      int messageKeyHigh = (int) (messageKey >>> 32);
      int messageKeyMiddle = (int) (messageKey << 32 >>> 48);
      int messageKeyLow = (int) (messageKey << 48 >>> 48);
      long textKey = key ^ 0x4f7b2f38462eL;
      int[] flags = ControlFlags.current();

      // Unboxing the argument throws NullPointerException if the callback passes null.
      boolean useMessage = shouldDisconnect;
      // The owner is consulted only when flags are null and the argument is false; otherwise the
      // argument alone decides.
      if (flags == null && !useMessage) {
        Object owner = ReflectionBridge.field(-8522141266146722241L, key).get(this);
        useMessage = (Boolean) invoke(ReflectionBridge.method(-8522158252275477608L, key), owner,
            ReflectionBridge.args(checkKey));
      }

      String text;
      // When true, the text is a table entry resolved by a static call with the message key
      // triple; when false, it comes from a resolved call given textKey and the owner.
      if (useMessage) {
        text = (String) invoke(ReflectionBridge.method(-8449795643764217255L, key), null,
            ReflectionBridge.args(decrypt(892979910 + 25154, -892979910 - 27020, (int) key),
                messageKeyHigh, (char) messageKeyMiddle, (short) messageKeyLow, new Object[0]));
      } else {
        Object owner = ReflectionBridge.field(-8522141266146722241L, key).get(this);
        text = (String) invoke(ReflectionBridge.method(-8522275995375190981L, key), null,
            ReflectionBridge.args(textKey, owner));
      }
      // setOKButtonText renames the OK action, and the button shows that name.
      setOKButtonText(text);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Combines the three key parts into one long key
  private static long packKey(int high, char middle, short low) {
    // For example, packKey(1, (char) 2, (short) -1) gives 0x100000000 | 0x20000 | 0xFFFF =
    // 0x10002FFFF. The shifts place the char in bits 16-31 and mask the sign-extended short to
    // bits 0-15, so a negative low part does not spill into the upper bits.
    return (long) high << 32 | (long) middle << 48 >>> 32 | (long) low << 48 >>> 48;
  }

  // Invokes a resolved method and rethrows the exception thrown by its target
  private static Object invoke(Method method, Object target, Object[] arguments) throws Throwable {
    try {
      // Reflection failures other than InvocationTargetException, such as IllegalAccessException,
      // propagate as they are.
      return method.invoke(target, arguments);
    } catch (InvocationTargetException e) {
      // Unwraps the target's own exception, so callers and rethrow see it instead of the
      // reflection wrapper.
      throw e.getTargetException();
    }
  }

  // Decrypts an entry of the string table and caches the result
  private static String decrypt(int index, int seed, int key) {
    // The slot mixes index, key and a constant and keeps the low 16 bits; it must land in 0-12, or
    // the array access throws ArrayIndexOutOfBoundsException. For instance, index ^ key equal to
    // 0xffffa6d4 gives slot 0.
    int slot = (index ^ key ^ 0xffffa6d4) & 0xffff;
    if (stringCache[slot] == null) {
      char[] chars = strings[slot].toCharArray();
      int offset;
      // The low byte of the still-encoded first character picks an offset from a fixed 256-way
      // table, so entries whose first characters differ start from different masks.
      switch (chars[0] & 0xff) {
        case 0: offset = 60; break;
        case 1: offset = 110; break;
        case 2: offset = 162; break;
        case 3: offset = 90; break;
        case 4: offset = 183; break;
        case 5: offset = 64; break;
        case 6: offset = 149; break;
        case 7: offset = 85; break;
        case 8: offset = 206; break;
        case 9: offset = 53; break;
        case 10: offset = 185; break;
        case 11: offset = 172; break;
        case 12: offset = 65; break;
        case 13: offset = 184; break;
        case 14: offset = 109; break;
        case 15: offset = 73; break;
        case 16: offset = 189; break;
        case 17: offset = 225; break;
        case 18: offset = 84; break;
        case 19: offset = 24; break;
        case 20: offset = 87; break;
        case 21: offset = 144; break;
        case 22: offset = 39; break;
        case 23: offset = 153; break;
        case 24: offset = 117; break;
        case 25: offset = 190; break;
        case 26: offset = 68; break;
        case 27: offset = 186; break;
        case 28: offset = 124; break;
        case 29: offset = 47; break;
        case 30: offset = 178; break;
        case 31: offset = 195; break;
        case 32: offset = 161; break;
        case 33: offset = 246; break;
        case 34: offset = 175; break;
        case 35: offset = 115; break;
        case 36: offset = 127; break;
        case 37: offset = 165; break;
        case 38: offset = 33; break;
        case 39: offset = 235; break;
        case 40: offset = 154; break;
        case 41: offset = 42; break;
        case 42: offset = 95; break;
        case 43: offset = 176; break;
        case 44: offset = 107; break;
        case 45: offset = 80; break;
        case 46: offset = 244; break;
        case 47: offset = 201; break;
        case 48: offset = 211; break;
        case 49: offset = 247; break;
        case 50: offset = 139; break;
        case 51: offset = 234; break;
        case 52: offset = 146; break;
        case 53: offset = 196; break;
        case 54: offset = 34; break;
        case 55: offset = 51; break;
        case 56: offset = 56; break;
        case 57: offset = 123; break;
        case 58: offset = 171; break;
        case 59: offset = 14; break;
        case 60: offset = 151; break;
        case 61: offset = 62; break;
        case 62: offset = 212; break;
        case 63: offset = 40; break;
        case 64: offset = 77; break;
        case 65: offset = 174; break;
        case 66: offset = 101; break;
        case 67: offset = 114; break;
        case 68: offset = 164; break;
        case 69: offset = 173; break;
        case 70: offset = 58; break;
        case 71: offset = 204; break;
        case 72: offset = 221; break;
        case 73: offset = 132; break;
        case 74: offset = 168; break;
        case 75: offset = 79; break;
        case 76: offset = 216; break;
        case 77: offset = 166; break;
        case 78: offset = 250; break;
        case 79: offset = 128; break;
        case 80: offset = 194; break;
        case 81: offset = 170; break;
        case 82: offset = 239; break;
        case 83: offset = 202; break;
        case 84: offset = 148; break;
        case 85: offset = 191; break;
        case 86: offset = 236; break;
        case 87: offset = 6; break;
        case 88: offset = 113; break;
        case 89: offset = 17; break;
        case 90: offset = 32; break;
        case 91: offset = 25; break;
        case 92: offset = 122; break;
        case 93: offset = 193; break;
        case 94: offset = 252; break;
        case 95: offset = 147; break;
        case 96: offset = 217; break;
        case 97: offset = 179; break;
        case 98: offset = 83; break;
        case 99: offset = 180; break;
        case 100: offset = 218; break;
        case 101: offset = 63; break;
        case 102: offset = 8; break;
        case 103: offset = 44; break;
        case 104: offset = 140; break;
        case 105: offset = 238; break;
        case 106: offset = 7; break;
        case 107: offset = 199; break;
        case 108: offset = 251; break;
        case 109: offset = 50; break;
        case 110: offset = 100; break;
        case 111: offset = 61; break;
        case 112: offset = 23; break;
        case 113: offset = 237; break;
        case 114: offset = 208; break;
        case 115: offset = 145; break;
        case 116: offset = 242; break;
        case 117: offset = 99; break;
        case 118: offset = 133; break;
        case 119: offset = 136; break;
        case 120: offset = 142; break;
        case 121: offset = 59; break;
        case 122: offset = 158; break;
        case 123: offset = 15; break;
        case 124: offset = 232; break;
        case 125: offset = 2; break;
        case 126: offset = 86; break;
        case 127: offset = 106; break;
        case 128: offset = 121; break;
        case 129: offset = 31; break;
        case 130: offset = 89; break;
        case 131: offset = 155; break;
        case 132: offset = 0; break;
        case 133: offset = 105; break;
        case 134: offset = 29; break;
        case 135: offset = 224; break;
        case 136: offset = 21; break;
        case 137: offset = 125; break;
        case 138: offset = 116; break;
        case 139: offset = 200; break;
        case 140: offset = 111; break;
        case 141: offset = 96; break;
        case 142: offset = 93; break;
        case 143: offset = 48; break;
        case 144: offset = 207; break;
        case 145: offset = 104; break;
        case 146: offset = 43; break;
        case 147: offset = 213; break;
        case 148: offset = 74; break;
        case 149: offset = 138; break;
        case 150: offset = 5; break;
        case 151: offset = 141; break;
        case 152: offset = 205; break;
        case 153: offset = 41; break;
        case 154: offset = 98; break;
        case 155: offset = 118; break;
        case 156: offset = 230; break;
        case 157: offset = 66; break;
        case 158: offset = 119; break;
        case 159: offset = 19; break;
        case 160: offset = 254; break;
        case 161: offset = 12; break;
        case 162: offset = 130; break;
        case 163: offset = 35; break;
        case 164: offset = 129; break;
        case 165: offset = 181; break;
        case 166: offset = 71; break;
        case 167: offset = 91; break;
        case 168: offset = 255; break;
        case 169: offset = 46; break;
        case 170: offset = 160; break;
        case 171: offset = 28; break;
        case 172: offset = 188; break;
        case 173: offset = 134; break;
        case 174: offset = 203; break;
        case 175: offset = 49; break;
        case 176: offset = 253; break;
        case 177: offset = 222; break;
        case 178: offset = 152; break;
        case 179: offset = 137; break;
        case 180: offset = 92; break;
        case 181: offset = 226; break;
        case 182: offset = 18; break;
        case 183: offset = 82; break;
        case 184: offset = 243; break;
        case 185: offset = 9; break;
        case 186: offset = 52; break;
        case 187: offset = 169; break;
        case 188: offset = 209; break;
        case 189: offset = 70; break;
        case 190: offset = 54; break;
        case 191: offset = 157; break;
        case 192: offset = 177; break;
        case 193: offset = 102; break;
        case 194: offset = 214; break;
        case 195: offset = 67; break;
        case 196: offset = 22; break;
        case 197: offset = 20; break;
        case 198: offset = 223; break;
        case 199: offset = 231; break;
        case 200: offset = 215; break;
        case 201: offset = 245; break;
        case 202: offset = 27; break;
        case 203: offset = 167; break;
        case 204: offset = 248; break;
        case 205: offset = 131; break;
        case 206: offset = 210; break;
        case 207: offset = 156; break;
        case 208: offset = 13; break;
        case 209: offset = 192; break;
        case 210: offset = 198; break;
        case 211: offset = 229; break;
        case 212: offset = 69; break;
        case 213: offset = 38; break;
        case 214: offset = 159; break;
        case 215: offset = 219; break;
        case 216: offset = 240; break;
        case 217: offset = 228; break;
        case 218: offset = 163; break;
        case 219: offset = 135; break;
        case 220: offset = 182; break;
        case 221: offset = 78; break;
        case 222: offset = 249; break;
        case 223: offset = 143; break;
        case 224: offset = 227; break;
        case 225: offset = 108; break;
        case 226: offset = 11; break;
        case 227: offset = 150; break;
        case 228: offset = 1; break;
        case 229: offset = 97; break;
        case 230: offset = 233; break;
        case 231: offset = 197; break;
        case 232: offset = 4; break;
        case 233: offset = 187; break;
        case 234: offset = 3; break;
        case 235: offset = 72; break;
        case 236: offset = 126; break;
        case 237: offset = 75; break;
        case 238: offset = 45; break;
        case 239: offset = 76; break;
        case 240: offset = 36; break;
        case 241: offset = 94; break;
        case 242: offset = 88; break;
        case 243: offset = 10; break;
        case 244: offset = 81; break;
        case 245: offset = 57; break;
        case 246: offset = 16; break;
        case 247: offset = 241; break;
        case 248: offset = 55; break;
        case 249: offset = 37; break;
        case 250: offset = 112; break;
        case 251: offset = 30; break;
        case 252: offset = 26; break;
        case 253: offset = 103; break;
        case 254: offset = 120; break;
        default: offset = 220; break;
      }
      // Both masks come from seed ^ key: the even mask from its low byte and the odd mask from the
      // next byte, each minus offset and wrapped into 0-255. With mixed 0x1234 and offset 0x40,
      // evenMask is 0x34 - 0x40 = -12, wrapped to 244, and oddMask is 0x12 - 0x40 = -46, wrapped
      // to 210.
      int mixed = seed ^ key;
      int evenMask = (mixed & 0xff) - offset;
      if (evenMask < 0) {
        evenMask += 256;
      }
      int oddMask = ((mixed & 0xffff) >>> 8) - offset;
      if (oddMask < 0) {
        oddMask += 256;
      }
      // Even and odd positions use separate masks. After each character, its mask is rotated right
      // by three bits within a byte and XORed with the decoded character, so each output depends
      // on earlier ones of the same parity. A mask of 0x01, for example, rotates to 0x20.
      for (int i = 0; i < chars.length; i++) {
        char c = chars[i];
        if (i % 2 == 0) {
          chars[i] = (char) (c ^ evenMask);
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (c ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[i]) & 0xff;
        }
      }
      // The first decode fixes the slot's value; later calls return it without looking at seed or
      // key.
      stringCache[slot] = new String(chars).intern();
    }
    return stringCache[slot];
  }

  // Throws a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The unchecked cast lets a checked Throwable leave methods that do not declare it. The
    // RuntimeException return type is never produced; callers write throw rethrow(...) only so
    // their code ends in a throw statement.
    throw (T) thrown;
  }
}
