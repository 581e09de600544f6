package com.intellij.ide.codewithme.ui.panels;

import com.intellij.ide.codewithme.ListEntry;
import com.intellij.ide.codewithme.ui.DialogBackend;
import com.intellij.ide.codewithme.ui.PageKind;
import com.intellij.ide.codewithme.ui.PanelController;
import com.intellij.ide.codewithme.ui.Resources;
import com.intellij.ide.remote.session.DialogSettings;
import com.intellij.ide.remote.session.ItemViewModel;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Consumer;

import javax.accessibility.AccessibleContext;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Panel with a list of entries on the left and a details area on the right.
 * Member access goes through {@link ReflectionBridge}, resolved by numeric keys.
 */
class Callback2 extends ModelPanel<DialogSettings> implements Refreshable {
  @NotNull
  private final PanelController controller;
  @NotNull
  private final DefaultListModel<ListEntry> listModel = new DefaultListModel<>();
  @NotNull
  private final ItemList list;
  @NotNull
  private final JPanel panel;
  @NotNull
  private final Disposable disposable;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Decrypts the string table into encodedStrings.
  static {
    String[] strings = new String[9];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = '"';
    int offset = -1;
    outer:
    while (true) {
      int key = 108;
      offset++;
      String chunk = data.substring(offset, offset + chunkLength);
      int stage = -1;
      while (true) {
        char[] chars = chunk.toCharArray();
        int pos = 0;
        do {
          int mask;
          switch (pos % 7) {
            case 0:
              mask = 23;
              break;
            case 1:
              mask = 10;
              break;
            case 2:
              mask = 119;
              break;
            case 3:
              mask = 43;
              break;
            case 4:
              mask = 22;
              break;
            case 5:
              mask = 112;
              break;
            default:
              mask = 39;
              break;
          }
          chars[pos] = (char) (chars[pos] ^ (key ^ mask));
          pos++;
        } while (pos < chars.length);
        String value = new String(chars).intern();
        switch (stage) {
          case 0:
            strings[count++] = value;
            if ((offset += chunkLength) < dataLength) {
              chunkLength = data.charAt(offset);
              break;
            }
            encodedStrings = strings;
            decodedStrings = new String[9];
            break outer;
          default:
            strings[count++] = value;
            if ((offset += chunkLength) < dataLength) {
              chunkLength = data.charAt(offset);
              continue outer;
            }
            data = "";
            dataLength = "".length();
            chunkLength = '\u0006';
            offset = -1;
            break;
        }
        key = 94;
        offset++;
        chunk = data.substring(offset, offset + chunkLength);
        stage = 0;
      }
    }
  }

  Callback2(@NotNull long key, @NotNull DialogSettings dialogSettings, @NotNull DialogBackend dialogBackend,
            @NotNull PanelController controller) throws IllegalAccessException {
    super(key ^ 0x3f58da2f38cbL, (PageKind) ReflectionBridge.field(-1612492693070855966L, key).get(null), dialogSettings);
    long panelKey = key ^ 0x22623406c1e5L;
    long listKey = key ^ 0x69e1ca52388dL;
    long installKey = key ^ 0x4d8f524f22a1L;
    long nameKey = key ^ 0x42747f6725b5L;
    long scrollKey = key ^ 0x6621feb842e8L;
    long subscribeKey = key ^ 0x5361b1143ab0L;
    try {
      Object[] panelArgs = ReflectionBridge.args((int) (panelKey >>> 32), (char) (int) (panelKey << 32 >>> 48),
          (short) (int) (panelKey << 48 >>> 48));
      Method createPanel = ReflectionBridge.method(-1617568818952419369L, key);
      JBPanel createdPanel;
      try {
        createdPanel = (JBPanel) createPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      panel = createdPanel;
      disposable = Disposer.newDisposable();
      this.controller = controller;
      list = new ItemList((DefaultListModel) ReflectionBridge.field(-1676816024129621978L, key).get(this), dialogBackend, listKey);
      Object[] installArgs = ReflectionBridge.args(installKey,
          ReflectionBridge.field(-1676824674185188668L, key).get(this));
      Method install = ReflectionBridge.method(-1618128881540312107L, key);
      try {
        install.invoke(null, installArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      ((ItemList) ReflectionBridge.field(-1676824674185188668L, key).get(this)).setSelectionMode(0);
      ((ItemList) ReflectionBridge.field(-1676824674185188668L, key).get(this)).setExpandableItemsEnabled(true);
      AccessibleContext accessibleContext = ((ItemList) ReflectionBridge.field(-1676824674185188668L, key)
          .get(this)).getAccessibleContext();
      Object[] nameArgs = ReflectionBridge.args(decode(-1483712400 - 29289, -1483712400 + -(char) -24363, (int) key),
          (int) (nameKey >>> 32), (char) (int) (nameKey << 32 >>> 48), (short) (int) (nameKey << 48 >>> 48), new Object[0]);
      Method nameLookup = ReflectionBridge.method(-1552886675112195434L, key);
      String accessibleName;
      try {
        accessibleName = (String) nameLookup.invoke(null, nameArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      accessibleContext.setAccessibleName(accessibleName);
      Object[] scrollArgs = ReflectionBridge.args((int) (scrollKey >>> 32),
          ReflectionBridge.field(-1676824674185188668L, key).get(this), (char) (int) (scrollKey << 32 >>> 48),
          (short) (int) (scrollKey << 48 >>> 48));
      Method createScrollPane = ReflectionBridge.method(-1590891046638417589L, key);
      JScrollPane scrollPane;
      try {
        scrollPane = (JScrollPane) createScrollPane.invoke(null, scrollArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      scrollPane.setHorizontalScrollBarPolicy(31);
      scrollPane.setBorder(JBUI.Borders.compound(JBUI.Borders.customLine(JBUI.CurrentTheme.LicenseDialog.getSeparatorColor(),
          1, 0, 1, 1), JBUI.Borders.emptyTop(4)));
      ((JPanel) ReflectionBridge.field(-1677040328899834259L, key).get(this))
          .setBorder(JBUI.Borders.compound(JBUI.Borders.customLine(JBUI.CurrentTheme.LicenseDialog.getSeparatorColor(),
              1, 0, 1, 0), JBUI.Borders.emptyRight(20)));
      GroupLayout layout = new GroupLayout(this);
      setLayout(layout);
      GroupLayout.SequentialGroup horizontal = layout.createSequentialGroup();
      GroupLayout.ParallelGroup vertical = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      layout.setHorizontalGroup(horizontal);
      layout.setVerticalGroup(vertical);
      horizontal.addComponent(scrollPane, -2, -2, -2)
          .addComponent((JPanel) ReflectionBridge.field(-1677040328899834259L, key).get(this));
      vertical.addComponent(scrollPane)
          .addComponent((JPanel) ReflectionBridge.field(-1677040328899834259L, key).get(this));
      ((ItemList) ReflectionBridge.field(-1676824674185188668L, key).get(this)).getSelectionModel()
          .addListSelectionListener(event -> {
            try {
              long callbackKey = 53293178893711L;
              long selectKey = callbackKey ^ 0x330ff2605d5eL;
              Object[] selectArgs = ReflectionBridge.args(ReflectionBridge.field(3942877903123636792L, callbackKey).get(null),
                  (int) (selectKey >>> 32), (char) (int) (selectKey << 32 >>> 48), (short) (int) (selectKey << 48 >>> 48),
                  (ListEntry) ((ItemList) ReflectionBridge.field(3900895998895207516L, callbackKey).get(this))
                      .getSelectedValue());
              Method select = ReflectionBridge.method(4028400489175977495L, callbackKey);
              try {
                select.invoke(dialogSettings, selectArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
            } catch (Throwable thrown) {
              throw sneakyThrow(thrown);
            }
          });
      Object[] itemsArgs = ReflectionBridge.args(ReflectionBridge.field(-1716374292386187507L, key).get(null),
          subscribeKey, (Consumer<List>) items -> {
            try {
              long callbackKey = 88472494859940L;
              long itemsKey = callbackKey ^ 0x22f9c5a9c879L;
              String[] flags = Resources.controlFlags();
              List entries = items;
              if (flags == null && entries == null) {
                Object[] emptyArgs = ReflectionBridge.noArgs();
                Method emptyList = ReflectionBridge.method(-1786391920628562164L, callbackKey);
                try {
                  entries = (List) emptyList.invoke(null, emptyArgs);
                } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
              }
              Object[] applyArgs = ReflectionBridge.args(itemsKey, entries);
              Method apply = ReflectionBridge.method(-1942557771575145361L, callbackKey);
              try {
                apply.invoke(this, applyArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
            } catch (Throwable thrown) {
              throw sneakyThrow(thrown);
            }
          });
      Method subscribeItems = ReflectionBridge.method(-1625754882667363898L, key);
      try {
        subscribeItems.invoke(dialogSettings, itemsArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] entryArgs = ReflectionBridge.args(ReflectionBridge.field(-1715987482692338528L, key).get(null),
          subscribeKey, (Consumer<ListEntry>) entry -> {
            try {
              long callbackKey = 140287332897082L;
              Object[] selectArgs = ReflectionBridge.args(entry, callbackKey ^ 0x224161a78991L);
              Method select = ReflectionBridge.method(-3275678244288134282L, callbackKey);
              try {
                select.invoke(this, selectArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
            } catch (Throwable thrown) {
              throw sneakyThrow(thrown);
            }
          });
      Method subscribeEntry = ReflectionBridge.method(-1625754882667363898L, key);
      try {
        subscribeEntry.invoke(dialogSettings, entryArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] viewModelArgs = ReflectionBridge.args(ReflectionBridge.field(-1715920172106489452L, key).get(null),
          subscribeKey, (Consumer<ItemViewModel>) itemViewModel -> {
            try {
              long callbackKey = 110999719077535L;
              long contentKey = callbackKey ^ 0x6b4f2dd66617L;
              Object[] contentArgs = ReflectionBridge.args(itemViewModel, (int) (contentKey >>> 32),
                  (char) (int) (contentKey << 32 >>> 48), (short) (int) (contentKey << 48 >>> 48));
              Method rebuild = ReflectionBridge.method(7291479781962641460L, callbackKey);
              try {
                rebuild.invoke(this, contentArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
            } catch (Throwable thrown) {
              throw sneakyThrow(thrown);
            }
          });
      Method subscribeViewModel = ReflectionBridge.method(-1625754882667363898L, key);
      try {
        subscribeViewModel.invoke(dialogSettings, viewModelArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  void initialize(int keyHigh, char keyMid, short keyLow) {
  }

  @Override
  public void removeNotify() {
    try {
      Disposer.dispose((Disposable) ReflectionBridge.field(-7410302286838595665L, 9481494633094L).get(this));
      super.removeNotify();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void refresh(long key) {
    try {
      long modelKey = key ^ 0x6c503649403bL;
      DialogSettings dialogSettings = (DialogSettings) ReflectionBridge.field(-2517800725487256895L, key).get(this);
      Object[] refreshArgs = ReflectionBridge.args(modelKey);
      Method method = ReflectionBridge.method(-2577936392587745138L, key);
      try {
        method.invoke(dialogSettings, refreshArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void setItems(@NotNull long key, @NotNull List list) {
    try {
      long selectionKey = key ^ 0x1121df260550L;
      long refreshKey = key ^ 0x361a054a1d23L;
      String[] flags = Resources.controlFlags();
      Object selection = list;
      if (flags == null) {
        DialogSettings dialogSettings = (DialogSettings) ReflectionBridge.field(3190190191200734090L, key).get(this);
        Object[] selectionArgs = ReflectionBridge.args(ReflectionBridge.field(3307234660074781034L, key).get(null),
            selectionKey);
        Method getSelection = ReflectionBridge.method(3222780100620019870L, key);
        try {
          selection = getSelection.invoke(dialogSettings, selectionArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      ListEntry selected = (ListEntry) selection;
      ((DefaultListModel) ReflectionBridge.field(3274396938041357804L, key).get(this)).clear();
      ((DefaultListModel) ReflectionBridge.field(3274396938041357804L, key).get(this)).addAll(list);
      Object itemList = ReflectionBridge.field(3274265125486472974L, key).get(this);
      Object[] refreshArgs = ReflectionBridge.args((int) (refreshKey >>> 32), (char) (int) (refreshKey << 32 >>> 48),
          (short) (int) (refreshKey << 48 >>> 48));
      Method refreshList = ReflectionBridge.method(3274969955672161934L, key);
      try {
        refreshList.invoke(itemList, refreshArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // When false, the first row gets selected.
      boolean selectionHandled;
      if (key < 0L) {
        selectionHandled = (Boolean) selection;
      } else {
        boolean checkEmpty = selected == null;
        selectionHandled = false;
        if (!checkEmpty) {
          Object[] containsArgs = ReflectionBridge.args(selected);
          Method contains = ReflectionBridge.method(3231223710335331148L, key);
          try {
            selectionHandled = (Boolean) contains.invoke(list, containsArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          if (flags == null) {
            if (selectionHandled) {
              ((ItemList) ReflectionBridge.field(3274265125486472974L, key).get(this)).setSelectedValue(selected, true);
              return;
            }
            checkEmpty = true;
          }
        }
        if (checkEmpty) {
          Object[] emptyArgs = ReflectionBridge.noArgs();
          Method isEmpty = ReflectionBridge.method(3405171199298562196L, key);
          try {
            selectionHandled = (Boolean) isEmpty.invoke(list, emptyArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
      }
      if (!selectionHandled) {
        ((ItemList) ReflectionBridge.field(3274265125486472974L, key).get(this)).setSelectedIndex(0);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void selectItem(@Nullable ListEntry entry, long key) {
    try {
      Object target = entry;
      if (key > 0L) {
        if (target == null) {
          return;
        }
        target = ReflectionBridge.field(6559116343891220856L, key).get(this);
      }
      ((ItemList) target).setSelectedValue(entry, true);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void rebuildContent(@Nullable ItemViewModel itemViewModel, int keyHigh, char keyMid, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long viewKey = key ^ 0x3d18e32a94f4L;
      ((JPanel) ReflectionBridge.field(227070722095261170L, key).get(this)).removeAll();
      GroupLayout layout = new GroupLayout((JPanel) ReflectionBridge.field(227070722095261170L, key).get(this));
      String[] flags = Resources.controlFlags();
      ((JPanel) ReflectionBridge.field(227070722095261170L, key).get(this)).setLayout(layout);
      GroupLayout.SequentialGroup horizontal = layout.createSequentialGroup();
      GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontal);
      layout.setVerticalGroup(vertical);
      horizontal.addGap(JBUI.scale(20));
      vertical.addGap(JBUI.scale(20));
      if (flags != null) {
        return;
      }
      Object target = itemViewModel;
      if (keyMid >= '\0') {
        if (target != null) {
          Object[] viewArgs = ReflectionBridge.args(itemViewModel,
              ReflectionBridge.field(227331605307798730L, key).get(this), viewKey,
              ReflectionBridge.field(227245347265832353L, key).get(this));
          Method createView = ReflectionBridge.method(277676013569806982L, key);
          Resources view;
          try {
            view = (Resources) createView.invoke(null, viewArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          horizontal.addComponent(view);
          vertical.addComponent(view);
        }
        vertical.addGap(JBUI.scale(8));
        ((JPanel) ReflectionBridge.field(227070722095261170L, key).get(this)).revalidate();
        target = ReflectionBridge.field(227070722095261170L, key).get(this);
      }
      ((JPanel) target).repaint();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Decodes an entry of the string table and caches it.
  private static String decode(int index, int seed, int key) {
    int slot = (index ^ key ^ 0xd10) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0: shift = 25; break;
        case 1: shift = 191; break;
        case 2: shift = 68; break;
        case 3: shift = 202; break;
        case 4: shift = 52; break;
        case 5: shift = 138; break;
        case 6: shift = 220; break;
        case 7: shift = 133; break;
        case 8: shift = 142; break;
        case 9: shift = 34; break;
        case 10: shift = 163; break;
        case 11: shift = 249; break;
        case 12: shift = 44; break;
        case 13: shift = 113; break;
        case 14: shift = 213; break;
        case 15: shift = 9; break;
        case 16: shift = 56; break;
        case 17: shift = 22; break;
        case 18: shift = 146; break;
        case 19: shift = 59; break;
        case 20: shift = 147; break;
        case 21: shift = 70; break;
        case 22: shift = 190; break;
        case 23: shift = 195; break;
        case 24: shift = 14; break;
        case 25: shift = 77; break;
        case 26: shift = 47; break;
        case 27: shift = 40; break;
        case 28: shift = 140; break;
        case 29: shift = 33; break;
        case 30: shift = 73; break;
        case 31: shift = 170; break;
        case 32: shift = 85; break;
        case 33: shift = 236; break;
        case 34: shift = 212; break;
        case 35: shift = 29; break;
        case 36: shift = 76; break;
        case 37: shift = 177; break;
        case 38: shift = 157; break;
        case 39: shift = 53; break;
        case 40: shift = 35; break;
        case 41: shift = 171; break;
        case 42: shift = 235; break;
        case 43: shift = 248; break;
        case 44: shift = 201; break;
        case 45: shift = 116; break;
        case 46: shift = 93; break;
        case 47: shift = 114; break;
        case 48: shift = 57; break;
        case 49: shift = 96; break;
        case 50: shift = 87; break;
        case 51: shift = 206; break;
        case 52: shift = 99; break;
        case 53: shift = 134; break;
        case 54: shift = 215; break;
        case 55: shift = 230; break;
        case 56: shift = 216; break;
        case 57: shift = 141; break;
        case 58: shift = 168; break;
        case 59: shift = 132; break;
        case 60: shift = 207; break;
        case 61: shift = 244; break;
        case 62: shift = 181; break;
        case 63: shift = 160; break;
        case 64: shift = 38; break;
        case 65: shift = 229; break;
        case 66: shift = 103; break;
        case 67: shift = 42; break;
        case 68: shift = 161; break;
        case 69: shift = 30; break;
        case 70: shift = 24; break;
        case 71: shift = 144; break;
        case 72: shift = 1; break;
        case 73: shift = 31; break;
        case 74: shift = 250; break;
        case 75: shift = 129; break;
        case 76: shift = 88; break;
        case 77: shift = 151; break;
        case 78: shift = 102; break;
        case 79: shift = 125; break;
        case 80: shift = 145; break;
        case 81: shift = 139; break;
        case 82: shift = 253; break;
        case 83: shift = 178; break;
        case 84: shift = 49; break;
        case 85: shift = 167; break;
        case 86: shift = 203; break;
        case 87: shift = 80; break;
        case 88: shift = 228; break;
        case 89: shift = 187; break;
        case 90: shift = 131; break;
        case 91: shift = 222; break;
        case 92: shift = 61; break;
        case 93: shift = 223; break;
        case 94: shift = 112; break;
        case 95: shift = 148; break;
        case 96: shift = 209; break;
        case 97: shift = 104; break;
        case 98: shift = 5; break;
        case 99: shift = 189; break;
        case 100: shift = 208; break;
        case 101: shift = 54; break;
        case 102: shift = 174; break;
        case 103: shift = 65; break;
        case 104: shift = 84; break;
        case 105: shift = 198; break;
        case 106: shift = 128; break;
        case 107: shift = 210; break;
        case 108: shift = 18; break;
        case 109: shift = 233; break;
        case 110: shift = 186; break;
        case 111: shift = 120; break;
        case 112: shift = 255; break;
        case 113: shift = 6; break;
        case 114: shift = 19; break;
        case 115: shift = 205; break;
        case 116: shift = 152; break;
        case 117: shift = 197; break;
        case 118: shift = 238; break;
        case 119: shift = 7; break;
        case 120: shift = 234; break;
        case 121: shift = 32; break;
        case 122: shift = 74; break;
        case 123: shift = 64; break;
        case 124: shift = 243; break;
        case 125: shift = 75; break;
        case 126: shift = 79; break;
        case 127: shift = 13; break;
        case 128: shift = 165; break;
        case 129: shift = 173; break;
        case 130: shift = 60; break;
        case 131: shift = 117; break;
        case 132: shift = 164; break;
        case 133: shift = 91; break;
        case 134: shift = 4; break;
        case 135: shift = 188; break;
        case 136: shift = 97; break;
        case 137: shift = 63; break;
        case 138: shift = 136; break;
        case 139: shift = 58; break;
        case 140: shift = 150; break;
        case 141: shift = 184; break;
        case 142: shift = 196; break;
        case 143: shift = 172; break;
        case 144: shift = 204; break;
        case 145: shift = 69; break;
        case 146: shift = 119; break;
        case 147: shift = 100; break;
        case 148: shift = 182; break;
        case 149: shift = 109; break;
        case 150: shift = 21; break;
        case 151: shift = 124; break;
        case 152: shift = 67; break;
        case 153: shift = 226; break;
        case 154: shift = 51; break;
        case 155: shift = 240; break;
        case 156: shift = 101; break;
        case 157: shift = 37; break;
        case 158: shift = 90; break;
        case 159: shift = 20; break;
        case 160: shift = 219; break;
        case 161: shift = 200; break;
        case 162: shift = 180; break;
        case 163: shift = 41; break;
        case 164: shift = 78; break;
        case 165: shift = 135; break;
        case 166: shift = 192; break;
        case 167: shift = 39; break;
        case 168: shift = 81; break;
        case 169: shift = 245; break;
        case 170: shift = 155; break;
        case 171: shift = 106; break;
        case 172: shift = 3; break;
        case 173: shift = 62; break;
        case 174: shift = 110; break;
        case 175: shift = 251; break;
        case 176: shift = 224; break;
        case 177: shift = 227; break;
        case 178: shift = 231; break;
        case 179: shift = 98; break;
        case 180: shift = 176; break;
        case 181: shift = 105; break;
        case 182: shift = 156; break;
        case 183: shift = 218; break;
        case 184: shift = 149; break;
        case 185: shift = 11; break;
        case 186: shift = 111; break;
        case 187: shift = 143; break;
        case 188: shift = 86; break;
        case 189: shift = 82; break;
        case 190: shift = 130; break;
        case 191: shift = 8; break;
        case 192: shift = 115; break;
        case 193: shift = 239; break;
        case 194: shift = 17; break;
        case 195: shift = 185; break;
        case 196: shift = 71; break;
        case 197: shift = 179; break;
        case 198: shift = 27; break;
        case 199: shift = 175; break;
        case 200: shift = 95; break;
        case 201: shift = 121; break;
        case 202: shift = 118; break;
        case 203: shift = 225; break;
        case 204: shift = 158; break;
        case 205: shift = 193; break;
        case 206: shift = 246; break;
        case 207: shift = 23; break;
        case 208: shift = 94; break;
        case 209: shift = 211; break;
        case 210: shift = 153; break;
        case 211: shift = 137; break;
        case 212: shift = 154; break;
        case 213: shift = 214; break;
        case 214: shift = 48; break;
        case 215: shift = 72; break;
        case 216: shift = 247; break;
        case 217: shift = 127; break;
        case 218: shift = 83; break;
        case 219: shift = 241; break;
        case 220: shift = 169; break;
        case 221: shift = 107; break;
        case 222: shift = 221; break;
        case 223: shift = 166; break;
        case 224: shift = 16; break;
        case 225: shift = 92; break;
        case 226: shift = 237; break;
        case 227: shift = 194; break;
        case 228: shift = 55; break;
        case 229: shift = 45; break;
        case 230: shift = 108; break;
        case 231: shift = 36; break;
        case 232: shift = 123; break;
        case 233: shift = 10; break;
        case 234: shift = 2; break;
        case 235: shift = 159; break;
        case 236: shift = 43; break;
        case 237: shift = 15; break;
        case 238: shift = 242; break;
        case 239: shift = 66; break;
        case 240: shift = 162; break;
        case 241: shift = 26; break;
        case 242: shift = 0; break;
        case 243: shift = 252; break;
        case 244: shift = 46; break;
        case 245: shift = 232; break;
        case 246: shift = 89; break;
        case 247: shift = 183; break;
        case 248: shift = 254; break;
        case 249: shift = 122; break;
        case 250: shift = 126; break;
        case 251: shift = 12; break;
        case 252: shift = 217; break;
        case 253: shift = 28; break;
        case 254: shift = 50; break;
        default: shift = 199; break;
      }
      int mixed = seed ^ key;
      int low = (mixed & 0xff) - shift;
      if (low < 0) {
        low += 256;
      }
      int high = ((mixed & 0xffff) >>> 8) - shift;
      if (high < 0) {
        high += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        char ch = chars[i];
        if (i % 2 == 0) {
          chars[i] = (char) (ch ^ low);
          low = ((low >>> 3 | low << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (ch ^ high);
          high = ((high >>> 3 | high << 5) ^ chars[i]) & 0xff;
        }
      }
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
