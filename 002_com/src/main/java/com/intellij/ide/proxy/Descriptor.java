package com.intellij.ide.proxy;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.intellij.ide.remote.proxy.AccountInfo;
import com.jetbrains.codeWithMe.model.ReflectionBridge;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Fields and helper methods are reached through {@link MemberResolver} by numeric keys;
 * the key parameters of the methods select them.
 */
public final class Descriptor {

  private static final Property2<String> idField;
  private static final Property2<String> nameField;
  private static final Property2<String> urlField;
  private static final Property2<Number> sizeField;
  private static final Property2<String> pathField;
  private static final Property2<String> typeField;
  private static final Property2<String> valueField;
  private static final Property2<String> hostField;
  private static final Property2<String> portField;

  private final long timeout;
  @NotNull
  private final Map<String, String> attributes;
  private final String title;
  private final String host;
  private final String version;
  private final String prefix;
  private final long expiry;

  private static final String[] strings;
  private static final String[] cache;

  // Decodes the string table read by decrypt, then creates the properties.
  static {
    try {
      long key = 22763917521228L;
      String[] decoded = new String[19];
      int count = 0;
      String blob = "";
      int blobLength = "".length();
      int segmentLength = '\r';
      int xorKey = 34;
      boolean lastBlob = false;
      int index = -1;
      while (true) {
        index++;
        char[] chars = blob.substring(index, index + segmentLength).toCharArray();
        int pos = 0;
        do {
          int mask;
          switch (pos % 7) {
            case 0:
              mask = 93;
              break;
            case 1:
              mask = 95;
              break;
            case 2:
              mask = 62;
              break;
            case 3:
              mask = 97;
              break;
            case 4:
              mask = 19;
              break;
            case 5:
              mask = 107;
              break;
            default:
              mask = 122;
              break;
          }
          chars[pos] = (char) (chars[pos] ^ (xorKey ^ mask));
        } while (++pos < chars.length);
        decoded[count++] = new String(chars).intern();
        if ((index += segmentLength) < blobLength) {
          segmentLength = blob.charAt(index);
          continue;
        }
        if (lastBlob) {
          break;
        }
        blob = "";
        blobLength = "".length();
        segmentLength = '\u000e';
        index = -1;
        xorKey = 59;
        lastBlob = true;
      }
      strings = decoded;
      cache = new String[19];
      idField = (Property2) invoke(null,
        ReflectionBridge.args(decrypt(-590863560 - -19714, 590863560 - 15174, (int) key), String.class),
        ReflectionBridge.method(-5749567159582891968L, key));
      nameField = (Property2) invoke(null,
        ReflectionBridge.args(decrypt(-590863560 - -19717, -590863560 - -10768, (int) key), String.class),
        ReflectionBridge.method(-5749567159582891968L, key));
      urlField = (Property2) invoke(null,
        ReflectionBridge.args(decrypt(-590863560 - -19716, -590863560 - -23692, (int) key), String.class),
        ReflectionBridge.method(-5749567159582891968L, key));
      sizeField = (Property2) invoke(null,
        ReflectionBridge.args(decrypt(-590863560 - -19719, -590863560 - 6720, (int) key), Number.class),
        ReflectionBridge.method(-5749567159582891968L, key));
      pathField = (Property2) invoke(null,
        ReflectionBridge.args(decrypt(-590863560 - -19718, 590863560 - 23354, (int) key), String.class),
        ReflectionBridge.method(-5749567159582891968L, key));
      typeField = (Property2) invoke(null,
        ReflectionBridge.args(decrypt(-590863560 - -19705, 590863560 + 6847, (int) key), String.class),
        ReflectionBridge.method(-5749567159582891968L, key));
      valueField = (Property2) invoke(null,
        ReflectionBridge.args(decrypt(-590863560 - -19704, 590863560 - 19421, (int) key), String.class),
        ReflectionBridge.method(-5749567159582891968L, key));
      hostField = (Property2) invoke(null,
        ReflectionBridge.args(decrypt(-590863560 - -19707, -590863560 - -18009, (int) key), String.class),
        ReflectionBridge.method(-5749567159582891968L, key));
      portField = (Property2) invoke(null,
        ReflectionBridge.args(decrypt(-590863560 - -19706, -590863560 - -212, (int) key), String.class),
        ReflectionBridge.method(-5749567159582891968L, key));
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  Descriptor(
    long created,
    String value,
    @Nullable String title,
    String host,
    String version,
    long key,
    String prefix,
    long expiry
  ) {
    this(
      created,
      value == null
        ? Collections.emptyMap()
        : Map.of(decrypt(1545839580 + (char) -31555, 1545839580 + 27864, (int) key), value),
      (int) ((key ^ 0x12b746f1252L) >>> 32),
      title,
      (char) (int) ((key ^ 0x12b746f1252L) << 32 >>> 48),
      host,
      version,
      prefix,
      (short) (int) ((key ^ 0x12b746f1252L) << 48 >>> 48),
      expiry
    );
  }

  Descriptor(@NotNull Map attributes, long key) {
    this(
      0L,
      Map.copyOf(attributes),
      (int) ((key ^ 0x3b9ba41b74c4L) >>> 32),
      null,
      (char) (int) ((key ^ 0x3b9ba41b74c4L) << 32 >>> 48),
      null,
      null,
      null,
      (short) (int) ((key ^ 0x3b9ba41b74c4L) << 48 >>> 48),
      3600L
    );
  }

  private Descriptor(
    long created,
    @NotNull Map attributes,
    int keyHigh,
    @Nullable String title,
    char keyMid,
    String host,
    String version,
    String prefix,
    short keyLow,
    long expiry
  ) {
    long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    this.timeout = Math.max(created, 0L);
    this.attributes = attributes;
    this.title = title;
    this.host = host;
    this.version = version;
    this.prefix = prefix;
    this.expiry = expiry;
  }

  public boolean isEmpty(long key) {
    try {
      String[] flags = ControlFlags.current();
      Object current = this;
      if (key >= 0L) {
        if (flags != null) {
          Object attributesValue = ReflectionBridge.field(8743508984148322618L, key).get(this);
          if ((Boolean) invoke(attributesValue, ReflectionBridge.noArgs(),
            ReflectionBridge.method(8898059325520650690L, key))) {
            return false;
          }
        }
        current = ReflectionBridge.field(8743591400530292755L, key).get(current);
      }
      // A negative key leaves this object here and fails the cast.
      String value = (String) current;
      if (flags != null) {
        if (value != null) {
          return false;
        }
        value = (String) ReflectionBridge.field(8743635633262680586L, key).get(this);
        if (key > 0L) {
          if (value != null) {
            return false;
          }
          value = (String) ReflectionBridge.field(8743694811379915384L, key).get(this);
        }
        if (value != null) {
          return false;
        }
        value = (String) ReflectionBridge.field(8741511689114144718L, key).get(this);
      }
      return value == null;
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @NotNull
  public Map getAttributes(long key) {
    try {
      try {
        return (Map) ReflectionBridge.field(5823000892511076514L, key).get(this);
      } catch (IllegalArgumentException e) {
        throw wrap(e);
      }
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  public String getLabel(long key) {
    try {
      Object value = ReflectionBridge.field(5701068915418390387L, key).get(this);
      return (String) invoke(value,
        ReflectionBridge.args(decrypt(529653870 - 21325, 529653870 - 11139, (int) key)),
        ReflectionBridge.method(5563636040743394459L, key));
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @Nullable
  public String getPath(int keyHigh, char keyMid, short keyLow) {
    try {
      return (String) ReflectionBridge.field(-1540472988965526565L,
        (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48).get(this);
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  public String getHost(long key) {
    try {
      return (String) ReflectionBridge.field(-6341683937485454176L, key).get(this);
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  public String getUrl(int keyHigh, char keyMid, short keyLow) {
    try {
      return (String) ReflectionBridge.field(1092659226101591046L,
        (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48).get(this);
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  public String getValue(long key) {
    try {
      return (String) ReflectionBridge.field(6826056194809653285L, key).get(this);
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  public long getTimeout(int keyHigh, char keyMid, short keyLow) {
    try {
      return ReflectionBridge.field(6639172811704815763L,
        (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48).getLong(this);
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  public long getElapsedMillis(long key) {
    try {
      TimeUnit unit = TimeUnit.NANOSECONDS;
      long now = (Long) invoke(null, ReflectionBridge.noArgs(), ReflectionBridge.method(1583658551732652864L, key));
      return (Long) invoke(unit,
        ReflectionBridge.args(now - ReflectionBridge.field(1722856708006441495L, key).getLong(this)),
        ReflectionBridge.method(1583942024246382375L, key));
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @Nullable
  public AccountInfo getOwner(long key) {
    try {
      return (AccountInfo) invoke(null,
        ReflectionBridge.args(ReflectionBridge.field(4845954848725764612L, key).get(this), key ^ 0x3bc9fb4c4faL),
        ReflectionBridge.method(4838837377927265974L, key));
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Splits the token into three parts and reads the claims of the decoded middle part.
   *
   * @return the account info, or null if the token is null, malformed or cannot be read
   */
  @Nullable
  public static AccountInfo parse(String tokenPayload, long digest) {
    long claimsKey = digest ^ 0x73c8647423f0L;
    int claimsKeyHigh = (int) (claimsKey >>> 32);
    int claimsKeyMid = (int) (claimsKey << 32 >>> 48);
    int claimsKeyLow = (int) (claimsKey << 48 >>> 48);
    long readKey = digest ^ 0x5e5938668891L;
    try {
      if (tokenPayload == null) {
        return null;
      }
      String[] tokens = tokenPayload.split(decrypt(789565680 + 29846, -789565680 + -(char) -25747, (int) digest));
      if (tokens.length != 3) {
        return null;
      }
      Object decoder = invoke(null, ReflectionBridge.noArgs(), ReflectionBridge.method(-8826765250351853929L, digest));
      byte[] payload = (byte[]) invoke(decoder,
        ReflectionBridge.args(tokens[1].getBytes(StandardCharsets.UTF_8)),
        ReflectionBridge.method(-8818337125793411054L, digest));
      Resolver claims = (Resolver) invoke(null,
        ReflectionBridge.args(new String(payload, StandardCharsets.UTF_8), claimsKeyHigh, (char) claimsKeyMid,
          (short) claimsKeyLow),
        ReflectionBridge.method(-8826648145645511107L, digest));
      String descriptionClaim = (String) invoke(claims,
        ReflectionBridge.args(ReflectionBridge.field(-8666945819601835123L, digest).get(null), readKey),
        ReflectionBridge.method(-8826517483639810464L, digest));
      Object accountIdValue = descriptionClaim;
      if (digest > 0L) {
        if (accountIdValue == null) {
          return null;
        }
        accountIdValue = invoke(claims,
          ReflectionBridge.args(ReflectionBridge.field(-8666332122837250968L, digest).get(null), readKey),
          ReflectionBridge.method(-8826517483639810464L, digest));
      }
      String accountIdClaim = (String) accountIdValue;
      String tokenIdClaim = (String) invoke(claims,
        ReflectionBridge.args(ReflectionBridge.field(-8666252214965884110L, digest).get(null), readKey),
        ReflectionBridge.method(-8826517483639810464L, digest));
      String optionalField = (String) invoke(claims,
        ReflectionBridge.args(ReflectionBridge.field(-8666155953264934641L, digest).get(null), readKey),
        ReflectionBridge.method(-8826517483639810464L, digest));
      String typeClaim = (String) invoke(claims,
        ReflectionBridge.args(ReflectionBridge.field(-8666077779980882521L, digest).get(null), readKey),
        ReflectionBridge.method(-8826517483639810464L, digest));
      return new TokenAccountInfo(
        descriptionClaim, tokenPayload, tokenIdClaim, optionalField,
        accountIdClaim, typeClaim);
    } catch (Throwable ex) {
      return null;
    }
  }

  public Descriptor copyWith(
    String maybeNewId,
    long maybeNewNameField,
    String identifierField,
    Number sizeParam
  ) {
    try {
      long valueKey = maybeNewNameField ^ 0x606529bc85dcL;
      long constructorKey = maybeNewNameField ^ 0x71fd6a092065L;
      long created;
      try {
        created = maybeNewId != null
          ? (Long) invoke(null, ReflectionBridge.noArgs(),
              ReflectionBridge.method(-3974692862573013395L, maybeNewNameField))
          : ReflectionBridge.field(-3835494694019027142L, maybeNewNameField).getLong(this);
      } catch (IllegalArgumentException e) {
        throw wrap(e);
      }
      String validId = maybeNewId != null
        ? maybeNewId
        : (String) invoke(this, ReflectionBridge.args(valueKey),
            ReflectionBridge.method(-3963545510032119178L, maybeNewNameField));

      return new Descriptor(
        created,
        validId,
        (String) ReflectionBridge.field(-3836373601558723706L, maybeNewNameField).get(this),
        identifierField != null
          ? identifierField
          : (String) ReflectionBridge.field(-3836311737297180257L, maybeNewNameField).get(this),
        (String) ReflectionBridge.field(-3836270155548759571L, maybeNewNameField).get(this),
        constructorKey,
        (String) ReflectionBridge.field(-3835630827031593893L, maybeNewNameField).get(this),
        sizeParam != null
          ? sizeParam.longValue()
          : ReflectionBridge.field(-3835580906483988875L, maybeNewNameField).getLong(this));
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  public static Descriptor withName(
    Descriptor instance,
    long identifierField,
    String token
  ) {
    try {
      long claimsKey = identifierField ^ 0x60cce4c2f66L;
      int claimsKeyHigh = (int) (claimsKey >>> 32);
      int claimsKeyMid = (int) (claimsKey << 32 >>> 48);
      int claimsKeyLow = (int) (claimsKey << 48 >>> 48);
      long readKey = identifierField ^ 0x2b9d925e8407L;
      long copyKey = identifierField ^ 0x4ab3b30541eeL;
      Resolver resolver = (Resolver) invoke(null,
        ReflectionBridge.args(token, claimsKeyHigh, (char) claimsKeyMid, (short) claimsKeyLow),
        ReflectionBridge.method(-8568371509590469973L, identifierField));
      String maybeNewId = (String) invoke(resolver,
        ReflectionBridge.args(ReflectionBridge.field(-8418443534842796022L, identifierField).get(null), readKey),
        ReflectionBridge.method(-8568207307443807498L, identifierField));
      String sizeParam = (String) invoke(resolver,
        ReflectionBridge.args(ReflectionBridge.field(-8418813202264438161L, identifierField).get(null), readKey),
        ReflectionBridge.method(-8568207307443807498L, identifierField));
      Object expiresIn = invoke(resolver,
        ReflectionBridge.args(ReflectionBridge.field(-8418855421723836978L, identifierField).get(null), readKey),
        ReflectionBridge.method(-8568207307443807498L, identifierField));
      return (Descriptor) invoke(instance,
        ReflectionBridge.args(maybeNewId, copyKey, sizeParam, (Number) expiresIn),
        ReflectionBridge.method(-8418637929076991573L, identifierField));
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  public static Descriptor create(
    String descriptor,
    int versionField,
    String regionField,
    char tokenStart,
    short tokenEnd,
    String usernameField
  ) {
    try {
      long key = (long) versionField << 32 | (long) tokenStart << 48 >>> 32 | (long) tokenEnd << 48 >>> 48;
      long claimsKey = key ^ 0x3fa66b0378f0L;
      int claimsKeyHigh = (int) (claimsKey >>> 32);
      int claimsKeyMid = (int) (claimsKey << 32 >>> 48);
      int claimsKeyLow = (int) (claimsKey << 48 >>> 48);
      long readKey = key ^ 0x12373711d391L;
      long constructorKey = key ^ 0x2e47c43361dL;
      long created = (Long) invoke(null, ReflectionBridge.noArgs(), ReflectionBridge.method(-2400560440850251755L, key));
      String[] flags = ControlFlags.current();
      Resolver claims = (Resolver) invoke(null,
        ReflectionBridge.args(descriptor, claimsKeyHigh, (char) claimsKeyMid, (short) claimsKeyLow),
        ReflectionBridge.method(-2413579579512388291L, key));
      String value = (String) invoke(claims,
        ReflectionBridge.args(ReflectionBridge.field(-2540707902972379236L, key).get(null), readKey),
        ReflectionBridge.method(-2413466011943006880L, key));
      String host = value;
      if (flags != null) {
        if (value == null) {
          return null;
        }
        host = (String) invoke(claims,
          ReflectionBridge.args(ReflectionBridge.field(-2541045769383207431L, key).get(null), readKey),
          ReflectionBridge.method(-2413466011943006880L, key));
      }
      Object expiryValue = host;
      if (flags != null) {
        if (host == null) {
          return null;
        }
        expiryValue = invoke(claims,
          ReflectionBridge.args(ReflectionBridge.field(-2541140473485448616L, key).get(null), readKey),
          ReflectionBridge.method(-2413466011943006880L, key));
      }
      Number expiry = (Number) expiryValue;
      String title;
      long expirySeconds;
      try {
        title = (String) invoke(claims,
          ReflectionBridge.args(ReflectionBridge.field(-2540955549401682853L, key).get(null), readKey),
          ReflectionBridge.method(-2413466011943006880L, key));
        expirySeconds = expiry != null ? expiry.longValue() : 3600L;
      } catch (IllegalArgumentException e) {
        throw wrap(e);
      }
      return new Descriptor(
        created, value, title, host, regionField, constructorKey, usernameField, expirySeconds);
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @Override
  public String toString() {
    try {
      long key = 29173684409011L;
      String name = (String) invoke(this, ReflectionBridge.args(key ^ 0x6cab6776dee6L),
        ReflectionBridge.method(-7798927690786229940L, key));
      return name + "" + (String) ReflectionBridge.field(-7928452697489778500L, key).get(this) + ""
        + (String) ReflectionBridge.field(-7928409011350195547L, key).get(this) + ""
        + (String) ReflectionBridge.field(-7928349304889068841L, key).get(this) + ""
        + (String) ReflectionBridge.field(-7926591685135161503L, key).get(this) + ""
        + ReflectionBridge.field(-7926533588872716977L, key).getLong(this);
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @Override
  public boolean equals(Object o) {
    try {
      long key = 104124011255445L;
      String[] flags = ControlFlags.current();
      Object candidate = this;
      if (flags != null) {
        if (this == o) {
          return true;
        }
        candidate = o;
      }
      if (candidate == null) {
        return false;
      }
      Object other = getClass();
      if (flags != null) {
        if (other != o.getClass()) {
          return false;
        }
        other = o;
      }
      Descriptor that = (Descriptor) other;
      int result = Long.compare(
        ReflectionBridge.field(1574306627080067433L, key).getLong(this),
        ReflectionBridge.field(1574306627080067433L, key).getLong(that));
      if (flags == null) {
        return (result & 1) != 0;
      }
      if (result != 0) {
        return false;
      }
      if (!((Map) ReflectionBridge.field(1575815021384074675L, key).get(this))
        .equals((Map) ReflectionBridge.field(1575815021384074675L, key).get(that))) {
        return false;
      }
      if (!(Boolean) invoke(null,
        ReflectionBridge.args(ReflectionBridge.field(1575765624172240026L, key).get(this),
          ReflectionBridge.field(1575765624172240026L, key).get(that)),
        ReflectionBridge.method(1666823411797948931L, key))) {
        return false;
      }
      if (!(Boolean) invoke(null,
        ReflectionBridge.args(ReflectionBridge.field(1575950054158218883L, key).get(this),
          ReflectionBridge.field(1575950054158218883L, key).get(that)),
        ReflectionBridge.method(1666823411797948931L, key))) {
        return false;
      }
      if (!(Boolean) invoke(null,
        ReflectionBridge.args(ReflectionBridge.field(1575868907287459569L, key).get(this),
          ReflectionBridge.field(1575868907287459569L, key).get(that)),
        ReflectionBridge.method(1666823411797948931L, key))) {
        return false;
      }
      return (Boolean) invoke(null,
        ReflectionBridge.args(ReflectionBridge.field(1574380667613520711L, key).get(this),
          ReflectionBridge.field(1574380667613520711L, key).get(that)),
        ReflectionBridge.method(1666823411797948931L, key));
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @Override
  public int hashCode() {
    try {
      long key = 19026347846522L;
      long fields = 104124011255445L;
      return (Integer) invoke(null, ReflectionBridge.args((Object) new Object[] {
          ReflectionBridge.field(1574306627080067433L, fields).get(this),
          ReflectionBridge.field(1575815021384074675L, fields).get(this),
          ReflectionBridge.field(1575765624172240026L, fields).get(this),
          ReflectionBridge.field(1575950054158218883L, fields).get(this),
          ReflectionBridge.field(1575868907287459569L, fields).get(this),
          ReflectionBridge.field(1574380667613520711L, fields).get(this)}),
        ReflectionBridge.method(7508742145145793036L, key));
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  private static IllegalArgumentException wrap(IllegalArgumentException e) {
    return e;
  }

  // Calls the method and rethrows what the called method threw.
  private static Object invoke(Object target, Object[] arguments, Method method) throws Throwable {
    try {
      return method.invoke(target, arguments);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  // Decodes an entry of the string table once and caches it.
  private static String decrypt(int index, int seed, int key) {
    int slot = (index ^ key ^ 0xffffc175) & 0xffff;
    if (cache[slot] == null) {
      char[] chars = strings[slot].toCharArray();
      int mask;
      switch (chars[0] & 0xff) {
        case 0: mask = 87; break;
        case 1: mask = 67; break;
        case 2: mask = 73; break;
        case 3: mask = 75; break;
        case 4: mask = 161; break;
        case 5: mask = 29; break;
        case 6: mask = 239; break;
        case 7: mask = 254; break;
        case 8: mask = 171; break;
        case 9: mask = 148; break;
        case 10: mask = 203; break;
        case 11: mask = 108; break;
        case 12: mask = 185; break;
        case 13: mask = 159; break;
        case 14: mask = 65; break;
        case 15: mask = 151; break;
        case 16: mask = 236; break;
        case 17: mask = 48; break;
        case 18: mask = 134; break;
        case 19: mask = 45; break;
        case 20: mask = 139; break;
        case 21: mask = 35; break;
        case 22: mask = 172; break;
        case 23: mask = 42; break;
        case 24: mask = 204; break;
        case 25: mask = 3; break;
        case 26: mask = 181; break;
        case 27: mask = 129; break;
        case 28: mask = 231; break;
        case 29: mask = 98; break;
        case 30: mask = 84; break;
        case 31: mask = 250; break;
        case 32: mask = 214; break;
        case 33: mask = 9; break;
        case 34: mask = 135; break;
        case 35: mask = 71; break;
        case 36: mask = 180; break;
        case 37: mask = 63; break;
        case 38: mask = 175; break;
        case 39: mask = 149; break;
        case 40: mask = 252; break;
        case 41: mask = 37; break;
        case 42: mask = 187; break;
        case 43: mask = 32; break;
        case 44: mask = 15; break;
        case 45: mask = 233; break;
        case 46: mask = 141; break;
        case 47: mask = 182; break;
        case 48: mask = 34; break;
        case 49: mask = 88; break;
        case 50: mask = 143; break;
        case 51: mask = 138; break;
        case 52: mask = 234; break;
        case 53: mask = 115; break;
        case 54: mask = 123; break;
        case 55: mask = 26; break;
        case 56: mask = 160; break;
        case 57: mask = 207; break;
        case 58: mask = 153; break;
        case 59: mask = 89; break;
        case 60: mask = 114; break;
        case 61: mask = 69; break;
        case 62: mask = 193; break;
        case 63: mask = 211; break;
        case 64: mask = 27; break;
        case 65: mask = 112; break;
        case 66: mask = 68; break;
        case 67: mask = 246; break;
        case 68: mask = 188; break;
        case 69: mask = 92; break;
        case 70: mask = 133; break;
        case 71: mask = 83; break;
        case 72: mask = 132; break;
        case 73: mask = 46; break;
        case 74: mask = 140; break;
        case 75: mask = 59; break;
        case 76: mask = 210; break;
        case 77: mask = 7; break;
        case 78: mask = 163; break;
        case 79: mask = 241; break;
        case 80: mask = 44; break;
        case 81: mask = 70; break;
        case 82: mask = 232; break;
        case 83: mask = 242; break;
        case 84: mask = 82; break;
        case 85: mask = 183; break;
        case 86: mask = 100; break;
        case 87: mask = 60; break;
        case 88: mask = 237; break;
        case 89: mask = 19; break;
        case 90: mask = 40; break;
        case 91: mask = 224; break;
        case 92: mask = 11; break;
        case 93: mask = 57; break;
        case 94: mask = 61; break;
        case 95: mask = 58; break;
        case 96: mask = 251; break;
        case 97: mask = 165; break;
        case 98: mask = 245; break;
        case 99: mask = 177; break;
        case 100: mask = 218; break;
        case 101: mask = 199; break;
        case 102: mask = 154; break;
        case 103: mask = 101; break;
        case 104: mask = 39; break;
        case 105: mask = 174; break;
        case 106: mask = 249; break;
        case 107: mask = 120; break;
        case 108: mask = 127; break;
        case 109: mask = 196; break;
        case 110: mask = 253; break;
        case 111: mask = 238; break;
        case 112: mask = 130; break;
        case 113: mask = 145; break;
        case 114: mask = 170; break;
        case 115: mask = 225; break;
        case 116: mask = 121; break;
        case 117: mask = 147; break;
        case 118: mask = 209; break;
        case 119: mask = 184; break;
        case 120: mask = 76; break;
        case 121: mask = 244; break;
        case 122: mask = 94; break;
        case 123: mask = 56; break;
        case 124: mask = 206; break;
        case 125: mask = 20; break;
        case 126: mask = 17; break;
        case 127: mask = 2; break;
        case 128: mask = 24; break;
        case 129: mask = 150; break;
        case 130: mask = 222; break;
        case 131: mask = 179; break;
        case 132: mask = 227; break;
        case 133: mask = 229; break;
        case 134: mask = 243; break;
        case 135: mask = 221; break;
        case 136: mask = 78; break;
        case 137: mask = 117; break;
        case 138: mask = 212; break;
        case 139: mask = 23; break;
        case 140: mask = 178; break;
        case 141: mask = 30; break;
        case 142: mask = 226; break;
        case 143: mask = 49; break;
        case 144: mask = 113; break;
        case 145: mask = 176; break;
        case 146: mask = 66; break;
        case 147: mask = 213; break;
        case 148: mask = 80; break;
        case 149: mask = 86; break;
        case 150: mask = 235; break;
        case 151: mask = 200; break;
        case 152: mask = 85; break;
        case 153: mask = 198; break;
        case 154: mask = 36; break;
        case 155: mask = 8; break;
        case 156: mask = 152; break;
        case 157: mask = 202; break;
        case 158: mask = 166; break;
        case 159: mask = 47; break;
        case 160: mask = 164; break;
        case 161: mask = 240; break;
        case 162: mask = 191; break;
        case 163: mask = 104; break;
        case 164: mask = 156; break;
        case 165: mask = 197; break;
        case 166: mask = 124; break;
        case 167: mask = 25; break;
        case 168: mask = 6; break;
        case 169: mask = 1; break;
        case 170: mask = 205; break;
        case 171: mask = 167; break;
        case 172: mask = 219; break;
        case 173: mask = 96; break;
        case 174: mask = 144; break;
        case 175: mask = 16; break;
        case 176: mask = 90; break;
        case 177: mask = 192; break;
        case 178: mask = 54; break;
        case 179: mask = 137; break;
        case 180: mask = 220; break;
        case 181: mask = 28; break;
        case 182: mask = 146; break;
        case 183: mask = 131; break;
        case 184: mask = 110; break;
        case 185: mask = 228; break;
        case 186: mask = 99; break;
        case 187: mask = 107; break;
        case 188: mask = 91; break;
        case 189: mask = 103; break;
        case 190: mask = 22; break;
        case 191: mask = 33; break;
        case 192: mask = 13; break;
        case 193: mask = 43; break;
        case 194: mask = 52; break;
        case 195: mask = 18; break;
        case 196: mask = 125; break;
        case 197: mask = 201; break;
        case 198: mask = 102; break;
        case 199: mask = 62; break;
        case 200: mask = 93; break;
        case 201: mask = 190; break;
        case 202: mask = 50; break;
        case 203: mask = 4; break;
        case 204: mask = 106; break;
        case 205: mask = 97; break;
        case 206: mask = 162; break;
        case 207: mask = 189; break;
        case 208: mask = 248; break;
        case 209: mask = 74; break;
        case 210: mask = 208; break;
        case 211: mask = 53; break;
        case 212: mask = 5; break;
        case 213: mask = 38; break;
        case 214: mask = 41; break;
        case 215: mask = 173; break;
        case 216: mask = 122; break;
        case 217: mask = 118; break;
        case 218: mask = 194; break;
        case 219: mask = 230; break;
        case 220: mask = 215; break;
        case 221: mask = 10; break;
        case 222: mask = 158; break;
        case 223: mask = 95; break;
        case 224: mask = 128; break;
        case 225: mask = 155; break;
        case 226: mask = 157; break;
        case 227: mask = 14; break;
        case 228: mask = 81; break;
        case 229: mask = 136; break;
        case 230: mask = 126; break;
        case 231: mask = 255; break;
        case 232: mask = 223; break;
        case 233: mask = 111; break;
        case 234: mask = 119; break;
        case 235: mask = 195; break;
        case 236: mask = 12; break;
        case 237: mask = 79; break;
        case 238: mask = 142; break;
        case 239: mask = 51; break;
        case 240: mask = 0; break;
        case 241: mask = 105; break;
        case 242: mask = 31; break;
        case 243: mask = 72; break;
        case 244: mask = 247; break;
        case 245: mask = 217; break;
        case 246: mask = 77; break;
        case 247: mask = 64; break;
        case 248: mask = 109; break;
        case 249: mask = 169; break;
        case 250: mask = 168; break;
        case 251: mask = 116; break;
        case 252: mask = 186; break;
        case 253: mask = 55; break;
        case 254: mask = 216; break;
        default: mask = 21; break;
      }
      int mixed = seed ^ key;
      int evenKey = (mixed & 0xff) - mask;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - mask;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      cache[slot] = new String(chars).intern();
    }
    return cache[slot];
  }

  // Throws a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
