/*
 * Shows the IDE's feedback and consent dialogs and sends feedback asynchronously, resolving most
 * calls through ReflectionBridge, which maps a numeric id plus a long key to a Method or Field.
 * Each entry point handles a null version name first. It then derives the next key by XORing its
 * own key with a fixed constant, or splits a key into int, char and short parts that the receiving
 * method puts back together. The dialog builders hand a Supplier to a step, shaped like
 * wrapDialog, that sizes, colours and titles the DialogWrapper, and callers then hide the splash
 * and show it. The send path returns a CompletableFuture at once and builds its dialog later on
 * the Swing event thread. Display strings come from a table unpacked in the static initializer and
 * decoded on first use by decodeString.
 */
package com.intellij.ide.dialogs;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.account.AccountSettings;
import com.intellij.ide.proxy.AccountSession;
import com.intellij.ide.proxy.Credentials;
import com.intellij.ide.proxy.FeedbackResult;
import com.intellij.ide.proxy.FeedbackSession;
import com.intellij.ide.remote.proxy.AccountInfo;
import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.gdpr.ConsentOptions;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.ide.bootstrap.SplashManagerKt;
import com.intellij.ui.JBColor;
import com.intellij.util.concurrency.AppExecutorUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

import com.jetbrains.codeWithMe.model.ReflectionBridge;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Static-only holder: all members are static, and the class is final, so no instance or subclass
 * is created here. Every reflective call below follows the same pattern: build an argument array,
 * resolve the Method from an id and a key, invoke it, and replace InvocationTargetException with
 * the exception the target actually threw, so callers see the real failure and not the reflection
 * wrapper.
 */
public final class FeedbackDialogs {

    /**
     * Encoded strings filled once by the static initializer, indexed by the slot that decodeString
     * computes; it holds 15 entries, so any slot outside 0..14 fails with
     * ArrayIndexOutOfBoundsException.
     */
    private static final String[] encryptedStrings;
    /**
     * Per-slot cache parallel to encryptedStrings: a null entry means the slot has not been
     * decoded yet, and a filled entry is returned as is on later calls.
     */
    private static final String[] decodedStrings;

    // Unpacks the encoded string table; entries are decoded lazily by decodeString.
    static {
        // Capacity 15 bounds how many chunks the packed sources may hold in total; count is the
        // next free slot, and both sources append to the same array in order.
        String[] strings = new String[15];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        // Length of the very first chunk; every later chunk length is read from the char that
        // directly follows the previous chunk in the packed source.
        char chunkLength = '\u0012';
        // Starts at -1 because each chunk read pre-increments position, which skips the length
        // char in front of a chunk (or, for the first chunk, moves from -1 to 0).
        int position = -1;
        chunks:
        while (true) {
            // XOR seed for chunks of the first packed source; chunks of the second source use 88
            // instead.
            int seed = 62;
            position++;
            String chunk = packed.substring(position, position + chunkLength);
            // Stage -1 routes a finished chunk to the default case, meaning the first source; once
            // the second source begins, stage becomes 0 and the chunk goes to case 0.
            int stage = -1;
            while (true) {
                int currentStage = stage;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int limit = charCount;
                char[] buffer = chars;
                int mask = seed;
                int decoding;
                // A chunk of at most one char starts directly at the XOR step; a longer chunk
                // starts with the completion check, which in turn hands over to the XOR step, so
                // both paths XOR every char once.
                if (charCount <= 1) {
                    decoding = 0;
                } else {
                    decoding = 1;
                }
                // Alternates between two modes: with decoding set it checks whether all chars are
                // done, and with decoding cleared it XORs exactly one char at index and then sets
                // decoding again.
                while (true) {
                    if (decoding != 0) {
                        // Every char has been XORed, so the buffer now holds the plain chunk;
                        // interning lets equal strings share one instance.
                        if (limit <= index) {
                            String decoded = new String(buffer).intern();
                            switch (currentStage) {
                                // Second source: store the chunk, then either read the next chunk
                                // length and repeat through the code after the switch, or publish
                                // the table when the source is used up.
                                case 0:
                                    strings[count++] = decoded;
                                    if ((position += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(position);
                                        break;
                                    }
                                    // Publishing happens only after the last chunk of the second
                                    // source, so the final fields are set exactly once and
                                    // decodedStrings gets the same size as the table.
                                    encryptedStrings = strings;
                                    decodedStrings = new String[15];
                                    break chunks;
                                // First source: store the chunk and, if more data follows, read
                                // the next length and restart the outer loop, which re-seeds with
                                // 62 and skips the length char.
                                default:
                                    strings[count++] = decoded;
                                    if ((position += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(position);
                                        continue chunks;
                                    }
                                    // First source used up: reset the cursor for the second
                                    // source, whose first chunk is 20 chars long; the code after
                                    // the switch then reads that chunk.
                                    packed = "";
                                    packedLength = ""
                                            .length();
                                    chunkLength = '\u0014';
                                    position = -1;
                                    break;
                            }
                            // From here on every chunk uses seed 88; position++ skips the length
                            // char, or moves from -1 to 0 for the first chunk of a new source.
                            seed = 88;
                            position++;
                            chunk = packed.substring(position, position + chunkLength);
                            // Stage 0 sends every later chunk of this source to case 0; the break
                            // leaves the innermost loop so the next chunk is turned into a char
                            // array from the start.
                            stage = 0;
                            break;
                        }
                        // Chars remain, so drop into XOR mode for the char at index; index only
                        // advances in the XOR step, which keeps the check and the XOR in step.
                        decoding = 0;
                        continue;
                    }
                    // mixKey holds the seed for this pass; source and at alias buffer and index,
                    // so the XOR writes back into the chunk's own char array.
                    int mixKey = mask;
                    char[] source = buffer;
                    int at = index;
                    while (true) {
                        char original = source[at];
                        int salt;
                        // The salt depends on the char's position modulo 7, so the same seed gives
                        // a different mask per position; for example index 9 gives 9 % 7 = 2, salt
                        // 36, and with seed 62 the char is XORed with 62 ^ 36 = 26.
                        switch (index % 7) {
                            case 0:
                                salt = 103;
                                break;
                            case 1:
                                salt = 27;
                                break;
                            case 2:
                                salt = 36;
                                break;
                            case 3:
                                salt = 92;
                                break;
                            case 4:
                                salt = 80;
                                break;
                            case 5:
                                salt = 70;
                                break;
                            default:
                                salt = 94;
                                break;
                        }
                        // XOR with seed ^ salt is its own inverse, so the same step both encodes
                        // and decodes a char.
                        source[at] = (char) (original ^ (mixKey ^ salt));
                        index++;
                        // Both seeds used here are non-zero, so this check holds and each pass
                        // XORs one char before returning to the completion check.
                        if (mask != 0) {
                            decoding = 1;
                            break;
                        }
                        mixKey = mask;
                        source = buffer;
                        at = mask;
                    }
                }
            }
        }
    }

    /**
     * Checks the version name, then invokes a static method reflectively with a derived key, the
     * session, a value read from a static field, and the version name; that argument order (long,
     * session, third value, name) matches openDialog's parameters.
     */
    public static void showFeedback(AccountSession session, @NotNull @NlsSafe long key,
                                    @NotNull @NlsSafe String versionName) {
        try {
            // The callee gets its own key, the caller's key XORed with a fixed constant, while the
            // Method lookup below uses the caller's unchanged key.
            long nextKey = key ^ 0x4f6531611044L;
            try {
                // A null version name leads to a reflective static call with index 0; any
                // IllegalArgumentException it raises leaves this method unchanged.
                if (versionName == null) {
                    Object[] arguments = ReflectionBridge.args(0);
                    Method method = ReflectionBridge.method(-2800344836775467271L, key);
                    try {
                        method.invoke(null, arguments);
                    } catch (InvocationTargetException e) {
                        // Throwing the target exception keeps the callee's own exception type, so
                        // a callee's IllegalArgumentException reaches the catch below and is not
                        // hidden inside InvocationTargetException.
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                // passThrough returns the same exception object, so the null-name failure
                // propagates without a new wrapper.
                throw passThrough(e);
            }
            // The static field is read with get(null), so it must be static; its value sits in the
            // third argument slot of the call.
            Object[] arguments = ReflectionBridge.args(nextKey, session,
                    ReflectionBridge.field(-2801234060692939462L, key).get(null), versionName);
            Method method = ReflectionBridge.method(-2801130698313144749L, key);
            try {
                method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            // Any Throwable, checked ones included, leaves through rethrow unchanged, which is why
            // this method declares no checked exceptions.
            throw rethrow(thrown);
        }
    }

    /**
     * Looks up a consent with a derived key; for a positive key it builds a dialog from that
     * consent and a split key, then hides the splash screen and shows the dialog.
     */
    public static void showConsentDialog(@NotNull @NlsSafe long key, @NotNull @NlsSafe String versionName) {
        try {
            // Two independent keys come from the one input: lookupKey for the consent lookup and
            // dialogKey, which is split into parts for the dialog builder.
            long lookupKey = key ^ 0x114c0110cc70L;
            long dialogKey = key ^ 0xb0224a91b57L;
            // Split of a 48-bit key into three parts: for dialogKey 0x123456789ABC, keyHigh =
            // 0x1234, keyMid = 0x5678 and keyLow = 0x9ABC; the receiving method shifts them back
            // into one long.
            int keyHigh = (int) (dialogKey >>> 32);
            int keyMid = (int) (dialogKey << 32 >>> 48);
            int keyLow = (int) (dialogKey << 48 >>> 48);
            try {
                // A null version name leads to a reflective static call with index 1 before
                // anything else happens.
                if (versionName == null) {
                    Object[] arguments = ReflectionBridge.args(1);
                    Method method = ReflectionBridge.method(6750055664997081719L, key);
                    try {
                        method.invoke(null, arguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
            // A single long argument, the same shape as findConsent's parameter, resolves the
            // consent; the result may be null.
            Object[] arguments = ReflectionBridge.args(lookupKey);
            Method method = ReflectionBridge.method(6750629906397492206L, key);
            Consent consent;
            try {
                consent = (Consent) method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object value = consent;
            // Only a positive key takes the branch that builds the dialog from the consent.
            if (key > 0L) {
                // No consent means there is nothing to ask, so the method returns before touching
                // the splash screen or any dialog.
                if (value == null) {
                    return;
                }
                // The argument order (int, name, char, short, consent) matches
                // createConsentDialog; keyLow cast to short may become negative, for example
                // 0x9ABC becomes -25924, and the receiver masks it back to 16 bits.
                Object[] dialogArguments = ReflectionBridge.args(keyHigh, versionName, (char) keyMid, (short) keyLow,
                        consent);
                Method dialogMethod = ReflectionBridge.method(6750699240404811151L, key);
                try {
                    value = dialogMethod.invoke(null, dialogArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            DialogWrapper dialogWrapper = (DialogWrapper) value;
            // The splash screen is hidden before show, so the dialog does not open while the
            // splash is still on screen.
            SplashManagerKt.hideSplash();
            dialogWrapper.show();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Fetches the version name through a no-argument static call and forwards it, with a derived
     * key, the session and the resources, to a second static call.
     */
    public static void submitResult(AccountSession session, long key, Resources resources) {
        try {
            long nextKey = key ^ 0x5fcf3310d5b4L;
            // A no-argument static call shaped like getVersion; its result is passed on without a
            // cast or null check.
            Object[] arguments = ReflectionBridge.noArgs();
            Method method = ReflectionBridge.method(2080301890073301733L, key);
            Object versionName;
            try {
                versionName = method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Argument order (long, session, resources, name) matches openDialog's parameters,
            // with the XOR-derived key in front.
            Object[] openArguments = ReflectionBridge.args(nextKey, session, resources, versionName);
            Method openMethod = ReflectionBridge.method(2076285676901082019L, key);
            try {
                openMethod.invoke(null, openArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Checks the version name, builds a DialogWrapper through a reflective static call, hides the
     * splash screen and shows the dialog.
     */
    public static void openDialog(long key, AccountSession session, @NotNull @NlsSafe Resources resources,
                                  @NotNull @NlsSafe String versionName) {
        try {
            long nextKey = key ^ 0x4bb4a7e004a2L;
            try {
                // A null version name leads to a reflective static call with index 2.
                if (versionName == null) {
                    Object[] arguments = ReflectionBridge.args(2);
                    Method method = ReflectionBridge.method(-3934067653713905987L, key);
                    try {
                        method.invoke(null, arguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
            // Argument order (session, resources, long, name) matches createDialog's parameters;
            // the derived nextKey goes in the third slot.
            Object[] arguments = ReflectionBridge.args(session, resources, nextKey, versionName);
            Method method = ReflectionBridge.method(-3933241198588426075L, key);
            DialogWrapper dialogWrapper;
            try {
                dialogWrapper = (DialogWrapper) method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Hide the splash screen first so the dialog is shown without the splash still
            // visible.
            SplashManagerKt.hideSplash();
            dialogWrapper.show();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Resolves the version name with a no-argument call and passes it on with the source, request
     * flag, details and a derived key.
     */
    public static void sendAnnouncement(FeedbackSource source, boolean initialRequest, @Nullable String details,
                                        long key) {
        try {
            long nextKey = key ^ 0x6cc3df4aaab8L;
            Object[] arguments = ReflectionBridge.noArgs();
            Method method = ReflectionBridge.method(-8002959606110085420L, key);
            Object versionName;
            try {
                versionName = method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Argument order (source, flag, details, name, long) matches showFeedbackDialog's
            // parameters; details may be null.
            Object[] showArguments = ReflectionBridge.args(source, initialRequest, details, versionName, nextKey);
            Method showMethod = ReflectionBridge.method(-8007257908514158903L, key);
            try {
                showMethod.invoke(null, showArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Builds a dialog for a feedback source, then calls an instance method on the source with the
     * request flag and details, and only then shows the dialog.
     */
    public static void showFeedbackDialog(FeedbackSource source, boolean initialRequest, @Nullable String details,
                                          @NotNull @NlsSafe String versionName, long key) {
        try {
            // dialogKey feeds the three-part split for the builder, and sourceKey goes to the
            // instance call on the source, so each callee gets its own key.
            long dialogKey = key ^ 0x12fbc5650dc5L;
            int keyHigh = (int) (dialogKey >>> 32);
            int keyMid = (int) (dialogKey << 32 >>> 48);
            int keyLow = (int) (dialogKey << 48 >>> 48);
            long sourceKey = key ^ 0x7ca454a7038cL;
            try {
                // A null version name leads to a reflective static call with index 3.
                if (versionName == null) {
                    Object[] arguments = ReflectionBridge.args(3);
                    Method method = ReflectionBridge.method(4204708881055335808L, key);
                    try {
                        method.invoke(null, arguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
            // Argument order (int, source, field value, name, char, short) matches
            // createDialogFor; the resources come from a static field read with get(null).
            Object[] arguments = ReflectionBridge.args(keyHigh, source,
                    ReflectionBridge.field(4204532556583204041L, key).get(null), versionName, (char) keyMid,
                    (short) keyLow);
            Method method = ReflectionBridge.method(4204811432190329177L, key);
            DialogWrapper dialogWrapper;
            try {
                dialogWrapper = (DialogWrapper) method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The instance method is invoked on source itself, after the dialog is built and
            // before it is shown.
            Object[] sourceArguments = ReflectionBridge.args(initialRequest, details, sourceKey);
            Method sourceMethod = ReflectionBridge.method(4204636472287680640L, key);
            try {
                sourceMethod.invoke(source, sourceArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Unlike showConsentDialog and openDialog, this path shows the dialog without hiding
            // the splash screen first.
            dialogWrapper.show();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Opens a FeedbackSession on the account session through an instance call, then asks a static
     * method to produce a CompletableFuture from a Supplier of the session's result and the
     * application executor service.
     */
    public static CompletableFuture requestAsyncFeedback(@Nullable String details, AccountSession session,
                                                         Credentials credentials, Map metadata, long key) {
        try {
            // The derived key is computed inline and passed as the last argument; details may be
            // null.
            Object[] arguments = ReflectionBridge.args(details, credentials, metadata, key ^ 0x6835ce1793bL);
            Method method = ReflectionBridge.method(-2180027286134454340L, key);
            FeedbackSession feedbackSession;
            try {
                feedbackSession = (FeedbackSession) method.invoke(session, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The Supplier captures feedbackSession and runs only when the resolved method calls
            // it, on whatever thread that method uses with the executor given.
            Object[] futureArguments = ReflectionBridge.args((Supplier<FeedbackResult>) () -> {
                try {
                    // Fixed key, independent of the caller's key, so resolving the result method
                    // inside the lambda does not depend on the outer call.
                    long resultKey = 59385144243096L;
                    Object[] resultArguments = ReflectionBridge.noArgs();
                    Method resultMethod = ReflectionBridge.method(8283679111487906660L, resultKey);
                    Object result;
                    try {
                        result = resultMethod.invoke(feedbackSession, resultArguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // Any failure inside the Supplier leaves through rethrow unchanged, so it
                    // reaches whatever code runs the Supplier.
                    return (FeedbackResult) result;
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }, AppExecutorUtil.getAppExecutorService());
            Method futureMethod = ReflectionBridge.method(-2105714697727800664L, key);
            try {
                return (CompletableFuture) futureMethod.invoke(null, futureArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Checks the version name, then forwards to a nine-argument static call, shaped like
     * sendFeedbackInternal, for an initial request without details, and returns its future.
     */
    public static CompletableFuture sendFeedbackAsync(AccountSession session, Credentials credentials,
                                                      @NotNull @NlsSafe String versionName, long key, Map metadata) {
        try {
            long sendKey = key ^ 0x1ee78f217895L;
            int keyHigh = (int) (sendKey >>> 32);
            int keyMid = (int) (sendKey << 32 >>> 48);
            int keyLow = (int) (sendKey << 48 >>> 48);
            try {
                // A null version name leads to a reflective static call with index 5.
                if (versionName == null) {
                    Object[] arguments = ReflectionBridge.args(5);
                    Method method = ReflectionBridge.method(3112012950071203050L, key);
                    try {
                        method.invoke(null, arguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
            // Argument order matches sendFeedbackInternal: the split key parts, session and
            // credentials, initialRequest true, details null, then the name and metadata.
            Object[] arguments = ReflectionBridge.args(keyHigh, session, credentials, true, (char) keyMid,
                    (short) keyLow, null, versionName, metadata);
            Method method = ReflectionBridge.method(3112384692689883641L, key);
            try {
                return (CompletableFuture) method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Rebuilds its key from three parts and creates an empty CompletableFuture; on the Swing event
     * thread it wraps the session and credentials in a RemoteSessionProxy, attaches a
     * ResultCallback holding the future, and starts the dialog step.
     */
    private static CompletableFuture sendFeedbackInternal(int keyHigh, AccountSession session,
                                                          Credentials credentials, @Nullable boolean initialRequest,
                                                          @NotNull @NlsSafe char keyMid, short keyLow,
                                                          @Nullable String details,
                                                          @NotNull @NlsSafe String versionName, Map metadata) {
        try {
            // Rebuilds the 48-bit key: for keyHigh 0x1234, keyMid 0x5678 and keyLow -25924 (0x9ABC
            // as short), the shifts give 0x123400000000 | 0x56780000 | 0x9ABC = 0x123456789ABC;
            // the << 48 >>> 48 on keyLow removes its sign extension.
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            try {
                // A null version name leads to a reflective static call with index 6.
                if (versionName == null) {
                    Object[] arguments = ReflectionBridge.args(6);
                    Method method = ReflectionBridge.method(6027234317997550719L, key);
                    try {
                        method.invoke(null, arguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
            // This method itself never completes the future; it finishes only through the
            // ResultCallback attached below.
            CompletableFuture completableFuture = new CompletableFuture<>();
            // Building the proxy and starting the dialog are deferred to the Swing event thread,
            // so this method returns before any of that work runs.
            SwingUtilities.invokeLater(() -> {
                try {
                    // Fixed base key for the event-thread work; three derived keys go to the
                    // callback, the attach call and the show call.
                    long dialogKey = 47181873679551L;
                    long callbackKey = dialogKey ^ 0x38a46b592d7dL;
                    long attachKey = dialogKey ^ 0x7549c5d6f77bL;
                    long showKey = dialogKey ^ 0x3918a5a634f0L;
                    // One proxy per request, built on the event thread; the callback is attached
                    // to this same instance before it is passed to the show call.
                    RemoteSessionProxy remoteSessionProxy = new RemoteSessionProxy(session, credentials);
                    // The callback gets the future and its own key, and the attach key goes in as
                    // a separate argument to the instance call on the proxy.
                    Object[] callbackArguments = ReflectionBridge.args(
                            new ResultCallback(completableFuture, callbackKey), attachKey);
                    Method callbackMethod = ReflectionBridge.method(1056286088503290250L, dialogKey);
                    try {
                        callbackMethod.invoke(remoteSessionProxy, callbackArguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // Argument order (proxy, flag, details, name, long) matches
                    // showFeedbackDialog's parameters, with the proxy in the source slot.
                    Object[] showArguments = ReflectionBridge.args(remoteSessionProxy, initialRequest, details,
                            versionName, showKey);
                    Method showMethod = ReflectionBridge.method(1056327759795525761L, dialogKey);
                    try {
                        showMethod.invoke(null, showArguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            // Returned at once, while the invokeLater task may not have run yet.
            return completableFuture;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Reads the version name from ApplicationInfoImpl's shadow instance, with no caching.
     */
    @NlsSafe
    private static String getVersion() {
        return ApplicationInfoImpl.getShadowInstance().getVersionName();
    }

    /**
     * Decides whether a feedback result passes: a null result, a null intermediate value or a null
     * string from the result's account all count as passing (true); otherwise the result is asked
     * with the split key parts, and that Boolean is returned.
     */
    private static boolean checkPrerequisites(FeedbackResult result, long key) {
        try {
            long compareKey = key ^ 0x6ef37e935642L;
            int keyHigh = (int) (compareKey >>> 32);
            int keyMid = (int) (compareKey << 32 >>> 48);
            int keyLow = (int) (compareKey << 48 >>> 48);
            // guard decides which branches run below; only whether it is null matters, and its
            // contents are not read.
            AccountSettings[] guard = CardKind.getAccounts();
            Object value = result;
            // With a non-null guard, a null result passes at once; otherwise value becomes the
            // output of a no-argument call on the result.
            if (guard != null) {
                if (value == null) {
                    return true;
                }
                Object[] arguments = ReflectionBridge.noArgs();
                Method method = ReflectionBridge.method(-5230419140419356843L, key);
                try {
                    value = method.invoke(result, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // For a non-negative key, a non-null guard makes the same no-argument call on result
            // again, and its output is treated as an AccountInfo whose no-argument call yields the
            // string checked next.
            if (key >= 0L) {
                if (guard != null) {
                    if (value == null) {
                        return true;
                    }
                    Object[] arguments = ReflectionBridge.noArgs();
                    Method method = ReflectionBridge.method(-5230419140419356843L, key);
                    try {
                        value = method.invoke(result, arguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                AccountInfo account = (AccountInfo) value;
                Object[] arguments = ReflectionBridge.noArgs();
                Method method = ReflectionBridge.method(-5409898919009699799L, key);
                try {
                    value = method.invoke(account, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // A missing string counts as passing, so the final check runs only when there is a
            // string to compare.
            String version = (String) value;
            if (version == null) {
                return true;
            }
            // The split parts of compareKey are passed as (int, char, short) to an instance call
            // on result, which returns the Boolean verdict.
            Object[] arguments = ReflectionBridge.args(keyHigh, (char) keyMid, (short) keyLow);
            Method method = ReflectionBridge.method(-5230459443073527826L, key);
            boolean compatible;
            try {
                compatible = (Boolean) method.invoke(result, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Both final branches return the same value as compatible; the guard check does not
            // change the outcome.
            if (guard == null) {
                return compatible;
            }
            if (compatible) {
                return true;
            }
            return false;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns the first consent from the list of feedback-related consents, or null if that list
     * is empty; the list is walked reflectively with an iterator-shaped call and
     * hasNext/next-shaped calls.
     */
    @Nullable
    static Consent findConsent(long key) {
        try {
            AccountSettings[] guard = CardKind.getAccounts();
            // getConsents returns a pair, and only its first element, the list, is used here.
            List consents = (List) ConsentOptions.getInstance().getConsents(ConsentOptions.condEAPFeedbackConsent())
                    .getFirst();
            Object[] arguments = ReflectionBridge.noArgs();
            // A no-argument call on the list that yields an Iterator, resolved with the caller's
            // key.
            Method method = ReflectionBridge.method(-7881673789179791387L, key);
            Iterator iterator;
            try {
                iterator = (Iterator) method.invoke(consents, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object value = iterator;
            // The hasNext/next step runs for a negative key or a non-null guard; for a
            // non-negative key it passes no arguments.
            if (key < 0L || guard != null) {
                Object[] hasNextArguments = key >= 0L ? ReflectionBridge.noArgs() : guard;
                Method hasNextMethod = ReflectionBridge.method(-7881931784613241132L, key);
                boolean hasNext;
                try {
                    hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // An empty list ends the lookup with null, which showConsentDialog treats as
                // nothing to show.
                if (!hasNext) {
                    return null;
                }
                Object[] nextArguments = ReflectionBridge.noArgs();
                Method nextMethod = ReflectionBridge.method(-7881839584804231455L, key);
                try {
                    value = nextMethod.invoke(iterator, nextArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // Only one element is taken, so any later consents in the list are ignored.
            return (Consent) value;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Checks the version name, wraps the session in a RemoteSessionProxy with credentials read
     * from a static field, and builds the dialog through a call shaped like createDialogFor using
     * a split key.
     */
    private static DialogWrapper createDialog(AccountSession session, Resources resources,
                                              @NotNull @NlsSafe long key, @NotNull @NlsSafe String versionName) {
        try {
            long dialogKey = key ^ 0x1b6c47b9fa5aL;
            int keyHigh = (int) (dialogKey >>> 32);
            int keyMid = (int) (dialogKey << 32 >>> 48);
            int keyLow = (int) (dialogKey << 48 >>> 48);
            try {
                // A null version name leads to a reflective static call with index 7.
                if (versionName == null) {
                    Object[] arguments = ReflectionBridge.args(7);
                    Method method = ReflectionBridge.method(-3619440663509650913L, key);
                    try {
                        method.invoke(null, arguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
            // Argument order matches createDialogFor, with the proxy in the FeedbackSource slot;
            // the credentials come from a static field read with get(null) and cast to
            // Credentials.
            Object[] arguments = ReflectionBridge.args(keyHigh,
                    new RemoteSessionProxy(session,
                            (Credentials) ReflectionBridge.field(-3552070514846337502L, key).get(null)),
                    resources, versionName, (char) keyMid, (short) keyLow);
            Method method = ReflectionBridge.method(-3619358977325254970L, key);
            try {
                return (DialogWrapper) method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Reassembles its key, checks the version name when guard is set, and passes a Supplier that
     * creates a FeedbackDialog to a step shaped like wrapDialog, returning the DialogWrapper built
     * there.
     */
    private static DialogWrapper createDialogFor(int keyHigh, FeedbackSource source,
                                                 @NotNull @NlsSafe Resources resources,
                                                 @NotNull @NlsSafe String versionName, char keyMid, short keyLow) {
        try {
            // Same reassembly as in sendFeedbackInternal; keyLow's sign extension is removed by <<
            // 48 >>> 48.
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long wrapKey = key ^ 0x799c7df332f2L;
            AccountSettings[] guard = CardKind.getAccounts();
            String checkedName = versionName;
            try {
                // The null-name check with index 8 runs only when guard is non-null; checkedName
                // ends up equal to versionName either way.
                if (guard != null) {
                    if (checkedName == null) {
                        Object[] arguments = ReflectionBridge.args(8);
                        Method method = ReflectionBridge.method(4007977756877834309L, key);
                        try {
                            method.invoke(null, arguments);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    checkedName = versionName;
                }
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
            // Argument order (long, name, Supplier) matches wrapDialog; the FeedbackDialog is
            // created only when the Supplier is called, not here.
            Object[] arguments = ReflectionBridge.args(wrapKey, checkedName,
                    (Supplier<DialogWrapper>) () -> new FeedbackDialog(source, resources,
                            0xde2c6cd15L ^ 0xf81075a7a8aL, versionName));
            Method method = ReflectionBridge.method(4004362464875675766L, key);
            try {
                return (DialogWrapper) method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Same flow as createDialogFor, but the Supplier creates a ConsentDialog for the given
     * consent, using a key split from a fixed constant.
     */
    private static DialogWrapper createConsentDialog(@NotNull @NlsSafe int keyHigh,
                                                     @NotNull @NlsSafe String versionName, char keyMid,
                                                     short keyLow, Consent consent) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long wrapKey = key ^ 0x43cb95474397L;
            AccountSettings[] guard = CardKind.getAccounts();
            String checkedName = versionName;
            try {
                // The null-name check with index 9 runs only when guard is non-null.
                if (guard != null) {
                    if (checkedName == null) {
                        Object[] arguments = ReflectionBridge.args(9);
                        Method method = ReflectionBridge.method(5114410080886503712L, key);
                        try {
                            method.invoke(null, arguments);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    checkedName = versionName;
                }
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
            Object[] arguments = ReflectionBridge.args(wrapKey, checkedName, (Supplier<DialogWrapper>) () -> {
                // The dialog key is fixed, and its split into (int, char, short) uses the same
                // shifts as the other builders.
                long dialogKey = 0x5a5c513a615cL ^ 0x1cbbfbcf2bb5L;
                return new ConsentDialog((int) (dialogKey >>> 32), versionName, (char) (int) (dialogKey << 32 >>> 48),
                        (short) (int) (dialogKey << 48 >>> 48), consent);
            });
            Method method = ReflectionBridge.method(5113661618066485523L, key);
            try {
                return (DialogWrapper) method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Gets a DialogWrapper from the Supplier, fixes it at 600 by 500 pixels, makes it
     * non-resizable, sets both background panes to the theme background, sets a localized title
     * that includes the version name, and adds a window listener before returning it.
     */
    private static DialogWrapper wrapDialog(@NotNull @NlsSafe long key, @NotNull @NlsSafe String versionName,
                                            @NotNull Supplier supplier) {
        try {
            AccountSettings[] guard = CardKind.getAccounts();
            try {
                // A null version name leads to index 10 only for a non-negative key; a null
                // supplier below leads to index 11.
                if (key >= 0L && versionName == null) {
                    Object[] arguments = ReflectionBridge.args(10);
                    Method method = ReflectionBridge.method(391051294601509559L, key);
                    try {
                        method.invoke(null, arguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
            Object value = supplier;
            // With a non-null guard, the Supplier is called here through a no-argument reflective
            // call, so dialog creation happens inside this step.
            if (guard != null) {
                try {
                    if (value == null) {
                        Object[] arguments = ReflectionBridge.args(11);
                        Method method = ReflectionBridge.method(391051294601509559L, key);
                        try {
                            method.invoke(null, arguments);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                } catch (IllegalArgumentException e) {
                    throw passThrough(e);
                }
                Object[] arguments = ReflectionBridge.noArgs();
                Method method = ReflectionBridge.method(502271472722625646L, key);
                try {
                    value = method.invoke(supplier, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // The Supplier's result must be a DialogWrapper; the cast fails with
            // ClassCastException otherwise.
            DialogWrapper dialogWrapper = (DialogWrapper) value;
            // Fixed 600 by 500 size; together with setResizable(false) the user cannot change it.
            dialogWrapper.setSize(600, 500);
            // The content panel and the root pane get the same JBColor background, so both follow
            // the current theme.
            dialogWrapper.getContentPanel().setBackground(JBColor.background());
            dialogWrapper.getRootPane().setBackground(JBColor.background());
            dialogWrapper.setResizable(false);
            // The title is an IdeBundle message whose key comes from decodeString using the low 32
            // bits of key, with the version name as its only argument.
            dialogWrapper.setTitle(IdeBundle.message(
                    decodeString(2145484830 + (char) -14160, 2145484830 + (char) -19232, (int) key),
                    new Object[]{versionName}));
            // The listener gets the dialog itself, so it can act on that dialog when its window
            // events fire.
            dialogWrapper.getWindow().addWindowListener(new DialogRepaintListener(dialogWrapper));
            return dialogWrapper;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Asks a FeedbackSession for its result through a reflective call that gets a 30 000
     * millisecond (30 second) limit, and returns it as a FeedbackResult.
     */
    private static FeedbackResult awaitResult(FeedbackSession session) {
        try {
            long key = 19141783317600L;
            // The limit travels as a long plus a TimeUnit, so it is 30000 milliseconds and not
            // seconds.
            Object[] arguments = ReflectionBridge.args(30000L, TimeUnit.MILLISECONDS);
            Method method = ReflectionBridge.method(-1365193257403795780L, key);
            Object result;
            try {
                result = method.invoke(session, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (FeedbackResult) result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * For a result that passes a check shaped like checkPrerequisites, sends follow-up feedback
     * with the result's details through a call shaped like sendFeedbackInternal; otherwise turns
     * the result into a CompletableFuture through a one-argument static call.
     */
    private static CompletionStage chainResult(AccountSession session, Credentials credentials, String versionName,
                                               Map metadata, FeedbackResult result) {
        try {
            // Fixed base key; checkKey goes to the check, and resendKey is split into the three
            // parts the resend call needs.
            long key = 55451563706535L;
            long checkKey = key ^ 0x4e14ac087ddbL;
            long resendKey = key ^ 0x84184c79917L;
            int keyHigh = (int) (resendKey >>> 32);
            int keyMid = (int) (resendKey << 32 >>> 48);
            int keyLow = (int) (resendKey << 48 >>> 48);
            AccountSettings[] guard = CardKind.getAccounts();
            FeedbackResult current = result;
            // The check and the resend happen only with a non-null guard; otherwise the result
            // goes straight to the one-argument call.
            if (guard != null) {
                Object[] arguments = ReflectionBridge.args(current, checkKey);
                Method method = ReflectionBridge.method(-3840539417743681761L, key);
                boolean passed;
                try {
                    passed = (Boolean) method.invoke(null, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // A passing check leads to a follow-up send with initialRequest false and details
                // taken from the result, so it counts as a repeat and not a first request.
                if (passed) {
                    Object[] detailArguments = ReflectionBridge.noArgs();
                    Method detailMethod = ReflectionBridge.method(-3840674273014136487L, key);
                    Object details;
                    try {
                        details = detailMethod.invoke(result, detailArguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] resendArguments = ReflectionBridge.args(keyHigh, session, credentials, false,
                            (char) keyMid, (short) keyLow, details, versionName, metadata);
                    Method resendMethod = ReflectionBridge.method(-3840585571927707525L, key);
                    try {
                        return (CompletableFuture) resendMethod.invoke(null, resendArguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                current = result;
            }
            // Reached when guard is null or the check fails; current is still the original result
            // in both cases.
            Object[] arguments = ReflectionBridge.args(current);
            Method method = ReflectionBridge.method(-3840214276212021937L, key);
            try {
                return (CompletableFuture) method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Builds an IllegalArgumentException message from a decoded format string and three decoded
     * arguments chosen by index, then throws it; this method never returns normally.
     */
    private static void throwFormatted(int index) {
        long key = 19572804278475L;
        AccountSettings[] guard = CardKind.getAccounts();
        // Every string here is decoded with the same fixed key, so the slot depends only on the
        // first argument of each decodeString call.
        String format = decodeString(638310900 - 17016, -638310900 - 594, (int) key);
        Object[] arguments = new Object[3];
        // With a null guard the first and third arguments stay null and are passed to
        // String.format as null.
        if (guard != null) {
            switch (index) {
                // Index 11 picks its own first argument, and every other index shares the default
                // one.
                case 11:
                    arguments[0] = decodeString(638310900 - 17014, -638310900 - -244, (int) key);
                    break;
                default:
                    arguments[0] = decodeString(638310900 - 17013, -638310900 - -9955, (int) key);
                    break;
            }
        }
        // The second argument is the same for every index.
        arguments[1] = decodeString(638310900 - 17019, 638310900 - 13536, (int) key);
        if (guard != null) {
            switch (index) {
                case 1:
                    arguments[2] = decodeString(638310900 - 17017, 638310900 + 9505, (int) key);
                    break;
                case 2:
                    arguments[2] = decodeString(638310900 - 17018, -638310900 - -8911, (int) key);
                    break;
                case 3:
                    arguments[2] = decodeString(638310900 - 17023, -638310900 - 6620, (int) key);
                    break;
                case 4:
                    arguments[2] = decodeString(638310900 - 17024, -638310900 - -5905, (int) key);
                    break;
                case 5:
                    arguments[2] = decodeString(638310900 - 17021, 638310900 + 7000, (int) key);
                    break;
                case 6:
                    arguments[2] = decodeString(638310900 - 17022, 638310900 - 8434, (int) key);
                    break;
                // Indexes 7 and 8 share one third argument, and 10 and 11 share another; 0 and any
                // index not listed use the default.
                case 7:
                case 8:
                    arguments[2] = decodeString(638310900 - 17027, 638310900 - 20446, (int) key);
                    break;
                case 9:
                    arguments[2] = decodeString(638310900 - 17028, 638310900 - 18020, (int) key);
                    break;
                case 10:
                case 11:
                    arguments[2] = decodeString(638310900 - 17025, 638310900 + 3629, (int) key);
                    break;
                default:
                    arguments[2] = decodeString(638310900 - 17020, -638310900 - -16206, (int) key);
                    break;
            }
        }
        // String.format fills the decoded format with the three arguments, and the result becomes
        // the exception message.
        String message = String.format(format, arguments);
        throw new IllegalArgumentException(message);
    }

    /**
     * Returns the same exception unchanged, so throw passThrough(e) rethrows the original object
     * with its stack trace.
     */
    private static IllegalArgumentException passThrough(IllegalArgumentException e) {
        return e;
    }

    /**
     * Returns the decoded string for a slot, decoding it only on first use; key feeds both the
     * slot choice and the XOR masks, so the same id with a different key reaches a different slot.
     */
    private static String decodeString(int id, int salt, int key) {
        // The slot is the low 16 bits of id ^ key ^ 0x4fb6 and must fall in 0..14, the size of
        // both tables.
        int slot = (id ^ key ^ 0x4fb6) & 0xffff;
        // After the first decode the slot is served from the cache, so later calls do no decoding.
        if (decodedStrings[slot] == null) {
            char[] chars = encryptedStrings[slot].toCharArray();
            int offset;
            // The low byte of the first encoded char selects an offset from a 256-entry table that
            // is subtracted from both masks.
            switch (chars[0] & 0xff) {
                case 0:
                    offset = 50;
                    break;
                case 1:
                    offset = 87;
                    break;
                case 2:
                    offset = 248;
                    break;
                case 3:
                    offset = 88;
                    break;
                case 4:
                    offset = 176;
                    break;
                case 5:
                    offset = 162;
                    break;
                case 6:
                    offset = 160;
                    break;
                case 7:
                    offset = 208;
                    break;
                case 8:
                    offset = 175;
                    break;
                case 9:
                    offset = 53;
                    break;
                case 10:
                    offset = 93;
                    break;
                case 11:
                    offset = 141;
                    break;
                case 12:
                    offset = 120;
                    break;
                case 13:
                    offset = 234;
                    break;
                case 14:
                    offset = 242;
                    break;
                case 15:
                    offset = 41;
                    break;
                case 16:
                    offset = 147;
                    break;
                case 17:
                    offset = 38;
                    break;
                case 18:
                    offset = 123;
                    break;
                case 19:
                    offset = 67;
                    break;
                case 20:
                    offset = 148;
                    break;
                case 21:
                    offset = 168;
                    break;
                case 22:
                    offset = 16;
                    break;
                case 23:
                    offset = 86;
                    break;
                case 24:
                    offset = 64;
                    break;
                case 25:
                    offset = 240;
                    break;
                case 26:
                    offset = 31;
                    break;
                case 27:
                    offset = 39;
                    break;
                case 28:
                    offset = 161;
                    break;
                case 29:
                    offset = 255;
                    break;
                case 30:
                    offset = 113;
                    break;
                case 31:
                    offset = 193;
                    break;
                case 32:
                    offset = 199;
                    break;
                case 33:
                    offset = 146;
                    break;
                case 34:
                    offset = 254;
                    break;
                case 35:
                    offset = 243;
                    break;
                case 36:
                    offset = 244;
                    break;
                case 37:
                    offset = 181;
                    break;
                case 38:
                    offset = 34;
                    break;
                case 39:
                    offset = 15;
                    break;
                case 40:
                    offset = 91;
                    break;
                case 41:
                    offset = 206;
                    break;
                case 42:
                    offset = 99;
                    break;
                case 43:
                    offset = 105;
                    break;
                case 44:
                    offset = 211;
                    break;
                case 45:
                    offset = 224;
                    break;
                case 46:
                    offset = 47;
                    break;
                case 47:
                    offset = 56;
                    break;
                case 48:
                    offset = 202;
                    break;
                case 49:
                    offset = 7;
                    break;
                case 50:
                    offset = 186;
                    break;
                case 51:
                    offset = 84;
                    break;
                case 52:
                    offset = 207;
                    break;
                case 53:
                    offset = 75;
                    break;
                case 54:
                    offset = 65;
                    break;
                case 55:
                    offset = 191;
                    break;
                case 56:
                    offset = 40;
                    break;
                case 57:
                    offset = 133;
                    break;
                case 58:
                    offset = 205;
                    break;
                case 59:
                    offset = 108;
                    break;
                case 60:
                    offset = 114;
                    break;
                case 61:
                    offset = 245;
                    break;
                case 62:
                    offset = 10;
                    break;
                case 63:
                    offset = 129;
                    break;
                case 64:
                    offset = 212;
                    break;
                case 65:
                    offset = 79;
                    break;
                case 66:
                    offset = 81;
                    break;
                case 67:
                    offset = 1;
                    break;
                case 68:
                    offset = 139;
                    break;
                case 69:
                    offset = 32;
                    break;
                case 70:
                    offset = 112;
                    break;
                case 71:
                    offset = 198;
                    break;
                case 72:
                    offset = 166;
                    break;
                case 73:
                    offset = 18;
                    break;
                case 74:
                    offset = 209;
                    break;
                case 75:
                    offset = 174;
                    break;
                case 76:
                    offset = 187;
                    break;
                case 77:
                    offset = 225;
                    break;
                case 78:
                    offset = 14;
                    break;
                case 79:
                    offset = 23;
                    break;
                case 80:
                    offset = 57;
                    break;
                case 81:
                    offset = 203;
                    break;
                case 82:
                    offset = 229;
                    break;
                case 83:
                    offset = 66;
                    break;
                case 84:
                    offset = 2;
                    break;
                case 85:
                    offset = 80;
                    break;
                case 86:
                    offset = 219;
                    break;
                case 87:
                    offset = 128;
                    break;
                case 88:
                    offset = 82;
                    break;
                case 89:
                    offset = 13;
                    break;
                case 90:
                    offset = 253;
                    break;
                case 91:
                    offset = 6;
                    break;
                case 92:
                    offset = 59;
                    break;
                case 93:
                    offset = 155;
                    break;
                case 94:
                    offset = 246;
                    break;
                case 95:
                    offset = 101;
                    break;
                case 96:
                    offset = 74;
                    break;
                case 97:
                    offset = 196;
                    break;
                case 98:
                    offset = 48;
                    break;
                case 99:
                    offset = 217;
                    break;
                case 100:
                    offset = 232;
                    break;
                case 101:
                    offset = 72;
                    break;
                case 102:
                    offset = 142;
                    break;
                case 103:
                    offset = 96;
                    break;
                case 104:
                    offset = 156;
                    break;
                case 105:
                    offset = 24;
                    break;
                case 106:
                    offset = 180;
                    break;
                case 107:
                    offset = 130;
                    break;
                case 108:
                    offset = 4;
                    break;
                case 109:
                    offset = 107;
                    break;
                case 110:
                    offset = 132;
                    break;
                case 111:
                    offset = 52;
                    break;
                case 112:
                    offset = 182;
                    break;
                case 113:
                    offset = 131;
                    break;
                case 114:
                    offset = 223;
                    break;
                case 115:
                    offset = 62;
                    break;
                case 116:
                    offset = 143;
                    break;
                case 117:
                    offset = 122;
                    break;
                case 118:
                    offset = 11;
                    break;
                case 119:
                    offset = 109;
                    break;
                case 120:
                    offset = 103;
                    break;
                case 121:
                    offset = 111;
                    break;
                case 122:
                    offset = 51;
                    break;
                case 123:
                    offset = 195;
                    break;
                case 124:
                    offset = 221;
                    break;
                case 125:
                    offset = 106;
                    break;
                case 126:
                    offset = 71;
                    break;
                case 127:
                    offset = 204;
                    break;
                case 128:
                    offset = 210;
                    break;
                case 129:
                    offset = 215;
                    break;
                case 130:
                    offset = 173;
                    break;
                case 131:
                    offset = 37;
                    break;
                case 132:
                    offset = 188;
                    break;
                case 133:
                    offset = 140;
                    break;
                case 134:
                    offset = 73;
                    break;
                case 135:
                    offset = 76;
                    break;
                case 136:
                    offset = 43;
                    break;
                case 137:
                    offset = 178;
                    break;
                case 138:
                    offset = 36;
                    break;
                case 139:
                    offset = 169;
                    break;
                case 140:
                    offset = 167;
                    break;
                case 141:
                    offset = 249;
                    break;
                case 142:
                    offset = 98;
                    break;
                case 143:
                    offset = 172;
                    break;
                case 144:
                    offset = 68;
                    break;
                case 145:
                    offset = 214;
                    break;
                case 146:
                    offset = 8;
                    break;
                case 147:
                    offset = 213;
                    break;
                case 148:
                    offset = 252;
                    break;
                case 149:
                    offset = 83;
                    break;
                case 150:
                    offset = 238;
                    break;
                case 151:
                    offset = 153;
                    break;
                case 152:
                    offset = 115;
                    break;
                case 153:
                    offset = 44;
                    break;
                case 154:
                    offset = 89;
                    break;
                case 155:
                    offset = 20;
                    break;
                case 156:
                    offset = 227;
                    break;
                case 157:
                    offset = 60;
                    break;
                case 158:
                    offset = 22;
                    break;
                case 159:
                    offset = 250;
                    break;
                case 160:
                    offset = 125;
                    break;
                case 161:
                    offset = 92;
                    break;
                case 162:
                    offset = 189;
                    break;
                case 163:
                    offset = 33;
                    break;
                case 164:
                    offset = 241;
                    break;
                case 165:
                    offset = 200;
                    break;
                case 166:
                    offset = 164;
                    break;
                case 167:
                    offset = 78;
                    break;
                case 168:
                    offset = 194;
                    break;
                case 169:
                    offset = 28;
                    break;
                case 170:
                    offset = 159;
                    break;
                case 171:
                    offset = 185;
                    break;
                case 172:
                    offset = 184;
                    break;
                case 173:
                    offset = 35;
                    break;
                case 174:
                    offset = 121;
                    break;
                case 175:
                    offset = 58;
                    break;
                case 176:
                    offset = 27;
                    break;
                case 177:
                    offset = 197;
                    break;
                case 178:
                    offset = 104;
                    break;
                case 179:
                    offset = 149;
                    break;
                case 180:
                    offset = 77;
                    break;
                case 181:
                    offset = 247;
                    break;
                case 182:
                    offset = 218;
                    break;
                case 183:
                    offset = 226;
                    break;
                case 184:
                    offset = 171;
                    break;
                case 185:
                    offset = 157;
                    break;
                case 186:
                    offset = 165;
                    break;
                case 187:
                    offset = 5;
                    break;
                case 188:
                    offset = 230;
                    break;
                case 189:
                    offset = 127;
                    break;
                case 190:
                    offset = 158;
                    break;
                case 191:
                    offset = 110;
                    break;
                case 192:
                    offset = 183;
                    break;
                case 193:
                    offset = 30;
                    break;
                case 194:
                    offset = 124;
                    break;
                case 195:
                    offset = 228;
                    break;
                case 196:
                    offset = 54;
                    break;
                case 197:
                    offset = 135;
                    break;
                case 198:
                    offset = 102;
                    break;
                case 199:
                    offset = 12;
                    break;
                case 200:
                    offset = 19;
                    break;
                case 201:
                    offset = 21;
                    break;
                case 202:
                    offset = 236;
                    break;
                case 203:
                    offset = 192;
                    break;
                case 204:
                    offset = 25;
                    break;
                case 205:
                    offset = 95;
                    break;
                case 206:
                    offset = 45;
                    break;
                case 207:
                    offset = 42;
                    break;
                case 208:
                    offset = 137;
                    break;
                case 209:
                    offset = 46;
                    break;
                case 210:
                    offset = 170;
                    break;
                case 211:
                    offset = 152;
                    break;
                case 212:
                    offset = 117;
                    break;
                case 213:
                    offset = 85;
                    break;
                case 214:
                    offset = 29;
                    break;
                case 215:
                    offset = 55;
                    break;
                case 216:
                    offset = 97;
                    break;
                case 217:
                    offset = 163;
                    break;
                case 218:
                    offset = 119;
                    break;
                case 219:
                    offset = 190;
                    break;
                case 220:
                    offset = 231;
                    break;
                case 221:
                    offset = 61;
                    break;
                case 222:
                    offset = 144;
                    break;
                case 223:
                    offset = 118;
                    break;
                case 224:
                    offset = 222;
                    break;
                case 225:
                    offset = 26;
                    break;
                case 226:
                    offset = 17;
                    break;
                case 227:
                    offset = 237;
                    break;
                case 228:
                    offset = 49;
                    break;
                case 229:
                    offset = 201;
                    break;
                case 230:
                    offset = 150;
                    break;
                case 231:
                    offset = 90;
                    break;
                case 232:
                    offset = 63;
                    break;
                case 233:
                    offset = 239;
                    break;
                case 234:
                    offset = 138;
                    break;
                case 235:
                    offset = 134;
                    break;
                case 236:
                    offset = 179;
                    break;
                case 237:
                    offset = 69;
                    break;
                case 238:
                    offset = 154;
                    break;
                case 239:
                    offset = 9;
                    break;
                case 240:
                    offset = 177;
                    break;
                case 241:
                    offset = 151;
                    break;
                case 242:
                    offset = 126;
                    break;
                case 243:
                    offset = 136;
                    break;
                case 244:
                    offset = 116;
                    break;
                case 245:
                    offset = 0;
                    break;
                case 246:
                    offset = 220;
                    break;
                case 247:
                    offset = 235;
                    break;
                case 248:
                    offset = 233;
                    break;
                case 249:
                    offset = 216;
                    break;
                case 250:
                    offset = 70;
                    break;
                case 251:
                    offset = 251;
                    break;
                case 252:
                    offset = 3;
                    break;
                case 253:
                    offset = 145;
                    break;
                case 254:
                    offset = 100;
                    break;
                default:
                    offset = 94;
                    break;
            }
            int mixed;
            // evenMask is the low byte of salt ^ key minus the offset, taken modulo 256: a low
            // byte of 10 with offset 50 gives -40, which becomes 216.
            int evenMask = ((mixed = salt ^ key) & 0xff) - offset;
            if (evenMask < 0) {
                evenMask += 256;
            }
            // oddMask takes bits 8 to 15 of salt ^ key: for 0x1234 that is 0x12 = 18, and with
            // offset 50 it becomes 18 - 50 + 256 = 224.
            int oddMask = ((mixed & 0xffff) >>> 8) - offset;
            if (oddMask < 0) {
                oddMask += 256;
            }
            // Chars at even positions use evenMask and chars at odd positions use oddMask; each
            // mask changes after every use, so a char's result depends on all earlier chars of the
            // same parity.
            for (int index = 0; index < chars.length; index++) {
                char c = chars[index];
                if (index % 2 == 0) {
                    chars[index] = (char) (c ^ evenMask);
                    // The mask is rotated right by 3 within 8 bits and XORed with the char just
                    // decoded: 11 (00001011) rotates to 97 (01100001), and after decoding 'A' (65)
                    // the mask becomes 97 ^ 65 = 32.
                    evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[index]) & 0xff;
                } else {
                    chars[index] = (char) (c ^ oddMask);
                    oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[index]) & 0xff;
                }
            }
            // The decoded string is interned before caching, so equal decoded strings share one
            // instance.
            decodedStrings[slot] = new String(chars).intern();
        }
        return decodedStrings[slot];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased at runtime, so the original throwable, checked or not,
        // is thrown as is; the RuntimeException return type only lets callers write throw
        // rethrow(e) and have the compiler treat that statement as the end of the path.
        throw (T) thrown;
    }
}
