/*
 * Builds a subscription survey step and loads its subscription options and state asynchronously,
 * with nearly every field, method and constant reached through ReflectionBridge lookups keyed by
 * pairs of longs. The constructor checks its arguments before the superclass runs, then fills its
 * fields, builds a RemoteProxy, collects a list of options and finishes with one refresh call.
 * loadSubscriptionAsync turns a map into a list of names, sends one of two requests through the
 * proxy while holding the Backend's monitor, and installs a completion handler that records a
 * result or an error. Messages and ids come from a string table that the static initializer
 * unpacks and decodeString decodes lazily. Exceptions from reflective calls are unwrapped by
 * invoke and passed on unchanged by rethrow.
 */
package com.intellij.ide.remote.session;

import com.intellij.ide.remote.proxy.RemoteProxy;
import com.intellij.ide.remote.proxy.Bindings;
import com.intellij.ide.remote.proxy.Backend;
import com.intellij.ide.dialogs.FeedbackSource;
import com.intellij.ide.dialogs.CardKind;
import com.intellij.ide.statistics.ActionResult;
import com.intellij.ide.account.AccountSettings;
import com.intellij.ide.remote.Item;
import com.intellij.account.model.ComponentState;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.diagnostic.Logger;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

/**
 * Subscription step whose members are reached through {@link ReflectionTable} lookups.
 * The long parameters are the keys for those lookups.
 */
public final class SubscriptionManager extends AbstractSurvey implements Settings {
  /**
   * Assigned last in the static initializer. loadSubscriptionAsync gets its Logger through a
   * reflective static field read rather than by naming this field.
   */
  private static final Logger LOG;

  /**
   * Both are set once in the constructor: sameAsStored from an equals test against storage, and
   * enabled from an unboxed Boolean returned by a reflective call.
   */
  private final boolean sameAsStored, enabled;
  private final @NotNull Executor executor;
  /**
   * This field is not final, unlike its neighbours. The constructor builds a RemoteProxy and
   * stores it with a reflective field set instead of a plain assignment.
   */
  private @NotNull RemoteProxy store;
  private final @NotNull ApplicationInfoEx appInfo;
  /**
   * A LinkedHashMap iterates in first-insertion order, and a put on an existing key replaces the
   * value without moving the key.
   */
  private final Map<String, Boolean> flags = new LinkedHashMap<>();
  /**
   * Assigned in the constructor from the raw List returned by a reflective instance call that is
   * given storage, a derived key and remote.
   */
  private final List<Option> entries;
  /**
   * Comes from a reflective static call, since that invoke passes a null target.
   */
  private final boolean trial;
  /**
   * Holds the 22 strings unpacked by the static initializer. decodeString picks one per call and
   * decodes it further.
   */
  private static final String[] decodedNames;
  /**
   * Parallel to decodedNames. An entry stays null until decodeString first decodes the matching
   * name, and later calls return the cached string.
   */
  private static final String[] decodedCache;

  // Unpacks the encoded string table.
  static {
    // Chunks are stored in the order they are read. count is the next free slot and ends as the
    // number of chunks produced.
    String[] strings = new String[22];
    int count = 0;
    // Each chunk of packed is preceded by a char whose numeric value is the length of the next
    // chunk. The first chunk has no such char, so its length comes from chunkLength: the char '5'
    // used as an int is 53.
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '5';
    int offset = -1;
    // key is combined with a per-position salt to form the mask for each char.
    int key = 27;
    // Two packed texts are processed in turn. This flag lets the loop end only after the second
    // one.
    boolean secondPart = false;
    while (true) {
      // offset starts at -1, so the first increment lands on 0. Later increments step past the
      // length char that ends the previous chunk.
      offset++;
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int index = 0;
      do {
        int salt;
        // The salt cycles through seven values by position within the chunk, and each char is
        // XORed with key ^ salt. For key 27 at position 0, the mask is 27 ^ 11 = 16.
        switch (index % 7) {
          case 0: salt = 11; break;
          case 1: salt = 125; break;
          case 2: salt = 85; break;
          case 3: salt = 112; break;
          case 4: salt = 103; break;
          case 5: salt = 37; break;
          default: salt = 77;
        }
        chars[index] = (char) (chars[index] ^ (key ^ salt));
        index++;
      } while (index < chars.length);
      // Interning makes equal decoded strings share one instance.
      strings[count++] = new String(chars).intern();
      // After this step offset points just past the chunk. If that is still inside packed, the
      // char there gives the next chunk's length, and the loop's offset++ then skips over it.
      if ((offset += chunkLength) < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }
      // Reaching the end of the first text resets all the loop state for the second text: key 96
      // and a first chunk length of 0x15, which is 21.
      if (secondPart) {
        break;
      }
      packed = "";
      packedLength = "".length();
      chunkLength = '\u0015';
      offset = -1;
      key = 96;
      secondPart = true;
    }
    decodedNames = strings;
    // The cache has the same size as the names array, so the single index computed in decodeString
    // is valid for both.
    decodedCache = new String[22];
    LOG = Logger.getInstance(SubscriptionManager.class);
  }

  public SubscriptionManager(@NotNull long key,
                             @NotNull Item item,
                             @NotNull AccountSettings storage,
                             @NotNull Backend remote,
                             @NotNull FeedbackSource feedbackSource,
                             @NotNull Executor executor,
                             @NotNull ApplicationInfoEx appInfo,
                             @NotNull Bindings bindings) {
    // Calling checkArguments inside the super argument list is the only way to run code before the
    // superclass constructor. A null argument therefore throws before the superclass sees
    // anything.
    super(checkArguments(key, item, storage, remote, feedbackSource, executor, appInfo, bindings),
          storage, item, remote, feedbackSource, bindings);
    // Each lookup gets its own key by XOR with a constant, and some keys are split into three
    // parts. High is bits 32 to 63, mid is bits 16 to 31 and low is bits 0 to 15. For
    // 0x0000123456789ABC that gives high 0x1234, mid 0x5678 and low 0x9ABC.
    long storedKey = key ^ 0x630da7de2546L;
    int storedKeyHigh = (int) (storedKey >>> 32);
    int storedKeyMid = (int) (storedKey << 32 >>> 48);
    int storedKeyLow = (int) (storedKey << 48 >>> 48);
    long enabledKey = key ^ 0xd96e2d7b27bL;
    long proxyKey = key ^ 0x43d9d16ae53L;
    int proxyKeyHigh = (int) (proxyKey >>> 32);
    int proxyKeyMid = (int) (proxyKey << 32 >>> 48);
    int proxyKeyLow = (int) (proxyKey << 48 >>> 48);
    long entriesKey = key ^ 0xb357fd32a53L;
    long trialKey = key ^ 0x6b582633c69L;
    long refreshKey = key ^ 0x4ad159b295b7L;

    try {
      // The three parts are passed as int, char and short. The char cast keeps the 16 bits
      // unsigned and the short cast reads them as signed, so a low part of 0x9ABC arrives as
      // -25924.
      Object[] storedArgs = ReflectionBridge.args(storedKeyHigh, (char) storedKeyMid, (short) storedKeyLow);
      Method storedGetter = ReflectionBridge.method(5007566033635652578L, key);
      // The call runs on remote, and its result is compared using storage.equals. By the equals
      // contract, a null result makes sameAsStored false.
      AccountSettings stored = (AccountSettings) invoke(storedGetter, remote, storedArgs);
      this.sameAsStored = storage.equals(stored);

      Object[] enabledArgs = ReflectionBridge.args(storage, enabledKey);
      Method enabledGetter = ReflectionBridge.method(5025947416813422201L, key);
      // The result is cast and then unboxed, so a null return throws NullPointerException out of
      // the constructor.
      this.enabled = (Boolean) invoke(enabledGetter, remote, enabledArgs);

      this.executor = executor;
      // The proxy receives the three proxyKey parts together with feedbackSource, remote and item.
      RemoteProxy proxy = new RemoteProxy(proxyKeyHigh, feedbackSource, remote, (char) proxyKeyMid, item,
                                          (short) proxyKeyLow);
      ReflectionBridge.field(4931564295621109033L, key).set(this, proxy);
      this.appInfo = appInfo;

      Object[] entriesArgs = ReflectionBridge.args(storage, entriesKey, remote);
      Method entriesCollector = ReflectionBridge.method(4935910617678546377L, key);
      // This is a raw List cast, so element types are not checked here. A non-Option element fails
      // with ClassCastException only when the lambda below receives it.
      this.entries = (List) invoke(entriesCollector, this, entriesArgs);

      ((List) ReflectionBridge.field(4931603514944794645L, key).get(this)).forEach((Consumer<Option>) option -> {
        try {
          // The lambda uses its own fixed key, not the constructor's key, for its lookups.
          long lambdaKey = 10878913543105L;
          Object target = ReflectionBridge.field(-516693504139639896L, lambdaKey).get(this);
          Object[] idArgs = ReflectionBridge.emptyArgs();
          Method idGetter = ReflectionBridge.method(-516597086085392682L, lambdaKey);
          Object id = invoke(idGetter, option, idArgs);
          Object[] putArgs = ReflectionBridge.args(id, Boolean.valueOf(false));
          Method put = ReflectionBridge.method(-389561370336232684L, lambdaKey);
          invoke(put, target, putArgs);
        } catch (Throwable e) {
          throw rethrow(e);
        }
      });

      Object[] trialArgs = ReflectionBridge.args(storage, remote, trialKey);
      Method trialGetter = ReflectionBridge.method(4997835933300639818L, key);
      this.trial = (Boolean) invoke(trialGetter, null, trialArgs);

      Object[] refreshArgs = ReflectionBridge.args(refreshKey);
      Method refresh = ReflectionBridge.method(4935811134783532997L, key);
      // This call runs last, after every field above has been given a value.
      invoke(refresh, this, refreshArgs);
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  // Runs the argument checks before the superclass constructor and derives the key passed to it.
  private static long checkArguments(long key,
                                     Item item,
                                     AccountSettings storage,
                                     Backend remote,
                                     FeedbackSource feedbackSource,
                                     Executor executor,
                                     ApplicationInfoEx appInfo,
                                     Bindings bindings) {
    // reportError always throws, so the first null in this order sets the reason: item gives 0 and
    // bindings gives 6. Arguments after the first null are never checked.
    if (item == null) reportError(0);
    if (storage == null) reportError(1);
    if (remote == null) reportError(2);
    if (feedbackSource == null) reportError(3);
    if (executor == null) reportError(4);
    if (appInfo == null) reportError(5);
    if (bindings == null) reportError(6);
    // The superclass receives the key XORed with this constant, not the raw key.
    return key ^ 0x6856b4a8bb76L;
  }

  /**
   * Sets three model properties through the same reflective setter. Each call passes a property
   * object read from a static field, the three stateKey parts and a value.
   */
  private void refreshState(long key) {
    try {
      long stateKey = key ^ 0x1a4a108aba01L;
      int stateKeyHigh = (int) (stateKey >>> 32);
      int stateKeyMid = (int) (stateKey << 32 >>> 48);
      int stateKeyLow = (int) (stateKey << 48 >>> 48);
      // markers is read once, and whether it is null decides the value forms below.
      String[] markers = ModelProperty.markers();

      Object firstKey = ReflectionBridge.field(-3330359843721244615L, key).get(null);
      Object[] firstArgs = ReflectionBridge.args(ReflectionBridge.field(-3330454161267841630L, key).get(this));
      Method firstSource = ReflectionBridge.method(-3428770766055788851L, key);
      // A static call turns a value read from a field of this into the first property's value.
      Object firstValue = invoke(firstSource, null, firstArgs);
      Object[] setArgs = ReflectionBridge.args(firstKey, stateKeyHigh, (char) stateKeyMid, (short) stateKeyLow,
                                              firstValue);
      Method setState = ReflectionBridge.method(-3395548926378818571L, key);
      invoke(setState, this, setArgs);

      ModelProperty secondKey = (ModelProperty) ReflectionBridge.field(-3426886004879380431L, key).get(null);
      boolean firstFlag = ReflectionBridge.field(-3330971281597979403L, key).getBoolean(this);
      Integer secondValue;
      // Without markers, the second value is 1 or 0 from the flag. With markers, it is 30 when the
      // flag is set and null otherwise.
      if (markers == null) {
        secondValue = firstFlag ? 1 : 0;
      } else {
        secondValue = firstFlag ? Integer.valueOf(30) : null;
      }
      setArgs = ReflectionBridge.args(secondKey, stateKeyHigh, (char) stateKeyMid, (short) stateKeyLow, secondValue);
      // The setter is looked up again with the same two longs before each use.
      setState = ReflectionBridge.method(-3395548926378818571L, key);
      invoke(setState, this, setArgs);

      ModelProperty thirdKey = (ModelProperty) ReflectionBridge.field(-3330286003788282353L, key).get(null);
      // The third value starts from the same flag field as the second. With markers and that flag
      // false, it falls back to a second flag field, so the result is the OR of both flags.
      // Without markers, only the first flag counts.
      boolean thirdValue = ReflectionBridge.field(-3330971281597979403L, key).getBoolean(this);
      if (markers != null && !thirdValue) {
        thirdValue = ReflectionBridge.field(-3330885460554200542L, key).getBoolean(this);
      }
      setArgs = ReflectionBridge.args(thirdKey, stateKeyHigh, (char) stateKeyMid, (short) stateKeyLow,
                                     Boolean.valueOf(thirdValue));
      setState = ReflectionBridge.method(-3395548926378818571L, key);
      invoke(setState, this, setArgs);
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  @Override
  public CompletionStage<Void> loadSubscriptionAsync() {
    try {
      // The method takes no key argument, so it starts from a fixed key, and every sub-key below
      // is derived from it.
      long key = 104913002640042L;
      long contextKey = key ^ 0x3cc5f76e1927L;
      long checkKey = key ^ 0x2534881ce50fL;
      long stateKey = key ^ 0x5c1d4cde5a7bL;
      int stateKeyHigh = (int) (stateKey >>> 32);
      int stateKeyMid = (int) (stateKey << 32 >>> 48);
      int stateKeyLow = (int) (stateKey << 48 >>> 48);
      long kindKey = key ^ 0x6d7d9893d0adL;
      int kindKeyHigh = (int) (kindKey >>> 32);
      int kindKeyMid = (int) (kindKey << 32 >>> 48);
      int kindKeyLow = (int) (kindKey << 48 >>> 48);
      long matchedRequestKey = key ^ 0xd820a637af3L;
      long otherRequestKey = key ^ 0x2ad9b17facfbL;

      Object[] contextArgs = ReflectionBridge.args(ReflectionBridge.field(3518516440146023514L, key).get(null),
                                                  contextKey);
      Method contextSource = ReflectionBridge.method(3523238949220853823L, key);
      // The context is obtained by an instance call given a static field value and contextKey.
      SurveyContext context = (SurveyContext) invoke(contextSource, this, contextArgs);
      Object[] checkArgs = ReflectionBridge.args(checkKey);
      Method check = ReflectionBridge.method(3520592185669680720L, key);
      // When the check returns true, the decoded message is logged as an error and the same text
      // is thrown as IllegalStateException, before any state is set or any request is sent.
      boolean failed = (Boolean) invoke(check, context, checkArgs);
      if (failed) {
        String message = decodeString(163444290 + (char) -24967, 163444290 + (char) -14913, (int) key);
        ((Logger) ReflectionBridge.field(3584075042596495082L, key).get(null)).error(message);
        throw new IllegalStateException(message);
      }

      // The chained calls on the object read from this field first apply a Predicate over
      // Map.Entry and then a Function from Map.Entry to String, and they leave a List in selected.
      // That list is sent only on the unmatched request path.
      Object flagMap = ReflectionBridge.field(3584587611664452291L, key).get(this);
      Object[] entrySetArgs = ReflectionBridge.emptyArgs();
      Method entrySetMethod = ReflectionBridge.method(3744459730558795385L, key);
      Object entrySet = invoke(entrySetMethod, flagMap, entrySetArgs);
      Object[] streamArgs = ReflectionBridge.emptyArgs();
      Method streamMethod = ReflectionBridge.method(3521662952349074833L, key);
      Object stream = invoke(streamMethod, entrySet, streamArgs);
      Object[] filterArgs = ReflectionBridge.args((Predicate<Map.Entry>) entry -> {
        try {
          long lambdaKey = 59957348676147L;
          Object[] valueArgs = ReflectionBridge.emptyArgs();
          Method valueGetter = ReflectionBridge.method(3706207347845116717L, lambdaKey);
          // The result is unboxed, so a null value throws NullPointerException inside the filter,
          // and rethrow passes it on.
          return (Boolean) invoke(valueGetter, entry, valueArgs);
        } catch (Throwable e) {
          throw rethrow(e);
        }
      });
      Method filterMethod = ReflectionBridge.method(3709972602272672317L, key);
      Object filtered = invoke(filterMethod, stream, filterArgs);
      Object[] mapArgs = ReflectionBridge.args((Function<Map.Entry, String>) entry -> {
        try {
          long lambdaKey = 30879475623366L;
          Object[] nameArgs = ReflectionBridge.emptyArgs();
          Method nameGetter = ReflectionBridge.method(-1974178441525460671L, lambdaKey);
          return (String) invoke(nameGetter, entry, nameArgs);
        } catch (Throwable e) {
          throw rethrow(e);
        }
      });
      Method mapMethod = ReflectionBridge.method(3705788279433249316L, key);
      Object mapped = invoke(mapMethod, filtered, mapArgs);
      Object[] collectArgs = ReflectionBridge.emptyArgs();
      Method collectMethod = ReflectionBridge.method(3710046875877372632L, key);
      List selected = (List) invoke(collectMethod, mapped, collectArgs);

      Object stateField = ReflectionBridge.field(3514383017115138810L, key).get(null);
      Object[] stateSourceArgs = ReflectionBridge.emptyArgs();
      Method stateSource = ReflectionBridge.method(3518119968400392372L, key);
      Object stateValue = invoke(stateSource, null, stateSourceArgs);
      Object[] stateArgs = ReflectionBridge.args(stateField, stateKeyHigh, (char) stateKeyMid, (short) stateKeyLow,
                                                stateValue);
      Method stateSetter = ReflectionBridge.method(3502340816971473807L, key);
      // A state property is set to the result of a static no-argument call before either request
      // is issued.
      invoke(stateSetter, this, stateArgs);
      Object[] kindArgs = ReflectionBridge.args(kindKeyHigh, (char) kindKeyMid, (short) kindKeyLow);
      Method kindGetter = ReflectionBridge.method(3520241792896483300L, key);
      Object kind = invoke(kindGetter, context, kindArgs);
      // This is an identity comparison with a constant read from a static field. matched is never
      // reassigned, so the handler lambda can capture it.
      boolean matched = kind == (CardKind) ReflectionBridge.field(3525964649175430399L, key).get(null);

      CompletableFuture future;
      // The request and the handler registration both happen while holding the monitor of the
      // Backend read from a field. future is assigned inside the block and returned after the lock
      // is released, so the lock covers only issuing the request, not its completion.
      synchronized ((Backend) ReflectionBridge.field(3520289678314955378L, key).get(this)) {
        CompletableFuture request;
        Object proxy = ReflectionBridge.field(3584129864033669348L, key).get(this);
        // The matched path passes only its own key. The other path also passes the selected list.
        if (matched) {
          Object[] requestArgs = ReflectionBridge.args(matchedRequestKey);
          Method requestMethod = ReflectionBridge.method(3470337689859187027L, key);
          request = (CompletableFuture) invoke(requestMethod, proxy, requestArgs);
        } else {
          Object[] requestArgs = ReflectionBridge.args(otherRequestKey, selected);
          Method requestMethod = ReflectionBridge.method(3470404240528794661L, key);
          request = (CompletableFuture) invoke(requestMethod, proxy, requestArgs);
        }
        // With markers and no error, the handler records a result constant chosen by matched,
        // converts state and sets the value property, then makes a clearing call with (static
        // field, null, clearKey) and returns. With markers and an error, it sets the value from
        // converter(null) and then continues to the error step. Without markers, it goes straight
        // to the error step even when error is null.
        Object[] handleArgs = ReflectionBridge.args((BiFunction<ComponentState, Throwable, Void>) (state, error) -> {
          try {
            long lambdaKey = 136152539357976L;
            long resultKey = lambdaKey ^ 0x595c8d31b4deL;
            int resultKeyHigh = (int) (resultKey >>> 32);
            int resultKeyMid = (int) (resultKey << 32 >>> 48);
            int resultKeyLow = (int) (resultKey << 48 >>> 48);
            long valueKey = lambdaKey ^ 0x78a3c1210bc9L;
            int valueKeyHigh = (int) (valueKey >>> 32);
            int valueKeyMid = (int) (valueKey << 32 >>> 48);
            int valueKeyLow = (int) (valueKey << 48 >>> 48);
            long clearKey = lambdaKey ^ 0x58c1d6c37a75L;
            long errorKey = lambdaKey ^ 0x38b88ccc913bL;
            int errorKeyHigh = (int) (errorKey >>> 32);
            int errorKeyMid = (int) (errorKey << 32 >>> 48);
            int errorKeyLow = (int) (errorKey << 48 >>> 48);
            String[] markers = ModelProperty.markers();
            if (markers != null) {
              if (error == null) {
                ActionResult result;
                if (matched) {
                  result = (ActionResult) ReflectionBridge.field(7033885675415541286L, lambdaKey).get(null);
                } else {
                  result = (ActionResult) ReflectionBridge.field(7017787614874205533L, lambdaKey).get(null);
                }
                Object[] resultArgs = ReflectionBridge.args(resultKeyHigh, result, (char) resultKeyMid,
                                                           (short) resultKeyLow);
                Method resultHandler = ReflectionBridge.method(7017382453271901390L, lambdaKey);
                invoke(resultHandler, this, resultArgs);
                Object valueField = ReflectionBridge.field(7023288875282819912L, lambdaKey).get(null);
                Object[] convertArgs = ReflectionBridge.args(state);
                Method converter = ReflectionBridge.method(7019230320572040181L, lambdaKey);
                Object converted = invoke(converter, null, convertArgs);
                Object[] valueArgs = ReflectionBridge.args(valueField, valueKeyHigh, (char) valueKeyMid,
                                                          (short) valueKeyLow, converted);
                Method valueSetter = ReflectionBridge.method(7001114813058314813L, lambdaKey);
                invoke(valueSetter, this, valueArgs);
                Object[] clearArgs = ReflectionBridge.args(ReflectionBridge.field(7020969739776716408L, lambdaKey)
                                                            .get(null), null, clearKey);
                Method clearer = ReflectionBridge.method(7017531104360109651L, lambdaKey);
                invoke(clearer, this, clearArgs);
                return null;
              }
              Object valueField = ReflectionBridge.field(7023288875282819912L, lambdaKey).get(null);
              Object[] convertArgs = ReflectionBridge.args(null);
              Method converter = ReflectionBridge.method(7019230320572040181L, lambdaKey);
              Object converted = invoke(converter, null, convertArgs);
              Object[] valueArgs = ReflectionBridge.args(valueField, valueKeyHigh, (char) valueKeyMid,
                                                        (short) valueKeyLow, converted);
              Method valueSetter = ReflectionBridge.method(7001114813058314813L, lambdaKey);
              invoke(valueSetter, this, valueArgs);
            }
            // The error step gets a description from a static call given error and the errorKey
            // parts. It stores that description with the valueKey parts, not the errorKey parts.
            Object errorField = ReflectionBridge.field(7020969739776716408L, lambdaKey).get(null);
            Object[] describeArgs = ReflectionBridge.args(error, errorKeyHigh, (char) errorKeyMid, (short) errorKeyLow);
            Method describer = ReflectionBridge.method(7017365828769270702L, lambdaKey);
            Object description = invoke(describer, null, describeArgs);
            Object[] errorArgs = ReflectionBridge.args(errorField, valueKeyHigh, (char) valueKeyMid,
                                                      (short) valueKeyLow, description);
            Method errorSetter = ReflectionBridge.method(7001114813058314813L, lambdaKey);
            invoke(errorSetter, this, errorArgs);
            return null;
          } catch (Throwable e) {
            throw rethrow(e);
          }
        }, ReflectionBridge.field(3584278487296959011L, key).get(this));
        Method handleMethod = ReflectionBridge.method(3517926724467794348L, key);
        // The handler always returns null, so the returned future completes with null once the
        // handler has run. It completes exceptionally if the handler itself throws.
        future = (CompletableFuture) invoke(handleMethod, request, handleArgs);
      }
      return future;
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  @Override
  public void storeFlag(long key, String label, boolean state) {
    try {
      // label and Boolean.valueOf(state) are passed to a reflective call on the object held in the
      // field, so the value passed is one of the two cached Boolean instances.
      Object flagMap = ReflectionBridge.field(8625558637230214344L, key).get(this);
      Object[] args = ReflectionBridge.args(label, Boolean.valueOf(state));
      Method put = ReflectionBridge.method(8500414420534260852L, key);
      invoke(put, flagMap, args);
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  @Override
  public boolean hasFlag(String label, long key) {
    try {
      // The comparison runs as Boolean.TRUE.equals(value), so a null result or any non-Boolean
      // value gives false. Only a Boolean true gives true.
      Boolean expected = Boolean.TRUE;
      Object flagMap = ReflectionBridge.field(3477080507965410109L, key).get(this);
      Object[] args = ReflectionBridge.args(label);
      Method get = ReflectionBridge.method(3618424550398452634L, key);
      Object value = invoke(get, flagMap, args);
      return expected.equals(value);
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  @Override
  public boolean isEnabled(long key) {
    try {
      // Field.getBoolean throws IllegalArgumentException if the field's type cannot widen to
      // boolean. rethrow passes that on.
      return ReflectionBridge.field(-3660190883738007048L, key).getBoolean(this);
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  /**
   * Builds an "on" and an "off" option and returns a list chosen by flags, key sign and form
   * availability. Each null-list outcome is first reported through a reflective static call with a
   * reason number from 10 to 13.
   */
  private @NotNull List collectEntries(@NotNull AccountSettings storage, @NotNull long key, @NotNull Backend remote) {
    try {
      long messageKey = key ^ 0x563c549ca396L;
      int messageKeyHigh = (int) (messageKey >>> 32);
      int messageKeyMid = (int) (messageKey << 32 >>> 48);
      int messageKeyLow = (int) (messageKey << 48 >>> 48);
      String[] markers = ModelProperty.markers();
      // A null storage is reported with reason 8. A null remote is reported with reason 9, but
      // only when key is positive.
      if (storage == null) {
        Object[] errorArgs = ReflectionBridge.args(8);
        Method report = ReflectionBridge.method(7936117548479231622L, key);
        invoke(report, null, errorArgs);
      }
      if (key > 0L && remote == null) {
        Object[] errorArgs = ReflectionBridge.args(9);
        Method report = ReflectionBridge.method(7936117548479231622L, key);
        invoke(report, null, errorArgs);
      }

      // The "on" option's id and template come from decodeString. The template is filled with one
      // argument: a string obtained from remote for storage.
      String onId = decodeString(1938525300 + 16048, 1938525300 + 23811, (int) key);
      String onTemplate = decodeString(1938525300 + 16051, -1938525300 - 12184, (int) key);
      Object[] formatArgs = new Object[1];
      Object[] nameArgs = ReflectionBridge.args(storage);
      Method nameGetter = ReflectionBridge.method(8000125615322223507L, key);
      formatArgs[0] = (String) invoke(nameGetter, remote, nameArgs);
      Object[] onMessageArgs = ReflectionBridge.args(onTemplate, messageKeyHigh, (char) messageKeyMid,
                                                    (short) messageKeyLow, formatArgs);
      Method onMessage = ReflectionBridge.method(7804770605973867701L, key);
      String onText = (String) invoke(onMessage, null, onMessageArgs);
      Option on = new Option(onId, onText);

      // The "off" option's message is built the same way but with an empty argument array.
      String offId = decodeString(1938525300 + 16050, -1938525300 - 3357, (int) key);
      Object[] offMessageArgs = ReflectionBridge.args(decodeString(1938525300 + 16045, 1938525300 + 2892, (int) key),
                                                     messageKeyHigh, (char) messageKeyMid, (short) messageKeyLow,
                                                     new Object[0]);
      Method offMessage = ReflectionBridge.method(7804770605973867701L, key);
      String offText = (String) invoke(offMessage, null, offMessageArgs);
      Option off = new Option(offId, offText);

      // Without markers, selected keeps the first flag and no recheck happens. With markers and
      // that flag set, a recheck follows. Otherwise the second flag is read: a negative key skips
      // the recheck, a set flag leads to a recheck, and with both flags clear the method returns
      // the result of a static defaults call.
      boolean selected = ReflectionBridge.field(7935978751113992977L, key).getBoolean(this);
      boolean checkAgain;
      if (markers == null) {
        checkAgain = false;
      } else if (selected) {
        checkAgain = true;
      } else {
        selected = ReflectionBridge.field(7935923869100471750L, key).getBoolean(this);
        if (key < 0L) {
          checkAgain = false;
        } else if (selected) {
          checkAgain = true;
        } else {
          Object[] defaultsArgs = ReflectionBridge.emptyArgs();
          Method defaults = ReflectionBridge.method(7825001747411749610L, key);
          List list = (List) invoke(defaults, null, defaultsArgs);
          if (list != null) {
            return list;
          }
          Object[] errorArgs = ReflectionBridge.args(10);
          Method report = ReflectionBridge.method(7936117548479231622L, key);
          invoke(report, null, errorArgs);
          return list;
        }
      }

      // infoSource starts as this and is replaced by a field value only when the lookup path runs
      // with selected true.
      Object infoSource = this;
      boolean lookUpInfo = true;
      // A recheck with a positive key re-reads the first flag. A key of zero or less turns off the
      // lookup, so selected is not consulted at all.
      if (checkAgain) {
        if (key <= 0L) {
          lookUpInfo = false;
        } else {
          selected = ReflectionBridge.field(7935978751113992977L, key).getBoolean(this);
        }
      }
      if (lookUpInfo) {
        // A clear selected returns a two-element list built by a static call from (on, off)
        // without looking at the form id.
        if (!selected) {
          Object[] pairArgs = ReflectionBridge.args(on, off);
          Method pair = ReflectionBridge.method(7935809091027947059L, key);
          List list = (List) invoke(pair, null, pairArgs);
          if (list != null) {
            return list;
          }
          Object[] errorArgs = ReflectionBridge.args(11);
          Method report = ReflectionBridge.method(7936117548479231622L, key);
          invoke(report, null, errorArgs);
          return list;
        }
        infoSource = ReflectionBridge.field(7936110049948601528L, key).get(this);
      }

      Object formId = ((ApplicationInfoEx) infoSource).getSubscriptionFormId();
      // With a key of zero or less, or no form id, the result comes from the defaults call when
      // key is positive. Otherwise formId itself is cast to List.
      if (key <= 0L || formId == null) {
        if (key > 0L) {
          Object[] defaultsArgs = ReflectionBridge.emptyArgs();
          Method defaults = ReflectionBridge.method(7825001747411749610L, key);
          formId = invoke(defaults, null, defaultsArgs);
        }
        List list = (List) formId;
        if (list != null) {
          return list;
        }
        Object[] errorArgs = ReflectionBridge.args(12);
        Method report = ReflectionBridge.method(7936117548479231622L, key);
        invoke(report, null, errorArgs);
        return list;
      }

      // Example: key positive, markers present, first flag set. The recheck keeps selected true,
      // infoSource becomes the field value, and a non-null form id reaches here, giving [on, off]
      // if tips are available and [off] if not.
      ArrayList list = new ArrayList<>();
      boolean tipsAvailable = ((ApplicationInfoEx) ReflectionBridge.field(7936110049948601528L, key).get(this))
        .areSubscriptionTipsAvailable();
      // Options are added only for a positive key with markers. Otherwise the list is returned
      // empty.
      if (key > 0L && markers != null) {
        if (tipsAvailable) {
          Object[] addArgs = ReflectionBridge.args(on);
          Method add = ReflectionBridge.method(7826061312260121333L, key);
          invoke(add, list, addArgs);
        }
        Object[] addArgs = ReflectionBridge.args(off);
        Method add = ReflectionBridge.method(7826061312260121333L, key);
        ((Boolean) invoke(add, list, addArgs)).booleanValue();
      }
      if (key > 0L && list == null) {
        Object[] errorArgs = ReflectionBridge.args(13);
        Method report = ReflectionBridge.method(7936117548479231622L, key);
        invoke(report, null, errorArgs);
      }
      return list;
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  // Throws IllegalStateException for reasons 10 to 13 and IllegalArgumentException otherwise.
  private static void reportError(int reason) {
    long key = 58792183508658L;
    // Every path ends in a throw, so callers such as checkArguments never continue after calling
    // this.
    String[] markers = ModelProperty.markers();
    String template;
    switch (reason) {
      case 10: case 11: case 12: case 13:
        template = decodeString(1623826230 - (char) -26991, 1623826230 - (char) -32061, (int) key);
        break;
      default:
        template = decodeString(1623826230 - (char) -26992, 1623826230 - 17247, (int) key);
    }

    // With markers, the argument array has 2 slots for reasons 10 to 13 and 3 otherwise. Without
    // markers, its size equals the reason number.
    int size;
    if (markers == null) {
      size = reason;
    } else {
      switch (reason) {
        case 10: case 11: case 12: case 13:
          size = 2;
          break;
        default:
          size = 3;
      }
    }
    Object[] request = new Object[size];

    // Only with markers does the first slot get a reason-specific string. Reasons 2 and 9 share
    // one string, reasons 10 to 13 share another, and unlisted reasons take the default.
    if (markers != null) {
      switch (reason) {
        case 1:
          request[0] = decodeString(1623826230 - (char) -26997, 1623826230 - 23704, (int) key);
          break;
        case 2: case 9:
          request[0] = decodeString(1623826230 - (char) -26996, -1623826230 - -25171, (int) key);
          break;
        case 3:
          request[0] = decodeString(1623826230 - (char) -26995, 1623826230 - (char) -26556, (int) key);
          break;
        case 4:
          request[0] = decodeString(1623826230 - (char) -26994, 1623826230 - 16983, (int) key);
          break;
        case 5:
          request[0] = decodeString(1623826230 - (char) -27001, -1623826230 - -28586, (int) key);
          break;
        case 6:
          request[0] = decodeString(1623826230 - (char) -27000, 1623826230 - 21491, (int) key);
          break;
        case 7:
          request[0] = decodeString(1623826230 - (char) -26999, -1623826230 - -11215, (int) key);
          break;
        case 8:
          request[0] = decodeString(1623826230 - (char) -26998, 1623826230 - 18812, (int) key);
          break;
        case 10: case 11: case 12: case 13:
          request[0] = decodeString(1623826230 - (char) -27005, -1623826230 - -10852, (int) key);
          break;
        default:
          request[0] = decodeString(1623826230 - (char) -26990, 1623826230 - 15867, (int) key);
      }
    }

    // Without markers the assignments fall through to the later cases.
    switch (reason) {
      default:
        request[1] = decodeString(1623826230 - (char) -27004, -1623826230 - -11579, (int) key);
        if (markers != null) break;
      case 10: case 11: case 12: case 13:
        request[1] = decodeString(1623826230 - (char) -27003, -1623826230 - -(char) -28845, (int) key);
    }

    // Reasons 10 to 13 leave the third slot unset. With markers, reason 7 jumps to case 7, reasons
    // 8 and 9 jump to the last case, and the remaining reasons take the default string.
    switch (reason) {
      case 10: case 11: case 12: case 13:
        break;
      default:
        request[2] = decodeString(1623826230 - (char) -27002, 1623826230 - 16477, (int) key);
        if (markers != null) break;
      case 7:
        request[2] = decodeString(1623826230 - (char) -27009, 1623826230 - 31700, (int) key);
        if (markers != null) break;
      case 8: case 9:
        request[2] = decodeString(1623826230 - (char) -27008, 1623826230 - (char) -32642, (int) key);
    }

    // The template is filled from the slots. Unset slots are null, which String.format prints as
    // "null" for %s.
    String message = String.format(template, request);
    RuntimeException response;
    switch (reason) {
      case 10: case 11: case 12: case 13:
        response = new IllegalStateException(message);
        break;
      default:
        response = new IllegalArgumentException(message);
    }
    throw response;
  }

  // Calls the method and rethrows what the target itself threw.
  private static Object invoke(Method method, Object target, Object[] args) throws Throwable {
    try {
      // Only InvocationTargetException is unwrapped. IllegalAccessException,
      // IllegalArgumentException and similar errors from the reflective call itself propagate
      // unchanged.
      return method.invoke(target, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  /**
   * The unchecked cast to T is erased, so any Throwable, checked ones included, is thrown as is
   * without wrapping. Declaring a RuntimeException return type lets callers write throw rethrow(e)
   * and satisfy the compiler, although this method never returns.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable reason) throws T {
    throw (T) reason;
  }

  private static String decodeString(int variant, int fragment, int mask) {
    // The same expression indexes both arrays, so a name is decoded only once and later calls with
    // equal index bits return the cached string.
    if (decodedCache[(variant ^ mask ^ 0xffffa611) & 0xffff] == null) {
      char[] data = decodedNames[(variant ^ mask ^ 0xffffa611) & 0xffff].toCharArray();
      int token, lowDelta, highDelta;
      // The low byte of the encoded string's first char selects the token from this 256-entry
      // table. That first char is itself decoded in the loop below.
      switch (data[0] & 0xff) {
        case 0: token = 30; break;
        case 1: token = 118; break;
        case 2: token = 24; break;
        case 3: token = 116; break;
        case 4: token = 61; break;
        case 5: token = 155; break;
        case 6: token = 127; break;
        case 7: token = 228; break;
        case 8: token = 134; break;
        case 9: token = 190; break;
        case 10: token = 240; break;
        case 11: token = 214; break;
        case 12: token = 22; break;
        case 13: token = 158; break;
        case 14: token = 250; break;
        case 15: token = 245; break;
        case 16: token = 174; break;
        case 17: token = 32; break;
        case 18: token = 62; break;
        case 19: token = 110; break;
        case 20: token = 151; break;
        case 21: token = 65; break;
        case 22: token = 35; break;
        case 23: token = 139; break;
        case 24: token = 196; break;
        case 25: token = 54; break;
        case 26: token = 194; break;
        case 27: token = 11; break;
        case 28: token = 181; break;
        case 29: token = 93; break;
        case 30: token = 201; break;
        case 31: token = 121; break;
        case 32: token = 149; break;
        case 33: token = 137; break;
        case 34: token = 247; break;
        case 35: token = 241; break;
        case 36: token = 10; break;
        case 37: token = 51; break;
        case 38: token = 66; break;
        case 39: token = 227; break;
        case 40: token = 69; break;
        case 41: token = 202; break;
        case 42: token = 219; break;
        case 43: token = 81; break;
        case 44: token = 91; break;
        case 45: token = 253; break;
        case 46: token = 18; break;
        case 47: token = 129; break;
        case 48: token = 162; break;
        case 49: token = 67; break;
        case 50: token = 46; break;
        case 51: token = 186; break;
        case 52: token = 119; break;
        case 53: token = 105; break;
        case 54: token = 122; break;
        case 55: token = 164; break;
        case 56: token = 242; break;
        case 57: token = 184; break;
        case 58: token = 210; break;
        case 59: token = 195; break;
        case 60: token = 6; break;
        case 61: token = 193; break;
        case 62: token = 38; break;
        case 63: token = 229; break;
        case 64: token = 237; break;
        case 65: token = 177; break;
        case 66: token = 211; break;
        case 67: token = 53; break;
        case 68: token = 160; break;
        case 69: token = 172; break;
        case 70: token = 234; break;
        case 71: token = 156; break;
        case 72: token = 78; break;
        case 73: token = 114; break;
        case 74: token = 213; break;
        case 75: token = 98; break;
        case 76: token = 199; break;
        case 77: token = 252; break;
        case 78: token = 248; break;
        case 79: token = 64; break;
        case 80: token = 68; break;
        case 81: token = 12; break;
        case 82: token = 33; break;
        case 83: token = 1; break;
        case 84: token = 154; break;
        case 85: token = 205; break;
        case 86: token = 97; break;
        case 87: token = 221; break;
        case 88: token = 123; break;
        case 89: token = 163; break;
        case 90: token = 166; break;
        case 91: token = 40; break;
        case 92: token = 246; break;
        case 93: token = 74; break;
        case 94: token = 133; break;
        case 95: token = 102; break;
        case 96: token = 226; break;
        case 97: token = 80; break;
        case 98: token = 85; break;
        case 99: token = 19; break;
        case 100: token = 185; break;
        case 101: token = 182; break;
        case 102: token = 113; break;
        case 103: token = 90; break;
        case 104: token = 27; break;
        case 105: token = 215; break;
        case 106: token = 208; break;
        case 107: token = 79; break;
        case 108: token = 76; break;
        case 109: token = 99; break;
        case 110: token = 170; break;
        case 111: token = 44; break;
        case 112: token = 135; break;
        case 113: token = 255; break;
        case 114: token = 31; break;
        case 115: token = 254; break;
        case 116: token = 169; break;
        case 117: token = 107; break;
        case 118: token = 223; break;
        case 119: token = 232; break;
        case 120: token = 176; break;
        case 121: token = 111; break;
        case 122: token = 55; break;
        case 123: token = 189; break;
        case 124: token = 168; break;
        case 125: token = 34; break;
        case 126: token = 157; break;
        case 127: token = 94; break;
        case 128: token = 145; break;
        case 129: token = 203; break;
        case 130: token = 128; break;
        case 131: token = 3; break;
        case 132: token = 86; break;
        case 133: token = 20; break;
        case 134: token = 52; break;
        case 135: token = 83; break;
        case 136: token = 198; break;
        case 137: token = 29; break;
        case 138: token = 140; break;
        case 139: token = 167; break;
        case 140: token = 141; break;
        case 141: token = 132; break;
        case 142: token = 42; break;
        case 143: token = 48; break;
        case 144: token = 231; break;
        case 145: token = 92; break;
        case 146: token = 96; break;
        case 147: token = 147; break;
        case 148: token = 39; break;
        case 149: token = 56; break;
        case 150: token = 5; break;
        case 151: token = 244; break;
        case 152: token = 171; break;
        case 153: token = 131; break;
        case 154: token = 4; break;
        case 155: token = 120; break;
        case 156: token = 142; break;
        case 157: token = 225; break;
        case 158: token = 204; break;
        case 159: token = 175; break;
        case 160: token = 217; break;
        case 161: token = 233; break;
        case 162: token = 212; break;
        case 163: token = 112; break;
        case 164: token = 103; break;
        case 165: token = 197; break;
        case 166: token = 136; break;
        case 167: token = 130; break;
        case 168: token = 72; break;
        case 169: token = 95; break;
        case 170: token = 13; break;
        case 171: token = 45; break;
        case 172: token = 191; break;
        case 173: token = 49; break;
        case 174: token = 126; break;
        case 175: token = 235; break;
        case 176: token = 109; break;
        case 177: token = 14; break;
        case 178: token = 9; break;
        case 179: token = 57; break;
        case 180: token = 236; break;
        case 181: token = 152; break;
        case 182: token = 60; break;
        case 183: token = 106; break;
        case 184: token = 26; break;
        case 185: token = 0; break;
        case 186: token = 75; break;
        case 187: token = 216; break;
        case 188: token = 165; break;
        case 189: token = 148; break;
        case 190: token = 101; break;
        case 191: token = 124; break;
        case 192: token = 104; break;
        case 193: token = 87; break;
        case 194: token = 21; break;
        case 195: token = 187; break;
        case 196: token = 7; break;
        case 197: token = 125; break;
        case 198: token = 115; break;
        case 199: token = 153; break;
        case 200: token = 220; break;
        case 201: token = 58; break;
        case 202: token = 218; break;
        case 203: token = 100; break;
        case 204: token = 89; break;
        case 205: token = 200; break;
        case 206: token = 43; break;
        case 207: token = 16; break;
        case 208: token = 73; break;
        case 209: token = 224; break;
        case 210: token = 159; break;
        case 211: token = 238; break;
        case 212: token = 173; break;
        case 213: token = 180; break;
        case 214: token = 192; break;
        case 215: token = 243; break;
        case 216: token = 28; break;
        case 217: token = 36; break;
        case 218: token = 239; break;
        case 219: token = 82; break;
        case 220: token = 70; break;
        case 221: token = 230; break;
        case 222: token = 23; break;
        case 223: token = 47; break;
        case 224: token = 63; break;
        case 225: token = 150; break;
        case 226: token = 251; break;
        case 227: token = 183; break;
        case 228: token = 138; break;
        case 229: token = 146; break;
        case 230: token = 188; break;
        case 231: token = 117; break;
        case 232: token = 209; break;
        case 233: token = 37; break;
        case 234: token = 249; break;
        case 235: token = 8; break;
        case 236: token = 179; break;
        case 237: token = 207; break;
        case 238: token = 222; break;
        case 239: token = 84; break;
        case 240: token = 108; break;
        case 241: token = 71; break;
        case 242: token = 2; break;
        case 243: token = 25; break;
        case 244: token = 59; break;
        case 245: token = 50; break;
        case 246: token = 77; break;
        case 247: token = 178; break;
        case 248: token = 17; break;
        case 249: token = 161; break;
        case 250: token = 144; break;
        case 251: token = 15; break;
        case 252: token = 206; break;
        case 253: token = 143; break;
        case 254: token = 88; break;
        default: token = 41;
      }
      // Both deltas come from fragment ^ mask minus the token, wrapped into 0 to 255. For a low
      // byte of 5 and a token of 30, the sum is 5 - 30 = -25, which wraps to 231.
      lowDelta = ((fragment ^ mask) & 0xff) - token;
      if (lowDelta < 0) lowDelta += 256;
      highDelta = (((fragment ^ mask) & 0xffff) >>> 8) - token;
      if (highDelta < 0) highDelta += 256;
      // Even positions use lowDelta and odd positions use highDelta. After each char is decoded,
      // its delta is rotated right by 3 within 8 bits and XORed with the decoded char. For a delta
      // of 16 the rotation gives 2, so the next delta is (2 ^ char) & 0xff.
      for (int i = 0 ; i < data.length ; i++) {
        if (i % 2 == 0) {
          data[i] = (char) (data[i] ^ lowDelta);
          lowDelta = ((lowDelta >>> 3 | lowDelta << 5) ^ data[i]) & 0xff;
        } else {
          data[i] = (char) (data[i] ^ highDelta);
          highDelta = ((highDelta >>> 3 | highDelta << 5) ^ data[i]) & 0xff;
        }
      }
      // The decoded result depends only on the arguments and the table, so decoding the same entry
      // again produces an equal interned string.
      decodedCache[(variant ^ mask ^ 0xffffa611) & 0xffff] = new String(data).intern();
    }
    return decodedCache[(variant ^ mask ^ 0xffffa611) & 0xffff];
  }
}
