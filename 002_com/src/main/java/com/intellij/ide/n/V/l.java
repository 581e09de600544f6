package com.intellij.ide.n.V;

import com.intellij.icons.AllIcons;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.ide.plugins.newui.PluginLogoApi;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.DarculaColors;
import com.intellij.ui.GroupHeaderSeparator;
import com.intellij.ui.JBColor;
import com.intellij.ui.LayeredIcon;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.popup.list.SelectablePanel;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;
import com.intellij.util.ui.accessibility.AccessibleContextUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

import com.intellij.V.n.S;
import com.intellij.ide.n.E;
import com.intellij.ide.n.R;
import com.intellij.ide.proxy.Vg;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

public final class l implements ListCellRenderer {
    private final Map<String, Icon> iconCache;
    private final T owner;
    private boolean initialized;
    private static String[] encodedStrings;
    private static String[] decodedStrings;

    static {
        // Unpacks the encrypted string table read by decodeString.
        String[] strings = new String[18];
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        char chunkLength = '\u0004';
        int offset = -1;
        outer:
        while (true) {
            int seed = 110;
            offset++;
            String chunk = data.substring(offset, offset + chunkLength);
            int stage = -1;
            while (true) {
                int currentStage = stage;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int mixKey = seed;
                boolean pending = charCount > 1;
                while (true) {
                    if (pending) {
                        if (charCount <= index) {
                            String decoded = new String(chars).intern();
                            switch (currentStage) {
                                case 0:
                                    strings[count++] = decoded;
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        break;
                                    }
                                    encodedStrings = strings;
                                    decodedStrings = new String[18];
                                    break outer;
                                default:
                                    strings[count++] = decoded;
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        continue outer;
                                    }
                                    data = "";
                                    dataLength = ""
                                            .length();
                                    chunkLength = '\u0011';
                                    offset = -1;
                                    break;
                            }
                            seed = 121;
                            offset++;
                            chunk = data.substring(offset, offset + chunkLength);
                            stage = 0;
                            break;
                        }
                        pending = false;
                        continue;
                    }
                    int xorBase = mixKey;
                    int position = index;
                    while (true) {
                        char current = chars[position];
                        int salt;
                        switch (index % 7) {
                            case 0:
                                salt = 6;
                                break;
                            case 1:
                                salt = 44;
                                break;
                            case 2:
                                salt = 79;
                                break;
                            case 3:
                                salt = 118;
                                break;
                            case 4:
                                salt = 122;
                                break;
                            case 5:
                                salt = 113;
                                break;
                            default:
                                salt = 27;
                                break;
                        }
                        chars[position] = (char) (current ^ (xorBase ^ salt));
                        index++;
                        if (mixKey != 0) {
                            pending = true;
                            break;
                        }
                        xorBase = mixKey;
                        position = mixKey;
                    }
                }
            }
        }
    }

    public l(T owner, long key) {
        long loadKey = key ^ 0x4278c94017f1L;
        this.iconCache = new HashMap<>();

        this.initialized = true;
        loadEnabledPlugins(loadKey, (Consumer<List<IdeaPluginDescriptor>>) (plugins) -> {
            for (IdeaPluginDescriptor plugin : plugins) {
                if (plugin.getProductCode() != null) {
                    Icon icon = PluginLogoApi.getIcon(plugin, 40, 40, null);
                    this.iconCache.put(plugin.getProductCode(), icon);
                }
            }
        });
        this.owner = owner;
    }

    private static void loadEnabledPlugins(long key, Consumer consumer) {
        try {
            if (PluginManagerCore.arePluginsInitialized()) {
                Method method = ReflectionBridge.d(-4440589504939822481L, key);
                Object plugins;
                try {
                    plugins = method.invoke(null, ReflectionBridge.a(PluginManagerCore.getPlugins()));
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                consumer.accept(plugins);
                return;
            }
            // Plugins are not loaded yet: deliver them on the EDT once available.
            CompletableFuture enabledPluginRawList = PluginManagerCore.INSTANCE.getEnabledPluginRawList();
            enabledPluginRawList.thenAcceptAsync(consumer, (Executor) runnable -> SwingUtilities.invokeLater(runnable));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public void setInitialized(boolean val, long key) {
        initialized = val;
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        long key = 56385211080811L;
        return createCellComponent(key ^ 0x5487062386c3L, list, (E) value, index, isSelected, cellHasFocus);
    }

    public Component createCellComponent(long key, JList list, E item, int index, boolean isSelected, boolean cellHasFocus) {
        try {
            long entryKey = key ^ 0x31fdb1202b56L;
            long stateKey = key ^ 0x6bf4ec232502L;
            long enabledKey = key ^ 0x10cbf10312ffL;
            long flagKey = key ^ 0xb3ab59ab7e0L;
            long iconKey = key ^ 0x6ae8c938ddccL;
            long titleKey = key ^ 0x7fbdfe8d273dL;
            int titleKeyHigh = (int) (titleKey >>> 32);
            int titleKeyMiddle = (int) (titleKey << 32 >>> 48);
            int titleKeyLow = (int) (titleKey << 48 >>> 48);
            long dateKey = key ^ 0x292fc08e4c56L;
            long colorKey = key ^ 0xc584f93ae9cL;
            long selectionKey = key ^ 0x15004758b1eeL;
            long messageKey = key ^ 0x692aeab1680aL;
            int messageKeyHigh = (int) (messageKey >>> 32);
            int messageKeyMiddle = (int) (messageKey << 32 >>> 48);
            int messageKeyLow = (int) (messageKey << 48 >>> 48);
            long groupKey = key ^ 0x49262ae102e4L;
            int groupKeyHigh = (int) (groupKey >>> 32);
            int groupKeyMiddle = (int) (groupKey << 32 >>> 48);
            int groupKeyLow = (int) (groupKey << 48 >>> 48);

            JPanel panel = new JPanel(new BorderLayout());
            panel.setOpaque(false);
            Color foreground = UIUtil.getListForeground(isSelected, true);
            Method method = ReflectionBridge.d(-6579195780471163607L, key);
            R pluginEntry;
            try {
                pluginEntry = (R) method.invoke(owner, ReflectionBridge.a(item, entryKey));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            S state = null;
            if (pluginEntry != null) {
                method = ReflectionBridge.d(-6353885032307075435L, key);
                try {
                    state = (S) method.invoke(pluginEntry, ReflectionBridge.a(stateKey));
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            method = ReflectionBridge.d(-6377309710447686030L, key);
            boolean alwaysEnabled;
            try {
                alwaysEnabled = (Boolean) method.invoke(null, ReflectionBridge.a(item, enabledKey));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            boolean disabled;
            if (alwaysEnabled) {
                disabled = false;
            } else if (state == null) {
                disabled = true;
            } else {
                method = ReflectionBridge.d(-6353647049897359532L, key);
                try {
                    disabled = (Boolean) method.invoke(state, ReflectionBridge.a(flagKey));
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Icon icon = getPluginIcon(iconKey, item, disabled);
            JLabel iconLabel = new JLabel(icon);
            iconLabel.setBorder(JBUI.Borders.empty(6, 10));
            panel.add(iconLabel, decodeString(844746150 - 2682, -844746150 - -4942, (int) key));


            Box centerPanel = new JBBox(1);
            centerPanel.add(Box.createVerticalGlue());
            centerPanel.setBorder(JBUI.Borders.emptyRight(10));
            String pluginTitle = getPluginTitle(titleKeyHigh, (char) titleKeyMiddle, item, (short) titleKeyLow);
            JLabel titleLabel = new JLabel(pluginTitle);
            titleLabel.setFont(titleLabel.getFont().deriveFont(13f).deriveFont(1));
            titleLabel.setForeground(foreground);
            centerPanel.add(titleLabel);
            centerPanel.add(Box.createVerticalStrut(JBUI.scale(3)));
            String dateLabel = getDateLabel(dateKey, item);
            JLabel subtitleLabel = new JLabel(dateLabel);
            Color subtitleColor = foreground;
            if (state != null) {
                method = ReflectionBridge.d(-6353647049897359532L, key);
                boolean flagged;
                try {
                    flagged = (Boolean) method.invoke(state, ReflectionBridge.a(flagKey));
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (flagged) {
                    subtitleColor = isSelected ? getPinkColor() : getTagColor(colorKey);
                }
            }
            subtitleLabel.setForeground(subtitleColor);
            if (!SystemInfo.isWindows) {
                Font f = subtitleLabel.getFont();
                subtitleLabel.setFont(f.deriveFont(f.getSize() - 1f));
            }
            centerPanel.add(subtitleLabel);
            centerPanel.add(Box.createVerticalGlue());

            panel.add(centerPanel, decodeString(844746150 - 2681, 844746150 - 2036, (int) key));
            SelectablePanel selectable = SelectablePanel.wrap(panel);
            if (!initialized) {
                selectable.setOpaque(false);
            }
            if (isSelected) {
                selectable.setSelectionColor(UIUtil.getListBackground(isSelected, true));
            }
            selectable.setBackground(UIUtil.getListBackground());
            selectable.setSelectionArc(JBUI.CurrentTheme.Popup.Selection.ARC.get());
            int inset = 0;
            JBInsets selectionInsets = JBUI.insets(inset, JBUI.CurrentTheme.Popup.Selection.LEFT_RIGHT_INSET.get());
            selectable.setSelectionInsets(selectionInsets);
            selectable.setBorder(JBUI.Borders.empty(selectionInsets));

            // A group header is added above the first row of each group.
            JPanel result = selectable;
            if (isSelectedPlugin(item, selectionKey)
                    && (index == 0 || !isSelectedPlugin((E) list.getModel().getElementAt(index - 1), selectionKey))) {
                method = ReflectionBridge.d(-6355666948695111895L, key);
                Object caption;
                try {
                    caption = method.invoke(null, ReflectionBridge.a(decodeString(844746150 - 2680, 844746150 - 2642, (int) key),
                            messageKeyHigh, (char) messageKeyMiddle, (short) messageKeyLow, new Object[0]));
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                result = createGroupPanel(list, selectable, (String) caption, groupKeyHigh, false, (char) groupKeyMiddle, (short) groupKeyLow);
            } else if (!isSelectedPlugin(item, selectionKey) && index == 0) {
                method = ReflectionBridge.d(-6355666948695111895L, key);
                Object caption;
                try {
                    caption = method.invoke(null, ReflectionBridge.a(decodeString(844746150 - 2679, 844746150 + 6677, (int) key),
                            messageKeyHigh, (char) messageKeyMiddle, (short) messageKeyLow, new Object[0]));
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                result = createGroupPanel(list, selectable, (String) caption, groupKeyHigh, true, (char) groupKeyMiddle, (short) groupKeyLow);
            }
            result.getAccessibleContext().setAccessibleName(AccessibleContextUtil.combineAccessibleStrings(
                    pluginTitle, decodeString(844746150 - 2686, 844746150 - 2461, (int) key), dateLabel));
            if (!initialized) {
                result.setOpaque(false);
            }
            return result;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Nls
    private String getPluginTitle(int keyHigh, char keyMiddle, E item, short keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long messageKey = key ^ 0x1697143c4f37L;
            int messageKeyHigh = (int) (messageKey >>> 32);
            int messageKeyMiddle = (int) (messageKey << 32 >>> 48);
            int messageKeyLow = (int) (messageKey << 48 >>> 48);
            if (item == (E) ReflectionBridge.c(-8968825241884861595L, key).get(null)) {
                Method method = ReflectionBridge.d(-9155434138892017644L, key);
                try {
                    return (String) method.invoke(null, ReflectionBridge.a(decodeString(-858508500 - -(char) -20248, -858508500 - -31648,
                            (int) key), messageKeyHigh, (char) messageKeyMiddle, (short) messageKeyLow, new Object[0]));
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Method method = ReflectionBridge.d(-8960079172505944270L, key);
            try {
                return (String) method.invoke(owner, ReflectionBridge.a(item));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @NotNull
    private JPanel createGroupPanel(JList list, SelectablePanel content, @Nls String caption, int keyHigh, boolean hideLine, char keyMiddle, short keyLow) {
        long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        Box box = new JBBox(0);
        box.setOpaque(initialized);
        box.setBackground(list.getBackground());
        GroupHeaderSeparator separator = new GroupHeaderSeparator(new JBInsets(0, 20, 8, 0));
        separator.setCaption(caption);
        separator.setHideLine(hideLine);
        separator.setCaptionCentered(false);
        box.add(separator);
        JPanel pane = new V7(this, new BorderLayout());
        pane.add(content, decodeString(414705480 + (char) -9594, -414705480 + -(char) -23352, (int) key));
        pane.add(box, decodeString(414705480 + (char) -9593, 414705480 + (char) -12830, (int) key));
        return pane;
    }

    private boolean isSelectedPlugin(E item, long key) {
        try {
            long itemKey = key ^ 0x422e21787567L;
            int itemKeyHigh = (int) (itemKey >>> 32);
            int itemKeyMiddle = (int) (itemKey << 32 >>> 48);
            int itemKeyLow = (int) (itemKey << 48 >>> 48);
            Method method = ReflectionBridge.d(1540041841780220867L, key);
            E current;
            try {
                current = (E) method.invoke(owner, ReflectionBridge.a(itemKeyHigh, (char) itemKeyMiddle, (short) itemKeyLow));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return !item.equals(current);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @NlsContexts.Label
    private String getDateLabel(long key, E item) {
        try {
            long enabledKey = key ^ 0x39e4318d5ea9L;
            long entryKey = key ^ 0x18d271ae6700L;
            long stateKey = key ^ 0x42db2cad6954L;
            long selectionKey = key ^ 0x3c2f87d6fdb8L;
            long messageKey = key ^ 0x40052a3f245cL;
            int messageKeyHigh = (int) (messageKey >>> 32);
            int messageKeyMiddle = (int) (messageKey << 32 >>> 48);
            int messageKeyLow = (int) (messageKey << 48 >>> 48);
            long flagKey = key ^ 0x22157514fbb6L;
            long dateKey = key ^ 0x452febe71a31L;
            int dateKeyHigh = (int) (dateKey >>> 32);
            int dateKeyMiddle = (int) (dateKey << 32 >>> 48);
            int dateKeyLow = (int) (dateKey << 48 >>> 48);

            if (item == (E) ReflectionBridge.c(-1665484808091455474L, key).get(null)) {
                return " ";
            }
            Method method = ReflectionBridge.d(-1501642936363548124L, key);
            boolean alwaysEnabled;
            try {
                alwaysEnabled = (Boolean) method.invoke(null, ReflectionBridge.a(item, enabledKey));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (alwaysEnabled) {
                return " ";
            }
            method = ReflectionBridge.d(-1665160450770585217L, key);
            R pluginEntry;
            try {
                pluginEntry = (R) method.invoke(owner, ReflectionBridge.a(item, entryKey));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            S state = null;
            if (pluginEntry != null) {
                method = ReflectionBridge.d(-1475951329403462973L, key);
                try {
                    state = (S) method.invoke(pluginEntry, ReflectionBridge.a(stateKey));
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            if (state == null) {
                if (isSelectedPlugin(item, selectionKey)) {
                    method = ReflectionBridge.d(-1469849431722947713L, key);
                    try {
                        return (String) method.invoke(null, ReflectionBridge.a(decodeString(-220721880 - 32182, 220721880 + 22294, (int) key),
                                messageKeyHigh, (char) messageKeyMiddle, (short) messageKeyLow, new Object[0]));
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                method = ReflectionBridge.d(-1469849431722947713L, key);
                try {
                    return (String) method.invoke(null, ReflectionBridge.a(decodeString(-220721880 - 32181, 220721880 + 27983, (int) key),
                            messageKeyHigh, (char) messageKeyMiddle, (short) messageKeyLow, new Object[0]));
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            method = ReflectionBridge.d(-1475660585467737342L, key);
            boolean flagged;
            try {
                flagged = (Boolean) method.invoke(state, ReflectionBridge.a(flagKey));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (flagged) {
                method = ReflectionBridge.d(-1469849431722947713L, key);
                try {
                    return (String) method.invoke(null, ReflectionBridge.a(decodeString(-220721880 - 32184, -220721880 - 25101, (int) key),
                            messageKeyHigh, (char) messageKeyMiddle, (short) messageKeyLow, new Object[0]));
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            method = ReflectionBridge.d(-1660856573795059434L, key);
            Date d;
            try {
                d = (Date) method.invoke(state, ReflectionBridge.a(dateKeyHigh, (char) dateKeyMiddle, (short) dateKeyLow));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (d == null || state instanceof Vg) {
                method = ReflectionBridge.d(-1469849431722947713L, key);
                try {
                    return (String) method.invoke(null, ReflectionBridge.a(decodeString(-220721880 - 32183, -220721880 - 5990, (int) key),
                            messageKeyHigh, (char) messageKeyMiddle, (short) messageKeyLow, new Object[0]));
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            method = ReflectionBridge.d(-1469849431722947713L, key);
            try {
                return (String) method.invoke(null, ReflectionBridge.a(decodeString(-220721880 - 32178, -220721880 - 25768, (int) key),
                        messageKeyHigh, (char) messageKeyMiddle, (short) messageKeyLow, new Object[]{}));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private Icon getPluginIcon(long key, E item, boolean disabled) {
        try {
            long selectionKey = key ^ 0x7fe88e606c22L;
            long codeKey = key ^ 0x4e412efffcb5L;

            Icon icon;
            if (isSelectedPlugin(item, selectionKey)) {
                Method method = ReflectionBridge.d(8795719490185458173L, key);
                Object productCode;
                try {
                    productCode = method.invoke(item, ReflectionBridge.a(codeKey));
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                icon = iconCache.get(productCode);
            } else {
                icon = AppUIUtil.loadApplicationIcon(ScaleContext.create(), 40);
            }
            if (item == (E) ReflectionBridge.c(8753099519833448852L, key).get(null)) {
                icon = AllIcons.Plugins.PluginLogo;
            }
            if (icon == null) {
                icon = AllIcons.Plugins.PluginLogo;
            }
            if (disabled) {
                LayeredIcon newIcon = new LayeredIcon(2);
                newIcon.setIcon(icon, 0, 0);
                newIcon.setIcon(AllIcons.Plugins.Disabled, 1, 6);
                return newIcon;
            }
            return icon;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @NotNull
    private static JBColor getTagColor(long key) {
        return JBColor.namedColor(decodeString(2110358070 + (char) -5241, -2110358070 + -(char) -21995, (int) key),
                new JBColor(new Color(13050413), DarculaColors.RED));
    }

    private static JBColor getPinkColor() {
        return JBColor.PINK;
    }

    private static String decodeString(int index, int seed, int key) {
        int slot = (index ^ key ^ 0x6584) & 0xffff;
        if (decodedStrings[slot] == null) {
            char[] s = encodedStrings[slot].toCharArray();
            int mask;
            switch (s[0] & 0xff) {
                case 0:
                    mask = 240;
                    break;
                case 1:
                    mask = 181;
                    break;
                case 2:
                    mask = 185;
                    break;
                case 3:
                    mask = 194;
                    break;
                case 4:
                    mask = 133;
                    break;
                case 5:
                    mask = 93;
                    break;
                case 6:
                    mask = 65;
                    break;
                case 7:
                    mask = 54;
                    break;
                case 8:
                    mask = 148;
                    break;
                case 9:
                    mask = 253;
                    break;
                case 10:
                    mask = 115;
                    break;
                case 11:
                    mask = 117;
                    break;
                case 12:
                    mask = 89;
                    break;
                case 13:
                    mask = 37;
                    break;
                case 14:
                    mask = 111;
                    break;
                case 15:
                    mask = 7;
                    break;
                case 16:
                    mask = 144;
                    break;
                case 17:
                    mask = 56;
                    break;
                case 18:
                    mask = 123;
                    break;
                case 19:
                    mask = 86;
                    break;
                case 20:
                    mask = 164;
                    break;
                case 21:
                    mask = 252;
                    break;
                case 22:
                    mask = 143;
                    break;
                case 23:
                    mask = 85;
                    break;
                case 24:
                    mask = 62;
                    break;
                case 25:
                    mask = 187;
                    break;
                case 26:
                    mask = 159;
                    break;
                case 27:
                    mask = 16;
                    break;
                case 28:
                    mask = 119;
                    break;
                case 29:
                    mask = 130;
                    break;
                case 30:
                    mask = 100;
                    break;
                case 31:
                    mask = 188;
                    break;
                case 32:
                    mask = 248;
                    break;
                case 33:
                    mask = 120;
                    break;
                case 34:
                    mask = 165;
                    break;
                case 35:
                    mask = 104;
                    break;
                case 36:
                    mask = 83;
                    break;
                case 37:
                    mask = 32;
                    break;
                case 38:
                    mask = 170;
                    break;
                case 39:
                    mask = 22;
                    break;
                case 40:
                    mask = 184;
                    break;
                case 41:
                    mask = 210;
                    break;
                case 42:
                    mask = 29;
                    break;
                case 43:
                    mask = 112;
                    break;
                case 44:
                    mask = 64;
                    break;
                case 45:
                    mask = 124;
                    break;
                case 46:
                    mask = 40;
                    break;
                case 47:
                    mask = 214;
                    break;
                case 48:
                    mask = 153;
                    break;
                case 49:
                    mask = 254;
                    break;
                case 50:
                    mask = 98;
                    break;
                case 51:
                    mask = 68;
                    break;
                case 52:
                    mask = 70;
                    break;
                case 53:
                    mask = 241;
                    break;
                case 54:
                    mask = 94;
                    break;
                case 55:
                    mask = 183;
                    break;
                case 56:
                    mask = 45;
                    break;
                case 57:
                    mask = 18;
                    break;
                case 58:
                    mask = 71;
                    break;
                case 59:
                    mask = 157;
                    break;
                case 60:
                    mask = 109;
                    break;
                case 61:
                    mask = 142;
                    break;
                case 62:
                    mask = 75;
                    break;
                case 63:
                    mask = 217;
                    break;
                case 64:
                    mask = 189;
                    break;
                case 65:
                    mask = 15;
                    break;
                case 66:
                    mask = 84;
                    break;
                case 67:
                    mask = 171;
                    break;
                case 68:
                    mask = 176;
                    break;
                case 69:
                    mask = 202;
                    break;
                case 70:
                    mask = 126;
                    break;
                case 71:
                    mask = 222;
                    break;
                case 72:
                    mask = 220;
                    break;
                case 73:
                    mask = 141;
                    break;
                case 74:
                    mask = 152;
                    break;
                case 75:
                    mask = 138;
                    break;
                case 76:
                    mask = 218;
                    break;
                case 77:
                    mask = 19;
                    break;
                case 78:
                    mask = 206;
                    break;
                case 79:
                    mask = 11;
                    break;
                case 80:
                    mask = 110;
                    break;
                case 81:
                    mask = 53;
                    break;
                case 82:
                    mask = 251;
                    break;
                case 83:
                    mask = 72;
                    break;
                case 84:
                    mask = 216;
                    break;
                case 85:
                    mask = 113;
                    break;
                case 86:
                    mask = 103;
                    break;
                case 87:
                    mask = 151;
                    break;
                case 88:
                    mask = 8;
                    break;
                case 89:
                    mask = 47;
                    break;
                case 90:
                    mask = 234;
                    break;
                case 91:
                    mask = 236;
                    break;
                case 92:
                    mask = 227;
                    break;
                case 93:
                    mask = 139;
                    break;
                case 94:
                    mask = 88;
                    break;
                case 95:
                    mask = 101;
                    break;
                case 96:
                    mask = 230;
                    break;
                case 97:
                    mask = 233;
                    break;
                case 98:
                    mask = 30;
                    break;
                case 99:
                    mask = 160;
                    break;
                case 100:
                    mask = 215;
                    break;
                case 101:
                    mask = 60;
                    break;
                case 102:
                    mask = 197;
                    break;
                case 103:
                    mask = 105;
                    break;
                case 104:
                    mask = 6;
                    break;
                case 105:
                    mask = 58;
                    break;
                case 106:
                    mask = 51;
                    break;
                case 107:
                    mask = 57;
                    break;
                case 108:
                    mask = 246;
                    break;
                case 109:
                    mask = 66;
                    break;
                case 110:
                    mask = 5;
                    break;
                case 111:
                    mask = 225;
                    break;
                case 112:
                    mask = 87;
                    break;
                case 113:
                    mask = 209;
                    break;
                case 114:
                    mask = 24;
                    break;
                case 115:
                    mask = 149;
                    break;
                case 116:
                    mask = 156;
                    break;
                case 117:
                    mask = 208;
                    break;
                case 118:
                    mask = 39;
                    break;
                case 119:
                    mask = 36;
                    break;
                case 120:
                    mask = 228;
                    break;
                case 121:
                    mask = 163;
                    break;
                case 122:
                    mask = 255;
                    break;
                case 123:
                    mask = 48;
                    break;
                case 124:
                    mask = 35;
                    break;
                case 125:
                    mask = 59;
                    break;
                case 126:
                    mask = 12;
                    break;
                case 127:
                    mask = 31;
                    break;
                case 128:
                    mask = 20;
                    break;
                case 129:
                    mask = 244;
                    break;
                case 130:
                    mask = 2;
                    break;
                case 131:
                    mask = 239;
                    break;
                case 132:
                    mask = 38;
                    break;
                case 133:
                    mask = 223;
                    break;
                case 134:
                    mask = 226;
                    break;
                case 135:
                    mask = 63;
                    break;
                case 136:
                    mask = 23;
                    break;
                case 137:
                    mask = 245;
                    break;
                case 138:
                    mask = 219;
                    break;
                case 139:
                    mask = 96;
                    break;
                case 140:
                    mask = 136;
                    break;
                case 141:
                    mask = 249;
                    break;
                case 142:
                    mask = 207;
                    break;
                case 143:
                    mask = 169;
                    break;
                case 144:
                    mask = 25;
                    break;
                case 145:
                    mask = 14;
                    break;
                case 146:
                    mask = 232;
                    break;
                case 147:
                    mask = 106;
                    break;
                case 148:
                    mask = 155;
                    break;
                case 149:
                    mask = 221;
                    break;
                case 150:
                    mask = 34;
                    break;
                case 151:
                    mask = 42;
                    break;
                case 152:
                    mask = 4;
                    break;
                case 153:
                    mask = 69;
                    break;
                case 154:
                    mask = 203;
                    break;
                case 155:
                    mask = 238;
                    break;
                case 156:
                    mask = 213;
                    break;
                case 157:
                    mask = 122;
                    break;
                case 158:
                    mask = 173;
                    break;
                case 159:
                    mask = 102;
                    break;
                case 160:
                    mask = 145;
                    break;
                case 161:
                    mask = 131;
                    break;
                case 162:
                    mask = 27;
                    break;
                case 163:
                    mask = 67;
                    break;
                case 164:
                    mask = 33;
                    break;
                case 165:
                    mask = 178;
                    break;
                case 166:
                    mask = 140;
                    break;
                case 167:
                    mask = 77;
                    break;
                case 168:
                    mask = 177;
                    break;
                case 169:
                    mask = 192;
                    break;
                case 170:
                    mask = 127;
                    break;
                case 171:
                    mask = 237;
                    break;
                case 172:
                    mask = 229;
                    break;
                case 173:
                    mask = 243;
                    break;
                case 174:
                    mask = 46;
                    break;
                case 175:
                    mask = 167;
                    break;
                case 176:
                    mask = 9;
                    break;
                case 177:
                    mask = 80;
                    break;
                case 178:
                    mask = 50;
                    break;
                case 179:
                    mask = 13;
                    break;
                case 180:
                    mask = 0;
                    break;
                case 181:
                    mask = 199;
                    break;
                case 182:
                    mask = 134;
                    break;
                case 183:
                    mask = 55;
                    break;
                case 184:
                    mask = 212;
                    break;
                case 185:
                    mask = 191;
                    break;
                case 186:
                    mask = 1;
                    break;
                case 187:
                    mask = 201;
                    break;
                case 188:
                    mask = 92;
                    break;
                case 189:
                    mask = 78;
                    break;
                case 190:
                    mask = 172;
                    break;
                case 191:
                    mask = 179;
                    break;
                case 192:
                    mask = 129;
                    break;
                case 193:
                    mask = 224;
                    break;
                case 194:
                    mask = 132;
                    break;
                case 195:
                    mask = 196;
                    break;
                case 196:
                    mask = 147;
                    break;
                case 197:
                    mask = 107;
                    break;
                case 198:
                    mask = 49;
                    break;
                case 199:
                    mask = 205;
                    break;
                case 200:
                    mask = 146;
                    break;
                case 201:
                    mask = 52;
                    break;
                case 202:
                    mask = 242;
                    break;
                case 203:
                    mask = 91;
                    break;
                case 204:
                    mask = 161;
                    break;
                case 205:
                    mask = 73;
                    break;
                case 206:
                    mask = 82;
                    break;
                case 207:
                    mask = 186;
                    break;
                case 208:
                    mask = 135;
                    break;
                case 209:
                    mask = 81;
                    break;
                case 210:
                    mask = 190;
                    break;
                case 211:
                    mask = 121;
                    break;
                case 212:
                    mask = 168;
                    break;
                case 213:
                    mask = 195;
                    break;
                case 214:
                    mask = 3;
                    break;
                case 215:
                    mask = 97;
                    break;
                case 216:
                    mask = 211;
                    break;
                case 217:
                    mask = 28;
                    break;
                case 218:
                    mask = 21;
                    break;
                case 219:
                    mask = 137;
                    break;
                case 220:
                    mask = 10;
                    break;
                case 221:
                    mask = 79;
                    break;
                case 222:
                    mask = 175;
                    break;
                case 223:
                    mask = 43;
                    break;
                case 224:
                    mask = 116;
                    break;
                case 225:
                    mask = 108;
                    break;
                case 226:
                    mask = 193;
                    break;
                case 227:
                    mask = 158;
                    break;
                case 228:
                    mask = 99;
                    break;
                case 229:
                    mask = 44;
                    break;
                case 230:
                    mask = 180;
                    break;
                case 231:
                    mask = 95;
                    break;
                case 232:
                    mask = 250;
                    break;
                case 233:
                    mask = 154;
                    break;
                case 234:
                    mask = 114;
                    break;
                case 235:
                    mask = 166;
                    break;
                case 236:
                    mask = 76;
                    break;
                case 237:
                    mask = 61;
                    break;
                case 238:
                    mask = 26;
                    break;
                case 239:
                    mask = 150;
                    break;
                case 240:
                    mask = 90;
                    break;
                case 241:
                    mask = 182;
                    break;
                case 242:
                    mask = 128;
                    break;
                case 243:
                    mask = 125;
                    break;
                case 244:
                    mask = 162;
                    break;
                case 245:
                    mask = 235;
                    break;
                case 246:
                    mask = 198;
                    break;
                case 247:
                    mask = 74;
                    break;
                case 248:
                    mask = 41;
                    break;
                case 249:
                    mask = 174;
                    break;
                case 250:
                    mask = 17;
                    break;
                case 251:
                    mask = 118;
                    break;
                case 252:
                    mask = 204;
                    break;
                case 253:
                    mask = 200;
                    break;
                case 254:
                    mask = 231;
                    break;
                default:
                    mask = 247;
                    break;
            }
            int combined = seed ^ key;
            int s1 = (combined & 0xff) - mask;
            if (s1 < 0) {
                s1 += 256;
            }
            int s2 = ((combined & 0xffff) >>> 8) - mask;
            if (s2 < 0) {
                s2 += 256;
            }
            for (int i = 0; i < s.length; i++) {
                char c = s[i];
                if (i % 2 == 0) {
                    s[i] = (char) (c ^ s1);
                    s1 = ((s1 >>> 3 | s1 << 5) ^ s[i]) & 0xff;
                } else {
                    s[i] = (char) (c ^ s2);
                    s2 = ((s2 >>> 3 | s2 << 5) ^ s[i]) & 0xff;
                }
            }
            decodedStrings[slot] = new String(s).intern();
        }
        return decodedStrings[slot];
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
