package com.intellij.ide.remote.session;

import com.intellij.account.model.ComponentState;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.account.AccountSettings;
import com.intellij.ide.remote.ActionResult;
import com.intellij.ide.proxy.BaseResult;
import com.intellij.ide.reporting.ErrorReporter;
import com.intellij.ide.remote.Item;
import com.intellij.ide.dialogs.CardKind;
import com.intellij.ide.dialogs.FeedbackSource;
import com.intellij.ide.dialogs.RemoteSessionProxy;
import com.intellij.ide.proxy.AccountSession;
import com.intellij.ide.proxy.ClientSettings;
import com.intellij.ide.proxy.Credentials;
import com.intellij.ide.proxy.LicensedAsset;
import com.intellij.ide.proxy.LocalPluginNode;
import com.intellij.ide.proxy.PanelHolder;
import com.intellij.ide.remote.proxy.ProxyRequest;
import com.intellij.ide.remote.proxy.ActionPresentation;
import com.intellij.ide.remote.proxy.Backend;
import com.intellij.ide.remote.session.ItemViewModel;
import com.intellij.ide.statistics.EventFilter;
import com.intellij.ide.statistics.EventLogProxy;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.net.HttpConfigurable;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ProxyErrorHelper {
    private static final Logger LOG;
    private final List<Consumer<String>> listeners;
    @NotNull
    private final Backend context;
    @NotNull
    private final FeedbackSource connection;
    @NotNull
    private final EventLogProxy state;
    @NotNull
    private final Runnable onComplete;
    @Nullable
    private ActionPresentation panel;
    private static final String[] encryptedStrings;
    private static final String[] decryptedStrings;

    // Decodes the class string table and creates the logger.
    static {
        long key = 54287651837758L;
        String[] decoded = new String[20];
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        char chunkLength = '\u0018';
        int offset = -1;
        decode: while (true) {
            int seed = 31;
            offset++;
            String chunk = data.substring(offset, offset + chunkLength);
            int mode = -1;
            while (true) {
                int currentMode = mode;
                int modeCopy = mode;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int position = 0;
                int limit = charCount;
                char[] buffer = chars;
                int seedValue = seed;
                int pending;
                if (charCount <= 1) {
                    pending = 0;
                } else {
                    pending = 1;
                }
                while (true) {
                    if (pending != 0) {
                        int limitCopy = limit;
                        char[] bufferCopy = buffer;
                        int seedCopy = seedValue;
                        limit = limitCopy;
                        if (limitCopy <= position) {
                            String value = new String(buffer).intern();
                            int limitSnapshot = limit;
                            switch (currentMode) {
                                case 0:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        break;
                                    }
                                    encryptedStrings = decoded;
                                    decryptedStrings = new String[20];
                                    LOG = Logger.getInstance(decryptString(734778420 - 21216, -734778420 - -5738, (int) key));
                                    break decode;
                                default:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        continue decode;
                                    }
                                    data = "";
                                    dataLength = ""
                                            .length();
                                    chunkLength = '\u000f';
                                    offset = -1;
                                    break;
                            }
                            seed = 27;
                            offset++;
                            chunk = data.substring(offset, offset + chunkLength);
                            mode = 0;
                            break;
                        }
                        pending = 0;
                        continue;
                    }
                    int mask = seedValue;
                    char[] target = buffer;
                    int index = position;
                    while (true) {
                        char[] targetRef = target;
                        int slot = index;
                        int maskValue = mask;
                        char current = target[index];
                        int salt;
                        switch (position % 7) {
                            case 0:
                                salt = 99;
                                break;
                            case 1:
                                salt = 23;
                                break;
                            case 2:
                                salt = 52;
                                break;
                            case 3:
                                salt = 73;
                                break;
                            case 4:
                                salt = 103;
                                break;
                            case 5:
                                salt = 27;
                                break;
                            default:
                                salt = 87;
                                break;
                        }
                        targetRef[slot] = (char) (current ^ (maskValue ^ salt));
                        position++;
                        if (seedValue != 0) {
                            pending = 1;
                            break;
                        }
                        mask = seedValue;
                        target = buffer;
                        index = seedValue;
                    }
                }
            }
        }
    }

    public ProxyErrorHelper(@NotNull Backend context, @NotNull long key, @NotNull EventLogProxy state,
            @NotNull Runnable onComplete) {
        try {
            long sessionKey = key ^ 0x570f35534dfeL;
            listeners = new ArrayList<>();
            this.context = context;
            Object[] sessionArgs = ReflectionBridge.args(sessionKey);
            Method sessionMethod = ReflectionBridge.method(8872373050268276558L, key);
            AccountSession session;
            try {
                session = (AccountSession) sessionMethod.invoke(context, sessionArgs);
            } catch (InvocationTargetException target) {
                throw target.getTargetException();
            }
            connection = new RemoteSessionProxy(session,
                    (Credentials) ReflectionBridge.field(8873180086379493268L, key).get(null));
            this.onComplete = onComplete;
            this.state = state;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Nullable
    public ActionPresentation getPanel(long key) {
        try {
            return (ActionPresentation) ReflectionBridge.field(-6759585313115548304L, key).get(this);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @NlsSafe
    @NotNull
    public String getFullApplicationName(long key) {
        try {
            try {
                String fullApplicationName = ApplicationInfoImpl.getShadowInstance().getFullApplicationName();
                return fullApplicationName;
            } catch (IllegalArgumentException caught) {
                throw wrapException(caught);
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @NotNull
    public String getVersionName(long key) {
        try {
            try {
                String versionName = ApplicationInfoImpl.getShadowInstance().getVersionName();
                return versionName;
            } catch (IllegalArgumentException caught) {
                throw wrapException(caught);
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public List createActions(int keyHigh, char keyMid, short keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long bundleKey = key ^ 0x594396707da4L;
            int bundleHigh = (int) (bundleKey >>> 32);
            int bundleMid = (int) (bundleKey << 32 >>> 48);
            int bundleLow = (int) (bundleKey << 48 >>> 48);
            long nameKey = key ^ 0x11d4f3778ff3L;
            long resultKey = key ^ 0x67471ae1d127L;
            int resultHigh = (int) (resultKey >>> 32);
            int resultMid = (int) (resultKey << 32 >>> 48);
            int resultLow = (int) (resultKey << 48 >>> 48);
            long checkKey = key ^ 0x2905a5745c86L;
            String[] flags = ControlFlags.flags();
            Object[] firstArgs = ReflectionBridge.args(decryptString(-1318695270 - -(char) -10549,
                    -1318695270 - -(char) -19777, (int) key), bundleHigh, (char) bundleMid, (short) bundleLow,
                    new Object[0]);
            Method firstMethod = ReflectionBridge.method(-5592886913689759097L, key);
            String firstTitle;
            try {
                firstTitle = (String) firstMethod.invoke(null, firstArgs);
            } catch (InvocationTargetException target) {
                throw target.getTargetException();
            }
            AbstractAction firstAction = new ProxyAction(this, firstTitle);
            String[] flagsCopy = flags;
            Object[] secondArgs = ReflectionBridge.args(decryptString(-1318695270 - -(char) -10550,
                    -1318695270 - -(char) -17936, (int) key), bundleHigh, (char) bundleMid, (short) bundleLow,
                    new Object[0]);
            Method secondMethod = ReflectionBridge.method(-5592886913689759097L, key);
            String secondTitle;
            try {
                secondTitle = (String) secondMethod.invoke(null, secondArgs);
            } catch (InvocationTargetException target) {
                throw target.getTargetException();
            }
            SecondaryProxyAction secondAction = new SecondaryProxyAction(this, secondTitle);
            String thirdPattern = decryptString(-1318695270 - -(char) -10547, -1318695270 - -(char) -1315, (int) key);
            Object[] thirdParams = new Object[1];
            Object[] nameArgs = ReflectionBridge.args(nameKey);
            Method nameMethod = ReflectionBridge.method(-5720738055667958942L, key);
            String applicationName;
            try {
                applicationName = (String) nameMethod.invoke(this, nameArgs);
            } catch (InvocationTargetException target) {
                throw target.getTargetException();
            }
            thirdParams[0] = applicationName;
            Object[] thirdArgs = ReflectionBridge.args(thirdPattern, bundleHigh, (char) bundleMid, (short) bundleLow,
                    thirdParams);
            Method thirdMethod = ReflectionBridge.method(-5592886913689759097L, key);
            String thirdTitle;
            try {
                thirdTitle = (String) thirdMethod.invoke(null, thirdArgs);
            } catch (InvocationTargetException target) {
                throw target.getTargetException();
            }
            AbstractAction thirdAction = new ExtraProxyAction(this, thirdTitle);
            Object stateHolder = ReflectionBridge.field(-5720787584222905110L, key).get(this);
            Object[] resultArgs = ReflectionBridge.args(resultHigh, (char) resultMid, (short) resultLow);
            Method resultMethod = ReflectionBridge.method(-5683693858952198269L, key);
            ActionResult result;
            try {
                result = (ActionResult) resultMethod.invoke(stateHolder, resultArgs);
            } catch (InvocationTargetException target) {
                throw target.getTargetException();
            }
            int actionCount;
            counted: {
                defaultCount: {
                    markFirst: {
                        IllegalArgumentException outerError;
                        IllegalArgumentException finalError;
                        secondFailure: {
                            IllegalArgumentException innerError;
                            firstFailure: {
                                try {
                                    if (flagsCopy == null) {
                                        break defaultCount;
                                    }
                                    if (result == null) {
                                        break markFirst;
                                    }
                                } catch (IllegalArgumentException caught) {
                                    try {
                                        throw wrapException(caught);
                                    } catch (IllegalArgumentException rewrapped) {
                                        innerError = rewrapped;
                                        break firstFailure;
                                    }
                                }
                                try {
                                    try {
                                        Object[] checkArgs = ReflectionBridge.args(checkKey);
                                        Method checkMethod = ReflectionBridge.method(-5630044032399856339L, key);
                                        try {
                                            actionCount = ((Boolean) checkMethod.invoke(result, checkArgs)).booleanValue() ? 1 : 0;
                                        } catch (InvocationTargetException target) {
                                            throw target.getTargetException();
                                        }
                                        if (flagsCopy == null) {
                                            break counted;
                                        }
                                    } catch (IllegalArgumentException caught) {
                                        innerError = caught;
                                        break firstFailure;
                                    }
                                    if (actionCount == 0) {
                                        break markFirst;
                                    }
                                } catch (IllegalArgumentException caught) {
                                    outerError = caught;
                                    break secondFailure;
                                }
                                try {
                                    thirdAction.putValue(decryptString(-1318695270 - -(char) -10548, -1318695270 - -(char) -13395,
                                            (int) key), true);
                                    Object[] thirdListArgs = ReflectionBridge.args((Object) new Action[]{firstAction, secondAction, thirdAction});
                                    Method thirdListMethod = ReflectionBridge.method(-5689186705298259653L, key);
                                    try {
                                        return (List) thirdListMethod.invoke(null, thirdListArgs);
                                    } catch (InvocationTargetException target) {
                                        throw target.getTargetException();
                                    }
                                } catch (IllegalArgumentException caught) {
                                    finalError = caught;
                                    throw wrapException(finalError);
                                }
                            }
                            try {
                                throw wrapException(innerError);
                            } catch (IllegalArgumentException caught) {
                                outerError = caught;
                            }
                        }
                        try {
                            throw wrapException(outerError);
                        } catch (IllegalArgumentException caught) {
                            finalError = caught;
                        }
                        throw wrapException(finalError);
                    }
                    firstAction.putValue(decryptString(-1318695270 - -(char) -10553, 1318564200 + (char) -5683, (int) key), true);
                }
                actionCount = 2;
            }
            Action[] actions = new Action[actionCount];
            actions[0] = firstAction;
            actions[1] = secondAction;
            Object[] listArgs = ReflectionBridge.args((Object) actions);
            Method listMethod = ReflectionBridge.method(-5689186705298259653L, key);
            try {
                return (List) listMethod.invoke(null, listArgs);
            } catch (InvocationTargetException target) {
                throw target.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public void openBrowser(int keyHigh, char keyMid, short keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long statKey = key ^ 0x460fd7724850L;
            long reporterKey = key ^ 0x4dae6bb03086L;
            int reporterHigh = (int) (reporterKey >>> 32);
            int reporterMid = (int) (reporterKey << 32 >>> 48);
            int reporterLow = (int) (reporterKey << 48 >>> 48);
            long urlSourceKey = key ^ 0x6e64c0f59dc2L;
            long endpointKey = key ^ 0x10c9130ec877L;
            int endpointHigh = (int) (endpointKey >>> 32);
            int endpointMid = (int) (endpointKey << 32 >>> 48);
            int endpointLow = (int) (endpointKey << 48 >>> 48);
            long urlKey = key ^ 0x448a2198dfefL;
            Object stateHolder = ReflectionBridge.field(-6199329652579766883L, key).get(this);
            Object[] statArgs = ReflectionBridge.args(statKey,
                    ReflectionBridge.field(-6199449683377410457L, key).get(null),
                    ReflectionBridge.field(-6199518496627991797L, key).get(null));
            Method statMethod = ReflectionBridge.method(-6199354719492897824L, key);
            try {
                statMethod.invoke(stateHolder, statArgs);
            } catch (InvocationTargetException target) {
                throw target.getTargetException();
            }
            Object[] reporterArgs = ReflectionBridge.args(reporterHigh, (char) reporterMid, (short) reporterLow);
            Method reporterMethod = ReflectionBridge.method(-6115043335065857109L, key);
            Object reporterSource;
            try {
                reporterSource = reporterMethod.invoke(null, reporterArgs);
            } catch (InvocationTargetException target) {
                throw target.getTargetException();
            }
            Object[] urlSourceArgs = ReflectionBridge.args(urlSourceKey);
            Method urlSourceMethod = ReflectionBridge.method(-6065653407495699765L, key);
            ErrorReporter reporter;
            try {
                reporter = (ErrorReporter) urlSourceMethod.invoke(reporterSource, urlSourceArgs);
            } catch (InvocationTargetException target) {
                throw target.getTargetException();
            }
            ErrorReporter reporterRef = reporter;
            Object connectionHolder = ReflectionBridge.field(-6211632054853786182L, key).get(this);
            Object[] endpointArgs = ReflectionBridge.args(endpointHigh, (char) endpointMid, (short) endpointLow);
            Method endpointMethod = ReflectionBridge.method(-6318830642113356077L, key);
            Object endpoint;
            try {
                endpoint = endpointMethod.invoke(connectionHolder, endpointArgs);
            } catch (InvocationTargetException target) {
                throw target.getTargetException();
            }
            Object[] urlArgs = ReflectionBridge.args(endpoint, false, urlKey);
            Method urlMethod = ReflectionBridge.method(-6066040886564864618L, key);
            String url;
            try {
                url = (String) urlMethod.invoke(reporterRef, urlArgs);
            } catch (InvocationTargetException target) {
                throw target.getTargetException();
            }
            BrowserUtil.browse(url);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public void runInBackground(int keyHigh, Runnable beforeStart, Runnable onFinish, char keyMid, short keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long startKey = key ^ 0x65cfb333810dL;
            long callKey = key ^ 0x7faf043225caL;
            int callHigh = (int) (callKey >>> 32);
            int callMid = (int) (callKey << 32 >>> 48);
            int callLow = (int) (callKey << 48 >>> 48);
            Object stateHolder = ReflectionBridge.field(-1540030148846244150L, key).get(this);
            Object[] startArgs = ReflectionBridge.args(startKey);
            Method startMethod = ReflectionBridge.method(-1539146715829458824L, key);
            try {
                startMethod.invoke(stateHolder, startArgs);
            } catch (InvocationTargetException target) {
                throw target.getTargetException();
            }
            beforeStart.run();
            Object[] callArgs = ReflectionBridge.args((Callable<ConnectionResult>) () -> {
                try {
                    long lambdaKey = 136778175159632L;
                    Object[] connectArgs = ReflectionBridge.args(lambdaKey ^ 0x74f18cba470cL);
                    Method connectMethod = ReflectionBridge.method(2230282139099692130L, lambdaKey);
                    try {
                        return (ConnectionResult) connectMethod.invoke(this, connectArgs);
                    } catch (InvocationTargetException target) {
                        throw target.getTargetException();
                    }
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            }, callHigh, (char) callMid, (Consumer<ConnectionResult>) result -> {
                try {
                    long lambdaKey = 37266970778959L;
                    long messageKey = lambdaKey ^ 0x2f013c66d3edL;
                    int messageHigh = (int) (messageKey >>> 32);
                    int messageMid = (int) (messageKey << 32 >>> 48);
                    int messageLow = (int) (messageKey << 48 >>> 48);
                    long notifyKey = lambdaKey ^ 0x220482235860L;
                    long panelKey = lambdaKey ^ 0x1105b0f77f6eL;
                    int panelHigh = (int) (panelKey >>> 32);
                    int panelMid = (int) (panelKey << 32 >>> 48);
                    int panelLow = (int) (panelKey << 48 >>> 48);
                    long updateKey = lambdaKey ^ 0x5f8a55d57ec5L;
                    long refreshKey = lambdaKey ^ 0x31b8cd2fc05L;
                    long finishKey = lambdaKey ^ 0x79f83b3e090eL;
                    int finishHigh = (int) (finishKey >>> 32);
                    int finishMid = (int) (finishKey << 32 >>> 48);
                    int finishLow = (int) (finishKey << 48 >>> 48);
                    String[] flags = ControlFlags.flags();
                    checked: {
                        Exception failure;
                        try {
                            if (flags == null) {
                                return;
                            }
                            try {
                                if ((ComponentState) ReflectionBridge.field(2220524824741280816L, lambdaKey)
                                        .get(result) == null) {
                                    ((Logger) ReflectionBridge.field(2220396323817370259L, lambdaKey).get(null))
                                            .error(decryptString(460448910 - 22883, 460448910 - 7478, (int) lambdaKey));
                                    Object[] messageArgs = ReflectionBridge.args(decryptString(460448910 - 22890,
                                            460448910 - 20228, (int) lambdaKey), messageHigh, (char) messageMid,
                                            (short) messageLow, new Object[0]);
                                    Method messageMethod = ReflectionBridge.method(2029826827127749838L, lambdaKey);
                                    Object messageText;
                                    try {
                                        messageText = messageMethod.invoke(null, messageArgs);
                                    } catch (InvocationTargetException target) {
                                        throw target.getTargetException();
                                    }
                                    Object[] notifyArgs = ReflectionBridge.args(notifyKey, messageText,
                                            ReflectionBridge.field(2220800263669589578L, lambdaKey).get(null));
                                    Method notifyMethod = ReflectionBridge.method(2220485385363866103L, lambdaKey);
                                    try {
                                        notifyMethod.invoke(this, notifyArgs);
                                        onFinish.run();
                                        return;
                                    } catch (InvocationTargetException target) {
                                        throw target.getTargetException();
                                    }
                                }
                                break checked;
                            } catch (Exception caught) {
                                failure = caught;
                            }
                        } catch (Exception caught) {
                            try {
                                throw wrapException(caught);
                            } catch (Exception rewrapped) {
                                failure = rewrapped;
                            }
                        }
                        throw wrapException(failure);
                    }
                    try {
                        Object connectionHolder = ReflectionBridge.field(2221075344846951075L, lambdaKey).get(this);
                        Object connectionSource = ReflectionBridge.field(2221075344846951075L, lambdaKey).get(this);
                        Object[] panelArgs = ReflectionBridge.args(panelHigh, (char) panelMid, (short) panelLow);
                        Method panelMethod = ReflectionBridge.method(2257993151543470538L, lambdaKey);
                        Object panelValue;
                        try {
                            panelValue = panelMethod.invoke(connectionSource, panelArgs);
                        } catch (InvocationTargetException target) {
                            throw target.getTargetException();
                        }
                        Object[] updateArgs = ReflectionBridge.args(panelValue, updateKey,
                                ReflectionBridge.field(2229057000796669605L, lambdaKey).get(result));
                        Method updateMethod = ReflectionBridge.method(2053998522276856734L, lambdaKey);
                        try {
                            updateMethod.invoke(connectionHolder, updateArgs);
                        } catch (InvocationTargetException target) {
                            throw target.getTargetException();
                        }
                        ((Runnable) ReflectionBridge.field(2229121551650553297L, lambdaKey).get(this)).run();
                        Object[] refreshArgs = ReflectionBridge.args(refreshKey);
                        Method refreshMethod = ReflectionBridge.method(2229173758751114800L, lambdaKey);
                        try {
                            refreshMethod.invoke(this, refreshArgs);
                        } catch (InvocationTargetException target) {
                            throw target.getTargetException();
                        }
                        Object connectionTarget = ReflectionBridge.field(2221075344846951075L, lambdaKey).get(this);
                        Object[] finishArgs = ReflectionBridge.args(finishHigh, false, (char) finishMid, (short) finishLow);
                        Method finishMethod = ReflectionBridge.method(2220281016801169104L, lambdaKey);
                        try {
                            finishMethod.invoke(connectionTarget, finishArgs);
                            return;
                        } catch (InvocationTargetException target) {
                            throw target.getTargetException();
                        }
                    } catch (Exception problem) {
                        ((Logger) ReflectionBridge.field(2220396323817370259L, lambdaKey).get(null)).error(problem);
                        Object[] notifyArgs = ReflectionBridge.args(notifyKey, problem.getMessage(),
                                ReflectionBridge.field(2220800263669589578L, lambdaKey).get(null));
                        Method notifyMethod = ReflectionBridge.method(2220485385363866103L, lambdaKey);
                        try {
                            notifyMethod.invoke(this, notifyArgs);
                        } catch (InvocationTargetException target) {
                            throw target.getTargetException();
                        }
                    } finally {
                        onFinish.run();
                    }
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            }, (Consumer<Exception>) error -> {
                try {
                    long lambdaKey = 46595815300926L;
                    long detailKey = lambdaKey ^ 0x12ceb74c0274L;
                    long notifyKey = lambdaKey ^ 0x298089a99a11L;
                    String[] flags = ControlFlags.flags();
                    ((Logger) ReflectionBridge.field(-2548644634897321758L, lambdaKey).get(null)).error(error);
                    String[] flagsCopy = flags;
                    String message = error.getMessage();
                    boolean matches;
                    classified: {
                        checkConfig: {
                            try {
                                matches = error instanceof BaseResult;
                                if (flagsCopy == null) {
                                    break classified;
                                }
                                if (!matches) {
                                    break checkConfig;
                                }
                            } catch (IllegalArgumentException caught) {
                                throw wrapException(caught);
                            }
                            BaseResult remoteError = (BaseResult) error;
                            try {
                                Object[] detailArgs = ReflectionBridge.args(detailKey);
                                Method detailMethod = ReflectionBridge.method(-2411758538958197475L, lambdaKey);
                                String detail;
                                try {
                                    detail = (String) detailMethod.invoke(remoteError, detailArgs);
                                } catch (InvocationTargetException target) {
                                    throw target.getTargetException();
                                }
                                matches = StringUtil.isEmpty(detail);
                                if (flagsCopy == null) {
                                    break classified;
                                }
                                if (matches) {
                                    break checkConfig;
                                }
                            } catch (IllegalArgumentException caught) {
                                throw wrapException(caught);
                            }
                            Object[] detailArgs = ReflectionBridge.args(detailKey);
                            Method detailMethod = ReflectionBridge.method(-2411758538958197475L, lambdaKey);
                            try {
                                message = (String) detailMethod.invoke(remoteError, detailArgs);
                            } catch (InvocationTargetException target) {
                                throw target.getTargetException();
                            }
                        }
                        matches = error instanceof ProxyConfigurationException;
                    }
                    EventFilter kind;
                    chosen: {
                        try {
                            if (matches) {
                                kind = (EventFilter) ReflectionBridge.field(-2549062224671371348L,
                                        lambdaKey).get(null);
                                break chosen;
                            }
                        } catch (IllegalArgumentException caught) {
                            throw wrapException(caught);
                        }
                        kind = (EventFilter) ReflectionBridge.field(-2548802545202731973L, lambdaKey)
                                .get(null);
                    }
                    EventFilter kindRef = kind;
                    Object[] notifyArgs = ReflectionBridge.args(notifyKey, message, kindRef);
                    Method notifyMethod = ReflectionBridge.method(-2548557772442205306L, lambdaKey);
                    try {
                        notifyMethod.invoke(this, notifyArgs);
                    } catch (InvocationTargetException target) {
                        throw target.getTargetException();
                    }
                    onFinish.run();
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            }, (short) callLow);
            Method callMethod = ReflectionBridge.method(-1539629996640190918L, key);
            try {
                callMethod.invoke(null, callArgs);
                return;
            } catch (InvocationTargetException target) {
                throw target.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private void openBugReport(long key) {
        try {
            long settingsKey = key ^ 0x4f79449b7b9aL;
            int settingsHigh = (int) (settingsKey >>> 32);
            int settingsMid = (int) (settingsKey << 32 >>> 48);
            int settingsLow = (int) (settingsKey << 48 >>> 48);
            long buildKey = key ^ 0x39d08b6f16f0L;
            long numberKey = key ^ 0x44798c13f8b6L;
            long resultKey = key ^ 0x121e3c25836bL;
            int resultHigh = (int) (resultKey >>> 32);
            int resultMid = (int) (resultKey << 32 >>> 48);
            int resultLow = (int) (resultKey << 48 >>> 48);
            long nameKey = key ^ 0x6199bdc2669bL;
            long descriptorKey = key ^ 0x5ff0ff5655a9L;
            long versionKey = key ^ 0x6c2faeea271cL;
            int versionHigh = (int) (versionKey >>> 32);
            int versionMid = (int) (versionKey << 32 >>> 48);
            int versionLow = (int) (versionKey << 48 >>> 48);
            long reporterKey = key ^ 0x6cb3efded6deL;
            long formatterKey = key ^ 0x2beb62ee3a38L;
            long urlKey = key ^ 0x6cbe96a0fe23L;
            int urlHigh = (int) (urlKey >>> 32);
            int urlMid = (int) (urlKey << 32 >>> 48);
            int urlLow = (int) (urlKey << 48 >>> 48);
            Object[] settingsArgs = ReflectionBridge.args(settingsHigh, (char) settingsMid, (short) settingsLow);
            Method settingsMethod = ReflectionBridge.method(-2288107150130751305L, key);
            AccountSettings settings;
            try {
                settings = (AccountSettings) settingsMethod.invoke(null, settingsArgs);
            } catch (InvocationTargetException target) {
                throw target.getTargetException();
            }
            AccountSettings accountSettings = settings;
            String[] flags = ControlFlags.flags();
            Object[] buildArgs = ReflectionBridge.args(buildKey);
            Method buildMethod = ReflectionBridge.method(-2288138068568862584L, key);
            Object build;
            try {
                build = buildMethod.invoke(accountSettings, buildArgs);
            } catch (InvocationTargetException target) {
                throw target.getTargetException();
            }
            Object[] numberArgs = ReflectionBridge.args(numberKey);
            Method numberMethod = ReflectionBridge.method(-2238592224702149984L, key);
            int buildNumber;
            try {
                buildNumber = (Integer) numberMethod.invoke(build, numberArgs);
            } catch (InvocationTargetException target) {
                throw target.getTargetException();
            }
            String buildText = Integer.toString(buildNumber);
            Object stateHolder = ReflectionBridge.field(-2100969523025154394L, key).get(this);
            Object[] resultArgs = ReflectionBridge.args(resultHigh, (char) resultMid, (short) resultLow);
            Method resultMethod = ReflectionBridge.method(-2066303589129546289L, key);
            ActionResult result;
            String[] flagsCopy;
            try {
                result = (ActionResult) resultMethod.invoke(stateHolder, resultArgs);
                flagsCopy = flags;
            } catch (InvocationTargetException target) {
                throw target.getTargetException();
            }
            String name;
            named: {
                ActionResult current;
                Object[] pendingArgs;
                invokeName: {
                    prepareArgs: {
                        present: {
                            IllegalArgumentException failure;
                            try {
                                current = result;
                                pendingArgs = flagsCopy;
                                if (key <= 0L) {
                                    break invokeName;
                                }
                                if (pendingArgs == null) {
                                    break prepareArgs;
                                }
                                if (current != null) {
                                    break present;
                                }
                            } catch (IllegalArgumentException caught) {
                                try {
                                    throw wrapException(caught);
                                } catch (IllegalArgumentException rewrapped) {
                                    failure = rewrapped;
                                    throw wrapException(failure);
                                }
                            }
                            try {
                                name = null;
                                break named;
                            } catch (IllegalArgumentException caught) {
                                failure = caught;
                            }
                            throw wrapException(failure);
                        }
                        current = result;
                    }
                    pendingArgs = ReflectionBridge.args(nameKey);
                }
                Method nameMethod = ReflectionBridge.method(-2288246842283627565L, key);
                ActionResult receiver = current;
                Object[] receiverArgs = pendingArgs;
                try {
                    name = (String) nameMethod.invoke(receiver, receiverArgs);
                } catch (InvocationTargetException target) {
                    throw target.getTargetException();
                }
            }
            String displayName = name;
            Object connectionHolder = ReflectionBridge.field(-2102037128730156640L, key).get(this);
            Object[] descriptorArgs = ReflectionBridge.args(descriptorKey);
            Method descriptorMethod = ReflectionBridge.method(-2061028874004138158L, key);
            Object descriptor;
            try {
                descriptor = descriptorMethod.invoke(connectionHolder, descriptorArgs);
            } catch (InvocationTargetException target) {
                throw target.getTargetException();
            }
            Object[] versionArgs = ReflectionBridge.args(versionHigh, (char) versionMid, (short) versionLow);
            Method versionMethod = ReflectionBridge.method(-2070466866457409629L, key);
            String version;
            try {
                version = (String) versionMethod.invoke(descriptor, versionArgs);
            } catch (InvocationTargetException target) {
                throw target.getTargetException();
            }
            String versionText = version;
            Object[] reporterArgs = ReflectionBridge.args(reporterKey);
            Method reporterMethod = ReflectionBridge.method(-2247724422888715817L, key);
            Object reporterSource;
            try {
                reporterSource = reporterMethod.invoke(accountSettings, reporterArgs);
            } catch (InvocationTargetException target) {
                throw target.getTargetException();
            }
            Object[] formatterArgs = ReflectionBridge.args(formatterKey);
            Method formatterMethod = ReflectionBridge.method(-2057952570748201593L, key);
            Object formatter;
            try {
                formatter = formatterMethod.invoke(reporterSource, formatterArgs);
            } catch (InvocationTargetException target) {
                throw target.getTargetException();
            }
            Object[] urlArgs = ReflectionBridge.args(urlHigh, displayName, (char) urlMid, (short) urlLow, buildText,
                    versionText);
            Method urlMethod = ReflectionBridge.method(-2082075975896452900L, key);
            String url;
            try {
                url = (String) urlMethod.invoke(formatter, urlArgs);
            } catch (InvocationTargetException target) {
                throw target.getTargetException();
            }
            String browseUrl;
            try {
                browseUrl = url;
                if (flagsCopy != null) {
                    if (browseUrl == null) {
                        return;
                    }
                    browseUrl = url;
                }
            } catch (IllegalArgumentException caught) {
                throw wrapException(caught);
            }
            BrowserUtil.browse(browseUrl);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public void editProxySettings(long key, JComponent component) {
        try {
            long eventKey = key ^ 0x303dbff7c8feL;
            Object stateHolder = ReflectionBridge.field(8943507973849626743L, key).get(this);
            Object[] eventArgs = ReflectionBridge.args(ReflectionBridge.field(8943329462810868621L, key)
                    .get(null), eventKey);
            Method eventMethod = ReflectionBridge.method(8943614171844253482L, key);
            try {
                eventMethod.invoke(stateHolder, eventArgs);
            } catch (InvocationTargetException target) {
                throw target.getTargetException();
            }
            HttpConfigurable.editConfigurable(component);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public void addChangeListener(long key, Consumer listener) {
        try {
            Object listenerList = ReflectionBridge.field(6343916007084832194L, key).get(this);
            Object[] addArgs = ReflectionBridge.args(listener);
            Method addMethod = ReflectionBridge.method(6501144377532486742L, key);
            try {
                addMethod.invoke(listenerList, addArgs);
                return;
            } catch (InvocationTargetException target) {
                throw target.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private ConnectionResult createConnection(long key) throws BaseResult {
        try {
            long stateKey = key ^ 0x601aaee61a15L;
            int stateHigh = (int) (stateKey >>> 32);
            int stateMid = (int) (stateKey << 32 >>> 48);
            int stateLow = (int) (stateKey << 48 >>> 48);
            long panelKey = key ^ 0x9e5a72e3365L;
            long messageKey = key ^ 0x67272d994feL;
            int messageHigh = (int) (messageKey >>> 32);
            int messageMid = (int) (messageKey << 32 >>> 48);
            int messageLow = (int) (messageKey << 48 >>> 48);
            long errorKey = key ^ 0x6383c3e3b29eL;
            long modelKey = key ^ 0x75983d3beebfL;
            long requestKey = key ^ 0x22f038becc14L;
            long applyKey = key ^ 0x7ed778c5cb81L;
            long assetKey = key ^ 0xf3e89847e93L;
            long coreKey = key ^ 0x12dd596d5dcaL;
            int coreHigh = (int) (coreKey >>> 32);
            int coreMid = (int) (coreKey << 32 >>> 48);
            int coreLow = (int) (coreKey << 48 >>> 48);
            long readKey = key ^ 0x5613cf3d3d6aL;
            long writeKey = key ^ 0x6c82fa2d5589L;
            String[] flags = ControlFlags.flags();
            ProxyErrorHelper self;
            coreLookup: {
                localLookup: {
                    try {
                        self = this;
                        if (flags == null) {
                            break coreLookup;
                        }
                        Object connectionHolder = ReflectionBridge.field(6467796020997053110L, key).get(self);
                        Object[] stateArgs = ReflectionBridge.args(stateHigh, (char) stateMid, (short) stateLow);
                        Method stateMethod = ReflectionBridge.method(6346683843807974970L, key);
                        CardKind cardKind;
                        try {
                            cardKind = (CardKind) stateMethod.invoke(connectionHolder, stateArgs);
                        } catch (InvocationTargetException target) {
                            throw target.getTargetException();
                        }
                        if (cardKind != (CardKind) ReflectionBridge.field(6348167520145177505L, key)
                                .get(null)) {
                            break localLookup;
                        }
                    } catch (BaseResult caught) {
                        throw wrapException(caught);
                    }
                    Object[] panelArgs = ReflectionBridge.args(panelKey,
                            ReflectionBridge.field(6467715734419297712L, key).get(this));
                    Method panelMethod = ReflectionBridge.method(6467828517258727045L, key);
                    LocalPluginNode localNode;
                    try {
                        localNode = (LocalPluginNode) panelMethod.invoke(null, panelArgs);
                    } catch (InvocationTargetException target) {
                        throw target.getTargetException();
                    }
                    try {
                        if (localNode == null) {
                            Object[] messageArgs = ReflectionBridge.args(decryptString(1439672880 - (char) -8714,
                                    1439541810 + (char) -7971, (int) key), messageHigh, (char) messageMid,
                                    (short) messageLow, new Object[0]);
                            Method messageMethod = ReflectionBridge.method(6573089202840189917L, key);
                            String message;
                            try {
                                message = (String) messageMethod.invoke(null, messageArgs);
                            } catch (InvocationTargetException target) {
                                throw target.getTargetException();
                            }
                            throw new ProxyConfigurationException(message, errorKey);
                        }
                    } catch (BaseResult caught) {
                        throw wrapException(caught);
                    }
                    Object modelHolder = ReflectionBridge.field(6467796020997053110L, key).get(this);
                    Object[] modelArgs = ReflectionBridge.args(modelKey);
                    Method modelMethod = ReflectionBridge.method(6373696559636630596L, key);
                    ItemViewModel model;
                    try {
                        model = (ItemViewModel) modelMethod.invoke(modelHolder, modelArgs);
                    } catch (InvocationTargetException target) {
                        throw target.getTargetException();
                    }
                    ClientSettings settings = (ClientSettings) ReflectionBridge.field(6614880220696069389L, key).get(null);
                    Object[] listArgs = ReflectionBridge.noArgs();
                    Method listMethod = ReflectionBridge.method(6629208419981917570L, key);
                    List list;
                    try {
                        list = (List) listMethod.invoke(null, listArgs);
                    } catch (InvocationTargetException target) {
                        throw target.getTargetException();
                    }
                    Object[] applyArgs = ReflectionBridge.args(applyKey,
                            new ProxyRequest(model, settings, requestKey, list));
                    Method applyMethod = ReflectionBridge.method(6615072050857023579L, key);
                    try {
                        applyMethod.invoke(localNode, applyArgs);
                    } catch (InvocationTargetException target) {
                        throw target.getTargetException();
                    }
                    Object[] assetArgs = ReflectionBridge.args(assetKey);
                    Method assetMethod = ReflectionBridge.method(6615084746028617522L, key);
                    LicensedAsset asset;
                    try {
                        asset = (LicensedAsset) assetMethod.invoke(localNode, assetArgs);
                    } catch (InvocationTargetException target) {
                        throw target.getTargetException();
                    }
                    return new ConnectionResult(localNode, asset);
                }
                self = this;
            }
            Object[] coreArgs = ReflectionBridge.args(coreHigh, (char) coreMid,
                    ReflectionBridge.field(6467715734419297712L, key).get(self), (short) coreLow);
            Method coreMethod = ReflectionBridge.method(6467915478810593992L, key);
            PanelHolder core;
            try {
                core = (PanelHolder) coreMethod.invoke(null, coreArgs);
            } catch (InvocationTargetException target) {
                throw target.getTargetException();
            }
            PanelHolder coreRef;
            Object[] pendingArgs;
            readComponent: {
                emptyArgs: {
                    present: {
                        BaseResult failure;
                        try {
                            if (false) {
                                throw (BaseResult) null;
                            }
                            coreRef = core;
                            pendingArgs = flags;
                            if (key < 0L) {
                                break readComponent;
                            }
                            if (pendingArgs == null) {
                                break emptyArgs;
                            }
                            if (coreRef != null) {
                                break present;
                            }
                        } catch (BaseResult caught) {
                            try {
                                throw wrapException(caught);
                            } catch (BaseResult rewrapped) {
                                failure = rewrapped;
                                throw wrapException(failure);
                            }
                        }
                        try {
                            Object[] messageArgs = ReflectionBridge.args(decryptString(1439672880 - (char) -8713,
                                    1439672880 - (char) -8053, (int) key), messageHigh, (char) messageMid,
                                    (short) messageLow, new Object[0]);
                            Method messageMethod = ReflectionBridge.method(6573089202840189917L, key);
                            String message;
                            try {
                                message = (String) messageMethod.invoke(null, messageArgs);
                            } catch (InvocationTargetException target) {
                                throw target.getTargetException();
                            }
                            throw new ProxyConfigurationException(message, errorKey);
                        } catch (BaseResult caught) {
                            failure = caught;
                        }
                        throw wrapException(failure);
                    }
                    Object[] readArgs = ReflectionBridge.args(readKey);
                    Method readMethod = ReflectionBridge.method(6616033333467027306L, key);
                    Object stateValue;
                    try {
                        stateValue = readMethod.invoke(core, readArgs);
                    } catch (InvocationTargetException target) {
                        throw target.getTargetException();
                    }
                    Object[] writeArgs = ReflectionBridge.args(writeKey, stateValue);
                    Method writeMethod = ReflectionBridge.method(6616094269512830668L, key);
                    try {
                        writeMethod.invoke(core, writeArgs);
                        coreRef = core;
                    } catch (InvocationTargetException target) {
                        throw target.getTargetException();
                    }
                }
                pendingArgs = ReflectionBridge.noArgs();
            }
            Method componentMethod = ReflectionBridge.method(6615931935881332948L, key);
            PanelHolder receiver = coreRef;
            Object[] receiverArgs = pendingArgs;
            ComponentState componentState;
            try {
                componentState = (ComponentState) componentMethod.invoke(receiver, receiverArgs);
            } catch (InvocationTargetException target) {
                throw target.getTargetException();
            }
            return new ConnectionResult(core, componentState);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private void notifyListeners(long key, String message, EventFilter kind) {
        try {
            long statusKey = key ^ 0x6892bd0ba3dcL;
            Object stateHolder = ReflectionBridge.field(5084191583720768228L, key).get(this);
            Object[] statusArgs = ReflectionBridge.args(kind, statusKey);
            Method statusMethod = ReflectionBridge.method(5083565973303023664L, key);
            try {
                statusMethod.invoke(stateHolder, statusArgs);
            } catch (InvocationTargetException target) {
                throw target.getTargetException();
            }
            ((List) ReflectionBridge.field(5094191129940110202L, key).get(this))
                    .forEach((Consumer<Consumer>) listener -> {
                try {
                    long lambdaKey = 17779049122552L;
                    Object[] acceptArgs = ReflectionBridge.args(message);
                    Method acceptMethod = ReflectionBridge.method(5443798120931367332L, lambdaKey);
                    try {
                        acceptMethod.invoke(listener, acceptArgs);
                        return;
                    } catch (InvocationTargetException target) {
                        throw target.getTargetException();
                    }
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            });
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private static LocalPluginNode findProxyPanel(long key, Backend context) {
        try {
            long sourceKey = key ^ 0x319359660b18L;
            int sourceHigh = (int) (sourceKey >>> 32);
            int sourceMid = (int) (sourceKey << 32 >>> 48);
            int sourceLow = (int) (sourceKey << 48 >>> 48);
            long itemsKey = key ^ 0x78cf277587efL;
            int itemsHigh = (int) (itemsKey >>> 32);
            int itemsMid = (int) (itemsKey << 32 >>> 48);
            int itemsLow = (int) (itemsKey << 48 >>> 48);
            Object[] sourceArgs = ReflectionBridge.args(sourceHigh, (char) sourceMid, (short) sourceLow);
            Method sourceMethod = ReflectionBridge.method(7719205324692004284L, key);
            Object source;
            try {
                source = sourceMethod.invoke(context, sourceArgs);
            } catch (InvocationTargetException target) {
                throw target.getTargetException();
            }
            Object[] itemsArgs = ReflectionBridge.args(itemsHigh, source, (char) itemsMid, (short) itemsLow);
            Method itemsMethod = ReflectionBridge.method(7714863454101422911L, key);
            Object items;
            try {
                items = itemsMethod.invoke(context, itemsArgs);
            } catch (InvocationTargetException target) {
                throw target.getTargetException();
            }
            Object[] streamArgs = ReflectionBridge.noArgs();
            Method streamMethod = ReflectionBridge.method(7561411440273985716L, key);
            Object stream;
            try {
                stream = streamMethod.invoke(items, streamArgs);
            } catch (InvocationTargetException target) {
                throw target.getTargetException();
            }
            Object[] filterArgs = ReflectionBridge.args((Predicate<Item>) item -> item instanceof LocalPluginNode);
            Method filterMethod = ReflectionBridge.method(7561304579434525102L, key);
            Object filtered;
            try {
                filtered = filterMethod.invoke(stream, filterArgs);
            } catch (InvocationTargetException target) {
                throw target.getTargetException();
            }
            Object[] mapArgs = ReflectionBridge.args((Function<Item, LocalPluginNode>) item -> (LocalPluginNode) item);
            Method mapMethod = ReflectionBridge.method(7565700850169059767L, key);
            Object mapped;
            try {
                mapped = mapMethod.invoke(filtered, mapArgs);
            } catch (InvocationTargetException target) {
                throw target.getTargetException();
            }
            Object[] firstArgs = ReflectionBridge.noArgs();
            Method firstMethod = ReflectionBridge.method(7684389745248753959L, key);
            Object first;
            try {
                first = firstMethod.invoke(mapped, firstArgs);
            } catch (InvocationTargetException target) {
                throw target.getTargetException();
            }
            Object[] fallbackArgs = ReflectionBridge.args(null);
            Method fallbackMethod = ReflectionBridge.method(7650821874951929173L, key);
            Object found;
            try {
                found = fallbackMethod.invoke(first, fallbackArgs);
            } catch (InvocationTargetException target) {
                throw target.getTargetException();
            }
            return (LocalPluginNode) found;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private static PanelHolder findProxyCore(int keyHigh, char keyMid, Backend context, short keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long sourceKey = key ^ 0x2aaba72565b7L;
            int sourceHigh = (int) (sourceKey >>> 32);
            int sourceMid = (int) (sourceKey << 32 >>> 48);
            int sourceLow = (int) (sourceKey << 48 >>> 48);
            long itemsKey = key ^ 0x63f7d936e940L;
            int itemsHigh = (int) (itemsKey >>> 32);
            int itemsMid = (int) (itemsKey << 32 >>> 48);
            int itemsLow = (int) (itemsKey << 48 >>> 48);
            Object[] sourceArgs = ReflectionBridge.args(sourceHigh, (char) sourceMid, (short) sourceLow);
            Method sourceMethod = ReflectionBridge.method(400604178597114643L, key);
            Object source;
            try {
                source = sourceMethod.invoke(context, sourceArgs);
            } catch (InvocationTargetException target) {
                throw target.getTargetException();
            }
            Object[] itemsArgs = ReflectionBridge.args(itemsHigh, source, (char) itemsMid, (short) itemsLow);
            Method itemsMethod = ReflectionBridge.method(414234783533018512L, key);
            Object items;
            try {
                items = itemsMethod.invoke(context, itemsArgs);
            } catch (InvocationTargetException target) {
                throw target.getTargetException();
            }
            Object[] streamArgs = ReflectionBridge.noArgs();
            Method streamMethod = ReflectionBridge.method(450532158383619611L, key);
            Object stream;
            try {
                stream = streamMethod.invoke(items, streamArgs);
            } catch (InvocationTargetException target) {
                throw target.getTargetException();
            }
            Object[] filterArgs = ReflectionBridge.args((Predicate<Item>) item -> item instanceof PanelHolder);
            Method filterMethod = ReflectionBridge.method(450427363289325313L, key);
            Object filtered;
            try {
                filtered = filterMethod.invoke(stream, filterArgs);
            } catch (InvocationTargetException target) {
                throw target.getTargetException();
            }
            Object[] mapArgs = ReflectionBridge.args((Function<Item, PanelHolder>) item -> (PanelHolder) item);
            Method mapMethod = ReflectionBridge.method(455391252204091160L, key);
            Object mapped;
            try {
                mapped = mapMethod.invoke(filtered, mapArgs);
            } catch (InvocationTargetException target) {
                throw target.getTargetException();
            }
            Object[] firstArgs = ReflectionBridge.noArgs();
            Method firstMethod = ReflectionBridge.method(291455220258944904L, key);
            Object first;
            try {
                first = firstMethod.invoke(mapped, firstArgs);
            } catch (InvocationTargetException target) {
                throw target.getTargetException();
            }
            Object[] fallbackArgs = ReflectionBridge.args(null);
            Method fallbackMethod = ReflectionBridge.method(324882378798355450L, key);
            Object found;
            try {
                found = fallbackMethod.invoke(first, fallbackArgs);
            } catch (InvocationTargetException target) {
                throw target.getTargetException();
            }
            return (PanelHolder) found;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private static void runWithCallbacks(Callable callable, int keyHigh, char keyMid, Consumer onSuccess,
            Consumer onError, short keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            Application application = ApplicationManager.getApplication();
            Object[] taskArgs = ReflectionBridge.args((Runnable) () -> {
                try {
                    long lambdaKey = 79565081772333L;
                    try {
                        Object[] callArgs = ReflectionBridge.noArgs();
                        Method callMethod = ReflectionBridge.method(-9039010096005094926L, lambdaKey);
                        Object value;
                        try {
                            value = callMethod.invoke(callable, callArgs);
                        } catch (InvocationTargetException target) {
                            throw target.getTargetException();
                        }
                        SwingUtilities.invokeLater(() -> {
                            try {
                                long acceptKey = 89542662637562L;
                                Object[] acceptArgs = ReflectionBridge.args(value);
                                Method acceptMethod = ReflectionBridge.method(5084001955659682982L, acceptKey);
                                try {
                                    acceptMethod.invoke(onSuccess, acceptArgs);
                                    return;
                                } catch (InvocationTargetException target) {
                                    throw target.getTargetException();
                                }
                            } catch (Throwable undeclared) {
                                throw rethrow(undeclared);
                            }
                        });
                    } catch (Exception failure) {
                        SwingUtilities.invokeLater(() -> {
                            try {
                                long acceptKey = 10406494461811L;
                                Object[] acceptArgs = ReflectionBridge.args(failure);
                                Method acceptMethod = ReflectionBridge.method(-2447890217353212881L, acceptKey);
                                try {
                                    acceptMethod.invoke(onError, acceptArgs);
                                    return;
                                } catch (InvocationTargetException target) {
                                    throw target.getTargetException();
                                }
                            } catch (Throwable undeclared) {
                                throw rethrow(undeclared);
                            }
                        });
                    }
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            });
            Method executeMethod = ReflectionBridge.method(-3569575098837804564L, key);
            try {
                executeMethod.invoke(application, taskArgs);
                return;
            } catch (InvocationTargetException target) {
                throw target.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private static Exception wrapException(Exception exception) {
        return exception;
    }

    // Decrypts an entry of the string table once and caches it.
    private static String decryptString(int first, int second, int key) {
        int slot = (first ^ key ^ 0xffff9663) & 0xffff;
        if (decryptedStrings[slot] == null) {
            char[] chars = encryptedStrings[slot].toCharArray();
            int salt;
            switch (chars[0] & 0xff) {
                case 0: salt = 46; break;
                case 1: salt = 78; break;
                case 2: salt = 69; break;
                case 3: salt = 211; break;
                case 4: salt = 112; break;
                case 5: salt = 179; break;
                case 6: salt = 144; break;
                case 7: salt = 53; break;
                case 8: salt = 85; break;
                case 9: salt = 248; break;
                case 10: salt = 151; break;
                case 11: salt = 149; break;
                case 12: salt = 4; break;
                case 13: salt = 172; break;
                case 14: salt = 208; break;
                case 15: salt = 17; break;
                case 16: salt = 117; break;
                case 17: salt = 213; break;
                case 18: salt = 136; break;
                case 19: salt = 5; break;
                case 20: salt = 157; break;
                case 21: salt = 11; break;
                case 22: salt = 123; break;
                case 23: salt = 154; break;
                case 24: salt = 195; break;
                case 25: salt = 66; break;
                case 26: salt = 233; break;
                case 27: salt = 30; break;
                case 28: salt = 240; break;
                case 29: salt = 129; break;
                case 30: salt = 181; break;
                case 31: salt = 168; break;
                case 32: salt = 92; break;
                case 33: salt = 80; break;
                case 34: salt = 41; break;
                case 35: salt = 94; break;
                case 36: salt = 111; break;
                case 37: salt = 242; break;
                case 38: salt = 250; break;
                case 39: salt = 204; break;
                case 40: salt = 38; break;
                case 41: salt = 40; break;
                case 42: salt = 246; break;
                case 43: salt = 110; break;
                case 44: salt = 1; break;
                case 45: salt = 25; break;
                case 46: salt = 140; break;
                case 47: salt = 210; break;
                case 48: salt = 6; break;
                case 49: salt = 75; break;
                case 50: salt = 253; break;
                case 51: salt = 74; break;
                case 52: salt = 43; break;
                case 53: salt = 101; break;
                case 54: salt = 50; break;
                case 55: salt = 0; break;
                case 56: salt = 133; break;
                case 57: salt = 22; break;
                case 58: salt = 217; break;
                case 59: salt = 99; break;
                case 60: salt = 175; break;
                case 61: salt = 124; break;
                case 62: salt = 36; break;
                case 63: salt = 251; break;
                case 64: salt = 199; break;
                case 65: salt = 8; break;
                case 66: salt = 169; break;
                case 67: salt = 19; break;
                case 68: salt = 235; break;
                case 69: salt = 67; break;
                case 70: salt = 174; break;
                case 71: salt = 238; break;
                case 72: salt = 183; break;
                case 73: salt = 131; break;
                case 74: salt = 173; break;
                case 75: salt = 138; break;
                case 76: salt = 232; break;
                case 77: salt = 147; break;
                case 78: salt = 161; break;
                case 79: salt = 252; break;
                case 80: salt = 93; break;
                case 81: salt = 100; break;
                case 82: salt = 137; break;
                case 83: salt = 165; break;
                case 84: salt = 12; break;
                case 85: salt = 57; break;
                case 86: salt = 71; break;
                case 87: salt = 200; break;
                case 88: salt = 170; break;
                case 89: salt = 241; break;
                case 90: salt = 121; break;
                case 91: salt = 55; break;
                case 92: salt = 118; break;
                case 93: salt = 58; break;
                case 94: salt = 187; break;
                case 95: salt = 244; break;
                case 96: salt = 230; break;
                case 97: salt = 63; break;
                case 98: salt = 162; break;
                case 99: salt = 228; break;
                case 100: salt = 15; break;
                case 101: salt = 159; break;
                case 102: salt = 203; break;
                case 103: salt = 223; break;
                case 104: salt = 218; break;
                case 105: salt = 190; break;
                case 106: salt = 24; break;
                case 107: salt = 109; break;
                case 108: salt = 28; break;
                case 109: salt = 20; break;
                case 110: salt = 119; break;
                case 111: salt = 243; break;
                case 112: salt = 146; break;
                case 113: salt = 192; break;
                case 114: salt = 68; break;
                case 115: salt = 79; break;
                case 116: salt = 207; break;
                case 117: salt = 115; break;
                case 118: salt = 150; break;
                case 119: salt = 158; break;
                case 120: salt = 178; break;
                case 121: salt = 184; break;
                case 122: salt = 9; break;
                case 123: salt = 89; break;
                case 124: salt = 48; break;
                case 125: salt = 3; break;
                case 126: salt = 222; break;
                case 127: salt = 34; break;
                case 128: salt = 47; break;
                case 129: salt = 81; break;
                case 130: salt = 148; break;
                case 131: salt = 18; break;
                case 132: salt = 82; break;
                case 133: salt = 205; break;
                case 134: salt = 160; break;
                case 135: salt = 145; break;
                case 136: salt = 61; break;
                case 137: salt = 21; break;
                case 138: salt = 167; break;
                case 139: salt = 245; break;
                case 140: salt = 188; break;
                case 141: salt = 90; break;
                case 142: salt = 198; break;
                case 143: salt = 220; break;
                case 144: salt = 193; break;
                case 145: salt = 49; break;
                case 146: salt = 86; break;
                case 147: salt = 177; break;
                case 148: salt = 209; break;
                case 149: salt = 2; break;
                case 150: salt = 87; break;
                case 151: salt = 32; break;
                case 152: salt = 236; break;
                case 153: salt = 45; break;
                case 154: salt = 106; break;
                case 155: salt = 10; break;
                case 156: salt = 186; break;
                case 157: salt = 42; break;
                case 158: salt = 215; break;
                case 159: salt = 247; break;
                case 160: salt = 176; break;
                case 161: salt = 59; break;
                case 162: salt = 225; break;
                case 163: salt = 164; break;
                case 164: salt = 234; break;
                case 165: salt = 135; break;
                case 166: salt = 143; break;
                case 167: salt = 180; break;
                case 168: salt = 13; break;
                case 169: salt = 72; break;
                case 170: salt = 216; break;
                case 171: salt = 125; break;
                case 172: salt = 224; break;
                case 173: salt = 194; break;
                case 174: salt = 97; break;
                case 175: salt = 103; break;
                case 176: salt = 226; break;
                case 177: salt = 108; break;
                case 178: salt = 84; break;
                case 179: salt = 62; break;
                case 180: salt = 91; break;
                case 181: salt = 254; break;
                case 182: salt = 142; break;
                case 183: salt = 33; break;
                case 184: salt = 26; break;
                case 185: salt = 70; break;
                case 186: salt = 56; break;
                case 187: salt = 114; break;
                case 188: salt = 189; break;
                case 189: salt = 77; break;
                case 190: salt = 239; break;
                case 191: salt = 219; break;
                case 192: salt = 132; break;
                case 193: salt = 52; break;
                case 194: salt = 206; break;
                case 195: salt = 120; break;
                case 196: salt = 113; break;
                case 197: salt = 83; break;
                case 198: salt = 76; break;
                case 199: salt = 122; break;
                case 200: salt = 212; break;
                case 201: salt = 54; break;
                case 202: salt = 152; break;
                case 203: salt = 141; break;
                case 204: salt = 229; break;
                case 205: salt = 128; break;
                case 206: salt = 237; break;
                case 207: salt = 27; break;
                case 208: salt = 127; break;
                case 209: salt = 39; break;
                case 210: salt = 102; break;
                case 211: salt = 214; break;
                case 212: salt = 156; break;
                case 213: salt = 37; break;
                case 214: salt = 139; break;
                case 215: salt = 14; break;
                case 216: salt = 88; break;
                case 217: salt = 116; break;
                case 218: salt = 227; break;
                case 219: salt = 16; break;
                case 220: salt = 221; break;
                case 221: salt = 31; break;
                case 222: salt = 166; break;
                case 223: salt = 64; break;
                case 224: salt = 155; break;
                case 225: salt = 191; break;
                case 226: salt = 197; break;
                case 227: salt = 35; break;
                case 228: salt = 107; break;
                case 229: salt = 201; break;
                case 230: salt = 105; break;
                case 231: salt = 51; break;
                case 232: salt = 202; break;
                case 233: salt = 255; break;
                case 234: salt = 182; break;
                case 235: salt = 65; break;
                case 236: salt = 134; break;
                case 237: salt = 23; break;
                case 238: salt = 153; break;
                case 239: salt = 231; break;
                case 240: salt = 130; break;
                case 241: salt = 96; break;
                case 242: salt = 60; break;
                case 243: salt = 104; break;
                case 244: salt = 163; break;
                case 245: salt = 185; break;
                case 246: salt = 95; break;
                case 247: salt = 73; break;
                case 248: salt = 29; break;
                case 249: salt = 171; break;
                case 250: salt = 44; break;
                case 251: salt = 98; break;
                case 252: salt = 196; break;
                case 253: salt = 249; break;
                case 254: salt = 7; break;
                default: salt = 126; break;
            }
            int saltValue = salt;
            int mixed;
            int evenKey = ((mixed = second ^ key) & 0xff) - saltValue;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - saltValue;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int position = 0; position < chars.length; position++) {
                int parity = position % 2;
                int at = position;
                char current = chars[at];
                if (parity == 0) {
                    chars[at] = (char) (current ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[at] = (char) (current ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            decryptedStrings[slot] = new String(chars).intern();
        }
        return decryptedStrings[slot];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
