/*
 * Builds a settings panel that adds three external-link entries and a status value, and then asks
 * a backend for component state, storing either that state or a description of the failure. The
 * constructor keeps the executor, builds a RemoteProxy from a key-derived triple, stores it into a
 * field and then runs a startup method, all through ReflectionBridge. ReflectionBridge resolves
 * almost every field and method from a numeric handle plus a long key, so calls are made through
 * reflection rather than directly. Each reflective call unwraps InvocationTargetException and
 * rethrows the real cause unchecked through rethrow. Text literals come from a small string table
 * that the static initializer builds once and decodeString turns into readable entries on first
 * use.
 */
package com.intellij.ide.remote.session;

import com.intellij.account.model.ComponentState;
import com.intellij.icons.AllIcons;
import com.intellij.ide.account.AccountSettings;
import com.intellij.ide.remote.Item;
import com.intellij.ide.dialogs.RemoteSessionProxy;
import com.intellij.ide.remote.proxy.Backend;
import com.intellij.ide.remote.proxy.Bindings;
import com.intellij.ide.remote.proxy.RemoteProxy;
import com.intellij.ide.remote.proxy.ReportSettings;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import java.util.function.Function;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

public final class RemoteActionPanel extends AbstractSurvey implements SettingsOwner {
    /**
     * Assigned first in the constructor, before anything that can throw. Later code reads it only
     * through ReflectionBridge lookups, if at all.
     */
    private final @NotNull Executor executor;
    /**
     * This field is not final, so it can be written after construction. The constructor stores its
     * RemoteProxy through a reflective field handle, not through a direct assignment.
     */
    private @NotNull RemoteProxy proxy;

    /**
     * Holds 14 raw entries filled by the static initializer. decodeString selects one by index and
     * turns it into readable text.
     */
    private static final String[] encodedStrings;
    /**
     * A lazily filled cache with the same 14 slots as encodedStrings. A null slot means the entry
     * has not been decoded yet.
     */
    private static final String[] decodedStrings;

    // Decrypts the string table from its two encoded blobs
    static {
        // The capacity of 14 must match decodedStrings. count is the next free slot, and it rises
        // by one for each chunk read from either blob.
        String[] strings = new String[14];
        int count = 0;
        String blob = "";
        int blobLength = "".length();
        // The length of the first chunk is held as a char, so that later lengths can be read
        // directly from a blob character with charAt. '%' is 37.
        char chunkLength = '%';
        // Starts at -1 because the loop pre-increments it. The first chunk therefore starts at 0,
        // and each later increment steps over the length character that comes before the next
        // chunk.
        int position = -1;
        // Each character's mask is this seed XORed with the per-position key chosen below. The
        // seed changes when the second blob starts.
        int seed = 53;
        // Ensures the loop runs over exactly two blobs. After the first blob runs out, the state
        // is reset once for the second blob, and the loop exits when that one runs out.
        boolean secondBlob = false;
        while (true) {
            // Moves past the length character that ended the previous chunk, or from -1 to 0 on
            // the first pass.
            position++;
            // Copies the current chunk as a char array, so it can be changed in place and then
            // turned into a String.
            char[] enc = blob.substring(position, position + chunkLength).toCharArray();
            int i = 0;
            do {
                int key;
                // The key cycles with period 7 over the character's position inside the chunk. For
                // example, position 8 gives 8 % 7 = 1, so the key is 11, and the mask with seed 53
                // is 53 ^ 11 = 62.
                switch (i % 7) {
                    case 0:
                        key = 43;
                        break;
                    case 1:
                        key = 11;
                        break;
                    case 2:
                        key = 8;
                        break;
                    case 3:
                        key = 12;
                        break;
                    case 4:
                        key = 32;
                        break;
                    case 5:
                        key = 127;
                        break;
                    default:
                        key = 12;
                        break;
                }
                // XOR is its own inverse, so applying the same seed ^ key mask reverses whatever
                // the same mask did before.
                enc[i] = (char) (enc[i] ^ (seed ^ key));
                i++;
            } while (i < enc.length);
            // Interning makes equal strings share one instance. decodeString later reads these
            // entries again and interns its own results.
            strings[count++] = new String(enc).intern();
            // Advances past the chunk just read. If more data remains, the character there gives
            // the next chunk's length, and the loop's pre-increment skips it.
            if ((position += chunkLength) < blobLength) {
                chunkLength = blob.charAt(position);
                continue;
            }
            // The second blob has no further blob after it, so the table is complete here.
            if (secondBlob) {
                break;
            }
            blob = "";
            blobLength = "".length();
            chunkLength = '\u0018';
            position = -1;
            seed = 46;
            secondBlob = true;
        }
        // Both arrays are published only after every chunk has been read, so decodeString never
        // sees a partly filled table.
        encodedStrings = strings;
        // A fresh, all-null cache, so each entry is decoded the first time decodeString asks for
        // it.
        decodedStrings = new String[14];
    }

    /**
     * key feeds every derived value in the constructor: the super key, the proxy triple and the
     * startup argument. Each is key XORed with a fixed constant, so the same key always gives the
     * same values.
     */
    public RemoteActionPanel(@NotNull AccountSettings owner,
                             @NotNull Item state,
                             @NotNull Backend backend,
                             @NotNull RemoteSessionProxy source,
                             @NotNull long key,
                             @NotNull Executor executor,
                             @NotNull Bindings bindings) {

        // The supertype receives its own derived key rather than the raw key, along with the same
        // owner, state, backend, source and bindings given here.
        super(key ^ 0x4563e711422L,
                owner,
                state,
                backend,
                source,
                bindings);

        // Splits a 48-bit derived value into three parts. For proxyKey 0x123456789ABC: high =
        // 0x1234 (bits 32 and up), mid = 0x5678 (bits 16–31) and low = 0x9ABC (bits 0–15).
        long proxyKey = key ^ 0x683d17cf0107L;
        // Shifting right by 32 keeps everything above bit 31. For a 48-bit value, that is just the
        // top 16 bits.
        int proxyHigh = (int) (proxyKey >>> 32);
        // The left shift by 32 discards the high part, and the unsigned right shift by 48 then
        // isolates the middle 16 bits.
        int proxyMid = (int) (proxyKey << 32 >>> 48);
        // The left shift by 48 discards all but the low 16 bits, and the unsigned shift brings
        // them back down without sign extension.
        int proxyLow = (int) (proxyKey << 48 >>> 48);
        // Passed as the only argument to the startup method called reflectively below.
        long initKey = key ^ 0x1971f5c393bdL;
        try {
            this.executor = executor;
            // The casts to char and short keep exactly 16 bits each. That matches how mid and low
            // were extracted, so no information is lost.
            RemoteProxy remoteProxy = new RemoteProxy(proxyHigh,
                    source,
                    backend, (char) proxyMid,
                    state,
                    (short) proxyLow
            );
            // Installs the proxy and runs the initialisation through the reflection bridge
            ReflectionBridge.field(-1452173322164781318L, key).set(this, remoteProxy);
            // The arguments are packed before the method is looked up. The lookup depends on key,
            // so a different constructor key resolves a different handle.
            Object[] initArgs = ReflectionBridge.args(initKey);
            Method initMethod = ReflectionBridge.method(-1450346687902185403L, key);
            try {
                // The startup method runs on this fully built object after the proxy has been
                // stored. If it fails, construction fails as well.
                initMethod.invoke(this, initArgs);
                return;
            } catch (InvocationTargetException e) {
                // Reflection wraps any exception from the target method. Unwrapping it lets
                // callers see the real cause rather than InvocationTargetException.
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            // Lets checked exceptions from the reflective calls leave a constructor that declares
            // none. The throw keyword tells the compiler that control does not continue.
            throw rethrow(undeclared);
        }
    }

    /**
     * Adds three link entries and sets two flag-like values, all through one reflective "put"
     * handle (8772635619413453483L). Outcomes: if Strings.load returns null, the third link is
     * added but the second flag stays false. If the check at the enabled test returns false, the
     * method returns early with the third slot set to null. Otherwise, the second flag becomes
     * true and then the third link is added.
     */
    private void initItems(long key) {
        try {
            // Each derived key below is key XORed with its own constant. The three triples
            // (message, put and status-like splits) are cut into 32/16/16 bits in the same way as
            // in the constructor.
            long messageKey = key ^ 0x28785455b52cL;
            int messageHigh = (int) (messageKey >>> 32);
            int messageMid = (int) (messageKey << 32 >>> 48);
            int messageLow = (int) (messageKey << 48 >>> 48);
            long entryKey = key ^ 0x26aa1715c3faL;
            long putKey = key ^ 0x25ea3622135fL;
            int putHigh = (int) (putKey >>> 32);
            int putMid = (int) (putKey << 32 >>> 48);
            int putLow = (int) (putKey << 48 >>> 48);
            long settingsKey = key ^ 0x31138ad7652dL;
            long flagKey = key ^ 0x70e2a5ba8a4dL;

            // The receiver is null, so this reads a static field. It is the slot object that the
            // first link is stored under.
            Object firstLinkSlot = ReflectionBridge.field(8675258030017045775L, key).get(null);
            // The link text comes from a static method that takes the decoded format string, the
            // message triple and an empty varargs array. The decoded entry depends on (int)key, so
            // a different key selects a different table entry.
            Object[] firstTextArgs = ReflectionBridge.args(decodeString(1933806780 - (char) -25311,
                    -1933806780 - -(char) -1637, (int) key), messageHigh, (char) messageMid, (short) messageLow,
                    new Object[0]);
            Method firstTextMethod = ReflectionBridge.method(8857001326793628175L, key);
            String firstText;
            try {
                // Invoked with a null receiver, so the target is static. The result is cast to
                // String for the LinkEntry label.
                firstText = (String) firstTextMethod.invoke(null, firstTextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Every LinkEntry built here shares entryKey and the external-link arrow icon. Only
            // the label and the target string differ between the three links.
            Object[] firstLinkArgs = ReflectionBridge.args(firstLinkSlot, putHigh, (char) putMid, (short) putLow,
                    new LinkEntry(entryKey, firstText, AllIcons.Ide.External_link_arrow,
                            decodeString(1933806780 - (char) -25310, 1933806780 - (char) -14836, (int) key)));
            Method firstLinkMethod = ReflectionBridge.method(8772635619413453483L, key);
            try {
                firstLinkMethod.invoke(this, firstLinkArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Uses the same put handle as the links but passes a Boolean.FALSE value under another
            // static slot. The flag therefore starts off before the later enable step.
            Object[] firstFlagArgs = ReflectionBridge.args(ReflectionBridge.field(8675337469473974277L, key).get(null),
                    putHigh, (char) putMid, (short) putLow, Boolean.valueOf(false));
            Method firstFlagMethod = ReflectionBridge.method(8772635619413453483L, key);
            try {
                firstFlagMethod.invoke(this, firstFlagArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Read once and kept for the enabled check below. A null result skips the enable step
            // entirely and goes straight to adding the third link.
            String[] flags = Strings.load();
            // Read from this, so it is an instance field. Its value receives the settings call
            // with settingsKey.
            Object settingsHolder = ReflectionBridge.field(8790724351148403542L, key).get(this);
            Object[] settingsArgs = ReflectionBridge.args(settingsKey);
            Method settingsMethod = ReflectionBridge.method(8675638897506097272L, key);
            Object settings;
            try {
                settings = settingsMethod.invoke(settingsHolder, settingsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The settings pass through three chained calls: a static wrap, a mapping call given
            // ReportSettings::getPrimaryUrl, and a final call given an empty string. That last
            // call's result becomes the second link's target.
            Object[] wrapArgs = ReflectionBridge.args(settings);
            Method wrapMethod = ReflectionBridge.method(8780127363630155177L, key);
            Object wrapped;
            try {
                wrapped = wrapMethod.invoke(null, wrapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] mapArgs = ReflectionBridge.args((Function<ReportSettings, String>) ReportSettings::getPrimaryUrl);
            Method mapMethod = ReflectionBridge.method(8780195695030080755L, key);
            Object mapped;
            try {
                mapped = mapMethod.invoke(wrapped, mapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] fallbackArgs = ReflectionBridge.args("");
            Method fallbackMethod = ReflectionBridge.method(8690269538319478754L, key);
            Object primaryUrlValue;
            try {
                primaryUrlValue = fallbackMethod.invoke(mapped, fallbackArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The final call returns Object, so it is cast here. If it returns something that is
            // not a String, the cast throws ClassCastException.
            String primaryUrl = (String) primaryUrlValue;
            Object secondLinkSlot = ReflectionBridge.field(8675384207983913623L, key).get(null);
            Object[] secondTextArgs = ReflectionBridge.args(decodeString(1933806780 - (char) -25309,
                    1933806780 - (char) -10421, (int) key), messageHigh, (char) messageMid, (short) messageLow,
                    new Object[0]);
            Method secondTextMethod = ReflectionBridge.method(8857001326793628175L, key);
            String secondText;
            try {
                secondText = (String) secondTextMethod.invoke(null, secondTextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The second link reuses the text method with a different decoded entry, and points at
            // the primary URL obtained above.
            Object[] secondLinkArgs = ReflectionBridge.args(secondLinkSlot, putHigh, (char) putMid, (short) putLow,
                    new LinkEntry(entryKey, secondText, AllIcons.Ide.External_link_arrow, primaryUrl));
            Method secondLinkMethod = ReflectionBridge.method(8772635619413453483L, key);
            try {
                secondLinkMethod.invoke(this, secondLinkArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Resets the second flag slot to false. It becomes true only if the enable branch
            // below runs.
            Object[] secondFlagArgs = ReflectionBridge.args(ReflectionBridge.field(8675472203085962891L, key).get(null),
                    putHigh, (char) putMid, (short) putLow, Boolean.valueOf(false));
            Method secondFlagMethod = ReflectionBridge.method(8772635619413453483L, key);
            String[] checkedFlags;
            try {
                secondFlagMethod.invoke(this, secondFlagArgs);
                // The flags are copied only after the put succeeds, so any failure above leaves
                // the method before the toggle decision.
                checkedFlags = flags;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // A labeled block, so that "break toggle" can skip the enable step and still fall
            // through to adding the third link.
            toggle:
            {
                // Clears the third slot with null before the decision. On the early return below,
                // the third link is therefore left empty rather than stale.
                Object[] thirdClearArgs = ReflectionBridge.args(ReflectionBridge.field(8675516429920713854L, key).get(null),
                        putHigh, (char) putMid, (short) putLow, null);
                Method thirdClearMethod = ReflectionBridge.method(8772635619413453483L, key);
                try {
                    thirdClearMethod.invoke(this, thirdClearArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object enabled = checkedFlags;
                // With a positive key, a null flags array breaks out. Otherwise, the static check
                // given flagKey decides whether the enable branch runs.
                if (key > 0L) {
                    if (enabled == null) {
                        break toggle;
                    }
                    Object[] enabledArgs = ReflectionBridge.args(flagKey);
                    Method enabledMethod = ReflectionBridge.method(8775167111914179543L, key);
                    try {
                        enabled = enabledMethod.invoke(null, enabledArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // When the check returns false, the method ends here. The third slot stays null
                // and the second flag stays false from the earlier put.
                if (!(Boolean) enabled) {
                    return;
                }
                // Sets the second flag slot to true, using the same slot field as the earlier
                // false put.
                Object[] secondEnableArgs = ReflectionBridge.args(ReflectionBridge.field(8675472203085962891L, key)
                        .get(null), putHigh, (char) putMid, (short) putLow, Boolean.valueOf(true));
                Method secondEnableMethod = ReflectionBridge.method(8772635619413453483L, key);
                try {
                    secondEnableMethod.invoke(this, secondEnableArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // Reached after the enable step or after the "break toggle". The third slot is written
            // here even though it was cleared earlier in the block.
            Object thirdLinkSlot = ReflectionBridge.field(8675516429920713854L, key).get(null);
            Object[] thirdTextArgs = ReflectionBridge.args(decodeString(1933806780 - (char) -25308,
                    1933806780 - (char) -8597, (int) key), messageHigh, (char) messageMid, (short) messageLow,
                    new Object[0]);
            Method thirdTextMethod = ReflectionBridge.method(8857001326793628175L, key);
            String thirdText;
            try {
                thirdText = (String) thirdTextMethod.invoke(null, thirdTextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Captured before the settings chain, so the icon argument is evaluated in the same
            // order as for the other links.
            Icon icon = AllIcons.Ide.External_link_arrow;
            // Repeats the settings chain from the second link, but maps with
            // ReportSettings::getSecondaryUrl. The settings are fetched again instead of reusing
            // the earlier value.
            Object thirdSettingsHolder = ReflectionBridge.field(8790724351148403542L, key).get(this);
            Object[] thirdSettingsArgs = ReflectionBridge.args(settingsKey);
            Method thirdSettingsMethod = ReflectionBridge.method(8675638897506097272L, key);
            Object thirdSettings;
            try {
                thirdSettings = thirdSettingsMethod.invoke(thirdSettingsHolder, thirdSettingsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] thirdWrapArgs = ReflectionBridge.args(thirdSettings);
            Method thirdWrapMethod = ReflectionBridge.method(8780127363630155177L, key);
            Object thirdWrapped;
            try {
                thirdWrapped = thirdWrapMethod.invoke(null, thirdWrapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] thirdMapArgs = ReflectionBridge.args((Function<ReportSettings, String>) ReportSettings::getSecondaryUrl);
            Method thirdMapMethod = ReflectionBridge.method(8780195695030080755L, key);
            Object thirdMapped;
            try {
                thirdMapped = thirdMapMethod.invoke(thirdWrapped, thirdMapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] thirdFallbackArgs = ReflectionBridge.args("");
            Method thirdFallbackMethod = ReflectionBridge.method(8690269538319478754L, key);
            Object secondaryUrl;
            try {
                secondaryUrl = thirdFallbackMethod.invoke(thirdMapped, thirdFallbackArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The third link's target is the secondary URL, cast from the last call in the chain.
            Object[] thirdLinkArgs = ReflectionBridge.args(thirdLinkSlot, putHigh, (char) putMid, (short) putLow,
                    new LinkEntry(entryKey, thirdText, icon, (String) secondaryUrl));
            Method thirdLinkMethod = ReflectionBridge.method(8772635619413453483L, key);
            try {
                thirdLinkMethod.invoke(this, thirdLinkArgs);
                // The only normal exit after all three links are added. Every other path either
                // returns earlier or throws.
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Works through four steps: pick a host list from a flag, report a second flag, store a status
     * value, then send a request under a lock and register a callback. The callback later stores
     * either the converted state or a description of the error. Each call from the first three
     * steps runs before the request is sent.
     */
    @Override
    public void updateItems() {
        try {
            // A fixed key, not a parameter, so every call resolves the same handles and derived
            // keys.
            long key = 122394163760405L;
            long checkKey = key ^ 0xcfe1d886698L;
            long reportKey = key ^ 0x7939a7fdfeecL;
            long statusKey = key ^ 0x6c26a63825c4L;
            // Splits statusKey into 32/16/16-bit parts for the status store call, in the same way
            // as the constructor's proxy triple.
            int statusHigh = (int) (statusKey >>> 32);
            int statusMid = (int) (statusKey << 32 >>> 48);
            int statusLow = (int) (statusKey << 48 >>> 48);
            long requestKey = key ^ 0x3a7e4e01fb47L;

            // The same instance handle is called twice, here and for the shared flag, with
            // different static field arguments and the same checkKey. Each call's result is
            // unboxed as a Boolean.
            Object[] enabledArgs = ReflectionBridge.args(ReflectionBridge.field(5692467167102754462L, key).get(null),
                    checkKey);
            Method enabledMethod = ReflectionBridge.method(5717952030451390336L, key);
            Object enabled;
            try {
                enabled = enabledMethod.invoke(this, enabledArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            List hosts;
            // A true flag builds the host list from a static call given a decoded string. A false
            // flag uses a static no-argument call instead.
            if ((Boolean) enabled) {
                Object[] listArgs = ReflectionBridge.args(decodeString(-480764760 - -(char) -17316,
                        -480764760 - -(char) -18545, (int) key));
                Method listMethod = ReflectionBridge.method(5715242029649710442L, key);
                try {
                    hosts = (List) listMethod.invoke(null, listArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } else {
                Object[] emptyArgs = ReflectionBridge.noArgs();
                Method emptyMethod = ReflectionBridge.method(5527827873871358667L, key);
                try {
                    hosts = (List) emptyMethod.invoke(null, emptyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            // The second flag is read before the request is sent, so the report below reflects the
            // state at the time of the call.
            Object[] sharedArgs = ReflectionBridge.args(ReflectionBridge.field(5692041738192742416L, key).get(null),
                    checkKey);
            Method sharedMethod = ReflectionBridge.method(5717952030451390336L, key);
            Object shared;
            try {
                shared = sharedMethod.invoke(this, sharedArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Passes the flag as a Boolean together with reportKey to a static method. Its result
            // is ignored.
            Object[] reportArgs = ReflectionBridge.args(reportKey, (Boolean) shared);
            Method reportMethod = ReflectionBridge.method(5714693944585488347L, key);
            try {
                reportMethod.invoke(null, reportArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The status value comes from a static no-argument call. It is stored under a static
            // slot using the status triple before the request starts.
            Object statusSlot = ReflectionBridge.field(5727075143884621125L, key).get(null);
            Object[] statusValueArgs = ReflectionBridge.noArgs();
            Method statusValueMethod = ReflectionBridge.method(5723493774031634187L, key);
            Object statusValue;
            try {
                statusValue = statusValueMethod.invoke(null, statusValueArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] statusArgs = ReflectionBridge.args(statusSlot, statusHigh, (char) statusMid, (short) statusLow,
                    statusValue);
            Method statusMethod = ReflectionBridge.method(5703211143226055728L, key);
            try {
                statusMethod.invoke(this, statusArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // The lock is the object read from an instance field and cast to Backend. Sending the
            // request and registering the callback both happen while it is held, so they cannot
            // interleave with other code that locks the same object.
            synchronized ((Backend) ReflectionBridge.field(5721160270807145933L, key).get(this)) {
                // The request goes to the object in this instance field. It receives the host list
                // chosen above and requestKey.
                Object service = ReflectionBridge.field(5692137284942961628L, key).get(this);
                Object[] requestArgs = ReflectionBridge.args(hosts, requestKey);
                Method requestMethod = ReflectionBridge.method(5691701895562825148L, key);
                Object pending;
                try {
                    // Its result is the object on which the callback is registered below.
                    pending = requestMethod.invoke(service, requestArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Stores either the received state or the failure once the request completes
                Object[] callbackArgs = ReflectionBridge.args((BiConsumer<ComponentState, Throwable>) (state, error) -> {
                    try {
                        // The callback uses its own fixed key, separate from updateItems' key, to
                        // resolve handles and derive its triples.
                        long callbackKey = 129376851020992L;
                        long resetKey = callbackKey ^ 0x22f12f28842eL;
                        int resetHigh = (int) (resetKey >>> 32);
                        int resetMid = (int) (resetKey << 32 >>> 48);
                        int resetLow = (int) (resetKey << 48 >>> 48);
                        long refreshKey = callbackKey ^ 0x572213b09b06L;
                        int refreshHigh = (int) (refreshKey >>> 32);
                        int refreshMid = (int) (refreshKey << 32 >>> 48);
                        int refreshLow = (int) (refreshKey << 48 >>> 48);
                        long storeKey = callbackKey ^ 0x76dd5fa02411L;
                        int storeHigh = (int) (storeKey >>> 32);
                        int storeMid = (int) (storeKey << 32 >>> 48);
                        int storeLow = (int) (storeKey << 48 >>> 48);
                        long clearErrorKey = callbackKey ^ 0x56bf484255adL;
                        long errorKey = callbackKey ^ 0x36c6124dbee3L;
                        int errorHigh = (int) (errorKey >>> 32);
                        int errorMid = (int) (errorKey << 32 >>> 48);
                        int errorLow = (int) (errorKey << 48 >>> 48);
                        // Loaded again each time the callback runs. A null result skips both the
                        // success and the failure branches and goes straight to storing the error
                        // description.
                        String[] callbackFlags = Strings.load();
                        if (callbackFlags != null) {
                            // Success path: a static reset call, an instance refresh call,
                            // converting the received state, storing it, then clearing the error
                            // slot with null. It returns without reaching the error store at the
                            // end.
                            if (error == null) {
                                Object[] resetArgs = ReflectionBridge.args(resetHigh, (char) resetMid, (short) resetLow);
                                Method resetMethod = ReflectionBridge.method(5704483387072965510L, callbackKey);
                                try {
                                    resetMethod.invoke(null, resetArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                // Note the argument order: high, then a static field, then mid and
                                // low. This differs from the other triple calls, so the order must
                                // be kept.
                                Object[] refreshArgs = ReflectionBridge.args(refreshHigh,
                                        ReflectionBridge.field(5673478736523514501L, callbackKey).get(null),
                                        (char) refreshMid, (short) refreshLow);
                                Method refreshMethod = ReflectionBridge.method(5673073556952816406L, callbackKey);
                                try {
                                    refreshMethod.invoke(this, refreshArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                // The converted state is stored under this static slot. The
                                // failure path writes the same slot with a converted null.
                                Object stateSlot = ReflectionBridge.field(5669946701405635728L, callbackKey).get(null);
                                Object[] convertArgs = ReflectionBridge.args(state);
                                Method convertMethod = ReflectionBridge.method(5670417549680454701L, callbackKey);
                                Object converted;
                                try {
                                    converted = convertMethod.invoke(null, convertArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] storeArgs = ReflectionBridge.args(stateSlot, storeHigh, (char) storeMid,
                                        (short) storeLow, converted);
                                Method storeMethod = ReflectionBridge.method(5688321940214898149L, callbackKey);
                                try {
                                    storeMethod.invoke(this, storeArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                // Clears the error slot through a different handle from the store
                                // handle. It passes null and clearErrorKey, so a previous error is
                                // removed after a success.
                                Object[] clearErrorArgs = ReflectionBridge.args(
                                        ReflectionBridge.field(5672126195712999840L, callbackKey).get(null), null,
                                        clearErrorKey);
                                Method clearErrorMethod = ReflectionBridge.method(5673208580965317003L, callbackKey);
                                try {
                                    clearErrorMethod.invoke(this, clearErrorArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                return;
                            }
                            // Failure path: converts null and stores it under the state slot, so
                            // stale state does not remain next to a new error.
                            Object clearedStateSlot = ReflectionBridge.field(5669946701405635728L, callbackKey).get(null);
                            Object[] clearConvertArgs = ReflectionBridge.args(null);
                            Method clearConvertMethod = ReflectionBridge.method(5670417549680454701L, callbackKey);
                            Object clearedState;
                            try {
                                clearedState = clearConvertMethod.invoke(null, clearConvertArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] clearStoreArgs = ReflectionBridge.args(clearedStateSlot, storeHigh, (char) storeMid,
                                    (short) storeLow, clearedState);
                            Method clearStoreMethod = ReflectionBridge.method(5688321940214898149L, callbackKey);
                            try {
                                clearStoreMethod.invoke(this, clearStoreArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        // Reached on failure, or whenever flags is null, even if error is null. In
                        // the second case the describe call receives a null error.
                        Object errorSlot = ReflectionBridge.field(5672126195712999840L, callbackKey).get(null);
                        // Takes the error and the error triple and returns the value stored under
                        // the error slot.
                        Object[] describeArgs = ReflectionBridge.args(error, errorHigh, (char) errorMid, (short) errorLow);
                        Method describeMethod = ReflectionBridge.method(5673057186440340598L, callbackKey);
                        Object description;
                        try {
                            description = describeMethod.invoke(null, describeArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] storeErrorArgs = ReflectionBridge.args(errorSlot, storeHigh, (char) storeMid,
                                (short) storeLow, description);
                        Method storeErrorMethod = ReflectionBridge.method(5688321940214898149L, callbackKey);
                        try {
                            storeErrorMethod.invoke(this, storeErrorArgs);
                            // Ends the callback after the error description is stored. No later
                            // step depends on this.
                            return;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable undeclared) {
                        // BiConsumer cannot throw checked exceptions, so rethrow lets any failure
                        // inside the callback escape unchecked.
                        throw rethrow(undeclared);
                    }
                }, ReflectionBridge.field(5690668925098185955L, key).get(this));
                Method callbackMethod = ReflectionBridge.method(5723049853352159117L, key);
                try {
                    // Registers the callback on the pending result while the Backend lock is still
                    // held.
                    callbackMethod.invoke(pending, callbackArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Decodes an entry of the string table once and caches the result
    private static String decodeString(int st1, int st2, int st3) {
        // Uses only the low 16 bits of st1 ^ st3, XORed with 0x9415. For example, if (st1 ^ st3) &
        // 0xffff is 0x9417, the index is 0x9417 ^ 0x9415 = 2. Callers must produce an index from 0
        // to 13, or the array access throws.
        int index = (st1 ^ st3 ^ 0xffff9415) & 0xffff;

        // The cache is keyed by index only. After the first decode, later calls with the same
        // index return the cached string whatever st2 they pass.
        if (decodedStrings[index] == null) {
            char[] enc = encodedStrings[index].toCharArray();

            int xor;
            // The low byte of the first raw character picks one constant from a 256-way table.
            // Values 0–254 have their own case, and 255 falls to the default.
            switch (enc[0] & 0xff) {
                case 0:
                    xor = 38;
                    break;
                case 1:
                    xor = 87;
                    break;
                case 2:
                    xor = 126;
                    break;
                case 3:
                    xor = 86;
                    break;
                case 4:
                    xor = 16;
                    break;
                case 5:
                    xor = 3;
                    break;
                case 6:
                    xor = 132;
                    break;
                case 7:
                    xor = 4;
                    break;
                case 8:
                    xor = 155;
                    break;
                case 9:
                    xor = 39;
                    break;
                case 10:
                    xor = 139;
                    break;
                case 11:
                    xor = 99;
                    break;
                case 12:
                    xor = 111;
                    break;
                case 13:
                    xor = 207;
                    break;
                case 14:
                    xor = 202;
                    break;
                case 15:
                    xor = 215;
                    break;
                case 16:
                    xor = 29;
                    break;
                case 17:
                    xor = 32;
                    break;
                case 18:
                    xor = 254;
                    break;
                case 19:
                    xor = 188;
                    break;
                case 20:
                    xor = 62;
                    break;
                case 21:
                    xor = 236;
                    break;
                case 22:
                    xor = 237;
                    break;
                case 23:
                    xor = 153;
                    break;
                case 24:
                    xor = 252;
                    break;
                case 25:
                    xor = 17;
                    break;
                case 26:
                    xor = 127;
                    break;
                case 27:
                    xor = 230;
                    break;
                case 28:
                    xor = 118;
                    break;
                case 29:
                    xor = 64;
                    break;
                case 30:
                    xor = 184;
                    break;
                case 31:
                    xor = 154;
                    break;
                case 32:
                    xor = 14;
                    break;
                case 33:
                    xor = 172;
                    break;
                case 34:
                    xor = 2;
                    break;
                case 35:
                    xor = 10;
                    break;
                case 36:
                    xor = 122;
                    break;
                case 37:
                    xor = 121;
                    break;
                case 38:
                    xor = 187;
                    break;
                case 39:
                    xor = 90;
                    break;
                case 40:
                    xor = 164;
                    break;
                case 41:
                    xor = 85;
                    break;
                case 42:
                    xor = 101;
                    break;
                case 43:
                    xor = 84;
                    break;
                case 44:
                    xor = 61;
                    break;
                case 45:
                    xor = 60;
                    break;
                case 46:
                    xor = 185;
                    break;
                case 47:
                    xor = 218;
                    break;
                case 48:
                    xor = 151;
                    break;
                case 49:
                    xor = 191;
                    break;
                case 50:
                    xor = 166;
                    break;
                case 51:
                    xor = 110;
                    break;
                case 52:
                    xor = 206;
                    break;
                case 53:
                    xor = 179;
                    break;
                case 54:
                    xor = 72;
                    break;
                case 55:
                    xor = 210;
                    break;
                case 56:
                    xor = 113;
                    break;
                case 57:
                    xor = 114;
                    break;
                case 58:
                    xor = 96;
                    break;
                case 59:
                    xor = 181;
                    break;
                case 60:
                    xor = 109;
                    break;
                case 61:
                    xor = 198;
                    break;
                case 62:
                    xor = 120;
                    break;
                case 63:
                    xor = 24;
                    break;
                case 64:
                    xor = 234;
                    break;
                case 65:
                    xor = 240;
                    break;
                case 66:
                    xor = 0;
                    break;
                case 67:
                    xor = 199;
                    break;
                case 68:
                    xor = 226;
                    break;
                case 69:
                    xor = 161;
                    break;
                case 70:
                    xor = 33;
                    break;
                case 71:
                    xor = 168;
                    break;
                case 72:
                    xor = 222;
                    break;
                case 73:
                    xor = 129;
                    break;
                case 74:
                    xor = 71;
                    break;
                case 75:
                    xor = 194;
                    break;
                case 76:
                    xor = 106;
                    break;
                case 77:
                    xor = 221;
                    break;
                case 78:
                    xor = 49;
                    break;
                case 79:
                    xor = 40;
                    break;
                case 80:
                    xor = 229;
                    break;
                case 81:
                    xor = 196;
                    break;
                case 82:
                    xor = 255;
                    break;
                case 83:
                    xor = 135;
                    break;
                case 84:
                    xor = 92;
                    break;
                case 85:
                    xor = 173;
                    break;
                case 86:
                    xor = 242;
                    break;
                case 87:
                    xor = 171;
                    break;
                case 88:
                    xor = 27;
                    break;
                case 89:
                    xor = 214;
                    break;
                case 90:
                    xor = 125;
                    break;
                case 91:
                    xor = 13;
                    break;
                case 92:
                    xor = 63;
                    break;
                case 93:
                    xor = 41;
                    break;
                case 94:
                    xor = 22;
                    break;
                case 95:
                    xor = 244;
                    break;
                case 96:
                    xor = 104;
                    break;
                case 97:
                    xor = 213;
                    break;
                case 98:
                    xor = 76;
                    break;
                case 99:
                    xor = 55;
                    break;
                case 100:
                    xor = 20;
                    break;
                case 101:
                    xor = 78;
                    break;
                case 102:
                    xor = 108;
                    break;
                case 103:
                    xor = 170;
                    break;
                case 104:
                    xor = 239;
                    break;
                case 105:
                    xor = 1;
                    break;
                case 106:
                    xor = 74;
                    break;
                case 107:
                    xor = 26;
                    break;
                case 108:
                    xor = 176;
                    break;
                case 109:
                    xor = 103;
                    break;
                case 110:
                    xor = 163;
                    break;
                case 111:
                    xor = 44;
                    break;
                case 112:
                    xor = 21;
                    break;
                case 113:
                    xor = 12;
                    break;
                case 114:
                    xor = 248;
                    break;
                case 115:
                    xor = 137;
                    break;
                case 116:
                    xor = 73;
                    break;
                case 117:
                    xor = 11;
                    break;
                case 118:
                    xor = 232;
                    break;
                case 119:
                    xor = 68;
                    break;
                case 120:
                    xor = 177;
                    break;
                case 121:
                    xor = 159;
                    break;
                case 122:
                    xor = 165;
                    break;
                case 123:
                    xor = 91;
                    break;
                case 124:
                    xor = 42;
                    break;
                case 125:
                    xor = 48;
                    break;
                case 126:
                    xor = 231;
                    break;
                case 127:
                    xor = 95;
                    break;
                case 128:
                    xor = 250;
                    break;
                case 129:
                    xor = 115;
                    break;
                case 130:
                    xor = 183;
                    break;
                case 131:
                    xor = 162;
                    break;
                case 132:
                    xor = 209;
                    break;
                case 133:
                    xor = 193;
                    break;
                case 134:
                    xor = 37;
                    break;
                case 135:
                    xor = 208;
                    break;
                case 136:
                    xor = 211;
                    break;
                case 137:
                    xor = 88;
                    break;
                case 138:
                    xor = 93;
                    break;
                case 139:
                    xor = 43;
                    break;
                case 140:
                    xor = 174;
                    break;
                case 141:
                    xor = 9;
                    break;
                case 142:
                    xor = 224;
                    break;
                case 143:
                    xor = 83;
                    break;
                case 144:
                    xor = 70;
                    break;
                case 145:
                    xor = 51;
                    break;
                case 146:
                    xor = 7;
                    break;
                case 147:
                    xor = 57;
                    break;
                case 148:
                    xor = 136;
                    break;
                case 149:
                    xor = 28;
                    break;
                case 150:
                    xor = 35;
                    break;
                case 151:
                    xor = 249;
                    break;
                case 152:
                    xor = 143;
                    break;
                case 153:
                    xor = 220;
                    break;
                case 154:
                    xor = 175;
                    break;
                case 155:
                    xor = 190;
                    break;
                case 156:
                    xor = 50;
                    break;
                case 157:
                    xor = 216;
                    break;
                case 158:
                    xor = 25;
                    break;
                case 159:
                    xor = 160;
                    break;
                case 160:
                    xor = 142;
                    break;
                case 161:
                    xor = 169;
                    break;
                case 162:
                    xor = 53;
                    break;
                case 163:
                    xor = 67;
                    break;
                case 164:
                    xor = 59;
                    break;
                case 165:
                    xor = 192;
                    break;
                case 166:
                    xor = 253;
                    break;
                case 167:
                    xor = 158;
                    break;
                case 168:
                    xor = 112;
                    break;
                case 169:
                    xor = 100;
                    break;
                case 170:
                    xor = 102;
                    break;
                case 171:
                    xor = 167;
                    break;
                case 172:
                    xor = 245;
                    break;
                case 173:
                    xor = 131;
                    break;
                case 174:
                    xor = 148;
                    break;
                case 175:
                    xor = 235;
                    break;
                case 176:
                    xor = 54;
                    break;
                case 177:
                    xor = 201;
                    break;
                case 178:
                    xor = 89;
                    break;
                case 179:
                    xor = 119;
                    break;
                case 180:
                    xor = 243;
                    break;
                case 181:
                    xor = 19;
                    break;
                case 182:
                    xor = 58;
                    break;
                case 183:
                    xor = 246;
                    break;
                case 184:
                    xor = 233;
                    break;
                case 185:
                    xor = 94;
                    break;
                case 186:
                    xor = 123;
                    break;
                case 187:
                    xor = 66;
                    break;
                case 188:
                    xor = 18;
                    break;
                case 189:
                    xor = 247;
                    break;
                case 190:
                    xor = 150;
                    break;
                case 191:
                    xor = 56;
                    break;
                case 192:
                    xor = 8;
                    break;
                case 193:
                    xor = 98;
                    break;
                case 194:
                    xor = 15;
                    break;
                case 195:
                    xor = 52;
                    break;
                case 196:
                    xor = 124;
                    break;
                case 197:
                    xor = 189;
                    break;
                case 198:
                    xor = 138;
                    break;
                case 199:
                    xor = 133;
                    break;
                case 200:
                    xor = 156;
                    break;
                case 201:
                    xor = 147;
                    break;
                case 202:
                    xor = 145;
                    break;
                case 203:
                    xor = 82;
                    break;
                case 204:
                    xor = 203;
                    break;
                case 205:
                    xor = 69;
                    break;
                case 206:
                    xor = 134;
                    break;
                case 207:
                    xor = 6;
                    break;
                case 208:
                    xor = 182;
                    break;
                case 209:
                    xor = 178;
                    break;
                case 210:
                    xor = 116;
                    break;
                case 211:
                    xor = 223;
                    break;
                case 212:
                    xor = 23;
                    break;
                case 213:
                    xor = 251;
                    break;
                case 214:
                    xor = 105;
                    break;
                case 215:
                    xor = 149;
                    break;
                case 216:
                    xor = 65;
                    break;
                case 217:
                    xor = 31;
                    break;
                case 218:
                    xor = 152;
                    break;
                case 219:
                    xor = 225;
                    break;
                case 220:
                    xor = 75;
                    break;
                case 221:
                    xor = 79;
                    break;
                case 222:
                    xor = 34;
                    break;
                case 223:
                    xor = 219;
                    break;
                case 224:
                    xor = 238;
                    break;
                case 225:
                    xor = 107;
                    break;
                case 226:
                    xor = 141;
                    break;
                case 227:
                    xor = 130;
                    break;
                case 228:
                    xor = 117;
                    break;
                case 229:
                    xor = 227;
                    break;
                case 230:
                    xor = 47;
                    break;
                case 231:
                    xor = 195;
                    break;
                case 232:
                    xor = 77;
                    break;
                case 233:
                    xor = 146;
                    break;
                case 234:
                    xor = 144;
                    break;
                case 235:
                    xor = 241;
                    break;
                case 236:
                    xor = 197;
                    break;
                case 237:
                    xor = 186;
                    break;
                case 238:
                    xor = 46;
                    break;
                case 239:
                    xor = 140;
                    break;
                case 240:
                    xor = 128;
                    break;
                case 241:
                    xor = 212;
                    break;
                case 242:
                    xor = 30;
                    break;
                case 243:
                    xor = 97;
                    break;
                case 244:
                    xor = 200;
                    break;
                case 245:
                    xor = 5;
                    break;
                case 246:
                    xor = 204;
                    break;
                case 247:
                    xor = 45;
                    break;
                case 248:
                    xor = 157;
                    break;
                case 249:
                    xor = 80;
                    break;
                case 250:
                    xor = 36;
                    break;
                case 251:
                    xor = 205;
                    break;
                case 252:
                    xor = 81;
                    break;
                case 253:
                    xor = 228;
                    break;
                case 254:
                    xor = 217;
                    break;
                default:
                    xor = 180;
                    break;
            }

            // st2 and st3 together give the two starting keys. Its low byte seeds even positions
            // and its second byte seeds odd positions.
            int mixed = st2 ^ st3;
            // Subtracts the table constant and wraps into 0–255. For example, a low byte of 16
            // with a constant of 38 gives -22, which becomes 234.
            int evenKey = (mixed & 0xff) - xor;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // Masking to 16 bits and shifting right by 8 isolates the second byte before the same
            // subtract-and-wrap step.
            int oddKey = ((mixed & 0xffff) >>> 8) - xor;
            if (oddKey < 0) {
                oddKey += 256;
            }

            // Even and odd positions keep separate running keys. After each character, its key
            // rotates right by 3 within 8 bits and is XORed with the decoded character. Each step
            // therefore depends on earlier output, and the entry must be decoded front to back.
            for (int i = 0; i < enc.length; i++) {
                if (i % 2 == 0) {
                    enc[i] = (char) (enc[i] ^ evenKey);
                    // (k >>> 3 | k << 5) & 0xff rotates the byte right by 3: for example, 1
                    // becomes 32. Only the decoded character's low byte affects the next key,
                    // because of the final mask.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ enc[i]) & 0xff;
                } else {
                    enc[i] = (char) (enc[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ enc[i]) & 0xff;
                }
            }

            // The cache is written without locking. Two threads decoding the same index with the
            // same arguments produce equal text, and interning collapses it to a single instance.
            decodedStrings[index] = new String(enc).intern();
        }
        return decodedStrings[index];
    }

    // Throws any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so no runtime check happens and the original throwable is
        // thrown as is. At call sites written as "throw rethrow(x)", T is inferred as
        // RuntimeException, so no throws clause is required and the declared return value is never
        // produced.
        throw (T) thrown;
    }
}
