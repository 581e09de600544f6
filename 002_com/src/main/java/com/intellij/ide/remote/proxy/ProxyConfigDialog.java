/*
 * A modal IDE dialog with a disposable center panel, an OK button whose label is chosen at
 * runtime, a hidden cancel button, and a south row holding a link to the IDE's HTTP proxy settings
 * plus a label. Most field reads and calls go through ReflectionBridge lookups identified by a
 * constant and a 64-bit key, and several methods rebuild that key from an int, char and short and
 * derive sub-keys by XOR with constants. In many methods, whether ControlFlags.current() returns
 * null picks between two paths. Button and link texts come from bufferDivider, which lazily
 * decodes entries from a table unpacked by the static initializer. Failures in reflective calls
 * are unwrapped by invoke and rethrown unchecked through sneakyThrow.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.ide.remote.Item;
import com.intellij.ide.statistics.EventLogProxy;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.Disposer;
import com.intellij.platform.ide.bootstrap.SplashManagerKt;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.ActionLink;
import com.intellij.util.net.HttpConfigurable;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.awt.AWTEvent;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class ProxyConfigDialog extends DialogWrapper implements ProxyDialogView {
  private boolean okEnabled;
  private boolean cancelEnabled;

  private final JLabel myLabel = new JLabel();

  private final CenterPanel myCenterPanel;
  private final Backend myOwner;

  ProxyConfigDialog(Backend owner, long key) {
    super(null, true, DialogWrapper.IdeModalityType.IDE);

    // Each sub-key is the caller's key XORed with a fixed constant, so one key passed in yields
    // the keys for the panel, the OK text and the fallback text.
    long panelKey = key ^ 0x2bac23342f0L;
    long textKey = key ^ 0x2ad096ea6387L;
    // The text key is split into its high 32 bits, bits 16 to 31 and the low 16 bits, the same
    // layout that showDialog and createActionLink reassemble; for 0x0000000100020003 this gives 1,
    // 2 and 3.
    int textHigh = (int)(textKey >>> 32);
    int textMid = (int)((textKey << 32) >>> 48);
    int textLow = (int)((textKey << 48) >>> 48);
    long fallbackKey = key ^ 0x6c4b0604cd13L;

    try {
      int[] flags = ControlFlags.current();
      // Two boolean fields are set reflectively before the OK text is chosen, because the branch
      // below reads the first one back.
      ReflectionBridge.field(-5838003503608526424L, key).setBoolean(this, true);
      ReflectionBridge.field(-5837938367555409220L, key).setBoolean(this, false);

      ((JLabel) ReflectionBridge.field(-5837923780102362370L, key).get(this)).setForeground(JBColor.GRAY);

      myOwner = owner;

      // The panel is built before init(), because init() calls createCenterPanel, which reads this
      // panel back from a field.
      myCenterPanel = new CenterPanel(panelKey, owner, this);
      ((CenterPanel) ReflectionBridge.field(-5837831484367227297L, key).get(this))
              .setBorder(JBUI.Borders.customLine(JBColor.border(), 0, 0, 1, 0));

      String okText;
      // The decoded OK text is used only when the flags are null and the boolean set just above is
      // true; otherwise a second method builds the text from another field and the fallback key.
      if (flags == null && ReflectionBridge.field(-5838003503608526424L, key).getBoolean(this)) {
        okText = (String) invoke(ReflectionBridge.method(-6034434896329618268L, key), null,
                ReflectionBridge.args(bufferDivider(1308865020 - (char) -5593, 1308865020 - (char) -11917, (int) key),
                        textHigh, (char) textMid, (short) textLow, new Object[0]));
      } else {
        okText = (String) invoke(ReflectionBridge.method(-5838215985258487750L, key), null,
                ReflectionBridge.args(ReflectionBridge.field(-5838324051942850332L, key).get(this), fallbackKey));
      }
      setOKButtonText(okText);

      // Cancel is disabled before init() so the button is built disabled, and it is hidden only
      // after init() because getButton finds buttons that init() has created.
      getCancelAction().setEnabled(false);
      init();

      getButton(getCancelAction()).setVisible(false);

      // Tying the center panel to the dialog's disposable disposes of it when the dialog closes;
      // CenterPanel has to be Disposable for this call to compile.
      Disposer.register(getDisposable(), (CenterPanel) ReflectionBridge.field(-5837831484367227297L, key).get(this));
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private JComponent createActionLink(int i, char c, short s) {
    try {
      // The key is rebuilt from its parts: i becomes the high 32 bits, c bits 16 to 31, and s the
      // low 16 bits, so s<<48>>>48 drops the sign bits of a negative short; for example i=1, c=2,
      // s=3 give 0x0000000100020003.
      long key = (long) i << 32 | (long) c << 48 >>> 32 | (long) s << 48 >>> 48;

      long textKey = key ^ 0x47ef0faebe37L;
      String text = (String) invoke(ReflectionBridge.method(8210357135981777172L, key), null,
              ReflectionBridge.args(bufferDivider(-683267910 - 3670, -683267910 - -5809, (int) key),
                      (int) (textKey >>> 32), (char) (int) (textKey << 32 >>> 48),
                      (short) (int) (textKey << 48 >>> 48), new Object[0]));
      // Clicking the link runs openProxySettings with the click's event.
      return new ActionLink(text, this::openProxySettings);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * The result comes from a method called reflectively on an object read from one of this dialog's
   * fields, with the item and a derived key as arguments.
   */
  ProxyEntry createResult(long key, Item item) {
    try {
      long itemKey = key ^ 0x17ed1bc7600fL;
      Object target = ReflectionBridge.field(-3493973798500346074L, key).get(this);
      return (ProxyEntry) invoke(ReflectionBridge.method(-3477664482434785238L, key), target, ReflectionBridge.args(item, itemKey));
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  @Nullable
  public JComponent getPreferredFocusedComponent() {
    try {
      // The fixed key stands in for a key parameter, which this override cannot take.
      long key = 93821193000582L;

      long focusKey = key ^ 0x939466b80f3L;
      int[] flags = ControlFlags.current();
      Object target = ReflectionBridge.field(-7685205500055515652L, key).get(this);
      JComponent component = (JComponent) invoke(ReflectionBridge.method(-7681091545546671009L, key), target, ReflectionBridge.args(focusKey));
      // When the flags are non-null, the reflected component is returned even if it is null;
      // otherwise a null result falls back to DialogWrapper's default focus choice.
      if (flags != null) {
        return component;
      }
      return component != null ? component : super.getPreferredFocusedComponent();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  protected JComponent createCenterPanel() {
    try {
      // Returns the panel stored by the constructor, which must have been assigned before init()
      // calls this method.
      return (CenterPanel) ReflectionBridge.field(-7064574361444547247L, 114387687153195L).get(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  protected @Nullable Border createContentPaneBorder() {
    // A null border drops the default margin around the content pane.
    return null;
  }

  @Override
  protected JComponent createSouthPanel() {
    JComponent southPanel = super.createSouthPanel();
    // The south panel gets the dialog's default border in place of the one DialogWrapper set.
    southPanel.setBorder(createDefaultBorder());
    return southPanel;
  }

  @Override
  protected void createDefaultActions() {
    super.createDefaultActions();
    // Turning auto-adjust off after the default actions exist keeps DialogWrapper from reshaping
    // the dialog on its own.
    setAutoAdjustable(false);
  }

  @Override
  protected @NotNull ActionListener createCancelAction() {
    // Cancel, the Escape key and window closing all reach performAction through this listener
    // rather than closing the dialog directly.
    return this::performAction;
  }

  @Override
  public void doCancelAction(AWTEvent source) {
    try {
      long key = 84174288801740L;
      int[] flags = ControlFlags.current();
      // With non-null flags the cancel request is ignored, so the dialog stays open.
      if (flags != null) {
        return;
      }
      // Closing the window routes to a reflected method on this dialog; other cancel sources go to
      // DialogWrapper's normal cancel.
      if (source instanceof WindowEvent && source.getID() == WindowEvent.WINDOW_CLOSING) {
        invoke(ReflectionBridge.method(5489275435903870841L, key), this, ReflectionBridge.method());
        return;
      }
      super.doCancelAction(source);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void doCancelAction() {
    try {
      // The no-argument cancel is also redirected to a reflected method, not to DialogWrapper's
      // cancel.
      invoke(ReflectionBridge.method(-4927347446192729910L, 24155651553407L), this, ReflectionBridge.method());
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  protected void doOKAction() {
    try {
      long key = 133537966267785L;

      long validateKey = key ^ 0xdb79074491cL;
      long logKey = key ^ 0x2c759d6a4e5dL;
      int logHigh = (int)(logKey >>> 32);
      int logMid = (int)((logKey << 32) >>> 48);
      int logLow = (int)((logKey << 48) >>> 48);
      long applyKey = key ^ 0x19abed633cb6L;
      int applyHigh = (int)(applyKey >>> 32);
      int applyMid = (int)((applyKey << 32) >>> 48);
      int applyLow = (int)((applyKey << 48) >>> 48);
      long fallbackKey = key ^ 0x76ef422aecb8L;
      long storeKey = key ^ 0x525098059973L;
      long commitKey = key ^ 0xe694a4228b5L;
      long stateKey = key ^ 0x216f64bb09c8L;
      int stateHigh = (int)(stateKey >>> 32);
      int stateMid = (int)((stateKey << 32) >>> 48);
      int stateLow = (int)((stateKey << 48) >>> 48);
      int[] flags = ControlFlags.current();

      // The dialog counts as valid if a boolean field is set; if it is not set and the flags are
      // null, a static validator gets a chance to check the content pane.
      boolean valid = ReflectionBridge.field(2186326062741600516L, key).getBoolean(this);
      if (flags == null && !valid) {
        valid = (Boolean) invoke(ReflectionBridge.method(2186157855107454959L, key), null, ReflectionBridge.args(getContentPane(), validateKey));
      }
      // An invalid state returns before the try block, so the dialog stays open and the finally
      // block below does not run.
      if (!valid) {
        return;
      }

      try {
        EventLogProxy eventLogProxy = (EventLogProxy) invoke(ReflectionBridge.method(2031014552474177752L, key), null,
                ReflectionBridge.args(logHigh, (char) logMid, (short) logLow));
        // The settings are applied by one of two static methods, each given the owner field and a
        // static field; which one runs depends on the flags and on the same boolean field.
        if (flags == null && ReflectionBridge.field(2186326062741600516L, key).getBoolean(this)) {
          invoke(ReflectionBridge.method(2300498589992392147L, key), null,
                  ReflectionBridge.args(ReflectionBridge.field(2186012132449611848L, key).get(this), applyHigh, (char) applyMid, (short) applyLow,
                          ReflectionBridge.field(2295622764013872414L, key).get(null), null));
        } else {
          invoke(ReflectionBridge.method(2300746716741501029L, key), null,
                  ReflectionBridge.args(ReflectionBridge.field(2186012132449611848L, key).get(this), fallbackKey,
                          ReflectionBridge.field(2295622764013872414L, key).get(null)));
        }
        // After applying, the owner is passed to a store step and the commit is then called on the
        // EventLogProxy obtained above, all before super.doOKAction() closes the dialog with the
        // OK exit code.
        invoke(ReflectionBridge.method(2186099217611252157L, key), null,
                ReflectionBridge.args(storeKey, ReflectionBridge.field(2186012132449611848L, key).get(this)));

        invoke(ReflectionBridge.method(2030820816394871634L, key), eventLogProxy, ReflectionBridge.args(commitKey));
        super.doOKAction();
      } finally {
        // The finally block reports a state to the owner even when applying or storing throws;
        // with null flags the reported value is the negation of the boolean field.
        Backend owner = (Backend) ReflectionBridge.field(2186012132449611848L, key).get(this);
        boolean state = ReflectionBridge.field(2186326062741600516L, key).getBoolean(this);
        if (flags == null) {
          state = !state;
        }
        invoke(ReflectionBridge.method(2168022823245647382L, key), owner, ReflectionBridge.args(stateHigh, state, (char) stateMid, (short) stateLow));
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void performAction(ActionEvent e) {
    try {
      // Every cancel route funnels into this single reflected call on the dialog, whatever the
      // event.
      invoke(ReflectionBridge.method(1512837826252947370L, 56755330619167L), this, ReflectionBridge.method());
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /** Показать окно
   */
  @Override
  public void showDialog(int i, char c, short s) {
    try {
      // Same packing as in createActionLink: i gives the high 32 bits, c the middle 16 and s the
      // low 16.
      long key = (long) i << 32 | (long) c << 48 >>> 32 | (long) s << 48 >>> 48;

      long showKey = key ^ 0x5026176afc25L;
      int showHigh = (int)(showKey >>> 32);
      int showMid = (int)((showKey << 32) >>> 48);
      int showLow = (int)((showKey << 48) >>> 48);

      // The splash screen is hidden first so it cannot cover the modal dialog once it appears.
      SplashManagerKt.hideSplashBeforeShow(getWindow());
      // A static method gets the show key's parts and a field of this dialog before the dialog is
      // shown.
      invoke(ReflectionBridge.method(-4198113704810637967L, key), null,
              ReflectionBridge.args(showHigh, ReflectionBridge.field(-4214491164187448419L, key).get(this), (char) showMid, (short) showLow));

      super.show();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void setOption(int i, char c, boolean b, short s) {
    try {
      long key = (long) i << 32 | (long) c << 48 >>> 32 | (long) s << 48 >>> 48;

      long refreshKey = key ^ 0x3ee1a664836dL;
      int[] flags = ControlFlags.current();

      // The option is stored whatever the flags, but with non-null flags nothing else happens.
      ReflectionBridge.field(8307486011175097369L, key).setBoolean(this, b);
      if (flags != null) {
        return;
      }
      // A false option sets a second boolean field to true, and no code shown here resets it, so
      // it stays true after any later true option.
      if (!b) {
        ReflectionBridge.field(8307551152334944013L, key).setBoolean(this, true);
      }
      // A reflected method on this dialog then runs with a derived key, so the OK text can follow
      // the new option.
      invoke(ReflectionBridge.method(8319340841628238109L, key), this, ReflectionBridge.args(refreshKey));
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void openProxySettings(ActionEvent e) {
    try {
      long key = 121305909648353L;

      long sourceKey = key ^ 0x3b559dc60835L;
      int sourceHigh = (int)(sourceKey >>> 32);
      int sourceMid = (int)((sourceKey << 32) >>> 48);
      int sourceLow = (int)((sourceKey << 48) >>> 48);
      long eventKey = key ^ 0x49de9466eca3L;

      // Two reflected calls run before the settings editor opens: the first builds an object from
      // the source parts, and the second is called on that object with a static field and the
      // event key.
      Object o = invoke(ReflectionBridge.method(6505321953123047088L, key), null, ReflectionBridge.args(sourceHigh, (char) sourceMid, (short) sourceLow));

      invoke(ReflectionBridge.method(6360033025882600311L, key), o, ReflectionBridge.args(ReflectionBridge.field(6463694186111869814L, key).get(null), eventKey));

      // The HTTP proxy settings editor opens with the content panel as its parent component.
      HttpConfigurable.editConfigurable(getContentPanel());
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void refreshOkText(long key) {
    try {
      long textKey = key ^ 0x340c89fd3d5bL;
      int textHigh = (int)(textKey >>> 32);
      int textMid = (int)((textKey << 32) >>> 48);
      int textLow = (int)((textKey << 48) >>> 48);
      long fallbackKey = key ^ 0x7297191393cfL;
      int[] flags = ControlFlags.current();

      String okText;
      // The decoded text is chosen only when the flags are null and the first boolean field is
      // true, and the second boolean field turns into a 0 or 1 string id.
      if (flags == null && ReflectionBridge.field(-1141908372971661452L, key).getBoolean(this)) {
        int stringId = ReflectionBridge.field(-1141830591865736096L, key).getBoolean(this) ? 1 : 0;
        // A non-negative key with id 1 takes the first entry; a non-negative key with id 0
        // replaces the id with a constant, and a negative key keeps the 0 or 1 as the id with a
        // different seed.
        if (key >= 0L && stringId != 0) {
          okText = (String) invoke(ReflectionBridge.method(-964474337889742216L, key), null,
                  ReflectionBridge.args(bufferDivider(1360375530 - 5599, 1360375530 - 6805, (int) key),
                          textHigh, (char) textMid, (short) textLow, new Object[0]));
        } else {
          if (key >= 0L) {
            stringId = 1360375530 - 5600;
          }
          okText = (String) invoke(ReflectionBridge.method(-964474337889742216L, key), null,
                  ReflectionBridge.args(bufferDivider(stringId, -1360375530 - 20241, (int) key),
                          textHigh, (char) textMid, (short) textLow, new Object[0]));
        }
      } else {
        // With non-null flags or a false boolean field, the text comes from another field and the
        // fallback key instead.
        okText = (String) invoke(ReflectionBridge.method(-1142115906919432474L, key), null,
                ReflectionBridge.args(ReflectionBridge.field(-1142218956144861640L, key).get(this), fallbackKey));
      }
      setOKButtonText(okText);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void setMessage(@Nullable long key, @Nullable String message) {
    try {
      // The key only picks the label field; it is not used to build the text.
      int[] flags = ControlFlags.current();
      JLabel label = (JLabel) ReflectionBridge.field(8207244343285233120L, key).get(this);
      String text = message;
      // With null flags a null message is shown as an empty string, so the label is cleared rather
      // than given null.
      if (flags == null) {
        text = text == null ? "" : message;
      }
      label.setText(text);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public JButton getOkButton() {
    // The OK button exists only after init() has built the south panel.
    return getButton(getOKAction());
  }

  @NotNull
  protected JPanel createSouthAdditionalPanel() {
    try {
      long key = 6588665797747L;

      long linkKey = key ^ 0x4cf4dc53ece6L;
      int linkHigh = (int)(linkKey >>> 32);
      int linkMid = (int)((linkKey << 32) >>> 48);
      int linkLow = (int)((linkKey << 48) >>> 48);
      int[] flags = ControlFlags.current();

      // The panel always holds the action link, created by a reflected method on this dialog that
      // is given the link key's three parts.
      JPanel panel = new JPanel(new FlowLayout());
      JComponent link = (JComponent) invoke(ReflectionBridge.method(-6948004185597178374L, key), this,
              ReflectionBridge.args(linkHigh, (char) linkMid, (short) linkLow));
      panel.add(link);
      // With non-null flags, a static method gets the value 20 and the panel keeps only the link;
      // otherwise a 20-pixel strut separates the link from the label field.
      if (flags != null) {
        invoke(ReflectionBridge.method(-6948113540858588150L, key), null, ReflectionBridge.args(20));
        return panel;
      }
      panel.add(Box.createHorizontalStrut(20));
      panel.add((JLabel) ReflectionBridge.field(-6940708330882573400L, key).get(this));
      return panel;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static void fail(int n) {
    long key = 42373136473247L;
    int[] flags = ControlFlags.current();
    // The format and its first argument are decoded entries, and the second argument is filled
    // only when the flags are null, picked by whether n is 1.
    String format = bufferDivider(-1010942910 - -(char) -1495, -1010942910 - -(char) -5755, (int) key);
    Object[] args = new Object[2];
    args[0] = bufferDivider(-1010942910 - -(char) -1496, 1010811840 + (char) -16449, (int) key);
    if (flags == null) {
      switch (n) {
        case 1: args[1] = bufferDivider(-1010942910 - -(char) -1498, -1010811840 + -(char) -16209, (int) key); break;
        default: args[1] = bufferDivider(-1010942910 - -(char) -1497, 1010942910 - (char) -5397, (int) key);
      }
    }
    // The method never returns normally; every path ends in this IllegalStateException.
    throw new IllegalStateException(String.format(format, args));
  }

  // Calls the method and rethrows what it threw instead of the reflection wrapper
  private static Object invoke(Method method, Object target, Object[] args) throws Throwable {
    try {
      // Exceptions other than InvocationTargetException, such as access failures, pass through
      // unchanged.
      return method.invoke(target, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  /**
   * The unchecked cast to the type variable lets a checked Throwable leave the method without a
   * throws clause; the RuntimeException return type lets callers write throw sneakyThrow(t), so
   * the compiler sees that the path ends.
   */
  private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
    throw (E) thrown;
  }

  /**
   * Raw entries unpacked by the static initializer, each still in the form bufferDivider expects
   * to decode.
   */
  private static final String[] atStrings;
  /**
   * A cache of decoded strings, filled one index at a time by bufferDivider.
   */
  private static final String[] decodedStrings;

  // Unpacks the encoded string table: blocks of chars, each preceded by its length
  static {
    String[] strings = new String[8];
    int count = 0;
    String data = "";
    int dataLength = data.length();
    // The first block's length is given here; each later block's length is the char that follows
    // the previous block.
    int chunkLength = 12;
    int pos = -1;
    int key = 103;
    boolean lastBlock = false;
    while (true) {
      pos++;
      char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
      int j = 0;
      do {
        int mask;
        // The mask cycles through seven values by position, and each is XORed with the pass key,
        // so char j is XORed with key ^ mask[j % 7].
        switch (j % 7) {
          case 0: mask = 28; break;
          case 1: mask = 76; break;
          case 2: mask = 113; break;
          case 3: mask = 11; break;
          case 4: mask = 114; break;
          case 5: mask = 56; break;
          default: mask = 18; break;
        }
        chars[j] = (char)(chars[j] ^ (key ^ mask));
        j++;
      } while (j < chars.length);
      // Each unpacked block fills the next slot of an eight-slot array.
      strings[count++] = new String(chars).intern();
      pos += chunkLength;
      // While data remains, the char at pos is read as the next block's length, and the
      // pre-increment at the top of the loop skips that char.
      if (pos < dataLength) {
        chunkLength = data.charAt(pos);
        continue;
      }
      if (lastBlock) {
        break;
      }
      // After the first string runs out, a second pass starts with its own first length and key;
      // lastBlock makes that pass the last.
      data = "";
      dataLength = data.length();
      chunkLength = 18;
      pos = -1;
      key = 106;
      lastBlock = true;
    }
    atStrings = strings;
    decodedStrings = new String[8];
  }

  private static String bufferDivider(int id, int seed, int salt) {
    // The slot is (id ^ salt ^ 0x6af0) & 0xffff, so one entry can be reached by different id and
    // salt pairs whose XOR is equal.
    int index = (id ^ salt ^ 0x6af0) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] buffer = atStrings[index].toCharArray();
      // The first raw char, cut to a byte, picks a base from the divider table, and the base is
      // subtracted from both starting keys.
      int base = divider(buffer[0] & 0xff);
      int mixed = seed ^ salt;
      // The low byte of seed ^ salt seeds the key for even positions and the next byte seeds the
      // key for odd positions, each wrapped back into 0 to 255; with mixed = 0x1234 and a base of
      // 60, the even key is 52 - 60 + 256 = 248 and the odd key is 18 - 60 + 256 = 214.
      int evenKey = (mixed & 0xff) - base; if (evenKey < 0) evenKey += 256;
      int oddKey = ((mixed & 0xffff) >>> 8) - base; if (oddKey < 0) oddKey += 256;
      for (int i = 0; i < buffer.length; i++) {
        if (i % 2 == 0) {
          buffer[i] = (char)(buffer[i] ^ evenKey);
          // After each char the key of that parity is rotated right by three bits within a byte
          // and XORed with the decoded char, so every char depends on the decoded chars before it
          // at the same parity; rotating 1 gives 0 | 32 = 32.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ buffer[i]) & 0xff;
        } else {
          buffer[i] = (char)(buffer[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ buffer[i]) & 0xff;
        }
      }
      // Interning and caching mean each slot is decoded once and later calls return the stored
      // string.
      decodedStrings[index] = new String(buffer).intern();
    }
    return decodedStrings[index];
  }

  private static int divider(int id) {
    // Inputs 0 to 254 map to the listed bases, and anything else, which here can only be 255
    // because callers pass a byte, maps to 119.
    switch (id) {
      case 0: return 21; case 1: return 183;
      case 2: return 180; case 3: return 66;
      case 4: return 158; case 5: return 198;
      case 6: return 181; case 7: return 91;
      case 8: return 43; case 9: return 23;
      case 10: return 145; case 11: return 25;
      case 12: return 12; case 13: return 153;
      case 14: return 222; case 15: return 210;
      case 16: return 178; case 17: return 135;
      case 18: return 40; case 19: return 110;
      case 20: return 127; case 21: return 150;
      case 22: return 46; case 23: return 113;
      case 24: return 55; case 25: return 37;
      case 26: return 58; case 27: return 251;
      case 28: return 27; case 29: return 106;
      case 30: return 31; case 31: return 124;
      case 32: return 6; case 33: return 169;
      case 34: return 179; case 35: return 234;
      case 36: return 26; case 37: return 226;
      case 38: return 121; case 39: return 18;
      case 40: return 120; case 41: return 85;
      case 42: return 116; case 43: return 220;
      case 44: return 94; case 45: return 199;
      case 46: return 72; case 47: return 20;
      case 48: return 92; case 49: return 79;
      case 50: return 229; case 51: return 149;
      case 52: return 131; case 53: return 81;
      case 54: return 148; case 55: return 244;
      case 56: return 236; case 57: return 253;
      case 58: return 130; case 59: return 60;
      case 60: return 126; case 61: return 35;
      case 62: return 140; case 63: return 144;
      case 64: return 192; case 65: return 105;
      case 66: return 205; case 67: return 174;
      case 68: return 7; case 69: return 39;
      case 70: return 160; case 71: return 215;
      case 72: return 57; case 73: return 223;
      case 74: return 64; case 75: return 77;
      case 76: return 255; case 77: return 242;
      case 78: return 141; case 79: return 225;
      case 80: return 151; case 81: return 155;
      case 82: return 218; case 83: return 249;
      case 84: return 137; case 85: return 61;
      case 86: return 112; case 87: return 107;
      case 88: return 62; case 89: return 69;
      case 90: return 182; case 91: return 14;
      case 92: return 228; case 93: return 76;
      case 94: return 207; case 95: return 10;
      case 96: return 0; case 97: return 51;
      case 98: return 16; case 99: return 47;
      case 100: return 190; case 101: return 201;
      case 102: return 4; case 103: return 230;
      case 104: return 231; case 105: return 232;
      case 106: return 75; case 107: return 195;
      case 108: return 235; case 109: return 42;
      case 110: return 211; case 111: return 56;
      case 112: return 97; case 113: return 98;
      case 114: return 73; case 115: return 142;
      case 116: return 248; case 117: return 156;
      case 118: return 15; case 119: return 3;
      case 120: return 177; case 121: return 219;
      case 122: return 99; case 123: return 176;
      case 124: return 104; case 125: return 138;
      case 126: return 221; case 127: return 9;
      case 128: return 13; case 129: return 83;
      case 130: return 53; case 131: return 84;
      case 132: return 22; case 133: return 246;
      case 134: return 202; case 135: return 103;
      case 136: return 115; case 137: return 54;
      case 138: return 8; case 139: return 203;
      case 140: return 111; case 141: return 90;
      case 142: return 33; case 143: return 161;
      case 144: return 65; case 145: return 96;
      case 146: return 200; case 147: return 243;
      case 148: return 224; case 149: return 52;
      case 150: return 214; case 151: return 171;
      case 152: return 134; case 153: return 193;
      case 154: return 38; case 155: return 102;
      case 156: return 1; case 157: return 122;
      case 158: return 29; case 159: return 146;
      case 160: return 147; case 161: return 233;
      case 162: return 165; case 163: return 78;
      case 164: return 157; case 165: return 162;
      case 166: return 41; case 167: return 167;
      case 168: return 82; case 169: return 45;
      case 170: return 36; case 171: return 245;
      case 172: return 212; case 173: return 227;
      case 174: return 250; case 175: return 217;
      case 176: return 11; case 177: return 93;
      case 178: return 254; case 179: return 191;
      case 180: return 239; case 181: return 139;
      case 182: return 133; case 183: return 80;
      case 184: return 166; case 185: return 241;
      case 186: return 238; case 187: return 188;
      case 188: return 59; case 189: return 108;
      case 190: return 95; case 191: return 28;
      case 192: return 209; case 193: return 163;
      case 194: return 30; case 195: return 172;
      case 196: return 208; case 197: return 186;
      case 198: return 125; case 199: return 170;
      case 200: return 17; case 201: return 136;
      case 202: return 63; case 203: return 247;
      case 204: return 164; case 205: return 19;
      case 206: return 194; case 207: return 154;
      case 208: return 118; case 209: return 89;
      case 210: return 86; case 211: return 143;
      case 212: return 128; case 213: return 88;
      case 214: return 70; case 215: return 168;
      case 216: return 2; case 217: return 152;
      case 218: return 87; case 219: return 68;
      case 220: return 175; case 221: return 173;
      case 222: return 184; case 223: return 206;
      case 224: return 101; case 225: return 216;
      case 226: return 32; case 227: return 67;
      case 228: return 44; case 229: return 237;
      case 230: return 24; case 231: return 117;
      case 232: return 185; case 233: return 48;
      case 234: return 187; case 235: return 197;
      case 236: return 159; case 237: return 49;
      case 238: return 109; case 239: return 196;
      case 240: return 71; case 241: return 114;
      case 242: return 189; case 243: return 240;
      case 244: return 5; case 245: return 34;
      case 246: return 100; case 247: return 213;
      case 248: return 129; case 249: return 132;
      case 250: return 50; case 251: return 204;
      case 252: return 74; case 253: return 252;
      case 254: return 123; default: return 119;
    }
  }
}
