package com.intellij.ide.remote.proxy;

import com.intellij.core.settings.NotificationSettings;
import com.intellij.diagnostic.LoadingState;
import com.intellij.ide.AppLifecycleListener;
import com.intellij.ide.proxy.NotificationComponent;
import com.intellij.ide.proxy.NotificationModel;
import com.intellij.ide.remote.model.NotificationModelEntry;
import com.intellij.ide.ui.InProductNotificationDialog;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationAction;
import com.intellij.notification.NotificationType;
import com.intellij.notification.Notifications;
import com.intellij.notification.NotificationsManager;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.util.JDOMUtil;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.ui.EdtInvocationManager;
import com.jetbrains.codeWithMe.model.ReflectionBridge;
import com.jetbrains.crypto.session.ResultHolder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.jdom.Element;
import org.jdom.Namespace;
import org.jetbrains.annotations.NotNull;

public final class NotificationUtil {
    private static int[] state;
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    // unpacks the masked string table that decodeString reads from
    static {
        String[] strings = new String[21];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        char chunkLength = '\u000b';
        int position = -1;
        setState(null);
        int mask = 70;
        boolean lastPart = false;
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int salt;
                switch (index % 7) {
                    case 0:
                        salt = 17;
                        break;
                    case 1:
                        salt = 110;
                        break;
                    case 2:
                        salt = 9;
                        break;
                    case 3:
                        salt = 47;
                        break;
                    case 4:
                        salt = 124;
                        break;
                    case 5:
                        salt = 86;
                        break;
                    default:
                        salt = 43;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (mask ^ salt));
                index++;
            } while (index < chars.length);
            strings[count++] = new String(chars).intern();
            if ((position += chunkLength) < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            packed = "";
            packedLength = ""
                    .length();
            chunkLength = '\u0018';
            position = -1;
            mask = 94;
            lastPart = true;
        }
        encodedStrings = strings;
        decodedStrings = new String[21];
    }

    public static void applyFocusTraversalKeys(long key, JTextArea area) {
        try {
            Object[] forwardArgs = ReflectionBridge.args(KeyStroke.getKeyStroke(decodeString(2123334000 - 9768,
                    -2123334000 - -6966, (int) key)));
            Method forwardMethod = ReflectionBridge.method(433611281644706542L, key);
            Set forwardKeys;
            try {
                forwardKeys = (Set) forwardMethod.invoke(null, forwardArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            area.setFocusTraversalKeys(0, forwardKeys);
            Object[] backwardArgs = ReflectionBridge.args(KeyStroke.getKeyStroke(decodeString(2123334000 - 9767,
                    -2123334000 - -12834, (int) key)));
            Method backwardMethod = ReflectionBridge.method(433611281644706542L, key);
            Set backwardKeys;
            try {
                backwardKeys = (Set) backwardMethod.invoke(null, backwardArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            area.setFocusTraversalKeys(1, backwardKeys);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void postNotification(@NlsContexts.NotificationTitle String title,
            @NlsContexts.NotificationContent String content, long key, NotificationType type) {
        try {
            long parseKey = key ^ 0xc19e67ad286L;
            long showKey = key ^ 0x2ec1b9ae81d0L;
            long componentKey = key ^ 0x1cb913aa4d88L;
            int componentKeyHigh = (int) (componentKey >>> 32);
            int componentKeyMid = (int) (componentKey << 32 >>> 48);
            int componentKeyLow = (int) (componentKey << 48 >>> 48);
            long titleKey = key ^ 0x304a79c655dcL;
            long contentKey = key ^ 0x50517a91e394L;
            long typeKey = key ^ 0x64b2bd49be91L;
            int[] flags = getState();
            Object[] parseArgs = ReflectionBridge.args(parseKey, title, content);
            Method parseMethod = ReflectionBridge.method(6112798381777731995L, key);
            NotificationModel model;
            try {
                model = (NotificationModel) parseMethod.invoke(null, parseArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object componentSource = model;
            if (key >= 0L) {
                if (flags == null && model == null) {
                    // the content could not be parsed, show it as it is
                    Object[] fallbackArgs = ReflectionBridge.args(showKey, title, content, type,
                            (Function<Notification, Notification>) notification -> notification);
                    Method fallbackMethod = ReflectionBridge.method(6302037223884239051L, key);
                    try {
                        fallbackMethod.invoke(null, fallbackArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    return;
                }
                Object[] componentArgs = ReflectionBridge.args(componentKeyHigh, (char) componentKeyMid,
                        (short) componentKeyLow);
                Method componentMethod = ReflectionBridge.method(6112495593431609438L, key);
                try {
                    componentSource = componentMethod.invoke(model, componentArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            NotificationComponent component = (NotificationComponent) componentSource;
            Object[] titleArgs = ReflectionBridge.args(titleKey);
            Method titleMethod = ReflectionBridge.method(6112566910639333525L, key);
            String notificationTitle;
            try {
                notificationTitle = (String) titleMethod.invoke(model, titleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] contentArgs = ReflectionBridge.args(contentKey);
            Method contentMethod = ReflectionBridge.method(6112592990123284659L, key);
            String notificationContent;
            try {
                notificationContent = (String) contentMethod.invoke(model, contentArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            NotificationType notificationType;
            if (key >= 0L && flags == null && component == null) {
                notificationType = type;
            } else {
                Object typeSource = component;
                if (key >= 0L) {
                    Object[] typeArgs = ReflectionBridge.args(typeKey);
                    Method typeMethod = ReflectionBridge.method(6112696965361164826L, key);
                    try {
                        typeSource = typeMethod.invoke(component, typeArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                notificationType = (NotificationType) typeSource;
            }
            Function callback = (Function<Notification, Notification>) notification -> {
                try {
                    long lambdaKey = 81761455463067L;
                    long entriesKey = lambdaKey ^ 0x2594dc2e19L;
                    int entriesKeyHigh = (int) (entriesKey >>> 32);
                    int entriesKeyMid = (int) (entriesKey << 32 >>> 48);
                    int entriesKeyLow = (int) (entriesKey << 48 >>> 48);
                    long actionKey = lambdaKey ^ 0x5e3cfad939aL;
                    int[] entryFlags = getState();
                    Object[] entriesArgs = ReflectionBridge.args(entriesKeyHigh, (char) entriesKeyMid,
                            (short) entriesKeyLow);
                    Method entriesMethod = ReflectionBridge.method(6393335782339953380L, lambdaKey);
                    Object entries;
                    try {
                        entries = entriesMethod.invoke(model, entriesArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] iteratorArgs = ReflectionBridge.noArgs();
                    Method iteratorMethod = ReflectionBridge.method(6612641342546131502L, lambdaKey);
                    Iterator iterator;
                    try {
                        iterator = (Iterator) iteratorMethod.invoke(entries, iteratorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    while (true) {
                        Object[] hasNextArgs = ReflectionBridge.noArgs();
                        Method hasNextMethod = ReflectionBridge.method(6615413477619701639L, lambdaKey);
                        boolean hasNext;
                        try {
                            hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (!hasNext) {
                            break;
                        }
                        Object[] nextArgs = ReflectionBridge.noArgs();
                        Method nextMethod = ReflectionBridge.method(6615084058172944306L, lambdaKey);
                        Object next;
                        try {
                            next = nextMethod.invoke(iterator, nextArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        NotificationModelEntry entry = (NotificationModelEntry) next;
                        Object[] actionArgs = ReflectionBridge.args(actionKey);
                        Method actionMethod = ReflectionBridge.method(6392958035420349513L, lambdaKey);
                        NotificationAction action;
                        try {
                            action = (NotificationAction) actionMethod.invoke(entry, actionArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Notification withAction = notification.addAction(action);
                        if (entryFlags != null) {
                            return withAction;
                        }
                    }
                    return notification;
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            };
            Object[] showArgs = ReflectionBridge.args(showKey, notificationTitle, notificationContent,
                    notificationType, callback);
            Method showMethod = ReflectionBridge.method(6302037223884239051L, key);
            try {
                showMethod.invoke(null, showArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static NotificationModel parseNotification(@NlsContexts.NotificationTitle long key,
            @NlsContexts.NotificationTitle String title, String additionalInfo) {
        int[] flags = getState();
        try {
            Element root = JDOMUtil.load(additionalInfo);
            if (decodeString(752079660 + 2062, 752079660 - 10650, (int) key).equals(root.getName())) {
                Namespace ns = root.getNamespace();
                String text = root.getChildText(decodeString(752079660 + 2063, -752079660 - -10414, (int) key), ns);
                String caption;
                if (flags != null) {
                    caption = text;
                } else {
                    if (text == null) {
                        return null;
                    }
                    caption = root.getChildText(decodeString(752079660 + 2064, -752079660 - -18121, (int) key), ns);
                }
                String url = root.getChildText(decodeString(752079660 + 2065, 752079660 - 18059, (int) key), ns);
                NotificationComponent component;
                selectComponent: {
                    boolean matches = decodeString(752079660 + 2066, -752079660 - -18278, (int) key).equals(url);
                    if (flags == null) {
                        if (key > 0L) {
                            if (matches) {
                                component = (NotificationComponent) ReflectionBridge.field(-8767202569902361114L, key)
                                        .get(null);
                                break selectComponent;
                            }
                            matches = decodeString(752079660 + 2067, 752079660 + 1523, (int) key).equals(url);
                        }
                        if (matches) {
                            component = (NotificationComponent) ReflectionBridge.field(-8767293059295611260L, key)
                                    .get(null);
                            break selectComponent;
                        }
                        matches = decodeString(752079660 + 2052, -752079660 - -4296, (int) key).equals(url);
                    }
                    if (matches) {
                        component = (NotificationComponent) ReflectionBridge.field(-8767378277835259741L, key)
                                .get(null);
                        if (flags == null) {
                            break selectComponent;
                        }
                    }
                    component = null;
                }
                Element actionsElement = root.getChild(decodeString(752079660 + 2053, -752079660 - 8734, (int) key),
                        ns);
                Object actions = actionsElement;
                collectActions: {
                    if (key > 0L) {
                        if (actionsElement != null) {
                            List entries = new ArrayList<>();
                            List children = actionsElement.getChildren(decodeString(752079660 + 2054,
                                    752079660 - 11422, (int) key), ns);
                            Object[] iteratorArgs = ReflectionBridge.noArgs();
                            Method iteratorMethod = ReflectionBridge.method(-8853872596691623845L, key);
                            Iterator iterator;
                            try {
                                iterator = (Iterator) iteratorMethod.invoke(children, iteratorArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            while (true) {
                                Object[] hasNextArgs = ReflectionBridge.noArgs();
                                Method hasNextMethod = ReflectionBridge.method(-8853001030824408726L, key);
                                boolean hasNext;
                                try {
                                    hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if (!hasNext) {
                                    break;
                                }
                                Object[] nextArgs = ReflectionBridge.noArgs();
                                Method nextMethod = ReflectionBridge.method(-8854070190197001889L, key);
                                Object next;
                                try {
                                    next = nextMethod.invoke(iterator, nextArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Element actionElement = (Element) next;
                                String actionCaption = actionElement.getChildText(decodeString(752079660 + 2055,
                                        752079660 + 3318, (int) key), ns);
                                if (flags != null) {
                                    actions = entries;
                                    break collectActions;
                                }
                                if (actionCaption != null) {
                                    String actionUrl = actionElement.getChildText(decodeString(752079660 + 2056,
                                            -752079660 - -826, (int) key), ns);
                                    if (actionUrl != null) {
                                        Object[] addArgs = ReflectionBridge.args(new NotificationEntry(actionCaption,
                                                actionUrl));
                                        Method addMethod = ReflectionBridge.method(-8801816821052814409L, key);
                                        try {
                                            addMethod.invoke(entries, addArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                    }
                                }
                            }
                            if (flags == null) {
                                actions = entries;
                                break collectActions;
                            }
                        }
                        Object[] emptyArgs = ReflectionBridge.noArgs();
                        Method emptyMethod = ReflectionBridge.method(-8802964068711390296L, key);
                        try {
                            actions = emptyMethod.invoke(null, emptyArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                }
                List entryList = (List) actions;
                return new ParsedNotification(component, caption, title, text, entryList);
            }
            return null;
        } catch (Throwable e) {
            return null;
        }
    }

    public static void showInProductDialog(long key, NotificationSettings settings, NotificationModel model) {
        try {
            long settingsKey = key ^ 0x1780fe581090L;
            long valueKey = key ^ 0x1c38df2f47f1L;
            long titleKey = key ^ 0x3b460563ff9eL;
            long contentKey = key ^ 0x5b5d063449d6L;
            long componentKey = key ^ 0x17b56f0fe7caL;
            int componentKeyHigh = (int) (componentKey >>> 32);
            int componentKeyMid = (int) (componentKey << 32 >>> 48);
            int componentKeyLow = (int) (componentKey << 48 >>> 48);
            long typeKey = key ^ 0x6fbec1ec14d3L;
            long showKey = key ^ 0x25cdc50b2b92L;
            int[] flags = getState();
            Object title;
            resolveTitle: {
                dialog: {
                    Object[] enabledArgs = ReflectionBridge.args(settingsKey);
                    Method enabledMethod = ReflectionBridge.method(-98669227668962832L, key);
                    int decision;
                    try {
                        decision = ((Boolean) enabledMethod.invoke(settings, enabledArgs)).booleanValue() ? 1 : 0;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (flags == null) {
                        if (decision == 0) {
                            break dialog;
                        }
                        if (key <= 0L) {
                            title = model;
                            break resolveTitle;
                        }
                        Object[] valueArgs = ReflectionBridge.args(valueKey);
                        Method valueMethod = ReflectionBridge.method(-103106299542287344L, key);
                        try {
                            decision = (Integer) valueMethod.invoke(model, valueArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    if (key > 0L) {
                        if (decision < 0) {
                            break dialog;
                        }
                        decision = InProductNotificationDialog.enabled() ? 1 : 0;
                    }
                    if (decision == 0) {
                        break dialog;
                    }
                    Application application = ApplicationManager.getApplication();
                    Object[] laterArgs = ReflectionBridge.args((Runnable) () -> {
                        try {
                            long dialogKey = 102352035819810L;
                            Object[] dialogValueArgs = ReflectionBridge.args(dialogKey ^ 0x7592d99f0a61L);
                            Method dialogValueMethod = ReflectionBridge.method(-5547914706563563136L, dialogKey);
                            int dialogValue;
                            try {
                                dialogValue = (Integer) dialogValueMethod.invoke(model, dialogValueArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] dialogTimeArgs = ReflectionBridge.noArgs();
                            Method dialogTimeMethod = ReflectionBridge.method(-5715510741183013507L, dialogKey);
                            long dialogTime;
                            try {
                                dialogTime = (Long) dialogTimeMethod.invoke(null, dialogTimeArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            InProductNotificationDialog productDialog = new InProductNotificationDialog(null,
                                    dialogValue, dialogTime);
                            productDialog.show();
                            productDialog.handleAction();
                        } catch (Throwable thrown) {
                            throw sneakyThrow(thrown);
                        }
                    }, ModalityState.nonModal());
                    Method laterMethod = ReflectionBridge.method(-203036874218160412L, key);
                    try {
                        laterMethod.invoke(application, laterArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (flags == null) {
                        return;
                    }
                }
                Object[] titleArgs = ReflectionBridge.args(titleKey);
                Method titleMethod = ReflectionBridge.method(-101832144190223657L, key);
                try {
                    title = titleMethod.invoke(model, titleArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object[] contentArgs = ReflectionBridge.args(contentKey);
            Method contentMethod = ReflectionBridge.method(-101821390101744911L, key);
            Object content;
            try {
                content = contentMethod.invoke(model, contentArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] componentArgs = ReflectionBridge.args(componentKeyHigh, (char) componentKeyMid,
                    (short) componentKeyLow);
            Method componentMethod = ReflectionBridge.method(-103027163774313956L, key);
            Object component;
            try {
                component = componentMethod.invoke(model, componentArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] typeArgs = ReflectionBridge.args(typeKey);
            Method typeMethod = ReflectionBridge.method(-101715216784406440L, key);
            Object type;
            try {
                type = typeMethod.invoke(component, typeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] showArgs = ReflectionBridge.args(showKey, title, content, type,
                    (Function<Notification, Notification>) notification -> {
                try {
                    long lambdaKey = 143424763699L;
                    long entriesKey = lambdaKey ^ 0x4a58629643b1L;
                    int entriesKeyHigh = (int) (entriesKey >>> 32);
                    int entriesKeyMid = (int) (entriesKey << 32 >>> 48);
                    int entriesKeyLow = (int) (entriesKey << 48 >>> 48);
                    long actionKey = lambdaKey ^ 0x4f9e39e7fe32L;
                    int[] entryFlags = getState();
                    Object[] entriesArgs = ReflectionBridge.args(entriesKeyHigh, (char) entriesKeyMid,
                            (short) entriesKeyLow);
                    Method entriesMethod = ReflectionBridge.method(3824114054555807564L, lambdaKey);
                    Object entries;
                    try {
                        entries = entriesMethod.invoke(model, entriesArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] iteratorArgs = ReflectionBridge.noArgs();
                    Method iteratorMethod = ReflectionBridge.method(3921676750404999046L, lambdaKey);
                    Iterator iterator;
                    try {
                        iterator = (Iterator) iteratorMethod.invoke(entries, iteratorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    while (true) {
                        Object[] hasNextArgs = ReflectionBridge.noArgs();
                        Method hasNextMethod = ReflectionBridge.method(3920069015058315823L, lambdaKey);
                        boolean hasNext;
                        try {
                            hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (!hasNext) {
                            break;
                        }
                        Object[] nextArgs = ReflectionBridge.noArgs();
                        Method nextMethod = ReflectionBridge.method(3919597990011273754L, lambdaKey);
                        Object next;
                        try {
                            next = nextMethod.invoke(iterator, nextArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        NotificationModelEntry entry = (NotificationModelEntry) next;
                        Object[] actionArgs = ReflectionBridge.args(actionKey);
                        Method actionMethod = ReflectionBridge.method(3823577025017276897L, lambdaKey);
                        NotificationAction action;
                        try {
                            action = (NotificationAction) actionMethod.invoke(entry, actionArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Notification withAction = notification.addAction(action);
                        if (entryFlags != null) {
                            return withAction;
                        }
                    }
                    return notification;
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            });
            Method showMethod = ReflectionBridge.method(-200587774572815735L, key);
            try {
                showMethod.invoke(null, showArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void showNotification(@NlsContexts.NotificationTitle long key,
            @NlsContexts.NotificationTitle @NlsContexts.NotificationContent String title,
            @NlsContexts.NotificationContent String content, NotificationType type, Function callback) {
        try {
            Object[] dispatchArgs = ReflectionBridge.args(key ^ 0x1eae2e112164L, (ApplicationCallback) application -> {
                try {
                    long callbackKey = 13059496355208L;
                    long expireKey = callbackKey ^ 0x345016c88c7aL;
                    long notificationKey = callbackKey ^ 0x1b6de40bc08fL;
                    // drops notifications with the same type, title and content before showing the new one
                    Object[] expireArgs = ReflectionBridge.args((Predicate<Notification>) notification -> {
                        try {
                            long predicateKey = 37320207316690L;
                            int[] flags = getState();
                            Object[] typeArgs = ReflectionBridge.args(type, notification.getType());
                            Method typeMethod = ReflectionBridge.method(3992089560287959620L, predicateKey);
                            boolean matches;
                            try {
                                matches = (Boolean) typeMethod.invoke(null, typeArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (flags != null) {
                                return matches;
                            }
                            if (!matches) {
                                return false;
                            }
                            Object[] titleArgs = ReflectionBridge.args(title, notification.getTitle());
                            Method titleMethod = ReflectionBridge.method(3992089560287959620L, predicateKey);
                            try {
                                matches = (Boolean) titleMethod.invoke(null, titleArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (!matches) {
                                return false;
                            }
                            Object[] contentArgs = ReflectionBridge.args(content, notification.getContent());
                            Method contentMethod = ReflectionBridge.method(3992089560287959620L, predicateKey);
                            try {
                                matches = (Boolean) contentMethod.invoke(null, contentArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            return matches;
                        } catch (Throwable thrown) {
                            throw sneakyThrow(thrown);
                        }
                    }, expireKey);
                    Method expireMethod = ReflectionBridge.method(2858871399412142147L, callbackKey);
                    try {
                        expireMethod.invoke(null, expireArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] applyArgs = ReflectionBridge.args(new ExpirableNotification(title, content,
                            notificationKey, type));
                    Method applyMethod = ReflectionBridge.method(2610825313508358136L, callbackKey);
                    Object shown;
                    try {
                        shown = applyMethod.invoke(callback, applyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Notifications.Bus.notify((Notification) shown);
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            });
            Method dispatchMethod = ReflectionBridge.method(-2973842096964976564L, key);
            try {
                dispatchMethod.invoke(null, dispatchArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void expireNotifications(Predicate predicate, long key) {
        try {
            ExpirableNotification[] notifications = (ExpirableNotification[]) NotificationsManager
                    .getNotificationsManager().getNotificationsOfType(ExpirableNotification.class, null);
            int[] flags = getState();
            int index = 0;
            while (index < notifications.length) {
                ExpirableNotification notification = notifications[index];
                if (key > 0L) {
                    if (flags != null) {
                        break;
                    }
                    Object[] testArgs = ReflectionBridge.args(notification);
                    Method testMethod = ReflectionBridge.method(-6314351212968901728L, key);
                    boolean matches;
                    try {
                        matches = (Boolean) testMethod.invoke(predicate, testArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (matches) {
                        notification.expire();
                    }
                    index++;
                } else if (flags != null) {
                    break;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void dispatchConsumer(Consumer consumer, Runnable runnable, long key) {
        try {
            Object[] dispatchArgs = ReflectionBridge.args(key ^ 0xfccf501d98bL, new ConsumerCallback(consumer, runnable));
            Method dispatchMethod = ReflectionBridge.method(3338815752384559267L, key);
            try {
                dispatchMethod.invoke(null, dispatchArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void invokeLaterOnEdt(@NotNull long key, @NotNull ApplicationCallback callback) {
        try {
            int[] flags = getState();
            if (key < 0L) {
                return;
            }
            if (flags == null && callback == null) {
                Object[] errorArgs = ReflectionBridge.args(0);
                Method errorMethod = ReflectionBridge.method(-835604949416360839L, key);
                try {
                    errorMethod.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            SwingUtilities.invokeLater(() -> {
                try {
                    long runKey = 123141721609506L;
                    long retryKey = runKey ^ 0x610fba139a43L;
                    long disposedKey = runKey ^ 0x47509cd671c2L;
                    int[] runFlags = getState();
                    Application application = ApplicationManager.getApplication();
                    scheduleRetry: {
                        if (runFlags == null && application != null && LoadingState.APP_READY.isOccurred()) {
                            break scheduleRetry;
                        }
                        // the application is not ready yet, try again later
                        Object[] retryArgs = ReflectionBridge.args(application == null ? 3000L : 100L,
                                (Runnable) () -> {
                            try {
                                long retryRunKey = 54915708006692L;
                                Object[] againArgs = ReflectionBridge.args(retryRunKey ^ 0x3e2d52524760L, callback);
                                Method againMethod = ReflectionBridge.method(-5710869042348186040L, retryRunKey);
                                try {
                                    againMethod.invoke(null, againArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (Throwable thrown) {
                                throw sneakyThrow(thrown);
                            }
                        }, retryKey);
                        Method retryMethod = ReflectionBridge.method(-2952360581219244194L, runKey);
                        try {
                            retryMethod.invoke(null, retryArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (runFlags == null) {
                            return;
                        }
                    }
                    if (application.isDisposed()) {
                        Object[] disposedArgs = ReflectionBridge.args(disposedKey);
                        Method disposedMethod = ReflectionBridge.method(-2952173137688654459L, runKey);
                        try {
                            disposedMethod.invoke(callback, disposedArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (runFlags == null) {
                            return;
                        }
                    }
                    Object[] readyArgs = ReflectionBridge.args(application);
                    Method readyMethod = ReflectionBridge.method(-3101879256397546043L, runKey);
                    try {
                        readyMethod.invoke(callback, readyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            });
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void executeOnAppPool(@NotNull int port, @NotNull Runnable runnable, char key, short code) {
        try {
            long fullKey = (long) port << 32 | (long) key << 48 >>> 32 | (long) code << 48 >>> 48;
            if (runnable == null) {
                Object[] errorArgs = ReflectionBridge.args(1);
                Method errorMethod = ReflectionBridge.method(-1446192357280130064L, fullKey);
                try {
                    errorMethod.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            waitForApp: {
                LoadingState loadingState = LoadingState.APP_READY;
                if (code > 0) {
                    return;
                }
                if (!loadingState.isOccurred()) {
                    break waitForApp;
                }
                Application application = ApplicationManager.getApplication();
                if (key < '\0') {
                    return;
                }
                if (application == null) {
                    break waitForApp;
                }
                ExecutorService executor = AppExecutorUtil.getAppExecutorService();
                Object[] submitArgs = ReflectionBridge.args(runnable);
                Method submitMethod = ReflectionBridge.method(-1727103228899777462L, fullKey);
                try {
                    submitMethod.invoke(executor, submitArgs);
                    return;
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            ScheduledExecutorService scheduler = AppExecutorUtil.getAppScheduledExecutorService();
            Object[] scheduleArgs = ReflectionBridge.args((Runnable) () -> {
                try {
                    long retryKey = 92446368649439L;
                    long retryFullKey = retryKey ^ 0x19c457f43912L;
                    Object[] retryArgs = ReflectionBridge.args((int) (retryFullKey >>> 32), runnable,
                            (char) (int) (retryFullKey << 32 >>> 48), (short) (int) (retryFullKey << 48 >>> 48));
                    Method retryMethod = ReflectionBridge.method(-3252353573362690471L, retryKey);
                    try {
                        retryMethod.invoke(null, retryArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }, 3000L, TimeUnit.MILLISECONDS);
            Method scheduleMethod = ReflectionBridge.method(-1683805844578059564L, fullKey);
            try {
                scheduleMethod.invoke(scheduler, scheduleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void runWhenAppStarted(@NotNull Runnable runnable, long key) {
        try {
            long retryKey = key ^ 0x7706bbe336dfL;
            if (runnable == null) {
                Object[] errorArgs = ReflectionBridge.args(2);
                Method errorMethod = ReflectionBridge.method(8907314742596356995L, key);
                try {
                    errorMethod.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            waitForApp: {
                LoadingState loadingState = LoadingState.APP_READY;
                if (key <= 0L) {
                    return;
                }
                if (!loadingState.isOccurred()) {
                    break waitForApp;
                }
                Application application = ApplicationManager.getApplication();
                if (application == null) {
                    break waitForApp;
                }
                application = ApplicationManager.getApplication();
                if (application.isDisposed()) {
                    runnable.run();
                    return;
                }
                application.getMessageBus().simpleConnect().subscribe(AppLifecycleListener.TOPIC,
                        new AppExitListener(runnable));
                return;
            }
            Object[] scheduleArgs = ReflectionBridge.args(3000L, (Runnable) () -> {
                try {
                    long retryRunKey = 125770024142490L;
                    Object[] againArgs = ReflectionBridge.args(runnable, retryRunKey ^ 0xb9536febf24L);
                    Method againMethod = ReflectionBridge.method(-4040761840832264748L, retryRunKey);
                    try {
                        againMethod.invoke(null, againArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }, retryKey);
            Method scheduleMethod = ReflectionBridge.method(8906727774438230978L, key);
            try {
                scheduleMethod.invoke(null, scheduleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static boolean invokeLaterWithResult(Runnable runnable, long key) {
        try {
            Object[] invokeArgs = ReflectionBridge.args(runnable, key ^ 0xf2a092e8a59L, ModalityState.nonModal());
            Method invokeMethod = ReflectionBridge.method(-7897469179690633111L, key);
            try {
                return (Boolean) invokeMethod.invoke(null, invokeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static boolean invokeAndWaitInModality(Runnable runnable, @NotNull long key,
            @NotNull ModalityState modality) {
        try {
            long holderKey = key ^ 0x2c092474bbbL;
            int holderKeyHigh = (int) (holderKey >>> 32);
            int holderKeyMid = (int) (holderKey << 32 >>> 48);
            int holderKeyLow = (int) (holderKey << 48 >>> 48);
            long resultKey = key ^ 0x277ff5fe350bL;
            if (modality == null) {
                Object[] errorArgs = ReflectionBridge.args(3);
                Method errorMethod = ReflectionBridge.method(2004439626091998159L, key);
                try {
                    errorMethod.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            ResultHolder result = new ResultHolder<>(Boolean.TRUE, holderKeyHigh, (char) holderKeyMid,
                    (short) holderKeyLow);
            EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
                try {
                    long runKey = 132107029208207L;
                    long setKey = runKey ^ 0x6e4bd9c4c431L;
                    int[] flags = getState();
                    Application application = ApplicationManager.getApplication();
                    if (application != null && !ModalityState.current().accepts(modality)) {
                        Object[] setArgs = ReflectionBridge.args(setKey, Boolean.FALSE);
                        Method setMethod = ReflectionBridge.method(6812413544408294074L, runKey);
                        try {
                            setMethod.invoke(result, setArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (flags == null) {
                            return;
                        }
                    }
                    runnable.run();
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            });
            Object[] getArgs = ReflectionBridge.args(resultKey);
            Method getMethod = ReflectionBridge.method(2015314651046300654L, key);
            Object value;
            try {
                value = getMethod.invoke(result, getArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (Boolean) value;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static void throwFormatted(int errorCode) {
        long key = 23472263964368L;
        String format = decodeString(267776010 - (char) -2441, 267644940 + (char) -28246, (int) key);
        Object[] values = new Object[3];
        if (errorCode == 3) {
            values[0] = decodeString(267776010 - (char) -2439, 267644940 + (char) -16353, (int) key);
        } else {
            values[0] = decodeString(267776010 - (char) -2438, 267644940 + (char) -10628, (int) key);
        }
        values[1] = decodeString(267776010 - (char) -2436, -267644940 + -(char) -25397, (int) key);
        switch (errorCode) {
            case 1:
                values[2] = decodeString(267776010 - (char) -2434, -267644940 + -(char) -2524, (int) key);
                break;
            case 2:
                values[2] = decodeString(267776010 - (char) -2435, 267644940 + (char) -1827, (int) key);
                break;
            case 3:
                values[2] = decodeString(267776010 - (char) -2432, 267644940 + (char) -1276, (int) key);
                break;
            default:
                values[2] = decodeString(267776010 - (char) -2437, -267644940 + -(char) -19550, (int) key);
                break;
        }
        throw new IllegalArgumentException(String.format(format, values));
    }

    public static void setState(int[] state) {
        NotificationUtil.state = state;
    }

    public static int[] getState() {
        return state;
    }

    private static Throwable asThrowable(Throwable throwable) {
        return throwable;
    }

    private static String decodeString(int id, int seed, int key) {
        int index = (id ^ key ^ 0x5f4e) & 0xffff;
        if (decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0: shift = 61; break;
                case 1: shift = 113; break;
                case 2: shift = 246; break;
                case 3: shift = 177; break;
                case 4: shift = 140; break;
                case 5: shift = 118; break;
                case 6: shift = 205; break;
                case 7: shift = 178; break;
                case 8: shift = 212; break;
                case 9: shift = 186; break;
                case 10: shift = 99; break;
                case 11: shift = 32; break;
                case 12: shift = 25; break;
                case 13: shift = 219; break;
                case 14: shift = 242; break;
                case 15: shift = 168; break;
                case 16: shift = 209; break;
                case 17: shift = 229; break;
                case 18: shift = 166; break;
                case 19: shift = 86; break;
                case 20: shift = 249; break;
                case 21: shift = 120; break;
                case 22: shift = 232; break;
                case 23: shift = 80; break;
                case 24: shift = 141; break;
                case 25: shift = 87; break;
                case 26: shift = 156; break;
                case 27: shift = 224; break;
                case 28: shift = 247; break;
                case 29: shift = 170; break;
                case 30: shift = 38; break;
                case 31: shift = 221; break;
                case 32: shift = 190; break;
                case 33: shift = 64; break;
                case 34: shift = 29; break;
                case 35: shift = 22; break;
                case 36: shift = 154; break;
                case 37: shift = 4; break;
                case 38: shift = 56; break;
                case 39: shift = 94; break;
                case 40: shift = 208; break;
                case 41: shift = 50; break;
                case 42: shift = 125; break;
                case 43: shift = 116; break;
                case 44: shift = 240; break;
                case 45: shift = 231; break;
                case 46: shift = 145; break;
                case 47: shift = 187; break;
                case 48: shift = 173; break;
                case 49: shift = 28; break;
                case 50: shift = 54; break;
                case 51: shift = 162; break;
                case 52: shift = 1; break;
                case 53: shift = 150; break;
                case 54: shift = 11; break;
                case 55: shift = 76; break;
                case 56: shift = 191; break;
                case 57: shift = 82; break;
                case 58: shift = 44; break;
                case 59: shift = 239; break;
                case 60: shift = 59; break;
                case 61: shift = 236; break;
                case 62: shift = 220; break;
                case 63: shift = 62; break;
                case 64: shift = 230; break;
                case 65: shift = 171; break;
                case 66: shift = 3; break;
                case 67: shift = 202; break;
                case 68: shift = 192; break;
                case 69: shift = 78; break;
                case 70: shift = 2; break;
                case 71: shift = 103; break;
                case 72: shift = 18; break;
                case 73: shift = 159; break;
                case 74: shift = 26; break;
                case 75: shift = 67; break;
                case 76: shift = 149; break;
                case 77: shift = 216; break;
                case 78: shift = 136; break;
                case 79: shift = 245; break;
                case 80: shift = 66; break;
                case 81: shift = 200; break;
                case 82: shift = 198; break;
                case 83: shift = 185; break;
                case 84: shift = 131; break;
                case 85: shift = 88; break;
                case 86: shift = 133; break;
                case 87: shift = 155; break;
                case 88: shift = 228; break;
                case 89: shift = 254; break;
                case 90: shift = 163; break;
                case 91: shift = 102; break;
                case 92: shift = 14; break;
                case 93: shift = 184; break;
                case 94: shift = 115; break;
                case 95: shift = 101; break;
                case 96: shift = 5; break;
                case 97: shift = 83; break;
                case 98: shift = 225; break;
                case 99: shift = 16; break;
                case 100: shift = 42; break;
                case 101: shift = 217; break;
                case 102: shift = 244; break;
                case 103: shift = 52; break;
                case 104: shift = 49; break;
                case 105: shift = 15; break;
                case 106: shift = 112; break;
                case 107: shift = 189; break;
                case 108: shift = 39; break;
                case 109: shift = 12; break;
                case 110: shift = 117; break;
                case 111: shift = 121; break;
                case 112: shift = 138; break;
                case 113: shift = 165; break;
                case 114: shift = 37; break;
                case 115: shift = 23; break;
                case 116: shift = 218; break;
                case 117: shift = 151; break;
                case 118: shift = 146; break;
                case 119: shift = 157; break;
                case 120: shift = 199; break;
                case 121: shift = 167; break;
                case 122: shift = 13; break;
                case 123: shift = 95; break;
                case 124: shift = 180; break;
                case 125: shift = 130; break;
                case 126: shift = 172; break;
                case 127: shift = 182; break;
                case 128: shift = 193; break;
                case 129: shift = 234; break;
                case 130: shift = 55; break;
                case 131: shift = 97; break;
                case 132: shift = 152; break;
                case 133: shift = 164; break;
                case 134: shift = 48; break;
                case 135: shift = 91; break;
                case 136: shift = 137; break;
                case 137: shift = 129; break;
                case 138: shift = 176; break;
                case 139: shift = 110; break;
                case 140: shift = 109; break;
                case 141: shift = 58; break;
                case 142: shift = 123; break;
                case 143: shift = 72; break;
                case 144: shift = 7; break;
                case 145: shift = 122; break;
                case 146: shift = 107; break;
                case 147: shift = 65; break;
                case 148: shift = 98; break;
                case 149: shift = 34; break;
                case 150: shift = 207; break;
                case 151: shift = 158; break;
                case 152: shift = 60; break;
                case 153: shift = 6; break;
                case 154: shift = 74; break;
                case 155: shift = 237; break;
                case 156: shift = 30; break;
                case 157: shift = 196; break;
                case 158: shift = 104; break;
                case 159: shift = 75; break;
                case 160: shift = 255; break;
                case 161: shift = 17; break;
                case 162: shift = 253; break;
                case 163: shift = 248; break;
                case 164: shift = 204; break;
                case 165: shift = 63; break;
                case 166: shift = 81; break;
                case 167: shift = 77; break;
                case 168: shift = 24; break;
                case 169: shift = 197; break;
                case 170: shift = 153; break;
                case 171: shift = 100; break;
                case 172: shift = 19; break;
                case 173: shift = 252; break;
                case 174: shift = 134; break;
                case 175: shift = 0; break;
                case 176: shift = 238; break;
                case 177: shift = 128; break;
                case 178: shift = 21; break;
                case 179: shift = 20; break;
                case 180: shift = 135; break;
                case 181: shift = 201; break;
                case 182: shift = 206; break;
                case 183: shift = 223; break;
                case 184: shift = 53; break;
                case 185: shift = 143; break;
                case 186: shift = 251; break;
                case 187: shift = 70; break;
                case 188: shift = 45; break;
                case 189: shift = 68; break;
                case 190: shift = 148; break;
                case 191: shift = 160; break;
                case 192: shift = 57; break;
                case 193: shift = 96; break;
                case 194: shift = 114; break;
                case 195: shift = 233; break;
                case 196: shift = 93; break;
                case 197: shift = 127; break;
                case 198: shift = 51; break;
                case 199: shift = 142; break;
                case 200: shift = 214; break;
                case 201: shift = 33; break;
                case 202: shift = 183; break;
                case 203: shift = 111; break;
                case 204: shift = 195; break;
                case 205: shift = 89; break;
                case 206: shift = 235; break;
                case 207: shift = 147; break;
                case 208: shift = 71; break;
                case 209: shift = 27; break;
                case 210: shift = 174; break;
                case 211: shift = 210; break;
                case 212: shift = 222; break;
                case 213: shift = 226; break;
                case 214: shift = 241; break;
                case 215: shift = 69; break;
                case 216: shift = 126; break;
                case 217: shift = 169; break;
                case 218: shift = 124; break;
                case 219: shift = 8; break;
                case 220: shift = 40; break;
                case 221: shift = 9; break;
                case 222: shift = 105; break;
                case 223: shift = 132; break;
                case 224: shift = 46; break;
                case 225: shift = 139; break;
                case 226: shift = 10; break;
                case 227: shift = 47; break;
                case 228: shift = 161; break;
                case 229: shift = 215; break;
                case 230: shift = 79; break;
                case 231: shift = 90; break;
                case 232: shift = 84; break;
                case 233: shift = 85; break;
                case 234: shift = 106; break;
                case 235: shift = 243; break;
                case 236: shift = 181; break;
                case 237: shift = 227; break;
                case 238: shift = 31; break;
                case 239: shift = 92; break;
                case 240: shift = 194; break;
                case 241: shift = 73; break;
                case 242: shift = 213; break;
                case 243: shift = 35; break;
                case 244: shift = 203; break;
                case 245: shift = 119; break;
                case 246: shift = 250; break;
                case 247: shift = 144; break;
                case 248: shift = 179; break;
                case 249: shift = 108; break;
                case 250: shift = 188; break;
                case 251: shift = 41; break;
                case 252: shift = 43; break;
                case 253: shift = 211; break;
                case 254: shift = 175; break;
                default: shift = 36; break;
            }
            int mixed = seed ^ key;
            int evenMask = (mixed & 0xff) - shift;
            if (evenMask < 0) {
                evenMask += 256;
            }
            int oddMask = ((mixed & 0xffff) >>> 8) - shift;
            if (oddMask < 0) {
                oddMask += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenMask);
                    evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddMask);
                    oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[i]) & 0xff;
                }
            }
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
