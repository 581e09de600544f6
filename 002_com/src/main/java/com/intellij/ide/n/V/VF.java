/*
 * Runs the requests of one IDE-side component on a background pool and hands each caller a
 * CompletableFuture. The constructor asks the owner for a collection of candidates and keeps the
 * first one of each of four types, any of which may be null. Each public method first tests a
 * value of one of those types fetched from this; if it is missing, the method logs an error and
 * returns the future that a reflected static call builds from a new K. Otherwise it wraps its work
 * in a ThrowableComputable and passes it, with three key parts, to a reflected method of this.
 * Most member access goes through ReflectionBridge with per-call keys, and message text comes from
 * a string table that is decoded once and cached.
 */
package com.intellij.ide.n.V;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.proxy.VO;
import com.intellij.ide.proxy.VW;
import com.intellij.ide.proxy.gM;
import com.intellij.ide.proxy.nE;
import com.intellij.ide.proxy.nI;
import com.intellij.ide.proxy.nu;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.ThrowableComputable;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.containers.ContainerUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class VF {
    /**
     * Static logger, assigned inside the static initializer right after the string table is
     * published, so it exists before any instance does.
     */
    private static final Logger S;
    @NotNull
    private final ExecutorService C;
    @NotNull
    private final com.intellij.ide.n.S.A V;
    @NotNull
    private final T M;
    @NotNull
    private final com.intellij.ide.n.E n;
    @Nullable
    private final VO J;
    @Nullable
    private final com.intellij.ide.proxy.V2 p_2;
    @Nullable
    private final VW g;
    @Nullable
    private final com.intellij.ide.proxy.VV B;
    // encoded string constants
    private static final String[] a;
    // decoded string constants, filled on first use
    private static final String[] b;

    // decodes the string table and sets up the logger
    static {
        // Receives the decoded entries in order. It has 18 slots, the same size as the cache b
        // that is created once decoding ends.
        String[] decoded = new String[18];
        // Number of entries stored so far. Each finished chunk is written to decoded[count++], so
        // the order of chunks in the sources is the order of slots in a.
        int count = 0;
        // Current source text. Inside it, each chunk after the first is preceded by one char whose
        // code value is that chunk's length.
        String data = "";
        // Length of the current source. Decoding of a source ends once position moves past this
        // bound.
        int dataLength = ""
                .length();
        // Length of the first chunk of the first source. As a char, '0' contributes its code value
        // 48, not zero. Every later length is read from data.charAt(position) right after a chunk
        // ends.
        char chunkLength = '0';
        // Starts at -1 so that the increment before each substring lands on the first char of a
        // chunk. After a length char has been read at position, the same increment steps past it.
        int position = -1;
        // Outer loop over chunks. The continue below restarts it for the next chunk of the first
        // source with seed 56 and pass -1; the labelled break ends initialization once both
        // sources are consumed.
        chunks: while (true) {
            // Seed for chunks of the first source. Chunks of the second source use 94 instead, set
            // just before the decode loop is re-entered.
            int seed = 56;
            position++;
            // Takes chunkLength chars starting at position. For example, position 1 with length 5
            // is substring(1, 6), which covers indexes 1 to 5.
            String chunk = data.substring(position, position + chunkLength);
            // Marks which source is being read: -1 for the first and 0 for the second. The switch
            // after each finished chunk branches on it.
            int pass = -1;
            // Decodes the current chunk. It is re-entered with a fresh chunk when a chunk of the
            // second source follows, because the break at the end of the switch path only leaves
            // the inner loop.
            while (true) {
                int currentPass = pass;
                int passCopy = pass;
                // The chunk is copied into a char array and decoded in place. buffer, bufferCopy
                // and target all refer to this same array.
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int remaining = charCount;
                char[] buffer = chars;
                int currentSeed = seed;
                int checkEnd;
                // Chooses the starting mode. A one-char chunk goes straight to decoding; a longer
                // chunk first passes the end check, which with index 0 is false and then switches
                // to decoding.
                if (charCount <= 1) {
                    checkEnd = 0;
                } else {
                    checkEnd = 1;
                }
                // Alternates between an end check (checkEnd 1) and decoding one char (checkEnd 0)
                // until index reaches the chunk length, so each char is decoded exactly once
                // before the chunk is stored.
                while (true) {
                    if (checkEnd != 0) {
                        int limit = remaining;
                        char[] bufferCopy = buffer;
                        int seedCopy = currentSeed;
                        remaining = limit;
                        // Every char is decoded once index reaches the chunk length. The buffer
                        // becomes an interned string and is stored, and the next step depends on
                        // which source is being read.
                        if (limit <= index) {
                            String value = new String(buffer).intern();
                            int remainingCopy = remaining;
                            switch (currentPass) {
                                // Second-source chunk. After storing it, the next length is read
                                // if data remains. Otherwise the table is published, an empty
                                // cache is created, the logger is made and the initializer ends.
                                case 0:
                                    decoded[count++] = value;
                                    if ((position += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(position);
                                        break;
                                    }
                                    // Both sources are consumed here, so a holds every decoded
                                    // entry. b starts with every slot null, and a(int, int, int)
                                    // fills its slots on demand.
                                    a = decoded;
                                    b = new String[18];
                                    S = Logger.getInstance(VF.class);
                                    break chunks;
                                // First-source chunk. After storing, the loop continues with the
                                // next chunk while data remains. Once the source is exhausted, it
                                // switches to the second source and falls through to start that
                                // source's first chunk.
                                default:
                                    decoded[count++] = value;
                                    if ((position += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(position);
                                        continue chunks;
                                    }
                                    // Switches to the second source. The position and chunk length
                                    // are reset here so that the shared code below reads its first
                                    // chunk exactly as the first source's first chunk was read.
                                    data = "";
                                    dataLength = ""
                                            .length();
                                    chunkLength = '\u0010';
                                    position = -1;
                                    break;
                            }
                            // Reached after a second-source chunk with data left, or right after
                            // the switch of sources. Both continue with seed 94, so every chunk of
                            // the second source decodes with a different seed from the first.
                            seed = 94;
                            // Steps past the length char just read, or from -1 to 0 after the
                            // switch, so the substring starts at the chunk's first char.
                            position++;
                            chunk = data.substring(position, position + chunkLength);
                            // Pass 0 routes the next finished chunk to the second-source case. The
                            // break then leaves the check-and-decode loop, so the enclosing loop
                            // restarts on the new chunk with currentSeed 94.
                            pass = 0;
                            break;
                        }
                        // Not finished yet, so the loop switches to decoding the char at index
                        // before checking again.
                        checkEnd = 0;
                        continue;
                    }
                    // Decoding step. It works on the shared buffer at the current index, using the
                    // seed chosen for the current source.
                    int xorSeed = currentSeed;
                    char[] target = buffer;
                    int offset = index;
                    while (true) {
                        char[] targetCopy = target;
                        int offsetCopy = offset;
                        int seedValue = xorSeed;
                        char ch = target[offset];
                        int mix;
                        // The XOR value for a char is the seed XORed with one of seven fixed
                        // values picked by index % 7, so the pattern repeats every seven chars.
                        // For example, index 8 uses the same value as index 1.
                        switch (index % 7) {
                            case 0:
                                mix = 24;
                                break;
                            case 1:
                                mix = 123;
                                break;
                            case 2:
                                mix = 74;
                                break;
                            case 3:
                                mix = 117;
                                break;
                            case 4:
                                mix = 91;
                                break;
                            case 5:
                                mix = 94;
                                break;
                            default:
                                mix = 11;
                                break;
                        }
                        // XOR is its own inverse, so applying the same seed and mix a second time
                        // would restore the original char.
                        targetCopy[offsetCopy] = (char) (ch ^ (seedValue ^ mix));
                        // The index moves on before the mode check. Both seeds used here, 56 and
                        // 94, are nonzero, so each decoded char is followed by an end check.
                        index++;
                        if (currentSeed != 0) {
                            checkEnd = 1;
                            break;
                        }
                        xorSeed = currentSeed;
                        target = buffer;
                        offset = currentSeed;
                    }
                }
            }
        }
    }

    /**
     * Reassembles a key from three parts, rejects null channel, owner or client through V(int),
     * stores the collaborators and resolves the four optional candidates once. Every later method
     * relies on those candidate fields and never re-queries the owner.
     */
    public VF(@NotNull int keyHigh, @NotNull com.intellij.ide.n.S.A channel, @NotNull T owner, char keyMid,
            @NotNull com.intellij.ide.n.E client, short keyLow) {
        try {
            // Reassembles the 64-bit key: keyHigh fills bits 32–63, keyMid bits 16–31 and keyLow
            // bits 0–15. The shifts <<48>>>32 and <<48>>>48 keep only 16 bits of each part, so a
            // negative short adds no sign bits. For example, 1, 2 and -1 give 0x1_0002_FFFF.
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            // Derives the lookup key by XOR with a fixed constant, then splits it with the inverse
            // shifts. Splitting 0x1_0002_FFFF this way gives 1, 2 and 0xFFFF, and the later
            // (short) cast turns 0xFFFF back into -1.
            long lookupKey = key ^ 0x2e6c44db07e2L;
            int lookupKeyHigh = (int) (lookupKey >>> 32);
            int lookupKeyMid = (int) (lookupKey << 32 >>> 48);
            int lookupKeyLow = (int) (lookupKey << 48 >>> 48);
            // Null checks run in argument order and stop at the first null. The index passed to
            // V(int) selects which decoded value goes into the message: 0 takes the default
            // branch, while 1 and 2 have their own cases.
            if (channel == null) {
                V(0);
            }
            if (owner == null) {
                V(1);
            }
            if (client == null) {
                V(2);
            }
            // Fields are assigned only after all three checks pass, so an exception thrown by
            // V(int) leaves nothing half-initialized.
            C = AppExecutorUtil.getAppExecutorService();
            V = channel;
            M = owner;
            this.n = client;
            // Argument array for the candidate query, built from the lookup key parts and the
            // client. The owner is the receiver of the reflected call below.
            Object[] args = com.jetbrains.codeWithMe.model.ReflectionBridge.a(lookupKeyHigh, client, (char) lookupKeyMid,
                    (short) lookupKeyLow);
            Method method = com.jetbrains.codeWithMe.model.ReflectionBridge.d(-1504794032445504718L, key);
            Collection providers;
            try {
                // Method.invoke wraps whatever the called method throws in
                // InvocationTargetException. Unwrapping it lets the original exception reach the
                // outer catch and leave the constructor unchanged. The same unwrap pattern follows
                // every reflected call in this class.
                providers = (Collection) method.invoke(owner, args);
            } catch (InvocationTargetException invocationFailure) {
                throw invocationFailure.getTargetException();
            }
            // Each element is cast to P before the instanceof test, so the collection must hold
            // only P instances. Each find keeps the first match in iteration order; with an empty
            // collection all four fields end up null.
            Collection candidates = providers;
            // If the collection holds two V2 instances, only the first is kept. An element that is
            // an instance of several of these types can land in more than one field.
            p_2 = (com.intellij.ide.proxy.V2) ContainerUtil.find(candidates,
                    candidate -> lambda$made$17((com.intellij.ide.n.P) candidate));
            J = (VO) ContainerUtil.find(candidates, candidate -> lambda$made$16((com.intellij.ide.n.P) candidate));
            g = (VW) ContainerUtil.find(candidates, candidate -> lambda$made$15((com.intellij.ide.n.P) candidate));
            B = (com.intellij.ide.proxy.VV) ContainerUtil.find(candidates,
                    candidate -> lambda$made$14((com.intellij.ide.n.P) candidate));
        } catch (Throwable thrown) {
            // rethrow passes any Throwable out unchanged, including checked ones the constructor
            // does not declare. The IllegalArgumentException from V(int) therefore reaches the
            // caller as is.
            throw rethrow(thrown);
        }
    }

    /**
     * Checks items and a state, then sends a request built from items on the executor. An items
     * check that returns false, or a state that differs from the expected one, yields the future a
     * reflected static call builds from an IllegalStateException with a decoded message.
     */
    public CompletableFuture V(List items, long key) {
        try {
            // Each sub-key is the call key XORed with its own constant. Keys passed on as three
            // parts are split with the same shifts as in the constructor, while ticketKey and
            // wrapperKey are passed whole as longs.
            long messageKey = key ^ 0x5bca8a4e78f0L;
            int messageKeyHigh = (int) (messageKey >>> 32);
            int messageKeyMid = (int) (messageKey << 32 >>> 48);
            int messageKeyLow = (int) (messageKey << 48 >>> 48);
            long stateKey = key ^ 0x3da25671f61bL;
            int stateKeyHigh = (int) (stateKey >>> 32);
            int stateKeyMid = (int) (stateKey << 32 >>> 48);
            int stateKeyLow = (int) (stateKey << 48 >>> 48);
            long ticketKey = key ^ 0x2820c5ac02b1L;
            long wrapperKey = key ^ 0x7f48c029201aL;
            long taskKey = key ^ 0x4e38c3555e63L;
            int taskKeyHigh = (int) (taskKey >>> 32);
            int taskKeyMid = (int) (taskKey << 32 >>> 48);
            int taskKeyLow = (int) (taskKey << 48 >>> 48);
            // Fetched once per call. A non-null result sends this method straight to the K failure
            // at the end, without the presence, items or state checks.
            int[] flags = V2.V();
            unavailable: {
                InvocationTargetException invocationError;
                IllegalStateException stateError;
                invocationFailed: {
                    Object value;
                    checked: {
                        validate: {
                            IllegalStateException rethrown;
                            try {
                                if (flags != null) {
                                    break unavailable;
                                }
                                // Fetches a VO-typed value from this through ReflectionBridge.c.
                                // Its presence decides between the items check and the logged
                                // failure.
                                value = (VO) com.jetbrains.codeWithMe.model.ReflectionBridge.c(-5412872464603079887L, key).get(this);
                                if (key <= 0L) {
                                    break checked;
                                }
                                // With a positive key, a present value leads to the items check;
                                // an absent one falls through to the logging block below.
                                if (value != null) {
                                    break validate;
                                }
                            } catch (IllegalStateException caught) {
                                try {
                                    // a returns its argument, so this throws the caught
                                    // IllegalStateException itself. The nested catch only
                                    // re-routes it to the same rethrow, and the exception leaves
                                    // the method unchanged.
                                    throw a(caught);
                                } catch (IllegalStateException caughtAgain) {
                                    rethrown = caughtAgain;
                                    throw a(rethrown);
                                }
                            }
                            // The value is absent. The static logger receives an
                            // IllegalStateException with a decoded message, then control jumps to
                            // the block that returns the K-based future, so the caller sees the
                            // failure through the future rather than as a thrown exception.
                            try {
                                ((Logger) com.jetbrains.codeWithMe.model.ReflectionBridge.c(-5411529992531235510L, key).get(null))
                                        .error(new IllegalStateException(a(1386720600 - (char) -2165,
                                        1386720600 - (char) -16635, (int) key)));
                                break unavailable;
                            } catch (IllegalStateException caught) {
                                rethrown = caught;
                            }
                            throw a(rethrown);
                        }
                        try {
                            // The items check is a reflected call on the list itself with one
                            // decoded argument. Its result must be a Boolean, because it is
                            // unboxed a few steps below.
                            Object[] checkArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(a(1386720600 - (char) -2164,
                                    -1386720600 - -(char) -13115, (int) key));
                            Method checkMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(-5451401217195052093L, key);
                            try {
                                value = checkMethod.invoke(items, checkArgs);
                            } catch (InvocationTargetException caught) {
                                // A failure inside the check is kept and rethrown after the
                                // labelled blocks, where its target exception leaves the method.
                                invocationError = caught;
                                break invocationFailed;
                            }
                        } catch (IllegalStateException caught) {
                            stateError = caught;
                            throw a(stateError);
                        }
                    }
                    try {
                        boolean valid;
                        try {
                            if (false) {
                                throw (InvocationTargetException) null;
                            }
                            // Unboxes the check result. A null result would throw
                            // NullPointerException here, which the outer catch passes on
                            // unchanged.
                            valid = (Boolean) value;
                        } catch (InvocationTargetException caught) {
                            invocationError = caught;
                            break invocationFailed;
                        }
                        // A false check is reported through the returned future, not thrown. The
                        // message comes from a reflected static call given a decoded template, the
                        // message key parts and an empty value array.
                        if (!valid) {
                            Object[] formatArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(a(1386720600 - (char) -2167,
                                    1386720600 - (char) -6728, (int) key), messageKeyHigh, (char) messageKeyMid,
                                    (short) messageKeyLow, new Object[0]);
                            Method formatMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(-5244986620848285741L, key);
                            String message;
                            try {
                                message = (String) formatMethod.invoke(null, formatArgs);
                            } catch (InvocationTargetException caught) {
                                throw caught.getTargetException();
                            }
                            // Wraps the message in a new IllegalStateException and returns the
                            // future that a reflected static call builds from it. The request is
                            // never sent on this path.
                            Object[] failArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(new IllegalStateException(message));
                            Method failMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(-5421952069184666452L, key);
                            try {
                                return (CompletableFuture) failMethod.invoke(null, failArgs);
                            } catch (InvocationTargetException caught) {
                                throw caught.getTargetException();
                            }
                        }
                    } catch (IllegalStateException caught) {
                        stateError = caught;
                        throw a(stateError);
                    }
                    try {
                        // The holder is fetched from this and asked for its state with the state
                        // key parts. The result is compared by reference with a value fetched
                        // statically, so only that exact instance passes.
                        Object holder = com.jetbrains.codeWithMe.model.ReflectionBridge.c(-5413318583690237341L, key).get(this);
                        Object[] stateArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(stateKeyHigh, (char) stateKeyMid,
                                (short) stateKeyLow);
                        Method stateMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(-5468022041448449484L, key);
                        com.intellij.ide.n.S.U state;
                        try {
                            state = (com.intellij.ide.n.S.U) stateMethod.invoke(holder, stateArgs);
                        } catch (InvocationTargetException caught) {
                            throw caught.getTargetException();
                        }
                        if (state != (com.intellij.ide.n.S.U) com.jetbrains.codeWithMe.model.ReflectionBridge.c(-5469792166299887697L, key)
                                .get(null)) {
                            // State mismatch. It follows the same reporting route as the failed
                            // items check, but uses a different decoded template, so the two cases
                            // give different messages.
                            Object[] formatArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(a(1386720600 - (char) -2166,
                                    1386720600 - (char) -16815, (int) key), messageKeyHigh, (char) messageKeyMid,
                                    (short) messageKeyLow, new Object[0]);
                            Method formatMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(-5244986620848285741L, key);
                            String message;
                            try {
                                message = (String) formatMethod.invoke(null, formatArgs);
                            } catch (InvocationTargetException caught) {
                                throw caught.getTargetException();
                            }
                            Object[] failArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(new IllegalStateException(message));
                            Method failMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(-5421952069184666452L, key);
                            try {
                                return (CompletableFuture) failMethod.invoke(null, failArgs);
                            } catch (InvocationTargetException caught) {
                                throw caught.getTargetException();
                            }
                        }
                    } catch (IllegalStateException caught) {
                        throw a(caught);
                    }
                    // Only reached after both checks pass. The holder is fetched again and
                    // supplies the ticket, so the ticket is taken on the calling thread before
                    // anything is scheduled.
                    Object holder = com.jetbrains.codeWithMe.model.ReflectionBridge.c(-5413318583690237341L, key).get(this);
                    Object[] ticketArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(ticketKey);
                    Method ticketMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(-5440991595978383286L, key);
                    m ticket;
                    try {
                        ticket = (m) ticketMethod.invoke(holder, ticketArgs);
                    } catch (InvocationTargetException caught) {
                        throw caught.getTargetException();
                    }
                    // The request combines the ticket, a statically fetched nu value, wrapperKey
                    // and the caller's list. It is built before the computation is created, so the
                    // computation only sends it.
                    com.intellij.ide.proxy.VL request = new com.intellij.ide.proxy.VL(ticket,
                            (nu) com.jetbrains.codeWithMe.model.ReflectionBridge.c(-5468126463713865748L, key).get(null), wrapperKey,
                            items);
                    // Runs later on the executor. It sends the request through a value fetched
                    // from this, then reads the outcome with a reflected method of this, given the
                    // result key and that same value; the argument shape (long, value) matches the
                    // private V(long, P).
                    Object[] taskArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a((ThrowableComputable) () -> {
                        // The lambda uses a fixed key rather than the call's key, so its lookups
                        // do not depend on the caller's argument.
                        long lambdaKey = 63640477255517L;
                        long submitKey = lambdaKey ^ 0x4fa1a6fed680L;
                        long resultKey = lambdaKey ^ 0x1785b4596134L;
                        Object target = com.jetbrains.codeWithMe.model.ReflectionBridge.c(5039230986751830590L, lambdaKey).get(this);
                        Object[] submitArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(submitKey, request);
                        Method submitMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(5101528952829740378L, lambdaKey);
                        try {
                            submitMethod.invoke(target, submitArgs);
                        } catch (InvocationTargetException invocationFailure) {
                            throw invocationFailure.getTargetException();
                        }
                        Object[] resultArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(resultKey,
                                com.jetbrains.codeWithMe.model.ReflectionBridge.c(5039230986751830590L, lambdaKey).get(this));
                        Method resultMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(5039095787135881817L, lambdaKey);
                        try {
                            return (com.intellij.V.n.S) resultMethod.invoke(this, resultArgs);
                        } catch (InvocationTargetException invocationFailure) {
                            throw invocationFailure.getTargetException();
                        }
                    }, taskKeyHigh, (char) taskKeyMid, (short) taskKeyLow);
                    // The computation and the task key parts go to a reflected method of this
                    // whose parameters match the private V(ThrowableComputable, int, char, short).
                    // The future it returns is what the caller receives.
                    Method runMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(-5413121144360866362L, key);
                    try {
                        return (CompletableFuture) runMethod.invoke(this, taskArgs);
                    } catch (InvocationTargetException caught) {
                        throw caught.getTargetException();
                    }
                }
                try {
                    // Unwraps a failure of the items check. An IllegalStateException passes
                    // through a unchanged; any other throwable goes straight to the outer catch.
                    throw invocationError.getTargetException();
                } catch (IllegalStateException caught) {
                    stateError = caught;
                }
                throw a(stateError);
            }
            // Shared failure exit, reached when the flags array is present or the VO value is
            // absent. The future comes from a reflected static call given a new K.
            Object[] failArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(new K());
            Method failMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(-5421952069184666452L, key);
            try {
                return (CompletableFuture) failMethod.invoke(null, failArgs);
            } catch (InvocationTargetException caught) {
                throw caught.getTargetException();
            }
        } catch (Throwable thrown) {
            // Any throwable raised while checking or scheduling leaves this method as is, not
            // wrapped and not delivered through a future.
            throw rethrow(thrown);
        }
    }

    /**
     * Schedules a read-then-apply step that needs the V2-typed collaborator and returns its
     * future. Without that collaborator, it logs an error and returns the future built from a new
     * K.
     */
    public CompletableFuture n(long key) {
        try {
            long taskKey = key ^ 0x49ff6dd1a068L;
            int taskKeyHigh = (int) (taskKey >>> 32);
            int taskKeyMid = (int) (taskKey << 32 >>> 48);
            int taskKeyLow = (int) (taskKey << 48 >>> 48);
            // A non-null flags array skips the presence check and goes straight to scheduling the
            // computation.
            int[] flags = V2.V();
            VF target;
            ready: {
                present: {
                    IllegalStateException rethrown;
                    try {
                        target = this;
                        if (flags != null) {
                            break ready;
                        }
                        // Presence test on a V2-typed value fetched from this. Only a null value
                        // takes the logging path below.
                        if ((com.intellij.ide.proxy.V2) com.jetbrains.codeWithMe.model.ReflectionBridge.c(5398204899291098296L, key)
                                .get(target) != null) {
                            break present;
                        }
                    } catch (IllegalStateException caught) {
                        try {
                            throw a(caught);
                        } catch (IllegalStateException caughtAgain) {
                            rethrown = caughtAgain;
                            throw a(rethrown);
                        }
                    }
                    // Absent value: it logs a decoded message and returns the K-based future
                    // directly, so nothing is scheduled.
                    try {
                        ((Logger) com.jetbrains.codeWithMe.model.ReflectionBridge.c(5399083553940656961L, key).get(null))
                                .error(new IllegalStateException(a(-64879650 - -18404, -64879650 - -7398, (int) key)));
                        Object[] failArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(new K());
                        Method failMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(5389221705321888423L, key);
                        try {
                            return (CompletableFuture) failMethod.invoke(null, failArgs);
                        } catch (InvocationTargetException invocationFailure) {
                            throw invocationFailure.getTargetException();
                        }
                    } catch (IllegalStateException caught) {
                        rethrown = caught;
                    }
                    throw a(rethrown);
                }
                target = this;
            }
            // Reads a value from one object, applies it back to an object found through the same
            // lookup, then reads the outcome and calls a finishing method before returning that
            // outcome. The finishing call runs only if every earlier step succeeded, since no
            // finally guards it.
            Object[] taskArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a((ThrowableComputable) () -> {
                long lambdaKey = 86507591734534L;
                long readKey = lambdaKey ^ 0x1029fb4af230L;
                long applyKey = lambdaKey ^ 0x2ab8ce5a9ad3L;
                long resultKey = lambdaKey ^ 0x60c95e15b36fL;
                long finishKey = lambdaKey ^ 0x2d497f282c7aL;
                // receiver and source come from the same lookup constant and key, so both hold
                // whatever that member referred to at the moment each was fetched.
                Object receiver = com.jetbrains.codeWithMe.model.ReflectionBridge.c(-7515000879588560409L, lambdaKey).get(this);
                Object source = com.jetbrains.codeWithMe.model.ReflectionBridge.c(-7515000879588560409L, lambdaKey).get(this);
                Object[] readArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(readKey);
                Method readMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(-7743207863215597520L, lambdaKey);
                Object read;
                try {
                    read = readMethod.invoke(source, readArgs);
                } catch (InvocationTargetException invocationFailure) {
                    throw invocationFailure.getTargetException();
                }
                // The value returned by the read step is passed unchanged to the apply step
                // together with the apply key.
                Object[] applyArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(applyKey, read);
                Method applyMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(-7743006533273222762L, lambdaKey);
                try {
                    applyMethod.invoke(receiver, applyArgs);
                } catch (InvocationTargetException invocationFailure) {
                    throw invocationFailure.getTargetException();
                }
                Object[] resultArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(resultKey,
                        com.jetbrains.codeWithMe.model.ReflectionBridge.c(-7515000879588560409L, lambdaKey).get(this));
                Method resultMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(-7515098584695832574L, lambdaKey);
                com.intellij.V.n.S result;
                try {
                    result = (com.intellij.V.n.S) resultMethod.invoke(this, resultArgs);
                } catch (InvocationTargetException invocationFailure) {
                    throw invocationFailure.getTargetException();
                }
                // The outcome is kept before the finishing call. If finishing throws, that
                // exception replaces the outcome and goes to whatever runs the computation.
                com.intellij.V.n.S outcome = result;
                Object[] finishArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(finishKey,
                        com.jetbrains.codeWithMe.model.ReflectionBridge.c(-7515000879588560409L, lambdaKey).get(this));
                Method finishMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(-7515757826800479521L, lambdaKey);
                try {
                    finishMethod.invoke(this, finishArgs);
                    return outcome;
                } catch (InvocationTargetException invocationFailure) {
                    throw invocationFailure.getTargetException();
                }
            }, taskKeyHigh, (char) taskKeyMid, (short) taskKeyLow);
            // The computation is handed to a reflected method of this together with the task key
            // parts, and that method's future is returned.
            Method runMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(5398616628272436173L, key);
            VF self = target;
            try {
                return (CompletableFuture) runMethod.invoke(self, taskArgs);
            } catch (InvocationTargetException invocationFailure) {
                throw invocationFailure.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Builds a pipeline from source with a reflected static call, maps it to S values, keeps those
     * that pass the gM test and opens a browser on a URL built for each kept value. Everything
     * runs on the calling thread, and the method returns nothing.
     */
    private void V(long key, com.intellij.ide.proxy.V2 source) {
        try {
            // source is the only argument of the static call that starts the pipeline. The map,
            // filter and action steps below each call a reflected method on the previous step's
            // result.
            Object[] pipelineArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(source);
            Method pipelineMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(-4959868193761982629L, key);
            Object pipeline;
            try {
                pipeline = pipelineMethod.invoke(null, pipelineArgs);
            } catch (InvocationTargetException invocationFailure) {
                throw invocationFailure.getTargetException();
            }
            // Maps each element to an S through a reflected getter with no arguments. The empty
            // argument array comes from ReflectionBridge.d().
            Object[] mapArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a((Function<com.intellij.ide.proxy.V2, com.intellij.V.n.S>) item -> {
                try {
                    long lambdaKey = 37615940812134L;
                    Object[] noArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.d();
                    Method getter = com.jetbrains.codeWithMe.model.ReflectionBridge.d(4389507336828743662L, lambdaKey);
                    try {
                        return (com.intellij.V.n.S) getter.invoke(item, noArgs);
                    } catch (InvocationTargetException invocationFailure) {
                        throw invocationFailure.getTargetException();
                    }
                } catch (Throwable thrown) {
                    // Failures inside the mapping function leave as is through rethrow, so
                    // whatever drives the pipeline sees the original exception.
                    throw rethrow(thrown);
                }
            });
            Method mapMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(-4959659396218137087L, key);
            Object mapped;
            try {
                mapped = mapMethod.invoke(pipeline, mapArgs);
            } catch (InvocationTargetException invocationFailure) {
                throw invocationFailure.getTargetException();
            }
            // Keeps an element only when it is an nE whose read value, compared with a fresh gM,
            // yields Boolean.TRUE. Anything else, including null, is rejected when the flags array
            // is null.
            Object[] filterArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a((Predicate<com.intellij.V.n.S>) result -> {
                try {
                    long lambdaKey = 127780311548369L;
                    long readKey = lambdaKey ^ 0x610ce9f89aecL;
                    long compareKey = lambdaKey ^ 0x1fe0f237a1adL;
                    int[] flags = V2.V();
                    boolean matches;
                    rejected: {
                        com.intellij.V.n.S candidate;
                        accepted: {
                            IllegalStateException rethrown;
                            try {
                                candidate = result;
                                if (flags != null) {
                                    break accepted;
                                }
                                // instanceof is false for null, so a null element is rejected here
                                // before any cast.
                                if (!(candidate instanceof nE)) {
                                    break rejected;
                                }
                            } catch (IllegalStateException caught) {
                                try {
                                    throw a(caught);
                                } catch (IllegalStateException caughtAgain) {
                                    rethrown = caughtAgain;
                                    throw a(rethrown);
                                }
                            }
                            try {
                                candidate = result;
                                break accepted;
                            } catch (IllegalStateException caught) {
                                rethrown = caught;
                            }
                            throw a(rethrown);
                        }
                        nE node = (nE) candidate;
                        try {
                            // The expected value sits on the left of equals, so a null or
                            // non-Boolean comparison result rejects the element instead of
                            // throwing.
                            Boolean expected = Boolean.TRUE;
                            Object[] readArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(readKey);
                            Method readMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(4659860067368852166L, lambdaKey);
                            Object read;
                            try {
                                read = readMethod.invoke(node, readArgs);
                            } catch (InvocationTargetException invocationFailure) {
                                throw invocationFailure.getTargetException();
                            }
                            // A new gM is created for every element tested, so no comparison state
                            // is shared between elements.
                            Object[] compareArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(compareKey, new gM());
                            Method compareMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(4660076552003524414L, lambdaKey);
                            Object compared;
                            try {
                                compared = compareMethod.invoke(read, compareArgs);
                            } catch (InvocationTargetException invocationFailure) {
                                throw invocationFailure.getTargetException();
                            }
                            matches = expected.equals(compared);
                            if (flags != null) {
                                return matches;
                            }
                            if (matches) {
                                return true;
                            }
                        } catch (IllegalStateException caught) {
                            throw a(caught);
                        }
                    }
                    // Common rejection exit, reached when the element is not an nE or when the
                    // comparison is not TRUE.
                    matches = false;
                    return matches;
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            Method filterMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(-4961709764667340700L, key);
            Object filtered;
            try {
                filtered = filterMethod.invoke(mapped, filterArgs);
            } catch (InvocationTargetException invocationFailure) {
                throw invocationFailure.getTargetException();
            }
            // For each kept element, builds a URL from a number obtained through source and a name
            // fetched from this, then opens it. Each step is a reflected call, so any failure ends
            // the action for that element with that exception.
            Object[] actionArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a((Consumer<com.intellij.V.n.S>) result -> {
                try {
                    long lambdaKey = 37751349648428L;
                    // Derived keys for the steps below. The info, service and URL keys are split
                    // into three parts; the others are passed whole.
                    long infoKey = lambdaKey ^ 0x5280155f18f4L;
                    int infoKeyHigh = (int) (infoKey >>> 32);
                    int infoKeyMid = (int) (infoKey << 32 >>> 48);
                    int infoKeyLow = (int) (infoKey << 48 >>> 48);
                    long numberKey = lambdaKey ^ 0x44d34f8605d0L;
                    long nameKey = lambdaKey ^ 0x61337e579bfdL;
                    long serviceKey = lambdaKey ^ 0x4fd3870e86fcL;
                    int serviceKeyHigh = (int) (serviceKey >>> 32);
                    int serviceKeyMid = (int) (serviceKey << 32 >>> 48);
                    int serviceKeyLow = (int) (serviceKey << 48 >>> 48);
                    long settingsKey = lambdaKey ^ 0x6c192c4b2bb8L;
                    long formatterKey = lambdaKey ^ 0x2b41a17bc75eL;
                    long urlKey = lambdaKey ^ 0x6c1455350345L;
                    int urlKeyHigh = (int) (urlKey >>> 32);
                    int urlKeyMid = (int) (urlKey << 32 >>> 48);
                    int urlKeyLow = (int) (urlKey << 48 >>> 48);
                    int[] flags = V2.V();
                    // The info object comes from source with the info key parts, and the int read
                    // from it is turned into decimal text. For example, 42 becomes "42"; a null
                    // Integer would fail unboxing.
                    Object[] infoArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(infoKeyHigh, (char) infoKeyMid,
                            (short) infoKeyLow);
                    Method infoMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(2196838513880797014L, lambdaKey);
                    Object info;
                    try {
                        info = infoMethod.invoke(source, infoArgs);
                    } catch (InvocationTargetException invocationFailure) {
                        throw invocationFailure.getTargetException();
                    }
                    Object[] numberArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(numberKey);
                    Method numberMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(2128210934437033926L, lambdaKey);
                    int number;
                    try {
                        number = (Integer) numberMethod.invoke(info, numberArgs);
                    } catch (InvocationTargetException invocationFailure) {
                        throw invocationFailure.getTargetException();
                    }
                    String numberText = Integer.toString(number);
                    int[] flagsCopy = flags;
                    // The name comes from a value fetched from this, so it is the same for every
                    // element handled in one run.
                    Object nameSource = com.jetbrains.codeWithMe.model.ReflectionBridge.c(2204704925026498895L, lambdaKey).get(this);
                    Object[] nameArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(nameKey);
                    Method nameMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(2114584284895614645L, lambdaKey);
                    String name;
                    try {
                        name = (String) nameMethod.invoke(nameSource, nameArgs);
                    } catch (InvocationTargetException invocationFailure) {
                        throw invocationFailure.getTargetException();
                    }
                    String nameValue = name;
                    // A static service call gives the settings, and the settings give the object
                    // that builds the URL. The chain is followed again for every kept element.
                    Object[] serviceArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(serviceKeyHigh, (char) serviceKeyMid,
                            (short) serviceKeyLow);
                    Method serviceMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(2114723706566157777L, lambdaKey);
                    Object service;
                    try {
                        service = serviceMethod.invoke(null, serviceArgs);
                    } catch (InvocationTargetException invocationFailure) {
                        throw invocationFailure.getTargetException();
                    }
                    Object[] settingsArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(settingsKey);
                    Method settingsMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(2137092305862685873L, lambdaKey);
                    Object settings;
                    try {
                        settings = settingsMethod.invoke(service, settingsArgs);
                    } catch (InvocationTargetException invocationFailure) {
                        throw invocationFailure.getTargetException();
                    }
                    Object[] formatterArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(formatterKey);
                    Method formatterMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(2168113374844840161L, lambdaKey);
                    Object formatter;
                    try {
                        formatter = formatterMethod.invoke(settings, formatterArgs);
                    } catch (InvocationTargetException invocationFailure) {
                        throw invocationFailure.getTargetException();
                    }
                    // The URL builder receives the key parts interleaved with the name and number
                    // text, plus a trailing null argument.
                    Object[] urlArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(urlKeyHigh, nameValue, (char) urlKeyMid,
                            (short) urlKeyLow, numberText, null);
                    Method urlMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(2196905891012595130L, lambdaKey);
                    String url;
                    try {
                        url = (String) urlMethod.invoke(formatter, urlArgs);
                    } catch (InvocationTargetException invocationFailure) {
                        throw invocationFailure.getTargetException();
                    }
                    // With a null flags array, a null URL ends the action quietly for this
                    // element, and only a non-null URL reaches the browser.
                    String target;
                    try {
                        target = url;
                        if (flagsCopy == null) {
                            if (target == null) {
                                return;
                            }
                            target = url;
                        }
                    } catch (IllegalStateException caught) {
                        throw a(caught);
                    }
                    // BrowserUtil.browse opens the URL through the platform's browser support, on
                    // whichever thread runs the action.
                    BrowserUtil.browse(target);
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            // Applying the action to the filtered pipeline is what triggers the mapping, filtering
            // and browsing for each element.
            Method actionMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(-4959686918705525218L, key);
            try {
                actionMethod.invoke(filtered, actionArgs);
                return;
            } catch (InvocationTargetException invocationFailure) {
                throw invocationFailure.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Sends items in a request through the VO-typed collaborator on the executor and returns the
     * future. Unlike V(List, long), it runs no items or state check before building the request.
     */
    public CompletableFuture n(long key, List items) {
        try {
            long ticketKey = key ^ 0x8bcd0342ab2L;
            long wrapperKey = key ^ 0x5fd4d5b10819L;
            long taskKey = key ^ 0x6ea4d6cd7660L;
            int taskKeyHigh = (int) (taskKey >>> 32);
            int taskKeyMid = (int) (taskKey << 32 >>> 48);
            int taskKeyLow = (int) (taskKey << 48 >>> 48);
            // A non-null flags array goes straight to the K failure. Unlike an absent
            // collaborator, this path logs nothing.
            int[] flags = V2.V();
            unavailable: {
                present: {
                    IllegalStateException rethrown;
                    try {
                        if (flags != null) {
                            break unavailable;
                        }
                        // Presence test on a VO-typed value fetched from this. A null value is
                        // logged and then takes the same K exit as the flags path.
                        if ((VO) com.jetbrains.codeWithMe.model.ReflectionBridge.c(-7141937495019670734L, key).get(this) != null) {
                            break present;
                        }
                    } catch (IllegalStateException caught) {
                        try {
                            throw a(caught);
                        } catch (IllegalStateException caughtAgain) {
                            rethrown = caughtAgain;
                            throw a(rethrown);
                        }
                    }
                    // Logs a decoded message for the missing collaborator, then jumps to the
                    // shared K exit instead of returning here.
                    try {
                        ((Logger) com.jetbrains.codeWithMe.model.ReflectionBridge.c(-7141228272958470839L, key).get(null))
                                .error(new IllegalStateException(a(1195227330 + (char) -6904,
                                1195358400 - (char) -15884, (int) key)));
                        break unavailable;
                    } catch (IllegalStateException caught) {
                        rethrown = caught;
                    }
                    throw a(rethrown);
                }
                // The ticket comes from a holder fetched from this and is taken on the calling
                // thread before the computation is created.
                Object holder = com.jetbrains.codeWithMe.model.ReflectionBridge.c(-7141820664573902240L, key).get(this);
                Object[] ticketArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(ticketKey);
                Method ticketMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(-7170128198300432311L, key);
                m ticket;
                try {
                    ticket = (m) ticketMethod.invoke(holder, ticketArgs);
                } catch (InvocationTargetException invocationFailure) {
                    throw invocationFailure.getTargetException();
                }
                // The request carries the ticket, a statically fetched nu value, wrapperKey and
                // the caller's list, the same shape as in V(List, long).
                com.intellij.ide.proxy.VL request = new com.intellij.ide.proxy.VL(ticket,
                        (nu) com.jetbrains.codeWithMe.model.ReflectionBridge.c(-6935055622700859136L, key).get(null), wrapperKey, items);
                // On the executor, it sends the request through a value fetched from this, then
                // reads the outcome through a reflected method of this with the result key and
                // that value.
                Object[] taskArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a((ThrowableComputable) () -> {
                    long lambdaKey = 72842782241344L;
                    long submitKey = lambdaKey ^ 0x3400dadc639dL;
                    long resultKey = lambdaKey ^ 0x6c24c87bd429L;
                    Object target = com.jetbrains.codeWithMe.model.ReflectionBridge.c(-1084371063450018013L, lambdaKey).get(this);
                    Object[] submitArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(submitKey, request);
                    Method submitMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(-877852090290196409L, lambdaKey);
                    try {
                        submitMethod.invoke(target, submitArgs);
                    } catch (InvocationTargetException invocationFailure) {
                        throw invocationFailure.getTargetException();
                    }
                    Object[] resultArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(resultKey,
                            com.jetbrains.codeWithMe.model.ReflectionBridge.c(-1084371063450018013L, lambdaKey).get(this));
                    Method resultMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(-1084508469739624636L, lambdaKey);
                    try {
                        return (com.intellij.V.n.S) resultMethod.invoke(this, resultArgs);
                    } catch (InvocationTargetException invocationFailure) {
                        throw invocationFailure.getTargetException();
                    }
                }, taskKeyHigh, (char) taskKeyMid, (short) taskKeyLow);
                // Hands the computation and task key parts to a reflected method of this and
                // returns its future.
                Method runMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(-7141694830367816251L, key);
                try {
                    return (CompletableFuture) runMethod.invoke(this, taskArgs);
                } catch (InvocationTargetException invocationFailure) {
                    throw invocationFailure.getTargetException();
                }
            }
            // Shared failure exit: the future is built by a reflected static call from a new K.
            Object[] failArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(new K());
            Method failMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(-7151017134513591121L, key);
            try {
                return (CompletableFuture) failMethod.invoke(null, failArgs);
            } catch (InvocationTargetException invocationFailure) {
                throw invocationFailure.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Applies asset through a collaborator on the executor and returns a future of the resulting
     * F. A null asset is reported by a reflected static call with index 3 before any other work.
     */
    public CompletableFuture V(@NotNull com.intellij.ide.proxy.F asset, long key) {
        try {
            long taskKey = key ^ 0x28e87e1173a0L;
            int taskKeyHigh = (int) (taskKey >>> 32);
            int taskKeyMid = (int) (taskKey << 32 >>> 48);
            int taskKeyLow = (int) (taskKey << 48 >>> 48);
            int[] flags = V2.V();
            try {
                if (asset == null) {
                    // The index 3 is the only argument of the report call. An
                    // IllegalStateException from it passes through a unchanged.
                    Object[] reportArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(3);
                    Method reportMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(-7411714354013595362L, key);
                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (InvocationTargetException invocationFailure) {
                        throw invocationFailure.getTargetException();
                    }
                }
            } catch (IllegalStateException caught) {
                throw a(caught);
            }
            Object result;
            InvocationTargetException invocationError;
            done: {
                skipCheck: {
                    present: {
                        IllegalStateException rethrown;
                        try {
                            result = this;
                            if (key < 0L) {
                                break done;
                            }
                            // A non-null flags array skips the presence test and schedules the
                            // computation at once.
                            if (flags != null) {
                                break skipCheck;
                            }
                            // Presence test on a VO-typed value fetched from this. Only a null
                            // value reaches the logging block below.
                            if ((VO) com.jetbrains.codeWithMe.model.ReflectionBridge.c(-7412084973968869646L, key).get(result) != null) {
                                break present;
                            }
                        } catch (IllegalStateException caught) {
                            try {
                                throw a(caught);
                            } catch (IllegalStateException caughtAgain) {
                                rethrown = caughtAgain;
                                throw a(rethrown);
                            }
                        }
                        // Logs a decoded message and returns the K-based future, so no computation
                        // is scheduled while the collaborator is missing.
                        try {
                            ((Logger) com.jetbrains.codeWithMe.model.ReflectionBridge.c(-7411512165438750583L, key).get(null))
                                    .error(new IllegalStateException(a(-270397410 - -(char) -30740,
                                    -270397410 - -(char) -7442, (int) key)));
                            Object[] failArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(new K());
                            Method failMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(-7421301610044069521L, key);
                            try {
                                return (CompletableFuture) failMethod.invoke(null, failArgs);
                            } catch (InvocationTargetException invocationFailure) {
                                throw invocationFailure.getTargetException();
                            }
                        } catch (IllegalStateException caught) {
                            rethrown = caught;
                        }
                        throw a(rethrown);
                    }
                    result = this;
                }
                // On the executor, applies asset to a value fetched from this, then reads the
                // result through a reflected method of this and casts it to F.
                Object[] taskArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a((ThrowableComputable) () -> {
                    long lambdaKey = 88111821473406L;
                    long applyKey = lambdaKey ^ 0x444521795214L;
                    long resultKey = lambdaKey ^ 0x7e47e182e017L;
                    Object target = com.jetbrains.codeWithMe.model.ReflectionBridge.c(-4265586006702396643L, lambdaKey).get(this);
                    // asset is captured by the lambda and used when the computation runs, not when
                    // the method is called.
                    Object[] applyArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(applyKey, asset);
                    Method applyMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(-4057393812177226763L, lambdaKey);
                    try {
                        applyMethod.invoke(target, applyArgs);
                    } catch (InvocationTargetException invocationFailure) {
                        throw invocationFailure.getTargetException();
                    }
                    Object[] resultArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(resultKey,
                            com.jetbrains.codeWithMe.model.ReflectionBridge.c(-4265586006702396643L, lambdaKey).get(this));
                    Method resultMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(-4265719007459585158L, lambdaKey);
                    Object value;
                    try {
                        value = resultMethod.invoke(this, resultArgs);
                    } catch (InvocationTargetException invocationFailure) {
                        throw invocationFailure.getTargetException();
                    }
                    return (com.intellij.ide.proxy.F) value;
                }, taskKeyHigh, (char) taskKeyMid, (short) taskKeyLow);
                // result switches from this to the runner's return value, which is returned as the
                // caller's future below.
                Method runMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(-7411838465329676283L, key);
                Object receiver = result;
                try {
                    result = runMethod.invoke(receiver, taskArgs);
                } catch (InvocationTargetException caught) {
                    invocationError = caught;
                    throw invocationError.getTargetException();
                }
            }
            // result now holds the runner's return value, so this cast hands the caller that
            // CompletableFuture.
            try {
                if (false) {
                    throw (InvocationTargetException) null;
                }
                return (CompletableFuture) result;
            } catch (InvocationTargetException caught) {
                invocationError = caught;
            }
            throw invocationError.getTargetException();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Sends a trimmed command through a collaborator on the executor. Unless the resulting state
     * passes the gM test, it runs a stop step and waits up to 5000 ms for it before reading the
     * result. A J produced by the stop step fails the computation.
     */
    public CompletableFuture V(@NotNull String command, int keyHigh, char keyMid, short keyLow) {
        try {
            // Same three-part key assembly as the constructor: 16 bits each from keyMid and keyLow
            // below 32 bits from keyHigh.
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long taskKey = key ^ 0x42c70c226796L;
            int taskKeyHigh = (int) (taskKey >>> 32);
            int taskKeyMid = (int) (taskKey << 32 >>> 48);
            int taskKeyLow = (int) (taskKey << 48 >>> 48);
            int[] flags = V2.V();
            try {
                // A null command is reported by a reflected static call with index 4.
                if (command == null) {
                    Object[] reportArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(4);
                    Method reportMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(-8281513612935688920L, key);
                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (InvocationTargetException invocationFailure) {
                        throw invocationFailure.getTargetException();
                    }
                }
            } catch (IllegalStateException caught) {
                throw a(caught);
            }
            Object result;
            InvocationTargetException invocationError;
            done: {
                skipCheck: {
                    present: {
                        IllegalStateException rethrown;
                        try {
                            result = this;
                            if (keyLow > 0) {
                                break done;
                            }
                            // A non-null flags array skips the presence test and schedules the
                            // computation directly.
                            if (flags != null) {
                                break skipCheck;
                            }
                            // Presence test on a V2-typed value fetched from this. A null value is
                            // logged and fails through K.
                            if ((com.intellij.ide.proxy.V2) com.jetbrains.codeWithMe.model.ReflectionBridge.c(-8280908082331571386L, key)
                                    .get(result) != null) {
                                break present;
                            }
                        } catch (IllegalStateException caught) {
                            try {
                                throw a(caught);
                            } catch (IllegalStateException caughtAgain) {
                                rethrown = caughtAgain;
                                throw a(rethrown);
                            }
                        }
                        // Logs a decoded message and returns the K-based future; nothing is sent.
                        try {
                            ((Logger) com.jetbrains.codeWithMe.model.ReflectionBridge.c(-8281153401304476481L, key).get(null))
                                    .error(new IllegalStateException(a(-1647156690 + -(char) -10766,
                                    -1647156690 - 31476, (int) key)));
                            Object[] failArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(new K());
                            Method failMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(-8271890210460336807L, key);
                            try {
                                return (CompletableFuture) failMethod.invoke(null, failArgs);
                            } catch (InvocationTargetException invocationFailure) {
                                throw invocationFailure.getTargetException();
                            }
                        } catch (IllegalStateException caught) {
                            rethrown = caught;
                        }
                        throw a(rethrown);
                    }
                    result = this;
                }
                // Runs on the executor: it sends the command, inspects the state, optionally runs
                // the stop step, and then either throws the J from the stop step or returns the
                // result read from this.
                Object[] taskArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a((ThrowableComputable) () -> {
                    long lambdaKey = 53303463455290L;
                    long commandKey = lambdaKey ^ 0x546ffe1d25efL;
                    long readKey = lambdaKey ^ 0x25416bedf107L;
                    long compareKey = lambdaKey ^ 0x5bad7022ca46L;
                    long waitKey = lambdaKey ^ 0x2b6d3ff2c20bL;
                    int waitKeyHigh = (int) (waitKey >>> 32);
                    int waitKeyMid = (int) (waitKey << 32 >>> 48);
                    int waitKeyLow = (int) (waitKey << 48 >>> 48);
                    long resultKey = lambdaKey ^ 0x1e1e6e520c53L;
                    // Fetched inside the lambda, so it reflects the moment the computation runs
                    // rather than the moment the method was called.
                    int[] lambdaFlags = V2.V();
                    Object target = com.jetbrains.codeWithMe.model.ReflectionBridge.c(2920905772582276827L, lambdaKey).get(this);
                    // trim removes leading and trailing chars up to U+0020, so "  stop \n" is sent
                    // as "stop". The command is captured and trimmed only when the computation
                    // runs.
                    Object[] commandArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(commandKey, command.trim());
                    Method commandMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(3150037326361476778L, lambdaKey);
                    int[] flagsCopy;
                    com.intellij.ide.n.J failure;
                    try {
                        // failure starts as null and changes only when the stop step hands back a
                        // J.
                        commandMethod.invoke(target, commandArgs);
                        flagsCopy = lambdaFlags;
                        failure = null;
                    } catch (InvocationTargetException invocationFailure) {
                        throw invocationFailure.getTargetException();
                    }
                    accepted: {
                        try {
                            // The state is fetched after the command is sent, so it reflects
                            // whatever that send left behind.
                            Object stateSource = com.jetbrains.codeWithMe.model.ReflectionBridge.c(2920905772582276827L, lambdaKey).get(this);
                            Object[] noArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.d();
                            Method stateMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(3149911585983494322L, lambdaKey);
                            com.intellij.V.n.S state;
                            try {
                                state = (com.intellij.V.n.S) stateMethod.invoke(stateSource, noArgs);
                            } catch (InvocationTargetException invocationFailure) {
                                throw invocationFailure.getTargetException();
                            }
                            Object candidate;
                            resolved: {
                                Throwable problem;
                                failed: {
                                    await: {
                                        try {
                                            candidate = state;
                                            if (flagsCopy != null) {
                                                break resolved;
                                            }
                                            // A state that is not an nE, including null, goes
                                            // straight to the stop step.
                                            if (!(candidate instanceof nE)) {
                                                break await;
                                            }
                                        } catch (Throwable caught) {
                                            throw a(caught);
                                        }
                                        // An nE state is tested the same way as in the URL filter:
                                        // its read value is compared with a fresh gM, and
                                        // Boolean.TRUE skips the stop step.
                                        nE node = (nE) state;
                                        try {
                                            candidate = Boolean.TRUE;
                                            if (flagsCopy != null) {
                                                break resolved;
                                            }
                                            try {
                                                Object[] readArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(readKey);
                                                Method readMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(3116599000574800173L,
                                                        lambdaKey);
                                                Object read;
                                                try {
                                                    read = readMethod.invoke(node, readArgs);
                                                } catch (InvocationTargetException invocationFailure) {
                                                    throw invocationFailure.getTargetException();
                                                }
                                                Object[] compareArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(compareKey, new gM());
                                                Method compareMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(3116682955470765269L,
                                                        lambdaKey);
                                                Object compared;
                                                try {
                                                    compared = compareMethod.invoke(read, compareArgs);
                                                } catch (InvocationTargetException invocationFailure) {
                                                    throw invocationFailure.getTargetException();
                                                }
                                                // Boolean.TRUE on the left means a null or
                                                // non-Boolean comparison result counts as not
                                                // matching, which leads to the stop step.
                                                if (((Boolean) candidate).equals(compared)) {
                                                    break accepted;
                                                }
                                            } catch (Throwable caught) {
                                                // Errors inside the test become problem and are
                                                // thrown at the end of the resolved block, where the
                                                // catch below discards them.
                                                problem = caught;
                                                break failed;
                                            }
                                        } catch (Throwable caught) {
                                            try {
                                                throw a(caught);
                                            } catch (Throwable caughtAgain) {
                                                problem = caughtAgain;
                                                break failed;
                                            }
                                        }
                                    }
                                    try {
                                        // The stop step calls a method on a value fetched from
                                        // this with a fixed inner key. A J thrown by that method
                                        // is returned as the value instead of thrown, and success
                                        // returns null.
                                        Object[] stopTaskArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a((ThrowableComputable) () -> {
                                            long innerKey = 3903522612242L;
                                            long stopKey = innerKey ^ 0x4b58e3650999L;
                                            try {
                                                Object stopTarget = com.jetbrains.codeWithMe.model.ReflectionBridge.c(2783532043860082931L, innerKey)
                                                        .get(this);
                                                Object[] stopArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(stopKey);
                                                Method stopMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(2785406681452867503L,
                                                        innerKey);
                                                try {
                                                    stopMethod.invoke(stopTarget, stopArgs);
                                                    return null;
                                                } catch (InvocationTargetException invocationFailure) {
                                                    throw invocationFailure.getTargetException();
                                                }
                                            } catch (com.intellij.ide.n.J error) {
                                                return error;
                                            }
                                        }, waitKeyHigh, (char) waitKeyMid, (short) waitKeyLow);
                                        // The stop step is scheduled through the same kind of
                                        // runner call as the outer computation, with the wait key
                                        // parts.
                                        Method stopRunMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(2920830280469148078L, lambdaKey);
                                        Object future;
                                        try {
                                            future = stopRunMethod.invoke(this, stopTaskArgs);
                                        } catch (InvocationTargetException invocationFailure) {
                                            throw invocationFailure.getTargetException();
                                        }
                                        // Waits on the stop step's future with a limit of 5000,
                                        // passed as a long together with TimeUnit.MILLISECONDS.
                                        // The value obtained becomes the candidate failure; a stop
                                        // step that succeeded yields null.
                                        Object[] waitArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(5000L, TimeUnit.MILLISECONDS);
                                        Method waitMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(2920795365037062766L, lambdaKey);
                                        try {
                                            candidate = (Object) waitMethod.invoke(future, waitArgs);
                                            break resolved;
                                        } catch (InvocationTargetException invocationFailure) {
                                            throw invocationFailure.getTargetException();
                                        }
                                    } catch (Throwable caught) {
                                        // Any error while scheduling or waiting, including one
                                        // caused by the time limit, is discarded by the catch
                                        // below. failure then stays null, and the result is read
                                        // as if the stop step had succeeded.
                                        problem = caught;
                                    }
                                }
                                throw a(problem);
                            }
                            // Stores the value from the stop step: null when it succeeded, or the
                            // J it caught.
                            failure = (com.intellij.ide.n.J) candidate;
                        } catch (Throwable ignored) {
                            // any failure here falls through to reading the result below
                        }
                    }
                    com.intellij.ide.n.J pending;
                    report: {
                        try {
                            pending = failure;
                            // With a null flags array, a non-null failure skips the result read
                            // and is thrown as the computation's outcome.
                            if (flagsCopy != null) {
                                break report;
                            }
                            if (pending != null) {
                                pending = failure;
                                break report;
                            }
                        } catch (Throwable caught) {
                            throw a(caught);
                        }
                        // Reached when no J was recorded. The result comes from a reflected method
                        // of this given the result key and a value fetched from this.
                        Object[] resultArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(resultKey,
                                com.jetbrains.codeWithMe.model.ReflectionBridge.c(2920905772582276827L, lambdaKey).get(this));
                        Method resultMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(2921005953806352190L, lambdaKey);
                        try {
                            return (com.intellij.V.n.S) resultMethod.invoke(this, resultArgs);
                        } catch (InvocationTargetException invocationFailure) {
                            throw invocationFailure.getTargetException();
                        }
                    }
                    // Throws the J from the stop step, so the future from the runner receives that
                    // J instead of a result.
                    throw pending;
                }, taskKeyHigh, (char) taskKeyMid, (short) taskKeyLow);
                // The computation and task key parts go to a reflected method of this, and its
                // return value becomes the caller's future.
                Method runMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(-8280512228612778957L, key);
                Object receiver = result;
                try {
                    result = runMethod.invoke(receiver, taskArgs);
                } catch (InvocationTargetException caught) {
                    invocationError = caught;
                    throw invocationError.getTargetException();
                }
            }
            try {
                if (false) {
                    throw (InvocationTargetException) null;
                }
                return (CompletableFuture) result;
            } catch (InvocationTargetException caught) {
                invocationError = caught;
            }
            throw invocationError.getTargetException();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Loads a list on the executor between a start call and a finish call on the same object, and
     * requires the VO-typed collaborator. The future holds that list, or a fallback list when the
     * load raises f.
     */
    public CompletableFuture V(int keyHigh, char keyMid, short keyLow) {
        try {
            // Same key assembly as the constructor: 32 high bits from keyHigh and 16 bits each
            // from keyMid and keyLow.
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long taskKey = key ^ 0x3110b7ffae55L;
            int taskKeyHigh = (int) (taskKey >>> 32);
            int taskKeyMid = (int) (taskKey << 32 >>> 48);
            int taskKeyLow = (int) (taskKey << 48 >>> 48);
            int[] flags = V2.V();
            VF target;
            ready: {
                present: {
                    IllegalStateException rethrown;
                    try {
                        target = this;
                        // A non-null flags array skips the presence test and goes straight to
                        // scheduling.
                        if (flags != null) {
                            break ready;
                        }
                        // Presence test on a VO-typed value fetched from this. A null value is
                        // logged and fails through K.
                        if ((VO) com.jetbrains.codeWithMe.model.ReflectionBridge.c(4960682023401155335L, key).get(target) != null) {
                            break present;
                        }
                    } catch (IllegalStateException caught) {
                        try {
                            throw a(caught);
                        } catch (IllegalStateException caughtAgain) {
                            rethrown = caughtAgain;
                            throw a(rethrown);
                        }
                    }
                    // Logs a decoded message and returns the K-based future; no start call is made
                    // on this path.
                    try {
                        ((Logger) com.jetbrains.codeWithMe.model.ReflectionBridge.c(4958495130792713596L, key).get(null))
                                .error(new IllegalStateException(a(638310900 + 27659, 638310900 + 21765, (int) key)));
                        Object[] failArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(new K());
                        Method failMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(4969480818816136346L, key);
                        try {
                            return (CompletableFuture) failMethod.invoke(null, failArgs);
                        } catch (InvocationTargetException invocationFailure) {
                            throw invocationFailure.getTargetException();
                        }
                    } catch (IllegalStateException caught) {
                        rethrown = caught;
                    }
                    throw a(rethrown);
                }
                target = this;
            }
            // On the executor: start, then ticket, submit and list, then finish. Every exit calls
            // finish with the F from start, so start and finish stay paired even when loading
            // fails.
            Object[] taskArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a((ThrowableComputable) () -> {
                long lambdaKey = 31788637132673L;
                long startKey = lambdaKey ^ 0x1b407dd9b34eL;
                long ticketKey = lambdaKey ^ 0x61e6c9662362L;
                long wrapperKey = lambdaKey ^ 0x604dd4c603f6L;
                long submitKey = lambdaKey ^ 0x6aa98c98065cL;
                long listKey = lambdaKey ^ 0x696b798a4de9L;
                int listKeyHigh = (int) (listKey >>> 32);
                int listKeyMid = (int) (listKey << 32 >>> 48);
                int listKeyLow = (int) (listKey << 48 >>> 48);
                long finishKey = lambdaKey ^ 0x88f5ec403ebL;
                Object startTarget = com.jetbrains.codeWithMe.model.ReflectionBridge.c(-7695854711733404958L, lambdaKey).get(this);
                Object[] startArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(startKey);
                Method startMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(-7633437567828245777L, lambdaKey);
                com.intellij.ide.proxy.F progress;
                try {
                    // The F from start is kept and handed to finish on each of the three exit
                    // paths below.
                    progress = (com.intellij.ide.proxy.F) startMethod.invoke(startTarget, startArgs);
                } catch (InvocationTargetException invocationFailure) {
                    throw invocationFailure.getTargetException();
                }
                List documents;
                loaded: {
                    List fallback;
                    try {
                        try {
                            // The submit target and the list target are fetched through the same
                            // lookup, so the list is read from the object that received the
                            // submission.
                            Object submitTarget = com.jetbrains.codeWithMe.model.ReflectionBridge.c(-7695854711733404958L, lambdaKey).get(this);
                            Object provider = com.jetbrains.codeWithMe.model.ReflectionBridge.c(-7695720838278591568L, lambdaKey).get(this);
                            Object[] ticketArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(ticketKey);
                            Method ticketMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(-7660905271755505255L, lambdaKey);
                            m ticket;
                            try {
                                // The ticket comes from a provider value fetched from this and is
                                // combined with wrapperKey into a VL without a list.
                                ticket = (m) ticketMethod.invoke(provider, ticketArgs);
                            } catch (InvocationTargetException invocationFailure) {
                                throw invocationFailure.getTargetException();
                            }
                            Object[] submitArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(submitKey,
                                    new com.intellij.ide.proxy.VL(ticket, wrapperKey));
                            Method submitMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(-7633495241383783034L, lambdaKey);
                            try {
                                submitMethod.invoke(submitTarget, submitArgs);
                            } catch (InvocationTargetException invocationFailure) {
                                throw invocationFailure.getTargetException();
                            }
                            Object listTarget = com.jetbrains.codeWithMe.model.ReflectionBridge.c(-7695854711733404958L, lambdaKey).get(this);
                            Object[] listArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(listKeyHigh, (char) listKeyMid,
                                    (short) listKeyLow);
                            Method listMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(-7661884750132879451L, lambdaKey);
                            try {
                                // A successful load breaks to the success exit, which calls finish
                                // and returns documents.
                                documents = (List) listMethod.invoke(listTarget, listArgs);
                                break loaded;
                            } catch (InvocationTargetException invocationFailure) {
                                throw invocationFailure.getTargetException();
                            }
                        } catch (com.intellij.ide.n.f missing) {
                            Object[] emptyArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.d();
                            Method emptyMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(-7628330783650795425L, lambdaKey);
                            try {
                                fallback = (List) emptyMethod.invoke(null, emptyArgs);
                            } catch (InvocationTargetException invocationFailure) {
                                throw invocationFailure.getTargetException();
                            }
                        }
                    } catch (Throwable failure) {
                        Object finishTarget = com.jetbrains.codeWithMe.model.ReflectionBridge.c(-7695854711733404958L, lambdaKey).get(this);
                        Object[] finishArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(finishKey, progress);
                        Method finishMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(-7616025566156447222L, lambdaKey);
                        try {
                            finishMethod.invoke(finishTarget, finishArgs);
                        } catch (InvocationTargetException invocationFailure) {
                            throw invocationFailure.getTargetException();
                        }
                        throw failure;
                    }
                    // Fallback exit: finish runs, then the fallback list is returned as the
                    // successful result of the computation.
                    Object finishTarget = com.jetbrains.codeWithMe.model.ReflectionBridge.c(-7695854711733404958L, lambdaKey).get(this);
                    Object[] finishArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(finishKey, progress);
                    Method finishMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(-7616025566156447222L, lambdaKey);
                    try {
                        finishMethod.invoke(finishTarget, finishArgs);
                        return fallback;
                    } catch (InvocationTargetException invocationFailure) {
                        throw invocationFailure.getTargetException();
                    }
                }
                // Success exit: finish runs, then the loaded list is returned.
                Object finishTarget = com.jetbrains.codeWithMe.model.ReflectionBridge.c(-7695854711733404958L, lambdaKey).get(this);
                Object[] finishArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(finishKey, progress);
                Method finishMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(-7616025566156447222L, lambdaKey);
                try {
                    finishMethod.invoke(finishTarget, finishArgs);
                    return documents;
                } catch (InvocationTargetException invocationFailure) {
                    throw invocationFailure.getTargetException();
                }
            }, taskKeyHigh, (char) taskKeyMid, (short) taskKeyLow);
            // Hands the computation to a reflected method of this with the task key parts and
            // returns the resulting future.
            Method runMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(4960369569968168432L, key);
            VF self = target;
            try {
                return (CompletableFuture) runMethod.invoke(self, taskArgs);
            } catch (InvocationTargetException invocationFailure) {
                throw invocationFailure.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Sends command as an nI event through the VW-typed collaborator, after a clear call on the
     * same object. The consumer handed to nI runs runnable for non-null events. Returns a future
     * of the Vg result.
     */
    public CompletableFuture V(@NotNull String command, @Nullable long key, @Nullable Runnable runnable) {
        try {
            long taskKey = key ^ 0x1bef38a681a1L;
            int taskKeyHigh = (int) (taskKey >>> 32);
            int taskKeyMid = (int) (taskKey << 32 >>> 48);
            int taskKeyLow = (int) (taskKey << 48 >>> 48);
            int[] flags = V2.V();
            try {
                if (command == null) {
                    // A null command is reported by a reflected static call with index 5.
                    Object[] reportArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(5);
                    Method reportMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(7720715774098991903L, key);
                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (InvocationTargetException invocationFailure) {
                        throw invocationFailure.getTargetException();
                    }
                }
            } catch (IllegalStateException caught) {
                throw a(caught);
            }
            Object result;
            InvocationTargetException invocationError;
            done: {
                skipCheck: {
                    present: {
                        IllegalStateException rethrown;
                        try {
                            result = this;
                            if (key <= 0L) {
                                break done;
                            }
                            // A non-null flags array skips the presence test and schedules the
                            // computation directly.
                            if (flags != null) {
                                break skipCheck;
                            }
                            // Presence test on a VW-typed value fetched from this. A null value is
                            // logged and fails through K.
                            if ((VW) com.jetbrains.codeWithMe.model.ReflectionBridge.c(7720615942670998364L, key).get(result) != null) {
                                break present;
                            }
                        } catch (IllegalStateException caught) {
                            try {
                                throw a(caught);
                            } catch (IllegalStateException caughtAgain) {
                                rethrown = caughtAgain;
                                throw a(rethrown);
                            }
                        }
                        // Logs a decoded message and returns the K-based future; nothing is
                        // cleared or sent.
                        try {
                            ((Logger) com.jetbrains.codeWithMe.model.ReflectionBridge.c(7720357179449832072L, key).get(null))
                                    .error(new IllegalStateException(a(-1453959510 + -(char) -4961,
                                    -1454090580 - -(char) -21919, (int) key)));
                            Object[] failArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(new K());
                            Method failMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(7711022956297460590L, key);
                            try {
                                return (CompletableFuture) failMethod.invoke(null, failArgs);
                            } catch (InvocationTargetException invocationFailure) {
                                throw invocationFailure.getTargetException();
                            }
                        } catch (IllegalStateException caught) {
                            rethrown = caught;
                        }
                        throw a(rethrown);
                    }
                    result = this;
                }
                // On the executor: clear, send, then read the Vg result, all on the same fetched
                // object. An x triggers inspection and a possible reset before it is rethrown; any
                // other failure resets and is rethrown.
                Object[] taskArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a((ThrowableComputable) () -> {
                    long lambdaKey = 105540585618756L;
                    long clearKey = lambdaKey ^ 0x2a06a5713590L;
                    long eventKey = lambdaKey ^ 0x6ac3b00bc352L;
                    int eventKeyHigh = (int) (eventKey >>> 32);
                    int eventKeyMid = (int) (eventKey << 32 >>> 48);
                    int eventKeyLow = (int) (eventKey << 48 >>> 48);
                    long sendKey = lambdaKey ^ 0xbf351f66758L;
                    long resultKey = lambdaKey ^ 0x7199d54e5b2dL;
                    long checkKey = lambdaKey ^ 0x4852c5716d9eL;
                    long messageKey = lambdaKey ^ 0x28510088cd54L;
                    long resetKey = lambdaKey ^ 0x246accdd9129L;
                    int[] lambdaFlags = V2.V();
                    try {
                        // clear is invoked on the same object before the send, and both must
                        // succeed before the result is read.
                        Object clearTarget = com.jetbrains.codeWithMe.model.ReflectionBridge.c(9219286590584999816L, lambdaKey).get(this);
                        Object[] clearArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(clearKey);
                        Method clearMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(8979438671758929415L, lambdaKey);
                        try {
                            clearMethod.invoke(clearTarget, clearArgs);
                        } catch (InvocationTargetException invocationFailure) {
                            throw invocationFailure.getTargetException();
                        }
                        Object sendTarget = com.jetbrains.codeWithMe.model.ReflectionBridge.c(9219286590584999816L, lambdaKey).get(this);
                        // The nI event receives the command, the event key parts and the consumer,
                        // and sendKey is passed alongside it. The consumer is created here but
                        // runs whenever the nI invokes it.
                        Object[] sendArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(new nI(command, eventKeyHigh,
                                (Consumer<com.intellij.ide.proxy.X>) event -> {
                            try {
                                long innerKey = 14237390607955L;
                                int[] innerFlags = V2.V();
                                Runnable callback;
                                invoke: {
                                    IllegalStateException rethrown;
                                    try {
                                        // A null event is ignored, so runnable never runs for it.
                                        if (event == null) {
                                            return;
                                        }
                                        callback = runnable;
                                        // With a non-null flags array, the null check on runnable
                                        // is skipped and the callback runs directly.
                                        if (innerFlags != null) {
                                            break invoke;
                                        }
                                    } catch (IllegalStateException caught) {
                                        try {
                                            throw a(caught);
                                        } catch (IllegalStateException caughtAgain) {
                                            rethrown = caughtAgain;
                                            throw a(rethrown);
                                        }
                                    }
                                    try {
                                        // A null runnable turns every event into a no-op, as its
                                        // @Nullable annotation allows.
                                        if (callback == null) {
                                            return;
                                        }
                                        callback = runnable;
                                        break invoke;
                                    } catch (IllegalStateException caught) {
                                        rethrown = caught;
                                    }
                                    throw a(rethrown);
                                }
                                // The runnable runs on whichever thread invokes the consumer. Its
                                // exceptions leave through rethrow unchanged.
                                callback.run();
                            } catch (Throwable thrown) {
                                throw rethrow(thrown);
                            }
                        }, (char) eventKeyMid, (short) eventKeyLow), sendKey);
                        Method sendMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(8988807912696075374L, lambdaKey);
                        try {
                            sendMethod.invoke(sendTarget, sendArgs);
                        } catch (InvocationTargetException invocationFailure) {
                            throw invocationFailure.getTargetException();
                        }
                        // The result comes from a reflected method of this given the result key
                        // and the fetched object, and is cast to Vg.
                        Object[] resultArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(resultKey,
                                com.jetbrains.codeWithMe.model.ReflectionBridge.c(9219286590584999816L, lambdaKey).get(this));
                        Method resultMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(9220857419074234432L, lambdaKey);
                        Object value;
                        try {
                            value = resultMethod.invoke(this, resultArgs);
                        } catch (InvocationTargetException invocationFailure) {
                            throw invocationFailure.getTargetException();
                        }
                        return (com.intellij.ide.proxy.Vg) value;
                    } catch (com.intellij.ide.n.x error) {
                        com.intellij.ide.n.x pending;
                        propagate: {
                            finish: {
                                com.intellij.ide.n.x rethrown;
                                resetState: {
                                    inspect: {
                                        com.intellij.ide.n.x innerRethrown;
                                        try {
                                            pending = error;
                                            if (lambdaFlags != null) {
                                                break inspect;
                                            }
                                            // A reflected call on the error returns a Boolean.
                                            // true jumps straight to the reset call.
                                            Object[] checkArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(checkKey);
                                            Method checkMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(9153735647735724321L,
                                                    lambdaKey);
                                            com.intellij.ide.n.x subject = pending;
                                            boolean handled;
                                            try {
                                                handled = (Boolean) checkMethod.invoke(subject, checkArgs);
                                            } catch (InvocationTargetException invocationFailure) {
                                                throw invocationFailure.getTargetException();
                                            }
                                            if (handled) {
                                                break resetState;
                                            }
                                        } catch (com.intellij.ide.n.x caught) {
                                            try {
                                                throw a(caught);
                                            } catch (com.intellij.ide.n.x caughtAgain) {
                                                innerRethrown = caughtAgain;
                                                throw a(innerRethrown);
                                            }
                                        }
                                        try {
                                            if (false) {
                                                throw (com.intellij.ide.n.x) null;
                                            }
                                            // Check returned false: the error moves on to the
                                            // message test.
                                            pending = error;
                                            break inspect;
                                        } catch (com.intellij.ide.n.x caught) {
                                            innerRethrown = caught;
                                        }
                                        throw a(innerRethrown);
                                    }
                                    try {
                                        // With a non-null flags array, the error is rethrown
                                        // without reading its message and without a reset.
                                        if (lambdaFlags != null) {
                                            break propagate;
                                        }
                                        // A non-null message skips the reset, so the error is
                                        // rethrown with the collaborator left as it is.
                                        Object[] messageArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(messageKey);
                                        Method messageMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(9153968733095338485L, lambdaKey);
                                        com.intellij.ide.n.x subject = pending;
                                        String message;
                                        try {
                                            message = (String) messageMethod.invoke(subject, messageArgs);
                                        } catch (InvocationTargetException invocationFailure) {
                                            throw invocationFailure.getTargetException();
                                        }
                                        // For example, an x whose check is false and whose message
                                        // is non-null is rethrown without a reset, while one with
                                        // a null message is reset first.
                                        if (message != null) {
                                            break finish;
                                        }
                                    } catch (com.intellij.ide.n.x caught) {
                                        try {
                                            throw a(caught);
                                        } catch (com.intellij.ide.n.x caughtAgain) {
                                            rethrown = caughtAgain;
                                            throw a(rethrown);
                                        }
                                    }
                                }
                                // Reset runs on the same fetched object as clear and send, then
                                // control moves on to rethrow the error.
                                try {
                                    Object resetTarget = com.jetbrains.codeWithMe.model.ReflectionBridge.c(9219286590584999816L, lambdaKey).get(this);
                                    Object[] resetArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(resetKey);
                                    Method resetMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(9153889543416688236L, lambdaKey);
                                    try {
                                        resetMethod.invoke(resetTarget, resetArgs);
                                        break finish;
                                    } catch (InvocationTargetException invocationFailure) {
                                        throw invocationFailure.getTargetException();
                                    }
                                } catch (com.intellij.ide.n.x caught) {
                                    rethrown = caught;
                                }
                                throw a(rethrown);
                            }
                            // Every route through the x handling ends here, rethrowing the
                            // original error.
                            pending = error;
                        }
                        throw pending;
                    } catch (Throwable failure) {
                        Object resetTarget = com.jetbrains.codeWithMe.model.ReflectionBridge.c(9219286590584999816L, lambdaKey).get(this);
                        Object[] resetArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(resetKey);
                        Method resetMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(9153889543416688236L, lambdaKey);
                        try {
                            resetMethod.invoke(resetTarget, resetArgs);
                        } catch (InvocationTargetException invocationFailure) {
                            throw invocationFailure.getTargetException();
                        }
                        throw failure;
                    }
                }, taskKeyHigh, (char) taskKeyMid, (short) taskKeyLow);
                // The computation and task key parts go to a reflected method of this, whose
                // return value becomes the caller's future.
                Method runMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(7719995667212743172L, key);
                Object receiver = result;
                try {
                    result = runMethod.invoke(receiver, taskArgs);
                } catch (InvocationTargetException caught) {
                    invocationError = caught;
                    throw invocationError.getTargetException();
                }
            }
            try {
                if (false) {
                    throw (InvocationTargetException) null;
                }
                return (CompletableFuture) result;
            } catch (InvocationTargetException caught) {
                invocationError = caught;
            }
            throw invocationError.getTargetException();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Reads a result on the executor and requires the VV-typed collaborator. The computation is a
     * single reflected call on this.
     */
    public CompletableFuture g(long key) {
        try {
            long taskKey = key ^ 0x7c8ed8c4bdffL;
            int taskKeyHigh = (int) (taskKey >>> 32);
            int taskKeyMid = (int) (taskKey << 32 >>> 48);
            int taskKeyLow = (int) (taskKey << 48 >>> 48);
            int[] flags = V2.V();
            VF target;
            ready: {
                present: {
                    IllegalStateException rethrown;
                    try {
                        target = this;
                        // A non-null flags array skips the presence test and schedules the read
                        // directly.
                        if (flags != null) {
                            break ready;
                        }
                        // Presence test on a VV-typed value fetched from this. A null value is
                        // logged and fails through K.
                        if ((com.intellij.ide.proxy.VV) com.jetbrains.codeWithMe.model.ReflectionBridge.c(6303910633476480176L, key)
                                .get(target) != null) {
                            break present;
                        }
                    } catch (IllegalStateException caught) {
                        try {
                            throw a(caught);
                        } catch (IllegalStateException caughtAgain) {
                            rethrown = caughtAgain;
                            throw a(rethrown);
                        }
                    }
                    // Logs a decoded message and returns the K-based future without scheduling the
                    // read.
                    try {
                        ((Logger) com.jetbrains.codeWithMe.model.ReflectionBridge.c(6303439219479826134L, key).get(null))
                                .error(new IllegalStateException(a(1228388040 - 24692, 1228388040 - 29952, (int) key)));
                        Object[] failArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(new K());
                        Method failMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(6295304298290751280L, key);
                        try {
                            return (CompletableFuture) failMethod.invoke(null, failArgs);
                        } catch (InvocationTargetException invocationFailure) {
                            throw invocationFailure.getTargetException();
                        }
                    } catch (IllegalStateException caught) {
                        rethrown = caught;
                    }
                    throw a(rethrown);
                }
                target = this;
            }
            Object[] taskArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a((ThrowableComputable) () -> {
                long lambdaKey = 27806247598407L;
                // The result key is computed inline as a fixed key XORed with a constant and
                // passed with a value fetched from this, the same (long, value) shape used by the
                // other result reads.
                Object[] resultArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(lambdaKey ^ 0x372ee5d19f2eL,
                        com.jetbrains.codeWithMe.model.ReflectionBridge.c(-4903712453229432775L, lambdaKey).get(this));
                Method resultMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(-4903199257715135421L, lambdaKey);
                try {
                    return (com.intellij.V.n.S) resultMethod.invoke(this, resultArgs);
                } catch (InvocationTargetException invocationFailure) {
                    throw invocationFailure.getTargetException();
                }
            }, taskKeyHigh, (char) taskKeyMid, (short) taskKeyLow);
            // Hands the read to a reflected method of this with the task key parts and returns its
            // future.
            Method runMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(6304063429076782682L, key);
            VF self = target;
            try {
                return (CompletableFuture) runMethod.invoke(self, taskArgs);
            } catch (InvocationTargetException invocationFailure) {
                throw invocationFailure.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Registers provider under a value fetched from this, looks the entry back up under the same
     * value, and returns the state of the record it finds, or null when the lookup finds none.
     */
    @Nullable
    private com.intellij.V.n.S V(long key, com.intellij.ide.n.P provider) throws Exception {
        try {
            long registerKey = key ^ 0x500a710845e3L;
            long lookupKey = key ^ 0x7856432aab97L;
            long stateKey = key ^ 0x225f1e29a5c3L;
            int[] flags = V2.V();
            // The registry and the lookup target come from the same lookup, and the registration
            // and lookup both use the same first argument, so the lookup sees the entry just
            // registered unless the registry replaces it.
            Object registry = com.jetbrains.codeWithMe.model.ReflectionBridge.c(2656374621904119622L, key).get(this);
            Object[] registerArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(com.jetbrains.codeWithMe.model.ReflectionBridge.c(2656458866217714442L, key)
                    .get(this), registerKey, provider);
            Method registerMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(2857335253240936632L, key);
            try {
                // Registration must succeed before the lookup. A failure here leaves the method
                // through rethrow without a lookup.
                registerMethod.invoke(registry, registerArgs);
            } catch (InvocationTargetException invocationFailure) {
                throw invocationFailure.getTargetException();
            }
            Object lookupTarget = com.jetbrains.codeWithMe.model.ReflectionBridge.c(2656374621904119622L, key).get(this);
            Object[] lookupArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(com.jetbrains.codeWithMe.model.ReflectionBridge.c(2656458866217714442L,
                    key).get(this), lookupKey);
            Method lookupMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(2626524235304990184L, key);
            com.intellij.ide.n.R record;
            int[] flagsCopy;
            try {
                // The lookup result is cast to R. A value of another type would fail the cast
                // here.
                record = (com.intellij.ide.n.R) lookupMethod.invoke(lookupTarget, lookupArgs);
                flagsCopy = flags;
            } catch (InvocationTargetException invocationFailure) {
                throw invocationFailure.getTargetException();
            }
            Object value;
            InvocationTargetException invocationError;
            done: {
                skipCheck: {
                    present: {
                        Exception rethrown;
                        try {
                            value = record;
                            if (key < 0L) {
                                break done;
                            }
                            // A non-null flags array skips the null test and goes straight to
                            // reading the state.
                            if (flagsCopy != null) {
                                break skipCheck;
                            }
                            // A found record leads to the state read; a missing one returns null
                            // below.
                            if (value != null) {
                                break present;
                            }
                        } catch (Exception caught) {
                            try {
                                throw a(caught);
                            } catch (Exception caughtAgain) {
                                rethrown = caughtAgain;
                                throw a(rethrown);
                            }
                        }
                        try {
                            // No record means no state, and the @Nullable annotation on this
                            // method allows that result.
                            return null;
                        } catch (Exception caught) {
                            rethrown = caught;
                        }
                        throw a(rethrown);
                    }
                    value = record;
                }
                // The state comes from a reflected call on the record with the state key.
                Object[] stateArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(stateKey);
                Method stateMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(2815662987944187476L, key);
                Object receiver = value;
                try {
                    value = stateMethod.invoke(receiver, stateArgs);
                } catch (InvocationTargetException caught) {
                    invocationError = caught;
                    throw invocationError.getTargetException();
                }
            }
            try {
                if (false) {
                    throw (InvocationTargetException) null;
                }
                // The state value is cast to S for the caller.
                return (com.intellij.V.n.S) value;
            } catch (InvocationTargetException caught) {
                invocationError = caught;
            }
            throw invocationError.getTargetException();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // runs the computation on the executor and completes the returned future with its outcome
    private CompletableFuture V(ThrowableComputable computable, int keyHigh, char keyMid, short keyLow) {
        try {
            // Same three-part key assembly as in the constructor, and here the key only selects
            // the lookups below.
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            // Created before submission and returned right away, so the caller gets a pending
            // future even when the pool runs the task later.
            CompletableFuture future = new CompletableFuture<>();
            // The executor comes from a value fetched from this, and the task is handed to it by a
            // reflected call below.
            Object executor = com.jetbrains.codeWithMe.model.ReflectionBridge.c(-1548502887163348491L, key).get(this);
            Object[] submitArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a((Runnable) () -> {
                try {
                    long lambdaKey = 137170303486762L;
                    long cancelKey = lambdaKey ^ 0x486d3e6f6c4dL;
                    try {
                        // compute() runs inside the task, so its exceptions are caught below
                        // instead of reaching the pool. Its value, null included, is passed to the
                        // completing call on the future.
                        Object[] completeArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(computable.compute());
                        Method completeMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(-8467884606286658548L, lambdaKey);
                        try {
                            completeMethod.invoke(future, completeArgs);
                        } catch (InvocationTargetException invocationFailure) {
                            throw invocationFailure.getTargetException();
                        }
                    } catch (com.intellij.ide.n.o cancellation) {
                        Object cancelTarget = com.jetbrains.codeWithMe.model.ReflectionBridge.c(-8532018349674113253L, lambdaKey).get(this);
                        Object[] cancelArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(cancelKey);
                        Method cancelMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(-8540858669541278075L, lambdaKey);
                        try {
                            cancelMethod.invoke(cancelTarget, cancelArgs);
                        } catch (InvocationTargetException invocationFailure) {
                            throw invocationFailure.getTargetException();
                        }
                        Object[] failArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(cancellation);
                        Method failMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(-8531220104233620283L, lambdaKey);
                        try {
                            failMethod.invoke(future, failArgs);
                        } catch (InvocationTargetException invocationFailure) {
                            throw invocationFailure.getTargetException();
                        }
                    } catch (Throwable failure) {
                        Object[] failArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(failure);
                        Method failMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(-8531220104233620283L, lambdaKey);
                        try {
                            failMethod.invoke(future, failArgs);
                        } catch (InvocationTargetException invocationFailure) {
                            throw invocationFailure.getTargetException();
                        }
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            Method submitMethod = com.jetbrains.codeWithMe.model.ReflectionBridge.d(-1588558989198711370L, key);
            try {
                // If submission throws, the future is not returned and the exception leaves
                // through rethrow.
                submitMethod.invoke(executor, submitArgs);
                return future;
            } catch (InvocationTargetException invocationFailure) {
                throw invocationFailure.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Picks the VV candidate in the constructor. instanceof is false for null, so a null element
     * never matches.
     */
    private static boolean lambda$made$14(com.intellij.ide.n.P provider) {
        return provider instanceof com.intellij.ide.proxy.VV;
    }

    /**
     * Picks the VW candidate in the constructor. Like the other three predicates, it only tests
     * the runtime type.
     */
    private static boolean lambda$made$15(com.intellij.ide.n.P provider) {
        return provider instanceof VW;
    }

    /**
     * Picks the VO candidate in the constructor. An element that is also another of the four types
     * is still accepted here.
     */
    private static boolean lambda$made$16(com.intellij.ide.n.P provider) {
        return provider instanceof VO;
    }

    /**
     * Picks the V2 candidate in the constructor. It returns false for null and for every element
     * of an unrelated type.
     */
    private static boolean lambda$made$17(com.intellij.ide.n.P provider) {
        return provider instanceof com.intellij.ide.proxy.V2;
    }

    // throws for a @NotNull argument that was passed as null
    private static void V(int index) {
        try {
            // Fixed key for this static helper, so the decoded strings do not depend on any
            // caller's key.
            long key = 55505779305625L;
            // A non-null flags array skips both index switches and leaves values[0] and values[2]
            // null.
            int[] flags = V2.V();
            String template;
            Object[] values;
            // Builds three format values. values[0] depends on index through six branches,
            // values[1] is fixed, and values[2] has four variants.
            firstArgument: {
                IllegalStateException case5Failure;
                case5: {
                    IllegalStateException case4Failure;
                    rethrowCase4: {
                        case4: {
                            IllegalStateException case3Failure;
                            rethrowCase3: {
                                case3: {
                                    IllegalStateException case2Failure;
                                    rethrowCase2: {
                                        case2: {
                                            IllegalStateException case1Failure;
                                            rethrowCase1: {
                                                case1: {
                                                    IllegalStateException defaultFailure;
                                                    rethrowDefault: {
                                                        try {
                                                            // The template is decoded first and is the same for
                                                            // every index.
                                                            template = a(1916898750 + (char) -24254,
                                                                    1916898750 + (char) -32675, (int) key);
                                                            // Three slots, matching the three values passed to
                                                            // String.format at the end.
                                                            values = new Object[3];
                                                            if (flags != null) {
                                                                break firstArgument;
                                                            }
                                                            // Selects the branch for values[0]. Indexes 1–5 each
                                                            // have their own, while 0, negative values and
                                                            // values above 5 take the code right after the
                                                            // switch. V(0), from a null channel, takes that
                                                            // default.
                                                            switch (index) {
                                                                case 1:
                                                                    break case1;
                                                                case 2:
                                                                    break case2;
                                                                case 3:
                                                                    break case3;
                                                                case 4:
                                                                    break case4;
                                                                case 5:
                                                                    break case5;
                                                                default:
                                                                    break;
                                                            }
                                                        } catch (IllegalStateException caught) {
                                                            try {
                                                                throw a(caught);
                                                            } catch (IllegalStateException caughtAgain) {
                                                                defaultFailure = caughtAgain;
                                                                break rethrowDefault;
                                                            }
                                                        }
                                                        try {
                                                            try {
                                                                // Default first value, used for index 0 and for any
                                                                // index outside 1–5.
                                                                values[0] = a(1916898750 + (char) -24253,
                                                                        1916898750 + 32087, (int) key);
                                                                if (flags != null) {
                                                                    break case1;
                                                                }
                                                                break firstArgument;
                                                            } catch (IllegalStateException caught) {
                                                                defaultFailure = caught;
                                                            }
                                                        } catch (IllegalStateException caught) {
                                                            case1Failure = caught;
                                                            break rethrowCase1;
                                                        }
                                                    }
                                                    try {
                                                        throw a(defaultFailure);
                                                    } catch (IllegalStateException caught) {
                                                        case1Failure = caught;
                                                        break rethrowCase1;
                                                    }
                                                }
                                                try {
                                                    try {
                                                        // First value for index 1, which the constructor
                                                        // passes when owner is null.
                                                        values[0] = a(1916898750 + (char) -24240, -1916898750 - 29929,
                                                                (int) key);
                                                        if (flags != null) {
                                                            break case2;
                                                        }
                                                        break firstArgument;
                                                    } catch (IllegalStateException caught) {
                                                        case1Failure = caught;
                                                    }
                                                } catch (IllegalStateException caught) {
                                                    case2Failure = caught;
                                                    break rethrowCase2;
                                                }
                                            }
                                            try {
                                                throw a(case1Failure);
                                            } catch (IllegalStateException caught) {
                                                case2Failure = caught;
                                                break rethrowCase2;
                                            }
                                        }
                                        try {
                                            try {
                                                // First value for index 2, which the constructor
                                                // passes when client is null.
                                                values[0] = a(1916898750 + (char) -24239, 1916898750 + (char) -10077,
                                                        (int) key);
                                                if (flags != null) {
                                                    break case3;
                                                }
                                                break firstArgument;
                                            } catch (IllegalStateException caught) {
                                                case2Failure = caught;
                                            }
                                        } catch (IllegalStateException caught) {
                                            case3Failure = caught;
                                            break rethrowCase3;
                                        }
                                    }
                                    try {
                                        throw a(case2Failure);
                                    } catch (IllegalStateException caught) {
                                        case3Failure = caught;
                                        break rethrowCase3;
                                    }
                                }
                                try {
                                    try {
                                        // First value for index 3. Its labelled block is jumped to
                                        // directly from the switch.
                                        values[0] = a(1916898750 + (char) -24242, -1916898750 + -(char) -19056, (int) key);
                                        if (flags != null) {
                                            break case4;
                                        }
                                        break firstArgument;
                                    } catch (IllegalStateException caught) {
                                        case3Failure = caught;
                                    }
                                } catch (IllegalStateException caught) {
                                    case4Failure = caught;
                                    break rethrowCase4;
                                }
                            }
                            try {
                                throw a(case3Failure);
                            } catch (IllegalStateException caught) {
                                case4Failure = caught;
                                break rethrowCase4;
                            }
                        }
                        try {
                            try {
                                // First value for index 4. After storing it, control leaves the
                                // first-argument block.
                                values[0] = a(1916898750 + (char) -24241, -1916898750 + -(char) -6744, (int) key);
                                if (flags != null) {
                                    break case5;
                                }
                                break firstArgument;
                            } catch (IllegalStateException caught) {
                                case4Failure = caught;
                            }
                        } catch (IllegalStateException caught) {
                            case5Failure = caught;
                            throw a(case5Failure);
                        }
                    }
                    try {
                        throw a(case4Failure);
                    } catch (IllegalStateException caught) {
                        case5Failure = caught;
                        throw a(case5Failure);
                    }
                }
                try {
                    // First value for index 5, the last index with its own case.
                    values[0] = a(1916898750 + (char) -24244, 1916898750 + (char) -10673, (int) key);
                    break firstArgument;
                } catch (IllegalStateException caught) {
                    case5Failure = caught;
                }
                throw a(case5Failure);
            }
            secondArgument: {
                IllegalStateException case5Failure;
                secondCase5: {
                    IllegalStateException case4Failure;
                    rethrowSecondCase4: {
                        secondCase4: {
                            IllegalStateException case3Failure;
                            rethrowSecondCase3: {
                                secondCase3: {
                                    IllegalStateException defaultFailure;
                                    rethrowSecondDefault: {
                                        try {
                                            // values[1] is the same for every index.
                                            values[1] = a(1916898750 + (char) -24243, 1916898750 + (char) -15789, (int) key);
                                            if (flags != null) {
                                                break secondArgument;
                                            }
                                            // Only 3, 4 and 5 have their own third value, while 0,
                                            // 1 and 2 share the default. Index 1 and index 2
                                            // therefore differ only in values[0].
                                            switch (index) {
                                                case 3:
                                                    break secondCase3;
                                                case 4:
                                                    break secondCase4;
                                                case 5:
                                                    break secondCase5;
                                                default:
                                                    break;
                                            }
                                        } catch (IllegalStateException caught) {
                                            try {
                                                throw a(caught);
                                            } catch (IllegalStateException caughtAgain) {
                                                defaultFailure = caughtAgain;
                                                break rethrowSecondDefault;
                                            }
                                        }
                                        try {
                                            try {
                                                // Default third value, shared by indexes 0, 1 and 2
                                                // and any index without its own case.
                                                values[2] = a(1916898750 + (char) -24246, -1916898750 + -(char) -20795,
                                                        (int) key);
                                                if (flags != null) {
                                                    break secondCase3;
                                                }
                                                break secondArgument;
                                            } catch (IllegalStateException caught) {
                                                defaultFailure = caught;
                                            }
                                        } catch (IllegalStateException caught) {
                                            case3Failure = caught;
                                            break rethrowSecondCase3;
                                        }
                                    }
                                    try {
                                        throw a(defaultFailure);
                                    } catch (IllegalStateException caught) {
                                        case3Failure = caught;
                                        break rethrowSecondCase3;
                                    }
                                }
                                try {
                                    try {
                                        // Third value for index 3.
                                        values[2] = a(1916898750 + (char) -24245, -1916898750 + -(char) -30978, (int) key);
                                        if (flags != null) {
                                            break secondCase4;
                                        }
                                        break secondArgument;
                                    } catch (IllegalStateException caught) {
                                        case3Failure = caught;
                                    }
                                } catch (IllegalStateException caught) {
                                    case4Failure = caught;
                                    break rethrowSecondCase4;
                                }
                            }
                            try {
                                throw a(case3Failure);
                            } catch (IllegalStateException caught) {
                                case4Failure = caught;
                                break rethrowSecondCase4;
                            }
                        }
                        try {
                            try {
                                // Third value for index 4.
                                values[2] = a(1916898750 + (char) -24232, 1916898750 + (char) -6456, (int) key);
                                if (flags != null) {
                                    break secondCase5;
                                }
                                break secondArgument;
                            } catch (IllegalStateException caught) {
                                case4Failure = caught;
                            }
                        } catch (IllegalStateException caught) {
                            case5Failure = caught;
                            throw a(case5Failure);
                        }
                    }
                    try {
                        throw a(case4Failure);
                    } catch (IllegalStateException caught) {
                        case5Failure = caught;
                        throw a(case5Failure);
                    }
                }
                try {
                    // Third value for index 5.
                    values[2] = a(1916898750 + (char) -24231, -1916898750 + -(char) -30013, (int) key);
                    break secondArgument;
                } catch (IllegalStateException caught) {
                    case5Failure = caught;
                }
                throw a(case5Failure);
            }
            // String.format fills the template's specifiers from values, and any values the
            // template does not refer to are ignored.
            String message = String.format(template, values);
            // Always throws. IllegalArgumentException is unchecked, so the constructor's catch
            // passes it through rethrow unchanged.
            throw new IllegalArgumentException(message);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // returns the given throwable unchanged
    private static Throwable a(Throwable e) {
        // Because it returns its argument, throw a(x) throws x itself. The many catch-and-rethrow
        // blocks therefore pass exceptions through unchanged.
        return e;
    }

    // decodes a string constant and caches it
    private static String a(int id, int salt, int key) {
        // Maps the id and key to a table slot. For example, id 0x39C with key 0 gives (0x39C ^ 0 ^
        // 0x39F) & 0xFFFF = 3. Callers must pass values that land in 0–17, the size of a and b.
        int slot = (id ^ key ^ 0x39f) & 0xffff;
        // Decoding happens once per slot, and later calls return the cached string. The salt and
        // key of the first call for a slot therefore decide what every later call for that slot
        // receives.
        if (b[slot] == null) {
            // Copies the encoded entry, so the in-place decoding below leaves a itself unchanged.
            char[] chars = a[slot].toCharArray();
            int shift;
            // The low byte of the first encoded char selects an offset from a fixed 256-entry
            // table. The same entry always gets the same offset, whatever the caller's key.
            switch (chars[0] & 0xff) {
                case 0:
                    shift = 42;
                    break;
                case 1:
                    shift = 200;
                    break;
                case 2:
                    shift = 113;
                    break;
                case 3:
                    shift = 141;
                    break;
                case 4:
                    shift = 185;
                    break;
                case 5:
                    shift = 171;
                    break;
                case 6:
                    shift = 34;
                    break;
                case 7:
                    shift = 26;
                    break;
                case 8:
                    shift = 61;
                    break;
                case 9:
                    shift = 69;
                    break;
                case 10:
                    shift = 101;
                    break;
                case 11:
                    shift = 19;
                    break;
                case 12:
                    shift = 148;
                    break;
                case 13:
                    shift = 144;
                    break;
                case 14:
                    shift = 147;
                    break;
                case 15:
                    shift = 119;
                    break;
                case 16:
                    shift = 203;
                    break;
                case 17:
                    shift = 137;
                    break;
                case 18:
                    shift = 160;
                    break;
                case 19:
                    shift = 210;
                    break;
                case 20:
                    shift = 29;
                    break;
                case 21:
                    shift = 51;
                    break;
                case 22:
                    shift = 7;
                    break;
                case 23:
                    shift = 133;
                    break;
                case 24:
                    shift = 15;
                    break;
                case 25:
                    shift = 3;
                    break;
                case 26:
                    shift = 14;
                    break;
                case 27:
                    shift = 83;
                    break;
                case 28:
                    shift = 108;
                    break;
                case 29:
                    shift = 174;
                    break;
                case 30:
                    shift = 70;
                    break;
                case 31:
                    shift = 205;
                    break;
                case 32:
                    shift = 211;
                    break;
                case 33:
                    shift = 167;
                    break;
                case 34:
                    shift = 252;
                    break;
                case 35:
                    shift = 115;
                    break;
                case 36:
                    shift = 32;
                    break;
                case 37:
                    shift = 75;
                    break;
                case 38:
                    shift = 30;
                    break;
                case 39:
                    shift = 208;
                    break;
                case 40:
                    shift = 63;
                    break;
                case 41:
                    shift = 0;
                    break;
                case 42:
                    shift = 229;
                    break;
                case 43:
                    shift = 142;
                    break;
                case 44:
                    shift = 204;
                    break;
                case 45:
                    shift = 193;
                    break;
                case 46:
                    shift = 79;
                    break;
                case 47:
                    shift = 130;
                    break;
                case 48:
                    shift = 10;
                    break;
                case 49:
                    shift = 198;
                    break;
                case 50:
                    shift = 225;
                    break;
                case 51:
                    shift = 95;
                    break;
                case 52:
                    shift = 111;
                    break;
                case 53:
                    shift = 62;
                    break;
                case 54:
                    shift = 231;
                    break;
                case 55:
                    shift = 49;
                    break;
                case 56:
                    shift = 8;
                    break;
                case 57:
                    shift = 248;
                    break;
                case 58:
                    shift = 247;
                    break;
                case 59:
                    shift = 9;
                    break;
                case 60:
                    shift = 177;
                    break;
                case 61:
                    shift = 60;
                    break;
                case 62:
                    shift = 103;
                    break;
                case 63:
                    shift = 31;
                    break;
                case 64:
                    shift = 143;
                    break;
                case 65:
                    shift = 189;
                    break;
                case 66:
                    shift = 179;
                    break;
                case 67:
                    shift = 140;
                    break;
                case 68:
                    shift = 128;
                    break;
                case 69:
                    shift = 191;
                    break;
                case 70:
                    shift = 43;
                    break;
                case 71:
                    shift = 216;
                    break;
                case 72:
                    shift = 233;
                    break;
                case 73:
                    shift = 235;
                    break;
                case 74:
                    shift = 73;
                    break;
                case 75:
                    shift = 87;
                    break;
                case 76:
                    shift = 201;
                    break;
                case 77:
                    shift = 64;
                    break;
                case 78:
                    shift = 178;
                    break;
                case 79:
                    shift = 13;
                    break;
                case 80:
                    shift = 134;
                    break;
                case 81:
                    shift = 22;
                    break;
                case 82:
                    shift = 241;
                    break;
                case 83:
                    shift = 106;
                    break;
                case 84:
                    shift = 166;
                    break;
                case 85:
                    shift = 242;
                    break;
                case 86:
                    shift = 81;
                    break;
                case 87:
                    shift = 54;
                    break;
                case 88:
                    shift = 221;
                    break;
                case 89:
                    shift = 4;
                    break;
                case 90:
                    shift = 215;
                    break;
                case 91:
                    shift = 25;
                    break;
                case 92:
                    shift = 146;
                    break;
                case 93:
                    shift = 77;
                    break;
                case 94:
                    shift = 250;
                    break;
                case 95:
                    shift = 45;
                    break;
                case 96:
                    shift = 184;
                    break;
                case 97:
                    shift = 196;
                    break;
                case 98:
                    shift = 228;
                    break;
                case 99:
                    shift = 224;
                    break;
                case 100:
                    shift = 67;
                    break;
                case 101:
                    shift = 118;
                    break;
                case 102:
                    shift = 66;
                    break;
                case 103:
                    shift = 53;
                    break;
                case 104:
                    shift = 38;
                    break;
                case 105:
                    shift = 234;
                    break;
                case 106:
                    shift = 253;
                    break;
                case 107:
                    shift = 78;
                    break;
                case 108:
                    shift = 55;
                    break;
                case 109:
                    shift = 218;
                    break;
                case 110:
                    shift = 71;
                    break;
                case 111:
                    shift = 16;
                    break;
                case 112:
                    shift = 149;
                    break;
                case 113:
                    shift = 232;
                    break;
                case 114:
                    shift = 24;
                    break;
                case 115:
                    shift = 89;
                    break;
                case 116:
                    shift = 180;
                    break;
                case 117:
                    shift = 124;
                    break;
                case 118:
                    shift = 254;
                    break;
                case 119:
                    shift = 173;
                    break;
                case 120:
                    shift = 99;
                    break;
                case 121:
                    shift = 125;
                    break;
                case 122:
                    shift = 136;
                    break;
                case 123:
                    shift = 150;
                    break;
                case 124:
                    shift = 129;
                    break;
                case 125:
                    shift = 120;
                    break;
                case 126:
                    shift = 52;
                    break;
                case 127:
                    shift = 116;
                    break;
                case 128:
                    shift = 65;
                    break;
                case 129:
                    shift = 214;
                    break;
                case 130:
                    shift = 255;
                    break;
                case 131:
                    shift = 246;
                    break;
                case 132:
                    shift = 91;
                    break;
                case 133:
                    shift = 74;
                    break;
                case 134:
                    shift = 227;
                    break;
                case 135:
                    shift = 80;
                    break;
                case 136:
                    shift = 48;
                    break;
                case 137:
                    shift = 96;
                    break;
                case 138:
                    shift = 117;
                    break;
                case 139:
                    shift = 170;
                    break;
                case 140:
                    shift = 220;
                    break;
                case 141:
                    shift = 153;
                    break;
                case 142:
                    shift = 249;
                    break;
                case 143:
                    shift = 139;
                    break;
                case 144:
                    shift = 158;
                    break;
                case 145:
                    shift = 155;
                    break;
                case 146:
                    shift = 33;
                    break;
                case 147:
                    shift = 85;
                    break;
                case 148:
                    shift = 197;
                    break;
                case 149:
                    shift = 239;
                    break;
                case 150:
                    shift = 175;
                    break;
                case 151:
                    shift = 194;
                    break;
                case 152:
                    shift = 88;
                    break;
                case 153:
                    shift = 195;
                    break;
                case 154:
                    shift = 164;
                    break;
                case 155:
                    shift = 237;
                    break;
                case 156:
                    shift = 165;
                    break;
                case 157:
                    shift = 90;
                    break;
                case 158:
                    shift = 163;
                    break;
                case 159:
                    shift = 17;
                    break;
                case 160:
                    shift = 94;
                    break;
                case 161:
                    shift = 123;
                    break;
                case 162:
                    shift = 21;
                    break;
                case 163:
                    shift = 39;
                    break;
                case 164:
                    shift = 202;
                    break;
                case 165:
                    shift = 110;
                    break;
                case 166:
                    shift = 105;
                    break;
                case 167:
                    shift = 47;
                    break;
                case 168:
                    shift = 212;
                    break;
                case 169:
                    shift = 161;
                    break;
                case 170:
                    shift = 126;
                    break;
                case 171:
                    shift = 93;
                    break;
                case 172:
                    shift = 244;
                    break;
                case 173:
                    shift = 5;
                    break;
                case 174:
                    shift = 176;
                    break;
                case 175:
                    shift = 188;
                    break;
                case 176:
                    shift = 18;
                    break;
                case 177:
                    shift = 46;
                    break;
                case 178:
                    shift = 240;
                    break;
                case 179:
                    shift = 104;
                    break;
                case 180:
                    shift = 245;
                    break;
                case 181:
                    shift = 112;
                    break;
                case 182:
                    shift = 135;
                    break;
                case 183:
                    shift = 230;
                    break;
                case 184:
                    shift = 223;
                    break;
                case 185:
                    shift = 206;
                    break;
                case 186:
                    shift = 183;
                    break;
                case 187:
                    shift = 98;
                    break;
                case 188:
                    shift = 152;
                    break;
                case 189:
                    shift = 102;
                    break;
                case 190:
                    shift = 190;
                    break;
                case 191:
                    shift = 199;
                    break;
                case 192:
                    shift = 127;
                    break;
                case 193:
                    shift = 159;
                    break;
                case 194:
                    shift = 11;
                    break;
                case 195:
                    shift = 100;
                    break;
                case 196:
                    shift = 2;
                    break;
                case 197:
                    shift = 35;
                    break;
                case 198:
                    shift = 156;
                    break;
                case 199:
                    shift = 151;
                    break;
                case 200:
                    shift = 168;
                    break;
                case 201:
                    shift = 114;
                    break;
                case 202:
                    shift = 121;
                    break;
                case 203:
                    shift = 41;
                    break;
                case 204:
                    shift = 138;
                    break;
                case 205:
                    shift = 109;
                    break;
                case 206:
                    shift = 217;
                    break;
                case 207:
                    shift = 37;
                    break;
                case 208:
                    shift = 187;
                    break;
                case 209:
                    shift = 84;
                    break;
                case 210:
                    shift = 131;
                    break;
                case 211:
                    shift = 86;
                    break;
                case 212:
                    shift = 23;
                    break;
                case 213:
                    shift = 192;
                    break;
                case 214:
                    shift = 6;
                    break;
                case 215:
                    shift = 209;
                    break;
                case 216:
                    shift = 97;
                    break;
                case 217:
                    shift = 56;
                    break;
                case 218:
                    shift = 132;
                    break;
                case 219:
                    shift = 226;
                    break;
                case 220:
                    shift = 1;
                    break;
                case 221:
                    shift = 169;
                    break;
                case 222:
                    shift = 12;
                    break;
                case 223:
                    shift = 58;
                    break;
                case 224:
                    shift = 92;
                    break;
                case 225:
                    shift = 40;
                    break;
                case 226:
                    shift = 157;
                    break;
                case 227:
                    shift = 57;
                    break;
                case 228:
                    shift = 20;
                    break;
                case 229:
                    shift = 68;
                    break;
                case 230:
                    shift = 27;
                    break;
                case 231:
                    shift = 162;
                    break;
                case 232:
                    shift = 182;
                    break;
                case 233:
                    shift = 181;
                    break;
                case 234:
                    shift = 219;
                    break;
                case 235:
                    shift = 172;
                    break;
                case 236:
                    shift = 213;
                    break;
                case 237:
                    shift = 72;
                    break;
                case 238:
                    shift = 207;
                    break;
                case 239:
                    shift = 222;
                    break;
                case 240:
                    shift = 236;
                    break;
                case 241:
                    shift = 154;
                    break;
                case 242:
                    shift = 186;
                    break;
                case 243:
                    shift = 82;
                    break;
                case 244:
                    shift = 28;
                    break;
                case 245:
                    shift = 107;
                    break;
                case 246:
                    shift = 59;
                    break;
                case 247:
                    shift = 122;
                    break;
                case 248:
                    shift = 243;
                    break;
                case 249:
                    shift = 44;
                    break;
                case 250:
                    shift = 50;
                    break;
                case 251:
                    shift = 251;
                    break;
                case 252:
                    shift = 145;
                    break;
                case 253:
                    shift = 36;
                    break;
                case 254:
                    shift = 76;
                    break;
                // Reached only for 255, the one byte value without its own case, since the switch
                // value is masked to 0–255.
                default:
                    shift = 238;
                    break;
            }
            // The offset is subtracted from both starting masks below.
            int offset = shift;
            int mixed;
            // Starting mask for even positions: the low byte of salt ^ key minus the offset,
            // wrapped into 0–255. For example, a low byte of 10 and an offset of 42 give -32,
            // which wraps to 224.
            int evenMask = ((mixed = salt ^ key) & 0xff) - offset;
            if (evenMask < 0) {
                evenMask += 256;
            }
            // Starting mask for odd positions, taken from bits 8–15 of salt ^ key. For example,
            // 0x1234 gives 0x12 = 18, and an offset of 10 turns it into 8.
            int oddMask = ((mixed & 0xffff) >>> 8) - offset;
            if (oddMask < 0) {
                oddMask += 256;
            }
            // Even and odd positions use separate masks, so each position only influences the
            // masks of later positions of the same parity.
            for (int index = 0; index < chars.length; index++) {
                int parity = index % 2;
                int position = index;
                char ch = chars[position];
                if (parity == 0) {
                    chars[position] = (char) (ch ^ evenMask);
                    // Rotates the 8-bit mask right by 3 and mixes in the char just decoded, so
                    // each even char's mask depends on the previous even char. For example, mask
                    // 0x01 becomes 0x20 before the XOR.
                    evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[index]) & 0xff;
                } else {
                    chars[position] = (char) (ch ^ oddMask);
                    // Same rotation and mixing for odd positions, using the odd mask and the odd
                    // char just decoded.
                    oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[index]) & 0xff;
                }
            }
            // Interned and cached, so repeated calls for the slot return the same String instance.
            b[slot] = new String(chars).intern();
        }
        return b[slot];
    }

    // throws a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is. The
        // declared RuntimeException return type lets callers write throw rethrow(t), which tells
        // the compiler control ends there.
        throw (T) thrown;
    }
}
