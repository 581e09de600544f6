package com.intellij.ide.codewithme.ui;

import com.intellij.icons.AllIcons;
import com.intellij.ide.remote.proxy.Controller;
import com.intellij.ide.remote.session.PanelKind;
import com.intellij.ide.remote.session.ItemViewModel;
import com.intellij.ide.remote.session.Presenter;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

class InvitePanel<T extends Presenter> extends BasePanel<T> implements Navigable {
  @NotNull private final Controller controller;
  @NotNull private final JComponent firstComponent;
  @NotNull private final JComponent secondComponent;
  @NotNull private final Disposable disposable;

  InvitePanel(long key, @NotNull Presenter presenter, @NotNull Controller controller) throws IllegalAccessException {
    super(key ^ 0xa2c602dcf39L, (PanelKind) ReflectionBridge.field(2205128254705875427L, key).get(null), presenter);
    this.controller = controller;
// region Components initialization
    firstComponent = createHeaderPanel(key ^ 0x6f236bf310b2L);
    secondComponent = createContentPanel(key ^ 0x17a069407466L);
    disposable = Disposer.newDisposable();
// endregion
// region Styles initialization
    firstComponent.setBorder(JBUI.Borders.empty(8, 40, 0, 40));
    secondComponent.setBorder(JBUI.Borders.empty(0, 4));
// endregion
// region Layout initialization
    GroupLayout layout = new GroupLayout(this);

    setLayout(layout);

    GroupLayout.SequentialGroup horizontalLayout = layout.createSequentialGroup();
    GroupLayout.SequentialGroup verticalLayout = layout.createSequentialGroup();

    layout.setHorizontalGroup(horizontalLayout);
    layout.setVerticalGroup(verticalLayout);
    updateBackButton(key ^ 0x7bb07a25f13aL);
    rebuildContent(key ^ 0x59c5e348022bL);
// endregion
// region Add components to layout
    horizontalLayout
      .addGap(JBUI.scale(4))
      .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                  .addComponent(firstComponent)
                  .addComponent(secondComponent))
      .addGap(JBUI.scale(4));

    verticalLayout.addComponent(firstComponent, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
      .addComponent(secondComponent);
// endregion
  }

  @Override
  void initialize(int keyHigh, char keyMiddle, short keyLow) {}

  @Override
  public void removeNotify() {
    Disposer.dispose(disposable);
    super.removeNotify();
  }

  @Override
  public void execute(long key) {
    try {
      long invokeKey = key ^ 0x6c503649403bL;
      Presenter presenter = (Presenter) ReflectionBridge.field(-2517800725487256895L, key).get(this);
      Object[] args = ReflectionBridge.args(invokeKey);
      Method method = ReflectionBridge.method(-2577936392587745138L, key);
      try {
        method.invoke(presenter, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  private static JComponent createHeaderPanel(long key) {
    try {
      long factoryKey = key ^ 0x7835e5f726a5L;
      int keyHigh = (int) (factoryKey >>> 32);
      int keyMiddle = (int) (factoryKey << 32 >>> 48);
      int keyLow = (int) (factoryKey << 48 >>> 48);
      Object[] args = ReflectionBridge.args(keyHigh, (char) keyMiddle, (short) keyLow);
      Method method = ReflectionBridge.method(1066622956163440791L, key);
      JBPanel headerPanel;
      try {
        headerPanel = (JBPanel) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Hidden until a back action is available
      headerPanel.setVisible(false);
      return headerPanel;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void updateBackButton(long key) {
    try {
      long subscriptionKey = key ^ 0x1da571333c78L;
      Presenter presenter = (Presenter) ReflectionBridge.field(-1204812096318650232L, key).get(this);
      Object[] args = ReflectionBridge.args(ReflectionBridge.field(-1199427739854720503L, key).get(null), subscriptionKey, (Consumer<Runnable>) runnable -> {
        try {
          long lambdaKey = 123322304131630L;
          long textKey = lambdaKey ^ 0x7ecceec9bc8cL;
          int textKeyHigh = (int) (textKey >>> 32);
          int textKeyMiddle = (int) (textKey << 32 >>> 48);
          int textKeyLow = (int) (textKey << 48 >>> 48);
          long buttonKey = lambdaKey ^ 0x778ce4b69b3cL;
          firstComponent.removeAll();
          GroupLayout layout = new GroupLayout(firstComponent);
          firstComponent.setLayout(layout);

          GroupLayout.SequentialGroup horizontalLayout = layout.createSequentialGroup();
          GroupLayout.SequentialGroup verticalLayout = layout.createSequentialGroup();
          layout.setHorizontalGroup(horizontalLayout);
          layout.setVerticalGroup(verticalLayout);

          if (runnable == null) {
            firstComponent.setVisible(false);
          } else {
            firstComponent.setVisible(true);
            Object[] textArgs = ReflectionBridge.args(lookupString(-908184030 - -(char) -22673, -908184030 - -28811, (int) lambdaKey),
                                    textKeyHigh, (char) textKeyMiddle, (short) textKeyLow, new Object[0]);
            Method textMethod = ReflectionBridge.method(8307511232692130735L, lambdaKey);
            Object text;
            try {
              text = textMethod.invoke(null, textArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] buttonArgs = ReflectionBridge.args(text, buttonKey);
            Method buttonMethod = ReflectionBridge.method(8148019789414448051L, lambdaKey);
            JButton backButton;
            try {
              backButton = (JButton) buttonMethod.invoke(this, buttonArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            backButton.putClientProperty(lookupString(-908184030 - -(char) -22674, 908184030 - (char) -19720, (int) lambdaKey),
                                         new JBColor(671088640, 872415231));
            backButton.setIcon(AllIcons.Actions.Back);
            backButton.addActionListener(event -> runnable.run());

            horizontalLayout.addComponent(backButton);
            verticalLayout.addComponent(backButton);
          }
          firstComponent.revalidate();
          firstComponent.repaint();
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Method method = ReflectionBridge.method(-1173075239229831410L, key);
      try {
        method.invoke(presenter, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  private static JComponent createContentPanel(long key) {
    try {
      long factoryKey = key ^ 0xb6e7444271L;
      int keyHigh = (int) (factoryKey >>> 32);
      int keyMiddle = (int) (factoryKey << 32 >>> 48);
      int keyLow = (int) (factoryKey << 48 >>> 48);
      Object[] args = ReflectionBridge.args(keyHigh, (char) keyMiddle, (short) keyLow);
      Method method = ReflectionBridge.method(7645176401520575555L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return panel;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void rebuildContent(long key) {
    try {
      long subscriptionKey = key ^ 0x3fd0e85ecf69L;
      Presenter presenter = (Presenter) ReflectionBridge.field(2041968729976781721L, key).get(this);
      Object[] args = ReflectionBridge.args(ReflectionBridge.field(2039114290745271957L, key).get(null), subscriptionKey, (Consumer<ItemViewModel>) item -> {
        try {
          long lambdaKey = 134497885313155L;
          long factoryKey = lambdaKey ^ 0x48f0d682ccffL;
          long notificationKey = lambdaKey ^ 0x743f2135c29dL;
          secondComponent.removeAll();
          GroupLayout layout = new GroupLayout(secondComponent);
          secondComponent.setLayout(layout);

          GroupLayout.SequentialGroup horizontalLayout = layout.createSequentialGroup();
          GroupLayout.SequentialGroup verticalLayout = layout.createSequentialGroup();

          layout.setHorizontalGroup(horizontalLayout);
          layout.setVerticalGroup(verticalLayout);

          if (item != null) {
            Object[] factoryArgs = ReflectionBridge.args(item, ReflectionBridge.field(6588767016628422907L, lambdaKey).get(this), factoryKey,
                                       ReflectionBridge.field(6588899076917246922L, lambdaKey).get(this));
            Method factoryMethod = ReflectionBridge.method(6616338934539602573L, lambdaKey);
            Resources panel;
            try {
              panel = (Resources) factoryMethod.invoke(null, factoryArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (panel instanceof NotificationPanel) {
              NotificationPanel notificationPanel = (NotificationPanel) panel;
              Object[] notificationArgs = ReflectionBridge.args(true, notificationKey);
              Method notificationMethod = ReflectionBridge.method(6588977797281780884L, lambdaKey);
              try {
                notificationMethod.invoke(notificationPanel, notificationArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            horizontalLayout.addComponent(panel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE);
            verticalLayout.addComponent(panel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE);
          }

          secondComponent.revalidate();
          secondComponent.repaint();
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Method method = ReflectionBridge.method(2065256934646985759L, key);
      try {
        method.invoke(presenter, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static final String[] strings;

  private static final String[] decodedCache;

  private static String lookupString(final int key1, final int key2, final int key3) {
    final int stringIndex = ((key1) ^ (key3) ^ 0xFFFFAFBF) & 0xFFFF;
    if (decodedCache[stringIndex] == null) {
      final char[] chars = strings[stringIndex].toCharArray();

      // Per-string offset chosen by the first character
      final int offset;
      switch (chars[0] & 0xFF) {
        case 0: offset = 141; break;
        case 1: offset = 85; break;
        case 2: offset = 15; break;
        case 3: offset = 207; break;
        case 4: offset = 31; break;
        case 5: offset = 34; break;
        case 6: offset = 127; break;
        case 7: offset = 204; break;
        case 8: offset = 97; break;
        case 9: offset = 195; break;
        case 10: offset = 57; break;
        case 11: offset = 131; break;
        case 12: offset = 142; break;
        case 13: offset = 62; break;
        case 14: offset = 89; break;
        case 15: offset = 82; break;
        case 16: offset = 200; break;
        case 17: offset = 6; break;
        case 18: offset = 186; break;
        case 19: offset = 27; break;
        case 20: offset = 255; break;
        case 21: offset = 226; break;
        case 22: offset = 21; break;
        case 23: offset = 105; break;
        case 24: offset = 86; break;
        case 25: offset = 55; break;
        case 26: offset = 225; break;
        case 27: offset = 162; break;
        case 28: offset = 126; break;
        case 29: offset = 80; break;
        case 30: offset = 99; break;
        case 31: offset = 232; break;
        case 32: offset = 220; break;
        case 33: offset = 167; break;
        case 34: offset = 194; break;
        case 35: offset = 44; break;
        case 36: offset = 158; break;
        case 37: offset = 101; break;
        case 38: offset = 251; break;
        case 39: offset = 122; break;
        case 40: offset = 60; break;
        case 41: offset = 96; break;
        case 42: offset = 67; break;
        case 43: offset = 24; break;
        case 44: offset = 254; break;
        case 45: offset = 137; break;
        case 46: offset = 93; break;
        case 47: offset = 91; break;
        case 48: offset = 9; break;
        case 49: offset = 181; break;
        case 50: offset = 164; break;
        case 51: offset = 63; break;
        case 52: offset = 211; break;
        case 53: offset = 128; break;
        case 54: offset = 22; break;
        case 55: offset = 230; break;
        case 56: offset = 79; break;
        case 57: offset = 151; break;
        case 58: offset = 94; break;
        case 59: offset = 241; break;
        case 60: offset = 30; break;
        case 61: offset = 41; break;
        case 62: offset = 81; break;
        case 63: offset = 236; break;
        case 64: offset = 61; break;
        case 65: offset = 56; break;
        case 66: offset = 222; break;
        case 67: offset = 147; break;
        case 68: offset = 23; break;
        case 69: offset = 190; break;
        case 70: offset = 45; break;
        case 71: offset = 166; break;
        case 72: offset = 250; break;
        case 73: offset = 49; break;
        case 74: offset = 35; break;
        case 75: offset = 134; break;
        case 76: offset = 171; break;
        case 77: offset = 138; break;
        case 78: offset = 146; break;
        case 79: offset = 174; break;
        case 80: offset = 132; break;
        case 81: offset = 179; break;
        case 82: offset = 95; break;
        case 83: offset = 187; break;
        case 84: offset = 7; break;
        case 85: offset = 47; break;
        case 86: offset = 75; break;
        case 87: offset = 238; break;
        case 88: offset = 74; break;
        case 89: offset = 157; break;
        case 90: offset = 113; break;
        case 91: offset = 2; break;
        case 92: offset = 69; break;
        case 93: offset = 11; break;
        case 94: offset = 217; break;
        case 95: offset = 83; break;
        case 96: offset = 152; break;
        case 97: offset = 40; break;
        case 98: offset = 248; break;
        case 99: offset = 210; break;
        case 100: offset = 229; break;
        case 101: offset = 153; break;
        case 102: offset = 218; break;
        case 103: offset = 212; break;
        case 104: offset = 196; break;
        case 105: offset = 8; break;
        case 106: offset = 25; break;
        case 107: offset = 177; break;
        case 108: offset = 165; break;
        case 109: offset = 149; break;
        case 110: offset = 197; break;
        case 111: offset = 133; break;
        case 112: offset = 172; break;
        case 113: offset = 39; break;
        case 114: offset = 58; break;
        case 115: offset = 193; break;
        case 116: offset = 239; break;
        case 117: offset = 112; break;
        case 118: offset = 118; break;
        case 119: offset = 4; break;
        case 120: offset = 16; break;
        case 121: offset = 246; break;
        case 122: offset = 252; break;
        case 123: offset = 59; break;
        case 124: offset = 106; break;
        case 125: offset = 108; break;
        case 126: offset = 203; break;
        case 127: offset = 214; break;
        case 128: offset = 129; break;
        case 129: offset = 161; break;
        case 130: offset = 216; break;
        case 131: offset = 184; break;
        case 132: offset = 185; break;
        case 133: offset = 26; break;
        case 134: offset = 0; break;
        case 135: offset = 65; break;
        case 136: offset = 243; break;
        case 137: offset = 160; break;
        case 138: offset = 17; break;
        case 139: offset = 29; break;
        case 140: offset = 125; break;
        case 141: offset = 199; break;
        case 142: offset = 119; break;
        case 143: offset = 13; break;
        case 144: offset = 84; break;
        case 145: offset = 1; break;
        case 146: offset = 114; break;
        case 147: offset = 121; break;
        case 148: offset = 234; break;
        case 149: offset = 213; break;
        case 150: offset = 228; break;
        case 151: offset = 163; break;
        case 152: offset = 87; break;
        case 153: offset = 182; break;
        case 154: offset = 245; break;
        case 155: offset = 66; break;
        case 156: offset = 224; break;
        case 157: offset = 215; break;
        case 158: offset = 37; break;
        case 159: offset = 51; break;
        case 160: offset = 198; break;
        case 161: offset = 130; break;
        case 162: offset = 36; break;
        case 163: offset = 135; break;
        case 164: offset = 14; break;
        case 165: offset = 124; break;
        case 166: offset = 227; break;
        case 167: offset = 10; break;
        case 168: offset = 48; break;
        case 169: offset = 139; break;
        case 170: offset = 175; break;
        case 171: offset = 221; break;
        case 172: offset = 19; break;
        case 173: offset = 159; break;
        case 174: offset = 249; break;
        case 175: offset = 42; break;
        case 176: offset = 244; break;
        case 177: offset = 76; break;
        case 178: offset = 136; break;
        case 179: offset = 33; break;
        case 180: offset = 206; break;
        case 181: offset = 107; break;
        case 182: offset = 154; break;
        case 183: offset = 188; break;
        case 184: offset = 70; break;
        case 185: offset = 176; break;
        case 186: offset = 103; break;
        case 187: offset = 223; break;
        case 188: offset = 111; break;
        case 189: offset = 148; break;
        case 190: offset = 202; break;
        case 191: offset = 247; break;
        case 192: offset = 52; break;
        case 193: offset = 240; break;
        case 194: offset = 233; break;
        case 195: offset = 109; break;
        case 196: offset = 64; break;
        case 197: offset = 140; break;
        case 198: offset = 20; break;
        case 199: offset = 77; break;
        case 200: offset = 92; break;
        case 201: offset = 98; break;
        case 202: offset = 144; break;
        case 203: offset = 209; break;
        case 204: offset = 116; break;
        case 205: offset = 104; break;
        case 206: offset = 117; break;
        case 207: offset = 219; break;
        case 208: offset = 253; break;
        case 209: offset = 43; break;
        case 210: offset = 170; break;
        case 211: offset = 208; break;
        case 212: offset = 168; break;
        case 213: offset = 192; break;
        case 214: offset = 73; break;
        case 215: offset = 88; break;
        case 216: offset = 235; break;
        case 217: offset = 71; break;
        case 218: offset = 53; break;
        case 219: offset = 156; break;
        case 220: offset = 191; break;
        case 221: offset = 90; break;
        case 222: offset = 173; break;
        case 223: offset = 180; break;
        case 224: offset = 178; break;
        case 225: offset = 143; break;
        case 226: offset = 18; break;
        case 227: offset = 100; break;
        case 228: offset = 120; break;
        case 229: offset = 50; break;
        case 230: offset = 28; break;
        case 231: offset = 242; break;
        case 232: offset = 102; break;
        case 233: offset = 78; break;
        case 234: offset = 38; break;
        case 235: offset = 169; break;
        case 236: offset = 205; break;
        case 237: offset = 46; break;
        case 238: offset = 183; break;
        case 239: offset = 145; break;
        case 240: offset = 72; break;
        case 241: offset = 3; break;
        case 242: offset = 54; break;
        case 243: offset = 155; break;
        case 244: offset = 189; break;
        case 245: offset = 123; break;
        case 246: offset = 32; break;
        case 247: offset = 110; break;
        case 248: offset = 115; break;
        case 249: offset = 5; break;
        case 250: offset = 201; break;
        case 251: offset = 231; break;
        case 252: offset = 237; break;
        case 253: offset = 12; break;
        case 254: offset = 150; break;
        default: offset = 68; break;
      }

      final int baseKey = (key2) ^ (key3);
      int firstCurrentKey = (baseKey & 0xFF) - offset;
      if (firstCurrentKey < 0) {
        firstCurrentKey += 256;
      }
      int secondCurrentKey = ((baseKey & 0xFFFF) >>> 8) - offset;
      if (secondCurrentKey < 0) {
        secondCurrentKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if ((i % 2) == 0) {
          chars[i] = (char) (chars[i] ^ firstCurrentKey);
          firstCurrentKey = ((firstCurrentKey >>> 3 | firstCurrentKey << 5) ^ chars[i]) & 0xFF;
        } else {
          chars[i] = (char) (chars[i] ^ secondCurrentKey);
          secondCurrentKey = ((secondCurrentKey >>> 3 | secondCurrentKey << 5) ^ chars[i]) & 0xFF;
        }
      }
      decodedCache[stringIndex] = new String(chars).intern();
    }
    return decodedCache[stringIndex];
  }

  private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
    throw (E) thrown;
  }

  static {
    // Two length-prefixed chunk sequences, each chunk xor-masked with its own key
    final String[] decodeStrings = new String[11];
    int decodeCurrentKey = 0;
    String encodedString = "";
    int encodedStringLength = "".length();
    char chunkLength = '\u000b';
    int position = -1;
    int chunkKey = 36;
    boolean secondPart = false;
    while (true) {
      position++;
      final char[] chars = encodedString.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        final int mask;
        switch (index % 7) {
          case 0: mask = 52; break;
          case 1: mask = 41; break;
          case 2: mask = 60; break;
          case 3: mask = 81; break;
          case 4: mask = 88; break;
          case 5: mask = 107; break;
          default: mask = 49; break;
        }
        chars[index] = (char) (chars[index] ^ (chunkKey ^ mask));
        index++;
      } while (index < chars.length);
      decodeStrings[decodeCurrentKey++] = new String(chars).intern();
      position += chunkLength;
      if (position < encodedStringLength) {
        chunkLength = encodedString.charAt(position);
        continue;
      }
      if (secondPart) {
        break;
      }
      encodedString = "";
      encodedStringLength = "".length();
      chunkLength = '\u0012';
      position = -1;
      chunkKey = 32;
      secondPart = true;
    }

    strings = decodeStrings;
    decodedCache = new String[11];
  }
}
