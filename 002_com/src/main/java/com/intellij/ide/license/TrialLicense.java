/*
 * Implements ConnectionChecker. The constructor reads values from the supplied state object
 * through methods resolved by ReflectionBridge and uses them to build the record, start date,
 * formatted date, flags, count and a RemoteAsset stored under a path inside the given directory.
 * The getters later read values from this object through the same bridge. Every bridge lookup
 * takes a numeric id plus a key, and many calls pass a key split into an int, a char and a short
 * part, which getLicenseRecord shows how to join again. getFilter returns a LicenseFilter that
 * accepts, declines or throws for LicenseEvent, ActionTarget and Ticket records. Message text, the
 * date pattern and path pieces come from a static string table that error(...) decodes lazily.
 */
package com.intellij.ide.license;

import com.intellij.account.model.ComponentState;
import com.intellij.ide.license.ConnectionChecker;
import com.intellij.ide.license.Item;
import com.intellij.ide.license.LicenseFilter;
import com.intellij.ide.proxy.ActionTarget;
import com.intellij.ide.proxy.AssetSource;
import com.intellij.ide.proxy.LicenseCheckException;
import com.intellij.ide.proxy.LicenseEvent;
import com.intellij.ide.proxy.LicenseExpiredException;
import com.intellij.ide.proxy.LicenseKey;
import com.intellij.ide.license.model.LicenseRejectedException;
import com.intellij.ide.proxy.LicenseToken;
import com.intellij.ide.proxy.ModelFactory;
import com.intellij.ide.proxy.ProtectedSettings;
import com.intellij.ide.proxy.RemoteAsset;
import com.intellij.ide.proxy.Ticket;
import com.intellij.ide.plugins.PluginManagerCore;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Every field is final and assigned once in the constructor; the overridden getters read values
 * through ReflectionBridge handles applied to this object instead of naming fields directly.
 */
public final class TrialLicense implements ConnectionChecker {
  /**
   * Built in the constructor by a static bridge method from two values read off the state object,
   * joined with a split record key.
   */
  private final Item licenseRecord;
  /**
   * Never null: it falls back to the construction time when the state supplies no date.
   */
  private final Date startDate;
  /**
   * Taken from the state's count, or from the fallback computation when that count is 0; it stays
   * 0 if the fallback fails.
   */
  private final int graceDays;

  /**
   * Returns a boolean read from this object through the bridge handle for this id and key; any
   * failure is rethrown unchanged through sneakyThrow.
   */
  @Override
  public boolean isOfflineAllowed(long key) {
    try {
      return ReflectionBridge.field(6011901688295520059L, key).getBoolean(this);
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Same pattern as isOfflineAllowed but with a different id, so the two answers come from
   * separate handles.
   */
  @Override
  public boolean isOnlineOnly(long key) {
    try {
      return ReflectionBridge.field(934626663300834L, key).getBoolean(this);
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Holds the date rendered with a pattern from the string table in Locale.US, or the empty string
   * when the state has no date, unlike startDate, which always holds a value.
   */
  private final String formattedDate;
  /**
   * This RemoteAsset is created last in the constructor, after every other field is set.
   */
  private final AssetSource licenseState;
  /**
   * Unboxed from a Boolean returned by the state; a null result would fail unboxing and abort
   * construction.
   */
  private final boolean trialActive;
  /**
   * True when PluginManagerCore reports the state's vendor string as developed by JetBrains.
   */
  private final boolean jetBrainsVendor;

  // Any failure while building the entry yields null.
  @Override
  public ComponentState createLicenseEntry(long key, String username) {
    // Each key is derived by XOR and split into a 32-bit high part and two 16-bit parts. For a
    // settingsKey of 0x123456789ABC, settingsKeyHigh is 0x1234, settingsKeyMiddle is 0x5678 and
    // settingsKeyLow is 0x9ABC. The char and short casts below carry the last two parts, and
    // getLicenseRecord shows the reverse join.
    long tokenKey = key ^ 0x57fc672257fbL;
    long settingsKey = key ^ 0x5859314ec90cL;
    int settingsKeyHigh = (int) (settingsKey >>> 32);
    int settingsKeyMiddle = (int) (settingsKey << 32 >>> 48);
    int settingsKeyLow = (int) (settingsKey << 48 >>> 48);
    try {
      // Reads an account object from this instance and asks it, through a bridge method, for the
      // token string placed into the entry. The same date handle is read twice, once for each date
      // parameter of ProtectedSettings.
      Object account = ReflectionBridge.field(-3163760547291220957L, key).get(this);
      Object[] arguments = ReflectionBridge.arguments(tokenKey);
      String responseToken = (String) invoke(ReflectionBridge.method(-3360048182235604301L, key), account, arguments);
      return new ProtectedSettings(settingsKeyHigh, username, responseToken,
                                   (Date) ReflectionBridge.field(-3163383471356693077L, key).get(this),
                                   (char) settingsKeyMiddle, (short) settingsKeyLow,
                                   (Date) ReflectionBridge.field(-3163383471356693077L, key).get(this));
    }
    catch (Throwable throwable) {
      return null;
    }
  }

  /**
   * Passes the request fields straight to Ticket. The key is XORed with a constant and moved after
   * clientId in the argument order; it is not stored on this object.
   */
  @Override
  public Ticket createLicenseRequest(String product, long packageId, String vendor, String deviceHash, int options,
                                     long key,
                                     String attribution, String clientId, String instanceId) {
    return new Ticket(product, packageId, vendor, deviceHash, options, attribution, clientId, key ^ 0x3202267c29dL, instanceId);
  }

  // Accepts or rejects a record; most rejections are reported by throwing.
  @Override
  public LicenseFilter getFilter() {
    // The filter keeps no state of its own. Its key is a fixed constant, and each lookup key below
    // is that constant XORed with another constant, some of them split into int, char and short
    // parts as in createLicenseEntry.
    return (record) -> {
      try {
        long key = 108716862753638L;
        long blockedKey = key ^ 0xe151a3f5a2eL;
        long targetKey = key ^ 0x77db5810905bL;
        long accountKey = key ^ 0x21864862ccb7L;
        long accessKey = key ^ 0x93743dfab1aL;
        long expiryKey = key ^ 0x692f84ccbba9L;
        int expiryKeyHigh = (int) (expiryKey >>> 32);
        int expiryKeyMiddle = (int) (expiryKey << 32 >>> 48);
        int expiryKeyLow = (int) (expiryKey << 48 >>> 48);
        long expiredKey = key ^ 0x6d92aded156cL;
        int expiredKeyHigh = (int) (expiredKey >>> 32);
        int expiredKeyMiddle = (int) (expiredKey << 32 >>> 48);
        int expiredKeyLow = (int) (expiredKey << 48 >>> 48);
        long ticketCheckKey = key ^ 0x29861cc1796dL;
        long ticketTokenKey = key ^ 0x476f22c4ba29L;
        long tokenValueKey = key ^ 0x622c2c402679L;
        long recordKey = key ^ 0x70c2d2297727L;
        int recordKeyHigh = (int) (recordKey >>> 32);
        int recordKeyMiddle = (int) (recordKey << 32 >>> 48);
        int recordKeyLow = (int) (recordKey << 48 >>> 48);
        long expectedValueKey = key ^ 0x2cec541a827bL;
        int expectedValueKeyHigh = (int) (expectedValueKey >>> 32);
        int expectedValueKeyMiddle = (int) (expectedValueKey << 32 >>> 48);
        int expectedValueKeyLow = (int) (expectedValueKey << 48 >>> 48);

        // A LicenseEvent is accepted when the bridge call on it returns false and is otherwise
        // rejected with LicenseRejectedException; it never yields false.
        if (record instanceof LicenseEvent) {
          Object[] arguments = ReflectionBridge.arguments(blockedKey);
          boolean blocked = (Boolean) invoke(ReflectionBridge.method(5340506666025429658L, key), record, arguments);
          if (!blocked) {
            return true;
          }
          throw new LicenseRejectedException();
        }
        // An ActionTarget never yields false. It passes only when access is granted for the
        // account's LicenseKey and the same call used for LicenseEvent then returns false; every
        // other path throws.
        if (record instanceof ActionTarget) {
          ActionTarget actionTarget = (ActionTarget) record;
          Object[] arguments = ReflectionBridge.arguments(targetKey);
          Object access = invoke(ReflectionBridge.method(5340196985567989873L, key), actionTarget, arguments);
          Object account = ReflectionBridge.field(5716307013505331055L, key).get(this);
          arguments = ReflectionBridge.arguments(accountKey);
          String accountId = (String) invoke(ReflectionBridge.method(5337543467925422591L, key), account, arguments);
          arguments = ReflectionBridge.arguments(accessKey, new LicenseKey(accountId));
          Object granted = invoke(ReflectionBridge.method(5340420578381929865L, key), access, arguments);
          // Only Boolean.TRUE counts as granted, so a null or non-Boolean result also fails with a
          // LicenseCheckException carrying a table message.
          if (!Boolean.TRUE.equals(granted)) {
            throw new LicenseCheckException(error(1644404220 - 7151, 1644404220 + 11678, (int) key));
          }

          // Access has been granted at this point; a false result here accepts the target.
          arguments = ReflectionBridge.arguments(blockedKey);
          boolean blocked = (Boolean) invoke(ReflectionBridge.method(5340506666025429658L, key), record, arguments);
          if (!blocked) {
            return true;
          }
          // Re-queries access with a ModelFactory argument. If that is granted, the target is
          // rejected outright; otherwise a date read from the record is put into a
          // LicenseExpiredException.
          arguments = ReflectionBridge.arguments(targetKey);
          access = invoke(ReflectionBridge.method(5340196985567989873L, key), actionTarget, arguments);
          arguments = ReflectionBridge.arguments(accessKey, new ModelFactory());
          granted = invoke(ReflectionBridge.method(5340420578381929865L, key), access, arguments);
          if (Boolean.TRUE.equals(granted)) {
            throw new LicenseRejectedException();
          }

          arguments = ReflectionBridge.arguments(expiryKeyHigh, (char) expiryKeyMiddle, (short) expiryKeyLow);
          Date date = (Date) invoke(ReflectionBridge.method(5290427459193870478L, key), record, arguments);
          throw new LicenseExpiredException(expiredKeyHigh, (char) expiredKeyMiddle, (short) expiredKeyLow, date);
        }
        // Any record that is none of the three handled types is declined with false.
        if (!(record instanceof Ticket)) {
          return false;
        }

        Ticket ticket = (Ticket) record;
        Object[] arguments = ReflectionBridge.arguments(ticketCheckKey);
        // A Ticket that fails this first check is declined with false rather than an exception; a
        // null result would fail unboxing and be rethrown by the catch below.
        boolean valid = (Boolean) invoke(ReflectionBridge.method(5400498923633182023L, key), ticket, arguments);
        if (!valid) {
          return false;
        }
        // The ticket's token text is wrapped in a LicenseToken, and a value is then read from that
        // token.
        arguments = ReflectionBridge.arguments(ticketTokenKey);
        String tokenText = (String) invoke(ReflectionBridge.method(5374245640857691705L, key), ticket, arguments);
        LicenseToken token = new LicenseToken(tokenText);
        arguments = ReflectionBridge.arguments(tokenValueKey);
        String value = (String) invoke(ReflectionBridge.method(5238494375836167210L, key), token, arguments);
        // A non-null value is compared with one computed by a static bridge method from the
        // account id of an item obtained from this object; a match declines the ticket with false.
        if (value != null) {
          arguments = ReflectionBridge.arguments(recordKeyHigh, (char) recordKeyMiddle, (short) recordKeyLow);
          Object licenseItem = invoke(ReflectionBridge.method(5716258493610827419L, key), this, arguments);
          arguments = ReflectionBridge.arguments(accountKey);
          Object accountId = invoke(ReflectionBridge.method(5337543467925422591L, key), licenseItem, arguments);
          arguments = ReflectionBridge.arguments(accountId, expectedValueKeyHigh, (char) expectedValueKeyMiddle,
                                            (short) expectedValueKeyLow);
          String expected = (String) invoke(ReflectionBridge.method(5293911925239038741L, key), null, arguments);
          if (value.equals(expected)) {
            return false;
          }
        }
        // A null value or a mismatch ends in a LicenseCheckException, so a Ticket that passes the
        // first check returns false only on a match.
        throw new LicenseCheckException(error(1644404220 - 7154, -1644404220 - 13117, (int) key));
      }
      catch (Throwable throwable) {
        // Rethrows unchanged, so checked exceptions from invoke and the license exceptions above
        // leave the lambda without wrapping.
        throw sneakyThrow(throwable);
      }
    };
  }

  /**
   * Returns an AssetSource read reflectively from this object; failures propagate unchanged.
   */
  @Override
  public AssetSource getState(long key) {
    try {
      return (AssetSource) ReflectionBridge.field(6556116423186695844L, key).get(this);
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Reads an int through the bridge with the given key; no default is substituted on failure.
   */
  @Override
  public int getUsageCount(long key) {
    try {
      return ReflectionBridge.field(2146220898379801659L, key).getInt(this);
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  @Override
  @NotNull
  public Item getLicenseRecord(int keyHigh, char keyMiddle, short keyLow) {
    try {
      // Joins the three parts back into one long. keyHigh fills bits 32 and up, keyMiddle fills
      // bits 16 to 31 and keyLow fills bits 0 to 15, with the shifts discarding the sign extension
      // of the short. For 0x1234, 0x5678 and (short) 0x9ABC, the key is 0x123456789ABC.
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      return (Item) ReflectionBridge.field(4067619299247151176L, key).get(this);
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Returns a Date read through the bridge; failures propagate unchanged, and no fallback is
   * applied here.
   */
  @NotNull
  @Override
  public Date getStartDate(long key) {
    try {
      return (Date) ReflectionBridge.field(-248772465455063746L, key).get(this);
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Builds every field from the state object in a fixed order. Any failure, checked or not, is
   * rethrown unchanged, and no instance is produced. Every key here is productId XORed with a
   * constant, while the bridge lookups themselves use productId directly.
   */
  public TrialLicense(@NotNull LinkListener state, @Nullable String credentials, @NotNull File file, long productId) {
    try {
      long firstPartKey = productId ^ 0x175a4947a3e8L;
      int firstPartKeyHigh = (int) (firstPartKey >>> 32);
      int firstPartKeyMiddle = (int) (firstPartKey << 32 >>> 48);
      int firstPartKeyLow = (int) (firstPartKey << 48 >>> 48);
      long secondPartKey = productId ^ 0x71d15bae2c0L;
      int secondPartKeyHigh = (int) (secondPartKey >>> 32);
      int secondPartKeyMiddle = (int) (secondPartKey << 32 >>> 48);
      int secondPartKeyLow = (int) (secondPartKey << 48 >>> 48);
      long recordKey = productId ^ 0x16e515427149L;
      int recordKeyHigh = (int) (recordKey >>> 32);
      int recordKeyMiddle = (int) (recordKey << 32 >>> 48);
      int recordKeyLow = (int) (recordKey << 48 >>> 48);
      long dateKey = productId ^ 0x367ab76090deL;
      long flagKey = productId ^ 0x4c740c8235baL;
      int flagKeyHigh = (int) (flagKey >>> 32);
      int flagKeyMiddle = (int) (flagKey << 32 >>> 48);
      int flagKeyLow = (int) (flagKey << 48 >>> 48);
      long vendorKey = productId ^ 0x5ba5c193fba0L;
      long countKey = productId ^ 0x46547b88287fL;
      long fallbackCountKey = productId ^ 0x3a1f8dd378daL;
      long nameKey = productId ^ 0xebfbdaefab8L;
      long stateKey = productId ^ 0x23e869e77588L;

      // Two values read from the state are passed, together with the split record key, to a static
      // bridge method whose result becomes licenseRecord.
      Object[] arguments = ReflectionBridge.arguments(firstPartKeyHigh, (char) firstPartKeyMiddle, (short) firstPartKeyLow);
      Object firstPart = invoke(ReflectionBridge.method(8989941487636936454L, productId), state, arguments);
      arguments = ReflectionBridge.arguments(secondPartKeyHigh, (char) secondPartKeyMiddle, (short) secondPartKeyLow);
      Object secondPart = invoke(ReflectionBridge.method(8744808623625593603L, productId), state, arguments);
      arguments = ReflectionBridge.arguments(recordKeyHigh, firstPart, (char) recordKeyMiddle, (short) recordKeyLow, secondPart);
      this.licenseRecord = (Item) invoke(ReflectionBridge.method(9201245096844151470L, productId), null, arguments);

      // A null date gives startDate the current time and formattedDate the empty string. Otherwise
      // the date is formatted with a pattern from the string table in Locale.US.
      arguments = ReflectionBridge.arguments(dateKey);
      Date date = (Date) invoke(ReflectionBridge.method(8744763998464182347L, productId), state, arguments);
      this.startDate = date != null ? date : new Date();
      this.formattedDate = date != null
                           ? new SimpleDateFormat(error(-1747949520 + -(char) -19409, 1747949520 + (char) -23151, (int) productId),
                                                  Locale.US).format(date)
                           : "";

      arguments = ReflectionBridge.arguments(flagKeyHigh, (char) flagKeyMiddle, (short) flagKeyLow);
      this.trialActive = (Boolean) invoke(ReflectionBridge.method(8990120203828983486L, productId), state, arguments);
      arguments = ReflectionBridge.arguments(vendorKey);
      String vendor = (String) invoke(ReflectionBridge.method(8737862505062934568L, productId), state, arguments);
      this.jetBrainsVendor = PluginManagerCore.isDevelopedByJetBrains(vendor);

      // Only a count of exactly 0 triggers the fallback below; any other value, including a
      // negative one, is used as it is.
      arguments = ReflectionBridge.arguments(countKey);
      int count = (Integer) invoke(ReflectionBridge.method(8744439259679026608L, productId), state, arguments);
      if (count == 0) {
        // Falls back to a computed count; any failure keeps 0.
        try {
          // Field reads of this object during construction see only the fields assigned above;
          // later finals still hold their defaults, so reordering these assignments changes what
          // the bridge returns here.
          arguments = ReflectionBridge.arguments(fallbackCountKey, ReflectionBridge.field(8744370062099323112L, productId).get(this));
          count = (Integer) invoke(ReflectionBridge.method(8993717661287417840L, productId), null, arguments);
        }
        catch (Throwable ignored) {
        }
      }
      this.graceDays = count;

      // The path is the given directory joined with a table prefix, the name read from an item
      // held by this object and a table suffix, then made absolute; RemoteAsset receives the same
      // path twice.
      Object licenseItem = ReflectionBridge.field(8744664227811367264L, productId).get(this);
      arguments = ReflectionBridge.arguments(nameKey);
      String name = (String) invoke(ReflectionBridge.method(8943564713789945840L, productId), licenseItem, arguments);
      String path = new File(file,
                             error(-1747949520 + -(char) -19408, -1747949520 + -(char) -22345, (int) productId) + name
                             + error(-1747949520 + -(char) -19411, -1747949520 - 29480, (int) productId)).getAbsolutePath();
      // The same item handle and one date handle, read twice, feed RemoteAsset along with stateKey
      // and the credentials, which may be null.
      this.licenseState = new RemoteAsset((Item) ReflectionBridge.field(8744664227811367264L, productId).get(this),
                                          (Date) ReflectionBridge.field(8744370062099323112L, productId).get(this), stateKey,
                                          (Date) ReflectionBridge.field(8744370062099323112L, productId).get(this), credentials,
                                          path, path);
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  // Runs a reflectively resolved method and rethrows what the target threw instead of the wrapper.
  private static Object invoke(Method method, Object target, Object[] arguments) throws Throwable {
    try {
      // Method.invoke wraps anything the target throws in InvocationTargetException. Unwrapping it
      // lets the catch blocks and callers see LicenseRejectedException and the others as their own
      // types, while access and argument errors raised by invoke itself pass through as they are.
      return method.invoke(target, arguments);
    }
    catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  /**
   * Throws any Throwable without declaring it, because the unchecked cast to T is erased and
   * checked exceptions escape too. It never returns; the RuntimeException return type lets callers
   * write throw sneakyThrow(t) so the compiler treats the path as ended.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Holds partly unmasked chunks from the static block, indexed the way error(...) computes its
   * slot.
   */
  private static final String[] encodedStrings;
  /**
   * Cache of fully decoded strings, the same size as the table; a null slot means the entry is not
   * yet decoded.
   */
  private static final String[] decodedStrings;

  // Builds the string table: each chunk is unmasked here and decoded further on first use in error(...).
  static {
    // The table holds 14 slots, matching decodedStrings.
    String[] strings = new String[14];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    // Only the first chunk length is given here; each later length comes from the character just
    // after the previous chunk.
    int chunkLength = 8;
    // Starts at -1 because the loop increments it before each substring, so the first chunk starts
    // at 0 and later chunks start just past their length character.
    int position = -1;
    int mask = 93;
    boolean lastBlock = false;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int salt;
        // The salt repeats every seven characters, and combined with the block mask it gives a
        // per-position XOR value. For example, index 8 uses salt 45, since 8 % 7 is 1.
        switch (index % 7) {
          case 0:
            salt = 102;
            break;
          case 1:
            salt = 45;
            break;
          case 2:
            salt = 63;
            break;
          case 3:
            salt = 121;
            break;
          case 4:
            salt = 75;
            break;
          case 5:
            salt = 32;
            break;
          default:
            salt = 53;
            break;
        }
        // XOR is its own inverse, so this step only removes the outer mask; error(...) applies the
        // second stage.
        chars[index] = (char) (chars[index] ^ (mask ^ salt));
        index++;
      }
      while (index < chars.length);
      // Interning lets equal table strings share one instance.
      strings[count++] = new String(chars).intern();
      position += chunkLength;
      if (position < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      // Once the first data block is used up, the second block is set up with its own length and
      // mask 64, and the loop ends when that block is exhausted too.
      if (lastBlock) {
        break;
      }
      data = "";
      dataLength = "".length();
      chunkLength = 21;
      position = -1;
      mask = 64;
      lastBlock = true;
    }
    encodedStrings = strings;
    // Starts empty; error(...) fills slots on demand.
    decodedStrings = new String[14];
  }

  // Decodes an entry of the string table once and caches it.
  private static String error(int first, int second, int third) {
    // Only the low 16 bits of first ^ third ^ 0xffffc968 choose the slot. For example, when the
    // low 16 bits of first ^ third are 0xC96A, the index is 2. The second argument never affects
    // the slot, only the key.
    int index = (first ^ third ^ 0xffffc968) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int seed;
      // The low byte of the stored first character picks a seed from a 256-entry table; that
      // character is still decoded below along with the rest.
      switch (chars[0] & 0xff) {
        case 0: seed = 223; break;
        case 1: seed = 25; break;
        case 2: seed = 95; break;
        case 3: seed = 247; break;
        case 4: seed = 108; break;
        case 5: seed = 212; break;
        case 6: seed = 15; break;
        case 7: seed = 13; break;
        case 8: seed = 189; break;
        case 9: seed = 89; break;
        case 10: seed = 5; break;
        case 11: seed = 94; break;
        case 12: seed = 18; break;
        case 13: seed = 230; break;
        case 14: seed = 239; break;
        case 15: seed = 11; break;
        case 16: seed = 48; break;
        case 17: seed = 176; break;
        case 18: seed = 224; break;
        case 19: seed = 83; break;
        case 20: seed = 60; break;
        case 21: seed = 92; break;
        case 22: seed = 178; break;
        case 23: seed = 63; break;
        case 24: seed = 246; break;
        case 25: seed = 32; break;
        case 26: seed = 26; break;
        case 27: seed = 44; break;
        case 28: seed = 195; break;
        case 29: seed = 190; break;
        case 30: seed = 179; break;
        case 31: seed = 187; break;
        case 32: seed = 65; break;
        case 33: seed = 0; break;
        case 34: seed = 244; break;
        case 35: seed = 197; break;
        case 36: seed = 8; break;
        case 37: seed = 186; break;
        case 38: seed = 37; break;
        case 39: seed = 6; break;
        case 40: seed = 120; break;
        case 41: seed = 232; break;
        case 42: seed = 181; break;
        case 43: seed = 49; break;
        case 44: seed = 34; break;
        case 45: seed = 185; break;
        case 46: seed = 93; break;
        case 47: seed = 207; break;
        case 48: seed = 220; break;
        case 49: seed = 54; break;
        case 50: seed = 10; break;
        case 51: seed = 206; break;
        case 52: seed = 204; break;
        case 53: seed = 42; break;
        case 54: seed = 172; break;
        case 55: seed = 160; break;
        case 56: seed = 79; break;
        case 57: seed = 71; break;
        case 58: seed = 193; break;
        case 59: seed = 177; break;
        case 60: seed = 183; break;
        case 61: seed = 229; break;
        case 62: seed = 192; break;
        case 63: seed = 46; break;
        case 64: seed = 218; break;
        case 65: seed = 222; break;
        case 66: seed = 114; break;
        case 67: seed = 22; break;
        case 68: seed = 29; break;
        case 69: seed = 129; break;
        case 70: seed = 69; break;
        case 71: seed = 100; break;
        case 72: seed = 241; break;
        case 73: seed = 73; break;
        case 74: seed = 175; break;
        case 75: seed = 249; break;
        case 76: seed = 211; break;
        case 77: seed = 173; break;
        case 78: seed = 16; break;
        case 79: seed = 80; break;
        case 80: seed = 88; break;
        case 81: seed = 87; break;
        case 82: seed = 57; break;
        case 83: seed = 135; break;
        case 84: seed = 210; break;
        case 85: seed = 163; break;
        case 86: seed = 141; break;
        case 87: seed = 234; break;
        case 88: seed = 59; break;
        case 89: seed = 134; break;
        case 90: seed = 155; break;
        case 91: seed = 30; break;
        case 92: seed = 252; break;
        case 93: seed = 70; break;
        case 94: seed = 116; break;
        case 95: seed = 68; break;
        case 96: seed = 150; break;
        case 97: seed = 182; break;
        case 98: seed = 159; break;
        case 99: seed = 236; break;
        case 100: seed = 184; break;
        case 101: seed = 157; break;
        case 102: seed = 40; break;
        case 103: seed = 200; break;
        case 104: seed = 214; break;
        case 105: seed = 97; break;
        case 106: seed = 126; break;
        case 107: seed = 136; break;
        case 108: seed = 122; break;
        case 109: seed = 142; break;
        case 110: seed = 188; break;
        case 111: seed = 242; break;
        case 112: seed = 233; break;
        case 113: seed = 111; break;
        case 114: seed = 51; break;
        case 115: seed = 21; break;
        case 116: seed = 153; break;
        case 117: seed = 199; break;
        case 118: seed = 106; break;
        case 119: seed = 86; break;
        case 120: seed = 121; break;
        case 121: seed = 138; break;
        case 122: seed = 145; break;
        case 123: seed = 162; break;
        case 124: seed = 38; break;
        case 125: seed = 31; break;
        case 126: seed = 148; break;
        case 127: seed = 115; break;
        case 128: seed = 105; break;
        case 129: seed = 7; break;
        case 130: seed = 39; break;
        case 131: seed = 33; break;
        case 132: seed = 123; break;
        case 133: seed = 61; break;
        case 134: seed = 102; break;
        case 135: seed = 66; break;
        case 136: seed = 174; break;
        case 137: seed = 201; break;
        case 138: seed = 151; break;
        case 139: seed = 77; break;
        case 140: seed = 82; break;
        case 141: seed = 24; break;
        case 142: seed = 169; break;
        case 143: seed = 165; break;
        case 144: seed = 205; break;
        case 145: seed = 14; break;
        case 146: seed = 219; break;
        case 147: seed = 245; break;
        case 148: seed = 152; break;
        case 149: seed = 17; break;
        case 150: seed = 147; break;
        case 151: seed = 139; break;
        case 152: seed = 198; break;
        case 153: seed = 3; break;
        case 154: seed = 85; break;
        case 155: seed = 109; break;
        case 156: seed = 140; break;
        case 157: seed = 149; break;
        case 158: seed = 20; break;
        case 159: seed = 227; break;
        case 160: seed = 110; break;
        case 161: seed = 253; break;
        case 162: seed = 62; break;
        case 163: seed = 237; break;
        case 164: seed = 103; break;
        case 165: seed = 161; break;
        case 166: seed = 98; break;
        case 167: seed = 127; break;
        case 168: seed = 248; break;
        case 169: seed = 170; break;
        case 170: seed = 209; break;
        case 171: seed = 119; break;
        case 172: seed = 4; break;
        case 173: seed = 67; break;
        case 174: seed = 101; break;
        case 175: seed = 96; break;
        case 176: seed = 203; break;
        case 177: seed = 1; break;
        case 178: seed = 217; break;
        case 179: seed = 2; break;
        case 180: seed = 53; break;
        case 181: seed = 23; break;
        case 182: seed = 117; break;
        case 183: seed = 167; break;
        case 184: seed = 9; break;
        case 185: seed = 221; break;
        case 186: seed = 90; break;
        case 187: seed = 196; break;
        case 188: seed = 250; break;
        case 189: seed = 228; break;
        case 190: seed = 240; break;
        case 191: seed = 27; break;
        case 192: seed = 74; break;
        case 193: seed = 113; break;
        case 194: seed = 130; break;
        case 195: seed = 64; break;
        case 196: seed = 72; break;
        case 197: seed = 128; break;
        case 198: seed = 99; break;
        case 199: seed = 194; break;
        case 200: seed = 164; break;
        case 201: seed = 107; break;
        case 202: seed = 52; break;
        case 203: seed = 125; break;
        case 204: seed = 58; break;
        case 205: seed = 226; break;
        case 206: seed = 81; break;
        case 207: seed = 118; break;
        case 208: seed = 215; break;
        case 209: seed = 171; break;
        case 210: seed = 43; break;
        case 211: seed = 78; break;
        case 212: seed = 50; break;
        case 213: seed = 132; break;
        case 214: seed = 56; break;
        case 215: seed = 112; break;
        case 216: seed = 91; break;
        case 217: seed = 76; break;
        case 218: seed = 202; break;
        case 219: seed = 243; break;
        case 220: seed = 156; break;
        case 221: seed = 255; break;
        case 222: seed = 146; break;
        case 223: seed = 158; break;
        case 224: seed = 84; break;
        case 225: seed = 166; break;
        case 226: seed = 45; break;
        case 227: seed = 19; break;
        case 228: seed = 124; break;
        case 229: seed = 238; break;
        case 230: seed = 213; break;
        case 231: seed = 191; break;
        case 232: seed = 75; break;
        case 233: seed = 28; break;
        case 234: seed = 254; break;
        case 235: seed = 154; break;
        case 236: seed = 104; break;
        case 237: seed = 168; break;
        case 238: seed = 131; break;
        case 239: seed = 36; break;
        case 240: seed = 143; break;
        case 241: seed = 41; break;
        case 242: seed = 47; break;
        case 243: seed = 251; break;
        case 244: seed = 225; break;
        case 245: seed = 133; break;
        case 246: seed = 12; break;
        case 247: seed = 144; break;
        case 248: seed = 231; break;
        case 249: seed = 216; break;
        case 250: seed = 208; break;
        case 251: seed = 235; break;
        case 252: seed = 137; break;
        case 253: seed = 55; break;
        case 254: seed = 180; break;
        default: seed = 35; break;
      }
      // second ^ third supplies two key bytes: the low byte for even positions and the next byte
      // for odd ones.
      int mixed = second ^ third;
      // The subtraction wraps into 0..255: a low byte of 16 with seed 40 gives -24, which is
      // corrected to 232.
      int evenKey = (mixed & 0xff) - seed;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - seed;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Each output character feeds its lane's next key, so characters must be decoded in order;
      // the even and odd lanes advance independently.
      for (int i = 0; i < chars.length; i++) {
        char c = chars[i];
        if (i % 2 == 0) {
          chars[i] = (char) (c ^ evenKey);
          // The key is rotated right by 3 within 8 bits and then XORed with the decoded character.
          // A key of 232 rotates to 29, and after decoding 'A' (65) the key becomes 92.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char) (c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // The result is cached so later calls for the same slot skip decoding; those later calls'
      // key arguments are then ignored.
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }
}
