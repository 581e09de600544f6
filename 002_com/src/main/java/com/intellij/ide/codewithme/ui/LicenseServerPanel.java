/*
 * Builds a Swing panel where the user enters a license server URL next to several buttons, and
 * keeps those controls in step with a LicenseServerModel. The constructor creates and lays out the
 * controls, wraps them in a LoadingDecorator, and passes two callbacks to the model; those
 * callbacks write boolean flags on the panel and then recompute the loading spinner and which
 * controls are enabled. Nearly every member access goes through ReflectionBridge lookups keyed by
 * a 64-bit key, which travels either whole or split into int, char and short parts and is XORed
 * with a fixed constant at each hop. Message texts come from a static table of encoded strings
 * that is unpacked once in the static initializer and decoded lazily, one cached index at a time.
 */
package com.intellij.ide.codewithme.ui;

import com.intellij.ide.remote.AccountSettings;
import com.intellij.ide.remote.proxy.Bindings;
import com.intellij.ide.remote.proxy.LicenseStateHelper;
import com.intellij.ide.remote.session.CardEvent;
import com.intellij.ide.remote.session.LicenseServerModel;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.ui.LoadingDecorator;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.components.JBPanel;
import com.intellij.ui.components.JBTextField;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StatusText;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Members are reached through ReflectionTable by numeric id and key.
class LicenseServerPanel extends Resources<LicenseServerModel> {
  @NotNull
  private final LicenseStateHelper helper = new LicenseStateHelper();
  @NotNull
  private final JButton connectButton;
  /**
   * The only component field marked nullable: the constructor stores whatever the cancel factory
   * returns, so any code that uses it has to check for null first.
   */
  @Nullable
  private final JButton cancelButton;
  @NotNull
  private final JButton testButton;
  @NotNull
  private final JButton resetButton;
  @NotNull
  private final JBTextField urlField;
  @NotNull
  private final JButton browseButton;
  /**
   * Wraps the content panel built in the constructor; its component is the single child added to
   * this panel, so everything the user sees sits inside it.
   */
  @NotNull
  private final LoadingDecorator loadingDecorator;
  /**
   * These flags all start false. The callbacks below set them through ReflectionBridge field
   * handles and setBoolean, and updateLoadingIndicator, updateButtonStates, connect and
   * setServerUrl read boolean fields back through the same kind of handle to decide what to show
   * and whether to go on.
   */
  private boolean connected;
  private boolean loading;
  private boolean updating;
  private boolean initialized;
  private boolean serverEnabled;
  private boolean dirty;
  private boolean busy;

  LicenseServerPanel(@NotNull Bindings bindings, @NotNull LicenseServerModel model, @NotNull Disposable parentDisposable, long key) {
    // The base class receives the key XORed with a fixed constant and split three ways: the top 32
    // bits as an int, bits 16 to 31 as a char and the low 16 bits as a short. A masked value of
    // 0x0000000500070009 gives 5, 7 and 9.
    super((int) ((key ^ 0x462fe8bb791eL) >>> 32), (char) ((key ^ 0x462fe8bb791eL) << 32 >>> 48),
          (short) ((key ^ 0x462fe8bb791eL) << 48 >>> 48), model);
    // Each later reflective call gets its own key, derived by XORing the incoming key with a
    // different constant. Callees that take int, char and short parameters rebuild the long from
    // those parts, the way beginRefresh does.
    long panelKey = key ^ 0x427b7b532f4aL;
    long textKey = key ^ 0x64de92ada7acL;
    // The text key is split once and reused for every message lookup in the constructor, so all of
    // them share the same three parts.
    int textKeyHigh = (int) (textKey >>> 32);
    int textKeyMid = (int) (textKey << 32 >>> 48);
    int textKeyLow = (int) (textKey << 48 >>> 48);
    long fieldSetupKey = key ^ 0x6b25bf85a0b8L;
    long connectKey = key ^ 0x1363cde7ff73L;
    int connectKeyHigh = (int) (connectKey >>> 32);
    int connectKeyMid = (int) (connectKey << 32 >>> 48);
    int connectKeyLow = (int) (connectKey << 48 >>> 48);
    long cancelKey = key ^ 0x3aa7ee90f4eL;
    long actionButtonKey = key ^ 0x6d9e98d2801cL;
    long browseKey = key ^ 0x7297e5c55869L;
    int browseKeyHigh = (int) (browseKey >>> 32);
    int browseKeyMid = (int) (browseKey << 32 >>> 48);
    int browseKeyLow = (int) (browseKey << 48 >>> 48);
    long componentKey = key ^ 0x3d245f00d578L;
    long installKey = key ^ 0x310c4502df2bL;
    long errorKey = key ^ 0x75cb5cdeb8a9L;
    long stateKey = key ^ 0x64110d60e8bcL;
    // guardValues is read once here. The constructor branches on it only at the end, where a null
    // result returns before the AccountSettings call.
    String[] guard = Resources.guardValues();
    try {
      // The content panel comes from a static reflective factory that is given a fresh
      // GridBagLayout. The GroupLayout installed further down replaces that layout on the same
      // panel.
      Object[] panelArgs = ReflectionBridge.args(panelKey, new GridBagLayout());
      Method createPanel = ReflectionBridge.method(7752558558448656702L, key);
      JBPanel resultPanel;
      try {
        // Every reflective invoke in this class has this shape. InvocationTargetException is
        // unwrapped so the exception thrown by the target itself escapes, and the outer catch
        // rethrows it unchecked through sneakyThrow.
        resultPanel = (JBPanel) createPanel.invoke(null, panelArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A 1x1 GridLayout makes the single child, the decorator's component, fill the whole panel.
      setLayout(new GridLayout(1, 1));
      // The decorator wraps the content panel and is registered under parentDisposable. The 300 is
      // its start delay, which LoadingDecorator takes in milliseconds, so a short load may finish
      // before the spinner appears.
      loadingDecorator = new LoadingDecorator(resultPanel, parentDisposable, 300);
      // The field assigned on the previous line is read back by id rather than by name. The order
      // matters: if this read ran before that assignment, it would get null and setLoadingText
      // would throw.
      LoadingDecorator decorator = (LoadingDecorator) ReflectionBridge.field(7705821759592485758L, key).get(this);
      // decode turns the two constant expressions and the low 32 bits of key into a table index
      // and a seed. The decoded string and the split text key go to a static lookup, and its
      // result becomes the decorator's loading text.
      Object[] loadingTextArgs = ReflectionBridge.args(decode(1246082490 - (char) -23748, -1246082490 - -(char) -30784, (int) key),
                                                      textKeyHigh, (char) textKeyMid, (short) textKeyLow, new Object[0]);
      Method loadingTextLookup = ReflectionBridge.method(7523878221206161551L, key);
      String loadingText;
      try {
        loadingText = (String) loadingTextLookup.invoke(null, loadingTextArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      decorator.setLoadingText(loadingText);
      // Only the decorator's component is added, so the content panel is displayed through the
      // decorator.
      add(((LoadingDecorator) ReflectionBridge.field(7705821759592485758L, key).get(this)).getComponent());

      // region contents

      GroupLayout layout = new GroupLayout(resultPanel);
      resultPanel.setLayout(layout);
      GroupLayout.SequentialGroup leftRightGroup = layout.createSequentialGroup();
      GroupLayout.SequentialGroup upDownGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(leftRightGroup);
      layout.setVerticalGroup(upDownGroup);

      // Same decode-then-lookup pattern as the loading text, with a different pair of constants;
      // the result becomes the label's text.
      Object[] labelTextArgs = ReflectionBridge.args(decode(1246082490 - (char) -23749, -1246082490 - -24787, (int) key),
                                                    textKeyHigh, (char) textKeyMid, (short) textKeyLow, new Object[0]);
      Method labelTextLookup = ReflectionBridge.method(7523878221206161551L, key);
      String labelText;
      try {
        labelText = (String) labelTextLookup.invoke(null, labelTextArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JLabel urlLabel = new JLabel(labelText);
      // The 30 columns set the field's preferred width. Further down, the field is always reached
      // through the field id used for setup, placeholder, label link, layout and listener.
      urlField = new JBTextField(30);
      // The setup call receives the field read back by id, so it acts on the instance assigned on
      // the line above.
      Object[] setupArgs = ReflectionBridge.args(fieldSetupKey, ReflectionBridge.field(7706039824867954227L, key).get(this));
      Method setupField = ReflectionBridge.method(7751371089958654412L, key);
      try {
        setupField.invoke(null, setupArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Empty text is the placeholder the JBTextField paints while it holds no text. It is filled
      // from a third decoded lookup.
      StatusText emptyText = ((JBTextField) ReflectionBridge.field(7706039824867954227L, key).get(this)).getEmptyText();
      Object[] emptyTextArgs = ReflectionBridge.args(decode(1246082490 - (char) -23746, 1246082490 - (char) -26676, (int) key),
                                                    textKeyHigh, (char) textKeyMid, (short) textKeyLow, new Object[0]);
      Method emptyTextLookup = ReflectionBridge.method(7523878221206161551L, key);
      String emptyTextValue;
      try {
        emptyTextValue = (String) emptyTextLookup.invoke(null, emptyTextArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      emptyText.setText(emptyTextValue);
      // Linking the label to the field lets a mnemonic on the label, if it has one, move focus to
      // the field.
      urlLabel.setLabelFor((JBTextField) ReflectionBridge.field(7706039824867954227L, key).get(this));

      // Kept as Object because it is only passed on to the button factory and never used as a
      // String here.
      Object[] connectTextArgs = ReflectionBridge.args(decode(1246082490 - (char) -23747, 1246082490 - 20501, (int) key),
                                                      textKeyHigh, (char) textKeyMid, (short) textKeyLow, new Object[0]);
      Method connectTextLookup = ReflectionBridge.method(7523878221206161551L, key);
      Object connectText;
      try {
        connectText = connectTextLookup.invoke(null, connectTextArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The model goes to a static reflective call before the connect button is built. That call's
      // result is discarded, so it matters only for its effect.
      Object[] modelArgs = ReflectionBridge.args(model);
      Method prepareModel = ReflectionBridge.method(7750331720529946321L, key);
      try {
        prepareModel.invoke(null, modelArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The Runnable calls model.connect() whenever the button fires. For Method.invoke the order
      // of these arguments, with the key parts placed around the text and the action, has to match
      // the factory's parameter list exactly, or the call fails with IllegalArgumentException.
      Object[] connectArgs = ReflectionBridge.args(connectKeyHigh, (char) connectKeyMid, connectText,
                                                  (Runnable) () -> model.connect(), (short) connectKeyLow);
      Method createConnectButton = ReflectionBridge.method(7642173506330122323L, key);
      JButton createdConnectButton;
      try {
        createdConnectButton = (JButton) createConnectButton.invoke(this, connectArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The button fetched by id right after the assignment is disabled, so it starts inactive
      // until a later setEnabled call switches it on.
      connectButton = createdConnectButton;
      ((JButton) ReflectionBridge.field(7705955729087633870L, key).get(this)).setEnabled(false);

      // Only cancelKey is passed. Whatever the factory returns, including null, becomes
      // cancelButton.
      Object[] cancelArgs = ReflectionBridge.args(cancelKey);
      Method createCancelButton = ReflectionBridge.method(7779350120543647752L, key);
      JButton createdCancelButton;
      try {
        createdCancelButton = (JButton) createCancelButton.invoke(this, cancelArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      cancelButton = createdCancelButton;

      // Test and reset buttons come from the same instance factory with the same actionButtonKey.
      // Only their decoded text differs.
      Object[] testTextArgs = ReflectionBridge.args(decode(1246082490 - (char) -23744, 1246082490 - 21966, (int) key),
                                                   textKeyHigh, (char) textKeyMid, (short) textKeyLow, new Object[0]);
      Method testTextLookup = ReflectionBridge.method(7523878221206161551L, key);
      Object testText;
      try {
        testText = testTextLookup.invoke(null, testTextArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The text goes first and the key last, the reverse of the connect factory's layout, because
      // this is a different method.
      Object[] testArgs = ReflectionBridge.args(testText, actionButtonKey);
      Method createTestButton = ReflectionBridge.method(7652617174741328019L, key);
      JButton createdTestButton;
      try {
        createdTestButton = (JButton) createTestButton.invoke(this, testArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      testButton = createdTestButton;

      Object[] resetTextArgs = ReflectionBridge.args(decode(1246082490 - (char) -23745, 1246082490 - (char) -30206, (int) key),
                                                    textKeyHigh, (char) textKeyMid, (short) textKeyLow, new Object[0]);
      Method resetTextLookup = ReflectionBridge.method(7523878221206161551L, key);
      Object resetText;
      try {
        resetText = resetTextLookup.invoke(null, resetTextArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] resetArgs = ReflectionBridge.args(resetText, actionButtonKey);
      Method createResetButton = ReflectionBridge.method(7652617174741328019L, key);
      JButton createdResetButton;
      try {
        createdResetButton = (JButton) createResetButton.invoke(this, resetArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Like the connect button, the button read by this id starts disabled and waits for a later
      // state update.
      resetButton = createdResetButton;
      ((JButton) ReflectionBridge.field(7706167296184504178L, key).get(this)).setEnabled(false);

      // The browse button comes from a static factory that receives only the split browse key.
      Object[] browseArgs = ReflectionBridge.args(browseKeyHigh, (char) browseKeyMid, (short) browseKeyLow);
      Method createBrowseButton = ReflectionBridge.method(7706120441823259671L, key);
      JButton createdBrowseButton;
      try {
        createdBrowseButton = (JButton) createBrowseButton.invoke(null, browseArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      browseButton = createdBrowseButton;

      // The same static factory is called twice, each time with an empty component array. Its
      // results fill the rows under the URL field.
      Object[] footerArgs = ReflectionBridge.args(componentKey, new JComponent[]{});
      Method createFooter = ReflectionBridge.method(7757895697115733053L, key);
      JComponent footer;
      try {
        footer = (JComponent) createFooter.invoke(null, footerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The horizontal separator takes its color from the current theme, so it follows theme
      // changes the way JBUI colors do.
      JSeparator separator = new JSeparator(SwingConstants.HORIZONTAL);
      separator.setForeground(JBUI.CurrentTheme.LicenseDialog.LicenseServer.getSeparatorColor());
      Object[] secondFooterArgs = ReflectionBridge.args(componentKey, new JComponent[]{});
      Method createSecondFooter = ReflectionBridge.method(7757895697115733053L, key);
      JComponent separator2;
      try {
        separator2 = (JComponent) createSecondFooter.invoke(null, secondFooterArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // horizontal
      leftRightGroup.addComponent(urlLabel).addGap(JBUI.scale(4))
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent((JBTextField) ReflectionBridge.field(7706039824867954227L, key).get(this))
                    .addComponent(footer)
                    .addComponent(separator)
                    .addComponent(separator2));

      // vertical
      upDownGroup.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                             .addComponent(urlLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                             .addComponent((JBTextField) ReflectionBridge.field(7706039824867954227L, key).get(this),
                                           GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addGap(JBUI.scale(8)).addComponent(footer, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addGap(JBUI.scale(8)).addComponent(separator, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addGap(JBUI.scale(8)).addComponent(separator2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE);

      // Axis 0 equals SwingConstants.HORIZONTAL, so the footer, the separator and the second
      // footer share one width, the largest of their preferred widths.
      layout.linkSize(0, footer, separator, separator2);

      // endregion

      Object[] installArgs = ReflectionBridge.args(ReflectionBridge.field(7706039824867954227L, key).get(this), installKey);
      // An instance method receives the URL field and installKey. It runs before the document
      // listener is added, so any text it puts into the field does not reach UrlFieldListener.
      Method installField = ReflectionBridge.method(7778156923809632633L, key);
      try {
        installField.invoke(this, installArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ((JBTextField) ReflectionBridge.field(7706039824867954227L, key).get(this)).getDocument()
        .addDocumentListener(new UrlFieldListener(this));
      ((JButton) ReflectionBridge.field(7858262294182213510L, key).get(this)).addActionListener(event -> {
        // This runs on every click, long after the constructor returns, so it uses a constant key
        // of its own instead of the constructor's key, XORed with a second constant for the model
        // call.
        try {
          long callbackKey = 58630903704152L;
          Object[] actionArgs = ReflectionBridge.args(callbackKey ^ 0x64d09ec1169cL);
          Method action = ReflectionBridge.method(3340415224592988935L, callbackKey);
          try {
            action.invoke(model, actionArgs);
          }
          catch (InvocationTargetException failure) {
            throw failure.getTargetException();
          }
        }
        catch (Throwable thrown) {
          // sneakyThrow lets checked exceptions from the reflective call leave actionPerformed,
          // which declares none, without wrapping them.
          throw sneakyThrow(thrown);
        }
      });
      ((JButton) ReflectionBridge.field(7706167296184504178L, key).get(this)).addActionListener(event -> {
        // The button read by this id, the same one disabled earlier, triggers an instance method
        // on this panel with a key split into int, char and short parts.
        try {
          long callbackKey = 100867325944834L;
          long callbackPackedKey = callbackKey ^ 0x6d6bddf3304fL;
          // The split follows the constructor's scheme: the top 32 bits, bits 16 to 31, and the
          // low 16 bits of the XORed callback key.
          Object[] refreshArgs = ReflectionBridge.args((int) (callbackPackedKey >>> 32),
                                                      (char) (int) (callbackPackedKey << 32 >>> 48),
                                                      (short) (int) (callbackPackedKey << 48 >>> 48));
          Method refresh = ReflectionBridge.method(-2303971944034976003L, callbackKey);
          try {
            refresh.invoke(this, refreshArgs);
          }
          catch (InvocationTargetException failure) {
            throw failure.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });

      // The model call receives a static field value, errorKey and a Consumer of CardEvent, in
      // that order.
      Object[] errorArgs = ReflectionBridge.args(ReflectionBridge.field(7744945859959528786L, key).get(null), errorKey,
                                                (Consumer<CardEvent>) event -> {
        try {
          // Like the other callbacks, this one derives every key it needs from its own constant,
          // because it has no access to the constructor's key.
          long callbackKey = 101316586867705L;
          long callbackPackedKey = callbackKey ^ 0x6e32f5f969feL;
          int callbackHigh = (int) (callbackPackedKey >>> 32);
          int callbackMid = (int) (callbackPackedKey << 32 >>> 48);
          int callbackLow = (int) (callbackPackedKey << 48 >>> 48);
          long checkKey = callbackKey ^ 0x2608113a33b6L;
          long refreshKey = callbackKey ^ 0x726881671398L;
          long urlKey = callbackKey ^ 0x5e8689b88ce8L;
          String[] callbackGuard = Resources.guardValues();
          // errorText keeps its initial value when event is null or when the event's text is null,
          // so the check, refresh and URL steps below never receive null.
          String errorText = "";
          // A non-null guard result ends the callback before any flag or field is changed.
          if (callbackGuard != null) {
            return;
          }
          if (event != null) {
            Object[] textArgs = ReflectionBridge.args(callbackHigh, (char) callbackMid, (short) callbackLow);
            Method textGetter = ReflectionBridge.method(-8536175014226000201L, callbackKey);
            String text;
            try {
              text = (String) textGetter.invoke(event, textArgs);
            }
            catch (InvocationTargetException failure) {
              throw failure.getTargetException();
            }
            if (text != null) {
              errorText = text;
            }
          }
          // The checker object is read from a field on every call and asked for a boolean about
          // errorText. The answer is written straight into a flag on this panel.
          Object checker = ReflectionBridge.field(-8071750346710322991L, callbackKey).get(this);
          Object[] checkArgs = ReflectionBridge.args(errorText, checkKey);
          Method check = ReflectionBridge.method(-8071845927948620507L, callbackKey);
          boolean checked;
          try {
            checked = (Boolean) check.invoke(checker, checkArgs);
          }
          catch (InvocationTargetException failure) {
            throw failure.getTargetException();
          }
          // The flag is stored before the refresh call, so the refresh already runs with the new
          // value.
          ReflectionBridge.field(-8072503026448814352L, callbackKey).setBoolean(this, checked);
          Object[] refreshArgs = ReflectionBridge.args(refreshKey);
          Method refresh = ReflectionBridge.method(-8072433554384176157L, callbackKey);
          try {
            refresh.invoke(this, refreshArgs);
          }
          catch (InvocationTargetException failure) {
            throw failure.getTargetException();
          }
          // Last, the same errorText goes to an instance method together with urlKey, after the
          // flag and the refresh are done.
          Object[] urlArgs = ReflectionBridge.args(urlKey, errorText);
          Method applyUrl = ReflectionBridge.method(-8071618372230525572L, callbackKey);
          try {
            applyUrl.invoke(this, urlArgs);
          }
          catch (InvocationTargetException failure) {
            throw failure.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      // The callback is passed nowhere else, so this model call is its only route to being run.
      Method subscribeErrors = ReflectionBridge.method(7739732994525217759L, key);
      try {
        subscribeErrors.invoke(model, errorArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The state callback is passed with stateKey and two static field values. The second static
      // value is the same one given with the error callback.
      Object[] stateArgs = ReflectionBridge.args(stateKey,
                                                ReflectionBridge.field(7737656856806711646L, key).get(null),
                                                ReflectionBridge.field(7744945859959528786L, key).get(null),
                                                (Consumer<Pair>) pair -> {
        try {
          long callbackKey = 69739537989011L;
          long checkKey = callbackKey ^ 0x4533fe3eaa36L;
          long callbackPackedKey = callbackKey ^ 0x6adbfeb4f3aL;
          int callbackHigh = (int) (callbackPackedKey >>> 32);
          int callbackMid = (int) (callbackPackedKey << 32 >>> 48);
          int callbackLow = (int) (callbackPackedKey << 48 >>> 48);
          String[] callbackGuard = Resources.guardValues();
          // Both halves of the pair are cast to CardEvent. A pair holding any other type fails
          // here with ClassCastException, before any flag changes.
          CardEvent first = (CardEvent) pair.first;
          CardEvent second = (CardEvent) pair.second;
          boolean firstFlag = false;
          // A half is checked only when it is non-null or guard is non-null. A null half leaves
          // its flag false, so for a pair of an event and null only the first flag can become
          // true.
          if (callbackGuard != null || first != null) {
            Object[] firstArgs = ReflectionBridge.args(checkKey);
            Method firstCheck = ReflectionBridge.method(9215147654847738217L, callbackKey);
            try {
              firstFlag = (Boolean) firstCheck.invoke(first, firstArgs);
            }
            catch (InvocationTargetException failure) {
              throw failure.getTargetException();
            }
          }
          // Both flags are written before the update call, so the update sees the whole pair at
          // once rather than one half at a time.
          ReflectionBridge.field(8759549337878914213L, callbackKey).setBoolean(this, firstFlag);
          boolean secondFlag = false;
          if (callbackGuard != null || second != null) {
            Object[] secondArgs = ReflectionBridge.args(checkKey);
            Method secondCheck = ReflectionBridge.method(9215147654847738217L, callbackKey);
            try {
              secondFlag = (Boolean) secondCheck.invoke(second, secondArgs);
            }
            catch (InvocationTargetException failure) {
              throw failure.getTargetException();
            }
          }
          ReflectionBridge.field(8759632679462718353L, callbackKey).setBoolean(this, secondFlag);
          // The update method receives the split callback key and recomputes the panel from the
          // two flags just stored.
          Object[] updateArgs = ReflectionBridge.args(callbackHigh, (char) callbackMid, (short) callbackLow);
          Method update = ReflectionBridge.method(8760056338690205288L, callbackKey);
          try {
            update.invoke(this, updateArgs);
          }
          catch (InvocationTargetException failure) {
            throw failure.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Method subscribeStates = ReflectionBridge.method(7751924886311636850L, key);
      try {
        subscribeStates.invoke(model, stateArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // With a null guard the constructor ends here, having built every control and passed both
      // callbacks to the model.
      if (guard == null) {
        return;
      }
      // Flips the global AccountSettings enabled value. This runs only when guardValues returned
      // non-null at the start of the constructor.
      AccountSettings.setEnabled(!AccountSettings.isEnabled());
    }
    catch (Throwable thrown) {
      // Anything thrown while the panel is being built, including an unwrapped target exception,
      // leaves the constructor unchecked through sneakyThrow.
      throw sneakyThrow(thrown);
    }
  }

  // The int/char/short parameters carry the parts of a 64-bit key.
  private void beginRefresh(int keyHigh, char keyMid, short keyLow) {
    try {
      // Rebuilds the key: keyHigh fills the top 32 bits, keyMid bits 16 to 31 and keyLow the low
      // 16. keyLow is sign-extended when it is widened, and the shift pair <<48 >>>48 drops those
      // sign bits, so keyHigh 1, keyMid 2 and keyLow -1 give 0x000000010002FFFF.
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long indicatorKey = key ^ 0xf16e35ae6e4L;
      int indicatorHigh = (int) (indicatorKey >>> 32);
      int indicatorMid = (int) (indicatorKey << 32 >>> 48);
      int indicatorLow = (int) (indicatorKey << 48 >>> 48);
      long refreshKey = key ^ 0x23ad2e0ff225L;
      // The flag is set to true first and the indicator method is called next, so the indicator is
      // recomputed with the flag already on.
      ReflectionBridge.field(-3438177975290774161L, key).setBoolean(this, true);
      Object[] indicatorArgs = ReflectionBridge.args(indicatorHigh, (char) indicatorMid, (short) indicatorLow);
      Method updateIndicator = ReflectionBridge.method(-3436262559186399306L, key);
      try {
        updateIndicator.invoke(this, indicatorArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The model is read through a field id and asked, with refreshKey, for an object that
      // accepts a completion callback.
      LicenseServerModel model = (LicenseServerModel) ReflectionBridge.field(-2966305025649839846L, key).get(this);
      Object[] refreshArgs = ReflectionBridge.args(refreshKey);
      Method refresh = ReflectionBridge.method(-3436575488799740739L, key);
      Object future;
      try {
        // Nothing waits on this result, so beginRefresh returns while the refresh may still be
        // running, and the later steps happen in the callback.
        future = refresh.invoke(model, refreshArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The completion ignores both its result and its error, so success and failure take the same
      // path: a flag is set back to false, then a method is called with the split key.
      Object[] completionArgs = ReflectionBridge.args((BiConsumer<Void, Throwable>) (nothing, error) -> {
        try {
          long callbackKey = 53625292685L;
          long callbackPackedKey = callbackKey ^ 0x39cc43d93524L;
          int callbackHigh = (int) (callbackPackedKey >>> 32);
          int callbackMid = (int) (callbackPackedKey << 32 >>> 48);
          int callbackLow = (int) (callbackPackedKey << 48 >>> 48);
          ReflectionBridge.field(254758509071789743L, callbackKey).setBoolean(this, false);
          Object[] callbackArgs = ReflectionBridge.args(callbackHigh, (char) callbackMid, (short) callbackLow);
          Method callbackMethod = ReflectionBridge.method(256643271977835638L, callbackKey);
          try {
            callbackMethod.invoke(this, callbackArgs);
          }
          catch (InvocationTargetException failure) {
            throw failure.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Method onComplete = ReflectionBridge.method(-2935075697450349318L, key);
      try {
        // Registers the completion on the returned object. The callback's own constant key is
        // independent of the key passed to beginRefresh.
        onComplete.invoke(future, completionArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Works out whether the spinner should show and applies that to the decorator, calling the
   * button update only when the shown state actually changes.
   */
  private void updateLoadingIndicator(int keyHigh, char keyMid, short keyLow) {
    try {
      // Same reassembly as in beginRefresh: the int, char and short parts become one long before
      // any field lookup.
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long buttonsKey = key ^ 0x178d25c4aac8L;
      String[] guard = Resources.guardValues();
      // With a null guard the spinner is wanted when any of three flags is set. The first flag is
      // read on its own, and the other two are read only when it is false.
      boolean showLoadingIndicator = ReflectionBridge.field(3939010421484989343L, key).getBoolean(this);
      if (guard == null && !showLoadingIndicator) {
        showLoadingIndicator = ReflectionBridge.field(3939085272136549547L, key).getBoolean(this)
                               || ReflectionBridge.field(3939853970715073419L, key).getBoolean(this);
      }
      // This field remembers the last state that was applied, so a repeated call with the same
      // inputs can return early.
      boolean shown = ReflectionBridge.field(3939993511121989739L, key).getBoolean(this);
      // A keyMid of zero skips both the change check and the store, so the decorator then follows
      // the remembered value alone.
      if (keyMid > '\0' && guard == null) {
        // When nothing changed, neither the buttons nor the decorator are touched.
        if (shown == showLoadingIndicator) {
          return;
        }
        // The new state is stored before the button update, so the button update already sees it.
        ReflectionBridge.field(3939993511121989739L, key).setBoolean(this, showLoadingIndicator);
        Object[] buttonsArgs = ReflectionBridge.args(buttonsKey);
        Method updateButtons = ReflectionBridge.method(3938557947723842227L, key);
        try {
          updateButtons.invoke(this, buttonsArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        shown = showLoadingIndicator;
      }
      // startLoading gets false for LoadingDecorator's takeSnapshot parameter, so no image of the
      // content is taken while loading.
      if (shown) {
        ((LoadingDecorator) ReflectionBridge.field(3555530244560586969L, key).get(this)).startLoading(false);
        // With a null guard the method returns here, so stopLoading does not run right after
        // startLoading. With a non-null guard both calls run.
        if (guard == null) {
          return;
        }
      }
      ((LoadingDecorator) ReflectionBridge.field(3555530244560586969L, key).get(this)).stopLoading();
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Sets the enabled state of the buttons and the URL field from two flags, here called A for the
   * first one read and B for the one read most often, with the sign of key choosing between some
   * rules.
   */
  private void updateButtonStates(long key) {
    try {
      String[] guard = Resources.guardValues();
      JButton firstButton = (JButton) ReflectionBridge.field(-7233263008302077791L, key).get(this);
      // With a null guard and a positive key the first button is enabled only when A is set and B
      // is clear. With key zero or below, A is simply inverted, so A true gives disabled.
      boolean firstEnabled = ReflectionBridge.field(-7178518810123059864L, key).getBoolean(this);
      if (guard == null) {
        if (key <= 0L) {
          firstEnabled = !firstEnabled;
        }
        else if (firstEnabled) {
          firstEnabled = !ReflectionBridge.field(-7177122949697004893L, key).getBoolean(this);
        }
      }
      firstButton.setEnabled(firstEnabled);

      JButton secondButton = (JButton) ReflectionBridge.field(-7178346802329270551L, key).get(this);
      // The second button is enabled exactly when B is clear, whatever the key.
      boolean secondEnabled = ReflectionBridge.field(-7177122949697004893L, key).getBoolean(this);
      if (guard == null) {
        secondEnabled = !secondEnabled;
      }
      secondButton.setEnabled(secondEnabled);

      Object textFieldSource = this;
      // Only a positive key updates the nullable button, which is skipped when its field holds
      // null, and selects the field-backed text field.
      if (key > 0L) {
        if (guard == null && ReflectionBridge.field(-7178416643835169113L, key).get(this) != null) {
          JButton optionalButton = (JButton) ReflectionBridge.field(-7178416643835169113L, key).get(this);
          boolean optionalEnabled = !ReflectionBridge.field(-7177122949697004893L, key).getBoolean(this);
          optionalButton.setEnabled(optionalEnabled);
        }
        textFieldSource = ReflectionBridge.field(-7233310888276689060L, key).get(this);
      }
      // with a non-positive key the panel itself is left here and the cast fails
      JBTextField textField = (JBTextField) textFieldSource;
      // The text field follows the same rule as the second button: editable only while B is clear.
      boolean textFieldEnabled = ReflectionBridge.field(-7177122949697004893L, key).getBoolean(this);
      if (guard == null) {
        textFieldEnabled = !textFieldEnabled;
      }
      textField.setEnabled(textFieldEnabled);

      // Unlike the first button, this one is inverted only for a strictly negative key. At key 0
      // with A set and B clear, the first button ends up disabled and this one enabled.
      JButton thirdButton = (JButton) ReflectionBridge.field(-7233192055751131619L, key).get(this);
      boolean thirdEnabled = ReflectionBridge.field(-7178518810123059864L, key).getBoolean(this);
      if (guard == null) {
        if (key < 0L) {
          thirdEnabled = !thirdEnabled;
        }
        else if (thirdEnabled) {
          thirdEnabled = !ReflectionBridge.field(-7177122949697004893L, key).getBoolean(this);
        }
      }
      thirdButton.setEnabled(thirdEnabled);

      // The last button uses the B-clear rule and is made visible on every call, so a hidden
      // button reappears the next time buttons are updated.
      JButton lastButton = (JButton) ReflectionBridge.field(-7178272588838382838L, key).get(this);
      boolean lastEnabled = ReflectionBridge.field(-7177122949697004893L, key).getBoolean(this);
      if (guard == null) {
        lastEnabled = !lastEnabled;
      }
      lastButton.setEnabled(lastEnabled);
      ((JButton) ReflectionBridge.field(-7178272588838382838L, key).get(this)).setVisible(true);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Guarded against reentrant calls by a flag that is set while the call runs.
  private void connect(@NotNull String url, long key) {
    try {
      // The connect key is split in the constructor's way, because the model call takes the parts
      // separately.
      long connectKey = key ^ 0x63778579a5d3L;
      int connectKeyHigh = (int) (connectKey >>> 32);
      int connectKeyMid = (int) (connectKey << 32 >>> 48);
      int connectKeyLow = (int) (connectKey << 48 >>> 48);
      String[] guard = Resources.guardValues();
      // With a null guard the method returns when this flag is already set or the key is zero or
      // below. Otherwise a second flag decides whether to go on.
      boolean blocked = ReflectionBridge.field(-3962251667356723414L, key).getBoolean(this);
      if (guard == null) {
        if (blocked || key <= 0L) {
          return;
        }
        blocked = ReflectionBridge.field(-3962261649054574843L, key).getBoolean(this);
      }
      if (blocked) {
        return;
      }
      // The flag is raised before any model work, so a nested call that arrives during the connect
      // returns at the check above.
      ReflectionBridge.field(-3962251667356723414L, key).setBoolean(this, true);
      try {
        LicenseServerModel model = (LicenseServerModel) ReflectionBridge.field(-3487255482281007019L, key).get(this);
        // A static field value is passed as the first argument of the model call.
        Object source = ReflectionBridge.field(-3497158348168054434L, key).get(null);
        Object[] urlArgs = ReflectionBridge.args(url);
        // The URL string goes through a static conversion first, and only its result reaches the
        // model.
        Method convertUrl = ReflectionBridge.method(-3498369896637420049L, key);
        Object converted;
        try {
          converted = convertUrl.invoke(null, urlArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] connectArgs = ReflectionBridge.args(source, connectKeyHigh, (char) connectKeyMid, (short) connectKeyLow, converted);
        Method connectModel = ReflectionBridge.method(-3500826748872690022L, key);
        try {
          connectModel.invoke(model, connectArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      finally {
        // The flag is cleared in finally, so a failed conversion or connect does not leave the
        // panel refusing every later call.
        ReflectionBridge.field(-3962251667356723414L, key).setBoolean(this, false);
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Puts url into the URL field under a flag that is held during setText, so a nested call made
   * while the text changes returns early.
   */
  private void setServerUrl(long key, @NotNull String url) {
    try {
      String[] guard = Resources.guardValues();
      boolean blocked = ReflectionBridge.field(220776053999082774L, key).getBoolean(this);
      if (guard == null) {
        // This check returns for a strictly negative key, while connect also returns at zero, so
        // key 0 is accepted here.
        if (blocked || key < 0L) {
          return;
        }
        blocked = ReflectionBridge.field(220715667101654329L, key).getBoolean(this);
      }
      if (blocked) {
        return;
      }
      // The flag is set before setText and cleared in finally, so an exception from the text
      // change still releases it.
      ReflectionBridge.field(220776053999082774L, key).setBoolean(this, true);
      try {
        ((JBTextField) ReflectionBridge.field(355277479236263980L, key).get(this)).setText(url);
      }
      finally {
        ReflectionBridge.field(220776053999082774L, key).setBoolean(this, false);
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * The body is empty, so calls to this override change nothing on this panel.
   */
  @Override
  void onEnabledChanged(int keyHigh, char keyMid, short keyLow) {
  }

  /**
   * Forwards to one model method, reached by id, with the incoming key XORed with a constant. It
   * reads no state of its own.
   */
  void notifyModel(long key) {
    try {
      long modelKey = key ^ 0x1e07a380bf44L;
      LicenseServerModel model = (LicenseServerModel) ReflectionBridge.field(3087157123714223384L, key).get(this);
      Object[] modelArgs = ReflectionBridge.args(modelKey);
      Method modelCall = ReflectionBridge.method(3191654811999619868L, key);
      try {
        modelCall.invoke(model, modelArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Holds the sixteen encoded entries filled by the static initializer. decode indexes into this
   * array and never changes it.
   */
  private static final String[] encodedStrings;
  /**
   * A lazy cache parallel to encodedStrings. A slot stays null until decode first asks for that
   * index.
   */
  private static final String[] decodedStrings;

  static {
    // Up to sixteen strings are unpacked in two passes over packed data, each pass with its own
    // key.
    String[] strings = new String[16];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    // The first chunk is 24 chars long. After each chunk, the char at the next position gives the
    // length of the following chunk, and the increment at the top of the loop then steps past that
    // length char.
    char chunkLength = '\u0018';
    int position = -1;
    int key = 109;
    boolean lastPart = false;
    while (true) {
      position++;
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // Each char is XORed with key ^ mask, where the mask depends on the char's index modulo 7.
        // For index 8 the mask is 36, and with key 109 the char is XORed with 73.
        switch (index % 7) {
          case 0: {
            mask = 40;
            break;
          }
          case 1: {
            mask = 36;
            break;
          }
          case 2: {
            mask = 122;
            break;
          }
          case 3: {
            mask = 21;
            break;
          }
          case 4: {
            mask = 79;
            break;
          }
          case 5: {
            mask = 46;
            break;
          }
          default: {
            mask = 67;
            break;
          }
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      }
      while (index < chars.length);
      // Each unpacked chunk is interned and stored in the next free slot. More than sixteen chunks
      // across both passes would overflow the array.
      strings[count++] = new String(chars).intern();
      if ((position += chunkLength) < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      // After the second pass the loop ends. After the first, the state is reset for the second
      // part and the loop runs again.
      if (lastPart) {
        break;
      }
      // the second part uses another key
      packed = "";
      packedLength = "".length();
      chunkLength = '\u0018';
      position = -1;
      // The second pass starts from the same initial chunk length and position as the first and
      // changes only the key.
      key = 53;
      lastPart = true;
    }
    // The decode cache starts with all sixteen slots null, the same size as the encoded table.
    encodedStrings = strings;
    decodedStrings = new String[16];
  }

  /**
   * Returns the decoded string for a table slot. The slot comes from id and key, and the initial
   * XOR keys come from seed, key and an offset chosen by the slot's first char. The result is
   * cached, so later calls for the same slot return that cached string without using seed.
   */
  private static String decode(int id, int seed, int key) {
    // Only the low 16 bits of id ^ key ^ 0x7b70 are kept, and the result has to be below 16 or the
    // array access throws ArrayIndexOutOfBoundsException.
    int index = (id ^ key ^ 0x7b70) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int offset;
      // The offset is picked by the low byte of the first encoded char. The default branch covers
      // the one value, 255, that has no case.
      switch (chars[0] & 0xff) {
        case 0: {
          offset = 84;
          break;
        }
        case 1: {
          offset = 185;
          break;
        }
        case 2: {
          offset = 38;
          break;
        }
        case 3: {
          offset = 143;
          break;
        }
        case 4: {
          offset = 227;
          break;
        }
        case 5: {
          offset = 83;
          break;
        }
        case 6: {
          offset = 128;
          break;
        }
        case 7: {
          offset = 245;
          break;
        }
        case 8: {
          offset = 192;
          break;
        }
        case 9: {
          offset = 95;
          break;
        }
        case 10: {
          offset = 76;
          break;
        }
        case 11: {
          offset = 135;
          break;
        }
        case 12: {
          offset = 65;
          break;
        }
        case 13: {
          offset = 255;
          break;
        }
        case 14: {
          offset = 97;
          break;
        }
        case 15: {
          offset = 91;
          break;
        }
        case 16: {
          offset = 33;
          break;
        }
        case 17: {
          offset = 102;
          break;
        }
        case 18: {
          offset = 48;
          break;
        }
        case 19: {
          offset = 113;
          break;
        }
        case 20: {
          offset = 217;
          break;
        }
        case 21: {
          offset = 172;
          break;
        }
        case 22: {
          offset = 111;
          break;
        }
        case 23: {
          offset = 147;
          break;
        }
        case 24: {
          offset = 254;
          break;
        }
        case 25: {
          offset = 234;
          break;
        }
        case 26: {
          offset = 96;
          break;
        }
        case 27: {
          offset = 123;
          break;
        }
        case 28: {
          offset = 80;
          break;
        }
        case 29: {
          offset = 12;
          break;
        }
        case 30: {
          offset = 55;
          break;
        }
        case 31: {
          offset = 171;
          break;
        }
        case 32: {
          offset = 191;
          break;
        }
        case 33: {
          offset = 187;
          break;
        }
        case 34: {
          offset = 153;
          break;
        }
        case 35: {
          offset = 46;
          break;
        }
        case 36: {
          offset = 211;
          break;
        }
        case 37: {
          offset = 19;
          break;
        }
        case 38: {
          offset = 138;
          break;
        }
        case 39: {
          offset = 4;
          break;
        }
        case 40: {
          offset = 133;
          break;
        }
        case 41: {
          offset = 181;
          break;
        }
        case 42: {
          offset = 156;
          break;
        }
        case 43: {
          offset = 74;
          break;
        }
        case 44: {
          offset = 119;
          break;
        }
        case 45: {
          offset = 246;
          break;
        }
        case 46: {
          offset = 207;
          break;
        }
        case 47: {
          offset = 224;
          break;
        }
        case 48: {
          offset = 100;
          break;
        }
        case 49: {
          offset = 162;
          break;
        }
        case 50: {
          offset = 154;
          break;
        }
        case 51: {
          offset = 13;
          break;
        }
        case 52: {
          offset = 22;
          break;
        }
        case 53: {
          offset = 116;
          break;
        }
        case 54: {
          offset = 236;
          break;
        }
        case 55: {
          offset = 82;
          break;
        }
        case 56: {
          offset = 3;
          break;
        }
        case 57: {
          offset = 109;
          break;
        }
        case 58: {
          offset = 215;
          break;
        }
        case 59: {
          offset = 88;
          break;
        }
        case 60: {
          offset = 108;
          break;
        }
        case 61: {
          offset = 125;
          break;
        }
        case 62: {
          offset = 184;
          break;
        }
        case 63: {
          offset = 223;
          break;
        }
        case 64: {
          offset = 195;
          break;
        }
        case 65: {
          offset = 59;
          break;
        }
        case 66: {
          offset = 204;
          break;
        }
        case 67: {
          offset = 26;
          break;
        }
        case 68: {
          offset = 225;
          break;
        }
        case 69: {
          offset = 106;
          break;
        }
        case 70: {
          offset = 177;
          break;
        }
        case 71: {
          offset = 150;
          break;
        }
        case 72: {
          offset = 140;
          break;
        }
        case 73: {
          offset = 75;
          break;
        }
        case 74: {
          offset = 132;
          break;
        }
        case 75: {
          offset = 69;
          break;
        }
        case 76: {
          offset = 152;
          break;
        }
        case 77: {
          offset = 50;
          break;
        }
        case 78: {
          offset = 43;
          break;
        }
        case 79: {
          offset = 193;
          break;
        }
        case 80: {
          offset = 61;
          break;
        }
        case 81: {
          offset = 23;
          break;
        }
        case 82: {
          offset = 87;
          break;
        }
        case 83: {
          offset = 98;
          break;
        }
        case 84: {
          offset = 51;
          break;
        }
        case 85: {
          offset = 242;
          break;
        }
        case 86: {
          offset = 209;
          break;
        }
        case 87: {
          offset = 144;
          break;
        }
        case 88: {
          offset = 5;
          break;
        }
        case 89: {
          offset = 57;
          break;
        }
        case 90: {
          offset = 124;
          break;
        }
        case 91: {
          offset = 105;
          break;
        }
        case 92: {
          offset = 6;
          break;
        }
        case 93: {
          offset = 142;
          break;
        }
        case 94: {
          offset = 220;
          break;
        }
        case 95: {
          offset = 101;
          break;
        }
        case 96: {
          offset = 122;
          break;
        }
        case 97: {
          offset = 206;
          break;
        }
        case 98: {
          offset = 92;
          break;
        }
        case 99: {
          offset = 67;
          break;
        }
        case 100: {
          offset = 42;
          break;
        }
        case 101: {
          offset = 56;
          break;
        }
        case 102: {
          offset = 221;
          break;
        }
        case 103: {
          offset = 197;
          break;
        }
        case 104: {
          offset = 190;
          break;
        }
        case 105: {
          offset = 70;
          break;
        }
        case 106: {
          offset = 79;
          break;
        }
        case 107: {
          offset = 36;
          break;
        }
        case 108: {
          offset = 189;
          break;
        }
        case 109: {
          offset = 168;
          break;
        }
        case 110: {
          offset = 68;
          break;
        }
        case 111: {
          offset = 158;
          break;
        }
        case 112: {
          offset = 54;
          break;
        }
        case 113: {
          offset = 175;
          break;
        }
        case 114: {
          offset = 165;
          break;
        }
        case 115: {
          offset = 63;
          break;
        }
        case 116: {
          offset = 121;
          break;
        }
        case 117: {
          offset = 28;
          break;
        }
        case 118: {
          offset = 219;
          break;
        }
        case 119: {
          offset = 49;
          break;
        }
        case 120: {
          offset = 126;
          break;
        }
        case 121: {
          offset = 199;
          break;
        }
        case 122: {
          offset = 35;
          break;
        }
        case 123: {
          offset = 160;
          break;
        }
        case 124: {
          offset = 85;
          break;
        }
        case 125: {
          offset = 161;
          break;
        }
        case 126: {
          offset = 77;
          break;
        }
        case 127: {
          offset = 148;
          break;
        }
        case 128: {
          offset = 90;
          break;
        }
        case 129: {
          offset = 34;
          break;
        }
        case 130: {
          offset = 174;
          break;
        }
        case 131: {
          offset = 30;
          break;
        }
        case 132: {
          offset = 0;
          break;
        }
        case 133: {
          offset = 118;
          break;
        }
        case 134: {
          offset = 136;
          break;
        }
        case 135: {
          offset = 188;
          break;
        }
        case 136: {
          offset = 64;
          break;
        }
        case 137: {
          offset = 58;
          break;
        }
        case 138: {
          offset = 78;
          break;
        }
        case 139: {
          offset = 170;
          break;
        }
        case 140: {
          offset = 248;
          break;
        }
        case 141: {
          offset = 134;
          break;
        }
        case 142: {
          offset = 214;
          break;
        }
        case 143: {
          offset = 62;
          break;
        }
        case 144: {
          offset = 183;
          break;
        }
        case 145: {
          offset = 200;
          break;
        }
        case 146: {
          offset = 208;
          break;
        }
        case 147: {
          offset = 222;
          break;
        }
        case 148: {
          offset = 243;
          break;
        }
        case 149: {
          offset = 182;
          break;
        }
        case 150: {
          offset = 252;
          break;
        }
        case 151: {
          offset = 179;
          break;
        }
        case 152: {
          offset = 205;
          break;
        }
        case 153: {
          offset = 94;
          break;
        }
        case 154: {
          offset = 129;
          break;
        }
        case 155: {
          offset = 194;
          break;
        }
        case 156: {
          offset = 146;
          break;
        }
        case 157: {
          offset = 99;
          break;
        }
        case 158: {
          offset = 27;
          break;
        }
        case 159: {
          offset = 15;
          break;
        }
        case 160: {
          offset = 73;
          break;
        }
        case 161: {
          offset = 8;
          break;
        }
        case 162: {
          offset = 239;
          break;
        }
        case 163: {
          offset = 31;
          break;
        }
        case 164: {
          offset = 41;
          break;
        }
        case 165: {
          offset = 251;
          break;
        }
        case 166: {
          offset = 198;
          break;
        }
        case 167: {
          offset = 24;
          break;
        }
        case 168: {
          offset = 130;
          break;
        }
        case 169: {
          offset = 169;
          break;
        }
        case 170: {
          offset = 240;
          break;
        }
        case 171: {
          offset = 213;
          break;
        }
        case 172: {
          offset = 230;
          break;
        }
        case 173: {
          offset = 164;
          break;
        }
        case 174: {
          offset = 178;
          break;
        }
        case 175: {
          offset = 241;
          break;
        }
        case 176: {
          offset = 32;
          break;
        }
        case 177: {
          offset = 10;
          break;
        }
        case 178: {
          offset = 231;
          break;
        }
        case 179: {
          offset = 203;
          break;
        }
        case 180: {
          offset = 201;
          break;
        }
        case 181: {
          offset = 107;
          break;
        }
        case 182: {
          offset = 139;
          break;
        }
        case 183: {
          offset = 39;
          break;
        }
        case 184: {
          offset = 173;
          break;
        }
        case 185: {
          offset = 232;
          break;
        }
        case 186: {
          offset = 18;
          break;
        }
        case 187: {
          offset = 104;
          break;
        }
        case 188: {
          offset = 2;
          break;
        }
        case 189: {
          offset = 115;
          break;
        }
        case 190: {
          offset = 45;
          break;
        }
        case 191: {
          offset = 131;
          break;
        }
        case 192: {
          offset = 81;
          break;
        }
        case 193: {
          offset = 11;
          break;
        }
        case 194: {
          offset = 72;
          break;
        }
        case 195: {
          offset = 235;
          break;
        }
        case 196: {
          offset = 7;
          break;
        }
        case 197: {
          offset = 16;
          break;
        }
        case 198: {
          offset = 186;
          break;
        }
        case 199: {
          offset = 93;
          break;
        }
        case 200: {
          offset = 17;
          break;
        }
        case 201: {
          offset = 216;
          break;
        }
        case 202: {
          offset = 137;
          break;
        }
        case 203: {
          offset = 196;
          break;
        }
        case 204: {
          offset = 247;
          break;
        }
        case 205: {
          offset = 52;
          break;
        }
        case 206: {
          offset = 117;
          break;
        }
        case 207: {
          offset = 89;
          break;
        }
        case 208: {
          offset = 120;
          break;
        }
        case 209: {
          offset = 141;
          break;
        }
        case 210: {
          offset = 25;
          break;
        }
        case 211: {
          offset = 226;
          break;
        }
        case 212: {
          offset = 237;
          break;
        }
        case 213: {
          offset = 249;
          break;
        }
        case 214: {
          offset = 155;
          break;
        }
        case 215: {
          offset = 44;
          break;
        }
        case 216: {
          offset = 127;
          break;
        }
        case 217: {
          offset = 9;
          break;
        }
        case 218: {
          offset = 210;
          break;
        }
        case 219: {
          offset = 60;
          break;
        }
        case 220: {
          offset = 238;
          break;
        }
        case 221: {
          offset = 47;
          break;
        }
        case 222: {
          offset = 163;
          break;
        }
        case 223: {
          offset = 151;
          break;
        }
        case 224: {
          offset = 180;
          break;
        }
        case 225: {
          offset = 29;
          break;
        }
        case 226: {
          offset = 244;
          break;
        }
        case 227: {
          offset = 145;
          break;
        }
        case 228: {
          offset = 21;
          break;
        }
        case 229: {
          offset = 86;
          break;
        }
        case 230: {
          offset = 250;
          break;
        }
        case 231: {
          offset = 157;
          break;
        }
        case 232: {
          offset = 112;
          break;
        }
        case 233: {
          offset = 228;
          break;
        }
        case 234: {
          offset = 212;
          break;
        }
        case 235: {
          offset = 1;
          break;
        }
        case 236: {
          offset = 159;
          break;
        }
        case 237: {
          offset = 40;
          break;
        }
        case 238: {
          offset = 103;
          break;
        }
        case 239: {
          offset = 233;
          break;
        }
        case 240: {
          offset = 71;
          break;
        }
        case 241: {
          offset = 110;
          break;
        }
        case 242: {
          offset = 218;
          break;
        }
        case 243: {
          offset = 166;
          break;
        }
        case 244: {
          offset = 14;
          break;
        }
        case 245: {
          offset = 20;
          break;
        }
        case 246: {
          offset = 53;
          break;
        }
        case 247: {
          offset = 202;
          break;
        }
        case 248: {
          offset = 149;
          break;
        }
        case 249: {
          offset = 167;
          break;
        }
        case 250: {
          offset = 253;
          break;
        }
        case 251: {
          offset = 114;
          break;
        }
        case 252: {
          offset = 37;
          break;
        }
        case 253: {
          offset = 229;
          break;
        }
        case 254: {
          offset = 176;
          break;
        }
        default: {
          offset = 66;
          break;
        }
      }
      // seed ^ key supplies the two starting keys: its low byte minus the offset for even
      // positions and its second byte minus the offset for odd ones, each wrapped into 0 to 255.
      // With 0x3412 and offset 0x20 that gives 242 and 20.
      int mixed = seed ^ key;
      int evenKey = (mixed & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions keep separate rolling keys, so each char depends on every earlier
      // char of the same parity.
      for (int position = 0; position < chars.length; position++) {
        if (position % 2 == 0) {
          chars[position] = (char) (chars[position] ^ evenKey);
          // The key is rotated right by 3 within 8 bits and XORed with the char just decoded. For
          // example 0x81 becomes 0x30 before that XOR.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        }
        else {
          chars[position] = (char) (chars[position] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      // Interning and caching mean every later call for this slot returns the same String
      // instance.
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  /**
   * Type inference makes T an unchecked type at each call site, and the cast is erased, so any
   * Throwable, checked or not, is rethrown unchanged. The RuntimeException return type lets
   * callers write throw sneakyThrow(x) to end a path.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
