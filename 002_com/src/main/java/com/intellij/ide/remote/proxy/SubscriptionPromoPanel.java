/*
 * Builds an optional Swing panel with a tips checkbox, a subscription checkbox and a collapsible
 * HTML details section, then reports which choices the user ticked. The constructor uses the
 * backend and the application info to decide whether to fill the panel at all. If it does not, the
 * panel stays empty and collectTips returns null. All visible text comes from SubscriptionBundle
 * messages whose keys are produced by decode from a small static string table; so are the
 * identifiers that collectTips returns. Callers pass long keys that are split into int, char and
 * short parts and later rebuilt, and addListener lets them react each time the details section is
 * expanded or collapsed.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.icons.AllIcons;
import com.intellij.ide.remote.Item;
import com.intellij.openapi.application.ApplicationInfo;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.text.HtmlBuilder;
import com.intellij.openapi.util.text.HtmlChunk;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.DarculaColors;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBBox;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.SwingHelper;
import com.intellij.util.ui.UIUtil;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Lays out its rows with GridBagLayout, and its selection queries report true only for checkboxes
 * that were actually added to the panel.
 */
class SubscriptionPromoPanel extends JPanel {
  private final JCheckBox tipsCheckBox;
  private final JCheckBox subscriptionCheckBox;
  /**
   * Set when the matching checkbox is added to the layout, so a checkbox that was built but never
   * shown cannot report a selection.
   */
  private boolean tipsAdded;
  private boolean subscriptionAdded;
  /**
   * True only when the constructor got past both early returns; collectTips uses it to tell an
   * empty panel (null) from one where nothing is ticked (an empty list).
   */
  private boolean initialized;
  /**
   * Run in registration order each time the details toggle is clicked, after the general pane's
   * visibility has already changed.
   */
  private final List<Runnable> listeners;
  /**
   * Holds the 11 masked strings filled by the static initializer; decode reads them by slot index.
   */
  private static final String[] encryptedStrings;
  /**
   * A cache the same size as the masked table, so each slot is decoded at most once and later
   * calls return the stored interned string.
   */
  private static final String[] decodedStrings;

  static {
    // Both unpack calls write into this one 11-slot array; the second starts at the index the
    // first returned, so their chunks are stored back to back.
    String[] strings = new String[11];
    int count = unpackStrings("", 21, 73, strings, 0);
    unpackStrings("", 23, 5, strings, count);
    encryptedStrings = strings;
    decodedStrings = new String[11];
  }

  // Splits a blob of length-prefixed chunks and unmasks every chunk with the given key.
  private static int unpackStrings(String blob, int firstLength, int key, String[] target, int index) {
    // The first chunk's length comes from the caller, and each later chunk's length is the single
    // char stored just before that chunk in the blob.
    int length = firstLength;
    int offset = 0;
    while (true) {
      char[] chars = blob.substring(offset, offset + length).toCharArray();
      for (int j = 0; j < chars.length; j++) {
        int mask;
        // The per-position mask repeats every 7 chars and is XORed with the call's key, so the
        // same stored char unmasks differently at different positions and in different calls.
        switch (j % 7) {
          case 0: mask = 29; break;
          case 1: mask = 20; break;
          case 2: mask = 56; break;
          case 3: mask = 118; break;
          case 4: mask = 56; break;
          case 5: mask = 99; break;
          default: mask = 71; break;
        }
        chars[j] = (char)(chars[j] ^ (key ^ mask));
      }
      target[index++] = new String(chars).intern();
      offset += length;
      // Stops once the offset reaches the end of the blob and returns the next free slot, which
      // the caller uses as the start index for more chunks.
      if (offset >= blob.length()) {
        return index;
      }
      // Reads the next chunk's length prefix and then steps past it, so the next substring begins
      // on that chunk's first masked char.
      length = blob.charAt(offset);
      offset++;
    }
  }

  /**
   * Looks up a theme-provided named color and falls back to a light/dark pair: 0x2470B3 in light
   * themes and Darcula blue in dark ones. createHtmlPane passes the result into its CSS
   * declaration.
   */
  private static @NotNull JBColor resolveColor(long key) {
    return JBColor.namedColor(decode(1144896450 + 13975, 1144896450 + 14974, (int)key),
                              new JBColor(new Color(0x2470B3), DarculaColors.BLUE));
  }

  SubscriptionPromoPanel(Backend backend, Item action, long key) {
    super(new GridBagLayout());

    // Derived keys expected by the called methods
    long messageKey = key ^ 0x6043a57fd43eL;
    int messageKeyHigh = (int)(messageKey >>> 32);
    char messageKeyMid = (char)(messageKey << 32 >>> 48);
    short messageKeyLow = (short)(messageKey << 48 >>> 48);
    long settingsKey = key ^ 0x5e4729ee78bdL;
    int settingsKeyHigh = (int)(settingsKey >>> 32);
    char settingsKeyMid = (char)(settingsKey << 32 >>> 48);
    short settingsKeyLow = (short)(settingsKey << 48 >>> 48);
    long promoKey = key ^ 0x30dc6ce7ef80L;
    long paneKey = key ^ 0x36aa422808d0L;
    long toggleKey = key ^ 0x6cd6480fabaL;

    // The flags are set before any early return, so a panel that bails out is left empty and
    // reports nothing selected.
    initialized = false;
    tipsAdded = false;
    subscriptionAdded = false;
    listeners = new ArrayList<>();
    // Both checkboxes are built before the visibility check, so the final fields are assigned even
    // when the panel stays empty. The subscription label also includes the backend's display name
    // for the action.
    subscriptionCheckBox = new JCheckBox(SubscriptionBundle.message(
      decode(-2107081320 - -26424, -2107081320 - -(char)-32591, (int)key),
      messageKeyHigh, messageKeyMid, messageKeyLow, backend.getDisplayName(action)));
    tipsCheckBox = new JCheckBox(SubscriptionBundle.message(
      decode(-2107081320 - -26427, -2107081320 - -13627, (int)key),
      messageKeyHigh, messageKeyMid, messageKeyLow));

    boolean tipsAvailable = true;
    // When the action equals the backend's settings item, only the application info decides. No
    // subscription form id means no panel, and the tips checkbox appears only if the application
    // reports tips available. For any other action the backend's promo flag alone decides, and
    // tips stay available.
    if (action.equals(backend.getSettings(settingsKeyHigh, settingsKeyMid, settingsKeyLow))) {
      ApplicationInfoEx appInfo = getAppInfo();
      if (appInfo.getSubscriptionFormId() == null) {
        return;
      }
      tipsAvailable = appInfo.areSubscriptionTipsAvailable();
    }
    else if (!backend.showSubscriptionPromoFlag(action, promoKey)) {
      return;
    }
    initialized = true;

    // Every added component is anchored top-left and stretches across the full width. Each
    // nextLine call starts a new row, so rows appear in the order they are added.
    GridBag constraints = new GridBag()
      .setDefaultAnchor(GridBagConstraints.NORTHWEST)
      .setDefaultWeightX(1.0)
      .setDefaultFill(GridBagConstraints.HORIZONTAL);

    if (tipsAvailable) {
      // The tips checkbox, when present, sits above the subscription checkbox with a bottom inset
      // of 15.
      add(tipsCheckBox, constraints.nextLine().insetBottom(15));
      tipsAdded = true;
    }
    add(subscriptionCheckBox, constraints.nextLine());
    subscriptionAdded = true;

    // The general pane holds the longer text and opens its links in the browser; it starts hidden
    // until the toggle expands it.
    JEditorPane generalEditorPane = createHtmlPane(SubscriptionBundle.message(
      decode(-2107081320 - -26426, -2107081320 - -13099, (int)key),
      messageKeyHigh, messageKeyMid, messageKeyLow), paneKey);
    generalEditorPane.addHyperlinkListener(new BrowserHyperlinkListener());
    generalEditorPane.setVisible(false);

    // Shared by the toggle action and the detailed pane's hyperlink handler, so both see whether
    // the general pane is currently expanded.
    AtomicBoolean shown = new AtomicBoolean(false);
    JEditorPane detailedEditorPane = createHtmlPane(SubscriptionBundle.message(
      decode(-2107081320 - -26429, 2107081320 - 10596, (int)key),
      messageKeyHigh, messageKeyMid, messageKeyLow), paneKey);
    // The handler receives this panel, the shared flag and the general pane; what it does on a
    // link click is defined in HyperlinkHandler.
    detailedEditorPane.addHyperlinkListener(new HyperlinkHandler(this, shown, generalEditorPane));
    detailedEditorPane.setFont(JBUI.Fonts.smallFont());

    // Each click flips the shared flag, shows or hides the general pane to match, then runs every
    // listener. Two clicks return the pane to hidden.
    ToggleButton toggleButton = ToggleButton.create(toggleKey, null, AllIcons.General.ArrowDown, () -> {
      shown.set(!shown.get());
      generalEditorPane.setVisible(shown.get());
      listeners.forEach(l -> l.run());
    });

    // The toggle and the short details text sit side by side in one row, and the expandable
    // general pane goes on the row below.
    Box showDetailsBox = JBBox.createHorizontalBox();
    showDetailsBox.add(toggleButton);
    showDetailsBox.add(detailedEditorPane);

    add(showDetailsBox, constraints.nextLine().insetTop(15));
    add(generalEditorPane, constraints.nextLine().insetTop(10));
  }


  boolean isTipsSelected(long key) {
    return tipsAdded && tipsCheckBox.isSelected();
  }

  boolean isSubscriptionSelected(long key) {
    return subscriptionAdded && subscriptionCheckBox.isSelected();
  }

  /**
   * Listeners are appended in order, and the toggle action runs them in that same order.
   */
  void addListener(Runnable listener, long key) {
    listeners.add(listener);
  }

  @Nullable
  List<String> collectTips(int keyHigh, char keyMid, short keyLow) {
    // Rebuilds the 48-bit key from its parts: the int gives the bits above 32, the char gives bits
    // 16 to 31 and the short gives bits 0 to 15. Shifting the short left by 48 and then right by
    // 48 strips the sign extension a negative short would bring. So parts 0x1234, 0x5678 and
    // (short)0x9ABC give back 0x123456789ABC.
    long key = (long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48;
    if (!initialized) return null;
    List<String> result = new ArrayList<>();
    // Adds one identifier per ticked checkbox, tips first and then subscription, so the list has
    // zero, one or two entries.
    if (isTipsSelected(key ^ 0x36a57632cc31L)) {
      result.add(decode(-1774687800 - 9169, -1774687800 - 1813, (int)key));
    }
    if (isSubscriptionSelected(key ^ 0x5d5cab1076d3L)) {
      result.add(decode(-1774687800 - 9172, -1774687800 - -5125, (int)key));
    }
    return result;
  }

  /**
   * Builds a read-only HTML viewer styled with the small UI font. Text uses the disabled label
   * color, and resolveColor supplies the link color.
   */
  private static JEditorPane createHtmlPane(@NlsContexts.DetailedDescription String message, long key) {
    JEditorPane pane = new SwingHelper.HtmlViewerBuilder().create();
    // The message is appended as raw HTML inside the body, so markup in the bundle text is
    // rendered rather than escaped. The style declaration goes in a separate tag before it, and
    // the whole result is wrapped in an html element.
    HtmlBuilder builder = new HtmlBuilder()
      .append(HtmlChunk.tag(decode(-1069531200 - -(char)-21434, -1069531200 - -20486, (int)key))
                .addRaw(UIUtil.getCssFontDeclaration(JBUI.Fonts.smallFont(), UIUtil.getLabelDisabledForeground(),
                                                     resolveColor(key ^ 0x5029847d1e58L), null)))
      .append(HtmlChunk.raw(message).wrapWith(HtmlChunk.body()));
    pane.setText(builder.wrapWith(HtmlChunk.html()).toString());
    return pane;
  }

  /**
   * Prefers the running application's info. If there is no application, or the lookup yields null,
   * it falls back to the shadow instance. The result is cast to the extended interface, which the
   * constructor needs for the subscription form id and tips availability.
   */
  private static ApplicationInfoEx getAppInfo() {
    ApplicationInfo info = null;
    if (ApplicationManager.getApplication() != null) {
      info = ApplicationInfo.getInstance();
    }
    if (info == null) {
      info = ApplicationInfoImpl.getShadowInstance();
    }
    return (ApplicationInfoEx)info;
  }

  // Decodes the packed string selected by id and key, caching the result.
  private static String decode(int id, int seed, int key) {
    // The low 16 bits of id XOR key XOR a constant pick the slot, which must fall within the
    // tables' 11 entries. The seed plays no part in choosing the slot, only in building the
    // unmasking keys.
    int index = (id ^ key ^ 0xfffffe4d) & 0xffff;
    // Only a cache miss decodes; later calls for the same slot return the cached string whatever
    // seed they pass.
    if (decodedStrings[index] == null) {
      char[] chars = encryptedStrings[index].toCharArray();
      int shift;
      // The low byte of the first stored char selects a fixed offset from this 256-entry table.
      switch (chars[0] & 0xff) {
        case 0: shift = 101; break;
        case 1: shift = 136; break;
        case 2: shift = 24; break;
        case 3: shift = 252; break;
        case 4: shift = 237; break;
        case 5: shift = 82; break;
        case 6: shift = 88; break;
        case 7: shift = 176; break;
        case 8: shift = 63; break;
        case 9: shift = 133; break;
        case 10: shift = 160; break;
        case 11: shift = 84; break;
        case 12: shift = 127; break;
        case 13: shift = 244; break;
        case 14: shift = 110; break;
        case 15: shift = 98; break;
        case 16: shift = 204; break;
        case 17: shift = 8; break;
        case 18: shift = 93; break;
        case 19: shift = 117; break;
        case 20: shift = 36; break;
        case 21: shift = 158; break;
        case 22: shift = 143; break;
        case 23: shift = 105; break;
        case 24: shift = 85; break;
        case 25: shift = 218; break;
        case 26: shift = 162; break;
        case 27: shift = 68; break;
        case 28: shift = 20; break;
        case 29: shift = 38; break;
        case 30: shift = 49; break;
        case 31: shift = 29; break;
        case 32: shift = 15; break;
        case 33: shift = 13; break;
        case 34: shift = 177; break;
        case 35: shift = 64; break;
        case 36: shift = 42; break;
        case 37: shift = 99; break;
        case 38: shift = 171; break;
        case 39: shift = 125; break;
        case 40: shift = 209; break;
        case 41: shift = 159; break;
        case 42: shift = 170; break;
        case 43: shift = 145; break;
        case 44: shift = 41; break;
        case 45: shift = 210; break;
        case 46: shift = 25; break;
        case 47: shift = 188; break;
        case 48: shift = 80; break;
        case 49: shift = 238; break;
        case 50: shift = 70; break;
        case 51: shift = 153; break;
        case 52: shift = 172; break;
        case 53: shift = 138; break;
        case 54: shift = 207; break;
        case 55: shift = 132; break;
        case 56: shift = 91; break;
        case 57: shift = 135; break;
        case 58: shift = 181; break;
        case 59: shift = 108; break;
        case 60: shift = 199; break;
        case 61: shift = 3; break;
        case 62: shift = 223; break;
        case 63: shift = 69; break;
        case 64: shift = 12; break;
        case 65: shift = 227; break;
        case 66: shift = 254; break;
        case 67: shift = 246; break;
        case 68: shift = 128; break;
        case 69: shift = 232; break;
        case 70: shift = 30; break;
        case 71: shift = 179; break;
        case 72: shift = 114; break;
        case 73: shift = 113; break;
        case 74: shift = 193; break;
        case 75: shift = 60; break;
        case 76: shift = 31; break;
        case 77: shift = 35; break;
        case 78: shift = 224; break;
        case 79: shift = 79; break;
        case 80: shift = 52; break;
        case 81: shift = 178; break;
        case 82: shift = 195; break;
        case 83: shift = 67; break;
        case 84: shift = 43; break;
        case 85: shift = 5; break;
        case 86: shift = 92; break;
        case 87: shift = 248; break;
        case 88: shift = 17; break;
        case 89: shift = 166; break;
        case 90: shift = 53; break;
        case 91: shift = 34; break;
        case 92: shift = 111; break;
        case 93: shift = 239; break;
        case 94: shift = 190; break;
        case 95: shift = 189; break;
        case 96: shift = 194; break;
        case 97: shift = 157; break;
        case 98: shift = 78; break;
        case 99: shift = 211; break;
        case 100: shift = 151; break;
        case 101: shift = 174; break;
        case 102: shift = 18; break;
        case 103: shift = 196; break;
        case 104: shift = 217; break;
        case 105: shift = 27; break;
        case 106: shift = 23; break;
        case 107: shift = 221; break;
        case 108: shift = 55; break;
        case 109: shift = 247; break;
        case 110: shift = 168; break;
        case 111: shift = 59; break;
        case 112: shift = 47; break;
        case 113: shift = 21; break;
        case 114: shift = 208; break;
        case 115: shift = 131; break;
        case 116: shift = 28; break;
        case 117: shift = 167; break;
        case 118: shift = 139; break;
        case 119: shift = 202; break;
        case 120: shift = 118; break;
        case 121: shift = 112; break;
        case 122: shift = 184; break;
        case 123: shift = 134; break;
        case 124: shift = 19; break;
        case 125: shift = 33; break;
        case 126: shift = 120; break;
        case 127: shift = 233; break;
        case 128: shift = 81; break;
        case 129: shift = 253; break;
        case 130: shift = 222; break;
        case 131: shift = 201; break;
        case 132: shift = 54; break;
        case 133: shift = 6; break;
        case 134: shift = 229; break;
        case 135: shift = 187; break;
        case 136: shift = 107; break;
        case 137: shift = 14; break;
        case 138: shift = 152; break;
        case 139: shift = 9; break;
        case 140: shift = 122; break;
        case 141: shift = 220; break;
        case 142: shift = 155; break;
        case 143: shift = 249; break;
        case 144: shift = 228; break;
        case 145: shift = 173; break;
        case 146: shift = 169; break;
        case 147: shift = 250; break;
        case 148: shift = 130; break;
        case 149: shift = 11; break;
        case 150: shift = 161; break;
        case 151: shift = 240; break;
        case 152: shift = 115; break;
        case 153: shift = 144; break;
        case 154: shift = 121; break;
        case 155: shift = 165; break;
        case 156: shift = 245; break;
        case 157: shift = 100; break;
        case 158: shift = 197; break;
        case 159: shift = 22; break;
        case 160: shift = 0; break;
        case 161: shift = 37; break;
        case 162: shift = 185; break;
        case 163: shift = 4; break;
        case 164: shift = 119; break;
        case 165: shift = 56; break;
        case 166: shift = 148; break;
        case 167: shift = 154; break;
        case 168: shift = 61; break;
        case 169: shift = 163; break;
        case 170: shift = 40; break;
        case 171: shift = 180; break;
        case 172: shift = 72; break;
        case 173: shift = 83; break;
        case 174: shift = 205; break;
        case 175: shift = 142; break;
        case 176: shift = 1; break;
        case 177: shift = 235; break;
        case 178: shift = 123; break;
        case 179: shift = 137; break;
        case 180: shift = 44; break;
        case 181: shift = 124; break;
        case 182: shift = 147; break;
        case 183: shift = 102; break;
        case 184: shift = 242; break;
        case 185: shift = 241; break;
        case 186: shift = 129; break;
        case 187: shift = 192; break;
        case 188: shift = 39; break;
        case 189: shift = 255; break;
        case 190: shift = 191; break;
        case 191: shift = 96; break;
        case 192: shift = 95; break;
        case 193: shift = 94; break;
        case 194: shift = 140; break;
        case 195: shift = 57; break;
        case 196: shift = 76; break;
        case 197: shift = 103; break;
        case 198: shift = 77; break;
        case 199: shift = 50; break;
        case 200: shift = 200; break;
        case 201: shift = 212; break;
        case 202: shift = 234; break;
        case 203: shift = 86; break;
        case 204: shift = 230; break;
        case 205: shift = 71; break;
        case 206: shift = 231; break;
        case 207: shift = 45; break;
        case 208: shift = 206; break;
        case 209: shift = 213; break;
        case 210: shift = 90; break;
        case 211: shift = 109; break;
        case 212: shift = 104; break;
        case 213: shift = 216; break;
        case 214: shift = 32; break;
        case 215: shift = 141; break;
        case 216: shift = 214; break;
        case 217: shift = 149; break;
        case 218: shift = 225; break;
        case 219: shift = 236; break;
        case 220: shift = 182; break;
        case 221: shift = 51; break;
        case 222: shift = 97; break;
        case 223: shift = 183; break;
        case 224: shift = 215; break;
        case 225: shift = 74; break;
        case 226: shift = 175; break;
        case 227: shift = 48; break;
        case 228: shift = 65; break;
        case 229: shift = 73; break;
        case 230: shift = 46; break;
        case 231: shift = 186; break;
        case 232: shift = 75; break;
        case 233: shift = 146; break;
        case 234: shift = 198; break;
        case 235: shift = 226; break;
        case 236: shift = 150; break;
        case 237: shift = 89; break;
        case 238: shift = 126; break;
        case 239: shift = 16; break;
        case 240: shift = 251; break;
        case 241: shift = 156; break;
        case 242: shift = 219; break;
        case 243: shift = 66; break;
        case 244: shift = 87; break;
        case 245: shift = 203; break;
        case 246: shift = 164; break;
        case 247: shift = 58; break;
        case 248: shift = 243; break;
        case 249: shift = 7; break;
        case 250: shift = 62; break;
        case 251: shift = 2; break;
        case 252: shift = 26; break;
        case 253: shift = 106; break;
        case 254: shift = 10; break;
        default: shift = 116; break;
      }

      int mixed = seed ^ key;
      // Two running keys start from the lowest and second-lowest bytes of seed XOR key, each
      // reduced by the offset modulo 256. For example, a byte of 10 with an offset of 24 gives 10
      // - 24 = -14, which wraps to 242.
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }

      // Even and odd positions use separate keys. After each char is unmasked, its key is rotated
      // right by 3 within 8 bits and XORed with the unmasked char, so every output depends on all
      // earlier chars of the same parity. For example, a key of 1 rotates to 32 before the XOR.
      for (int j = 0; j < chars.length; j++) {
        if (j % 2 == 0) {
          chars[j] = (char)(chars[j] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[j]) & 0xff;
        }
        else {
          chars[j] = (char)(chars[j] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[j]) & 0xff;
        }
      }
      // Interned before caching, so repeated decodes of the same text share one instance.
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }
}
