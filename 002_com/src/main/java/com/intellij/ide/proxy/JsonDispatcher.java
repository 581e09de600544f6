/*
 * Walks a JSON document with a Jackson streaming parser and reports object starts and ends, array
 * starts and ends, and scalar values to a JsonHandler, whose Boolean answers can skip a subtree or
 * stop the walk. The public entry methods build argument arrays through ReflectionBridge, look up
 * a Method from a constant and the caller's key, invoke it, and unwrap InvocationTargetException
 * so callers see the underlying exception. Inside the walk, each step calls the next through the
 * same lookup, with argument lists shaped like handleObject, handleObjectFields, handleValue,
 * handleArray or handleToken. Each step derives the keys it passes on by XOR with its own
 * constants. The steps share the JsonParser's current token: on success each one leaves the parser
 * on the token after what it consumed. Message text comes from a small cache that decodeString
 * fills lazily from the strings table.
 */
package com.intellij.ide.proxy;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.ApiStatus;

/**
 * All members are static and the only shared state is the two string tables, so each walk's state
 * lives in the JsonParser and handler passed along the calls.
 */
@ApiStatus.Internal
public final class JsonDispatcher {

  /**
   * Raw entries, filled once by the static block; decodeString reads an entry by index and never
   * changes it.
   */
  private static final String[] strings;

  /**
   * Lazily filled cache parallel to strings: slot i holds the text decodeString produced for
   * strings[i], and a null slot means that text has not been computed yet.
   */
  private static final String[] decodedStrings;

  static {
    // Room for two entries; count advances once per chunk read from the packed data.
    String[] result = new String[2];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    // Length of the first chunk only; each later length is read from the character that follows
    // the previous chunk.
    char chunkLength = '\u0011';
    // Starts at -1 because each pass increments it first: on the first pass that gives 0, and on
    // later passes it steps over the length character that ended the previous chunk.
    int offset = -1;
    while (true) {
      offset++;
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int pos = 0;
      do {
        int mask;
        // Each character is XORed with 108 combined with a mask chosen by position modulo seven,
        // so position 7 reuses the key of position 0.
        switch (pos % 7) {
          case 0:
            mask = 30;
            break;
          case 1:
            mask = 50;
            break;
          case 2:
            mask = 8;
            break;
          case 3:
            mask = 24;
            break;
          case 4:
            mask = 56;
            break;
          case 5:
            mask = 33;
            break;
          default:
            mask = 93;
            break;
        }
        chars[pos] = (char)(chars[pos] ^ (108 ^ mask));
        pos++;
      }
      while (pos < chars.length);
      // Interned so that equal text shares one instance.
      result[count++] = new String(chars).intern();
      // the character after each chunk holds the length of the next one
      if ((offset += chunkLength) < packedLength) {
        chunkLength = packed.charAt(offset);
      }
      else {
        break;
      }
    }
    strings = result;
    decodedStrings = new String[2];
  }

  /**
   * Runs a static call looked up from a fixed constant and the key, passing the document, a key
   * derived by XOR, the context and a trailing null in that order. The invoked method's own
   * exception is rethrown in place of the reflection wrapper, so callers can catch it directly.
   */
  public static Object invokeStatic(
    long key,
    byte[] document,
    InvokeContext ctx
  ) throws Throwable {
    Object[] args = ReflectionBridge.pack(document, key ^ 0x305a91f339baL, ctx, null);
    Method method = ReflectionBridge.method(-7453174394140834863L, key);
    try {
      return method.invoke(null, args);
    } catch (InvocationTargetException ex) {
      throw ex.getTargetException();
    }
  }

  /**
   * Calls a static method with a derived key, the document, and a StringArgs built from a second
   * derived key, the path and the context. The call must return a StringArgs, from which one field
   * is read and cast to String; a result of any other type fails with ClassCastException at the
   * cast.
   */
  public static Object readStringValue(
    byte[] document,
    long key,
    InvokeContext ctx,
    String path
  ) throws Throwable {
    Object[] args = ReflectionBridge.pack(key ^ 0x73da0eadaff0L, document, new StringArgs(key ^ 0x56398cc65f78L, path, ctx));
    Method method = ReflectionBridge.method(-6414443590789048999L, key);
    Object result;
    try {
      result = method.invoke(null, args);
    } catch (InvocationTargetException ex) {
      throw ex.getTargetException();
    }
    StringArgs value = (StringArgs)result;
    // The field is looked up by constant and key, the same way the methods are, and is read from
    // the object the call returned.
    return (String)ReflectionBridge.field(-6414485213260541521L, key).get(value);
  }

  /**
   * Makes two calls in sequence. A static method turns the document and an ArgsBundle into a
   * result bundle. A second method is then invoked with that returned bundle as its receiver and
   * three key parts as its arguments.
   */
  public static Object invokeWithArgs(
    byte[] document,
    long key,
    InvokeContext ctx,
    InvokeContext ... allArgs
  ) throws Throwable {
    // The 64-bit value is split into the top 32 bits, bits 16 to 31, and bits 0 to 15. For
    // 0x0000_1234_5678_9ABC that gives hi 0x1234, mid 0x5678 and lo 0x9ABC, which is -25924 as a
    // short. handleObject rejoins such parts into the same long.
    long bundleParts = key ^ 0x2212fd0bd7feL;
    int hi = (int)(bundleParts >>> 32);
    int mid = (int)(bundleParts << 32 >>> 48);
    int lo = (int)(bundleParts << 48 >>> 48);
    long bundleKey = key ^ 0x3faa2c6a9718L;
    long callParts = key ^ 0x9769de43121L;
    int callHi = (int)(callParts >>> 32);
    int callMid = (int)(callParts << 32 >>> 48);
    int callLo = (int)(callParts << 48 >>> 48);
    Object[] args = ReflectionBridge.pack(bundleKey, document, new ArgsBundle(allArgs, ctx, hi, (char)mid, (short)lo));
    Method method = ReflectionBridge.method(-7056263230741811791L, key);
    Object result;
    try {
      result = method.invoke(null, args);
    } catch (InvocationTargetException ex) {
      throw ex.getTargetException();
    }
    ArgsBundle bundle = (ArgsBundle)result;
    // The second call's arguments come from callParts, derived separately from bundleParts, and
    // are split the same way.
    Object[] callArgs = ReflectionBridge.pack(callHi, (char)callMid, (short)callLo);
    Method call = ReflectionBridge.method(-7056093063176967786L, key);
    try {
      return call.invoke(bundle, callArgs);
    } catch (InvocationTargetException ex) {
      throw ex.getTargetException();
    }
  }

  /**
   * Parses the JSON document and reports its structure to the handler.
   *
   * @return the handler passed in
   */
  private static JsonHandler parse(long key, byte[] document, JsonHandler handler) throws Throwable {
    // Key parts travel as int, char and short so that they fit the parameter list of handleObject,
    // which rejoins them.
    long parts = key ^ 0x7f35200d6ba6L;
    int hi = (int)(parts >>> 32);
    int mid = (int)(parts << 32 >>> 48);
    int lo = (int)(parts << 48 >>> 48);

    // try-with-resources closes the parser on every exit, including when SkipException or any
    // other throwable ends the walk.
    try (JsonParser parser = new JsonFactory().createParser(document)) {
      // A document with no tokens leaves the handler without any callback.
      if (parser.nextToken() != null) {
        // The argument list matches handleObject's parameters with a null path, so the root object
        // carries no name.
        Object[] args = ReflectionBridge.pack(null, hi, (char)mid, (short)lo, parser, handler);
        Method method = ReflectionBridge.method(651837093202580955L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
    } catch (SkipException ignored) {
      // the handler declined a value; parsing stops and the handler is returned as is
    }
    return handler;
  }

  /**
   * On success, reports the object start, then its fields unless the handler declined them, then
   * its end. It leaves the parser on the token after END_OBJECT, so a surrounding loop sees the
   * next field or element.
   */
  private static void handleObject(String path, int hi, char mid, short lo, JsonParser parser, JsonHandler handler)
    throws IOException {
    try {
      // Rebuilds the long that the caller split. The char part is never negative. The left shift
      // followed by an unsigned right shift on the short drops its sign extension, so lo -25924
      // lands as 0x9ABC instead of filling the upper bits with ones.
      long key = (long)hi << 32 | (long)mid << 48 >>> 32 | (long)lo << 48 >>> 48;
      long startKey = key ^ 0x4c7ecb25271fL;
      long fieldsKey = key ^ 0x4a33865a6abaL;
      long endKey = key ^ 0x6b19f2d10d9L;
      long tokenKey = key ^ 0x691ee767ffe9L;

      JsonToken t = parser.currentToken();
      // Any other token is reported through a call whose arguments match handleToken's; if that
      // call returns normally, this method returns without consuming anything.
      if (t != JsonToken.START_OBJECT) {
        Object[] args = ReflectionBridge.pack(t, tokenKey);
        Method method = ReflectionBridge.method(7111169583852491144L, key);
        try {
          method.invoke(null, args);
          return;
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }

      Object[] startArgs = ReflectionBridge.pack(startKey, path);
      Method start = ReflectionBridge.method(7110219871553471003L, key);
      boolean accepted;
      try {
        // The start callback receives the derived key and the path; its Boolean answer chooses
        // between walking the fields and skipping them.
        accepted = (Boolean)start.invoke(handler, startArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      if (accepted) {
        // Moves from START_OBJECT onto the first FIELD_NAME, or onto END_OBJECT for an empty
        // object, which is where the field walk expects to begin.
        parser.nextToken();
        // Arguments match handleObjectFields' parameters.
        Object[] fieldArgs = ReflectionBridge.pack(parser, fieldsKey, handler);
        Method fields = ReflectionBridge.method(7110979755370639388L, key);
        try {
          fields.invoke(null, fieldArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      else {
        // skipChildren moves to the END_OBJECT that matches the current START_OBJECT, so a
        // declined object still goes through the end check and end callback below.
        parser.skipChildren();
      }

      t = parser.currentToken();
      // The field walk can also stop on END_ARRAY, so the token is checked again before the end
      // callback runs.
      if (t != JsonToken.END_OBJECT) {
        Object[] args = ReflectionBridge.pack(t, tokenKey);
        Method method = ReflectionBridge.method(7111169583852491144L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        return;
      }

      Object[] endArgs = ReflectionBridge.pack(path, endKey);
      Method end = ReflectionBridge.method(7110917782435593282L, key);
      boolean finished;
      try {
        finished = (Boolean)end.invoke(handler, endArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // A false answer from the end callback aborts the whole walk: SkipException unwinds every
      // nested handler and is caught in parse.
      if (!finished) {
        throw new SkipException();
      }
      // Steps past END_OBJECT; without this, an enclosing field or element loop would see
      // END_OBJECT and stop early.
      parser.nextToken();
    } catch (Throwable thrown) {
      // Throwables from lookups and callbacks are rethrown unchanged whatever their type, so a
      // SkipException still reaches parse despite the IOException-only throws clause.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Walks an object's fields from the current token until END_OBJECT or END_ARRAY, leaving that
   * token unconsumed for handleObject to check.
   */
  private static void handleObjectFields(JsonParser parser, long key, JsonHandler handler) throws IOException {
    try {
      long valueKey = key ^ 0x362e3cd0e34bL;
      long tokenKey = key ^ 0x232d613d9553L;
      for (; ; ) {
        JsonToken t = parser.currentToken();
        if (t == JsonToken.FIELD_NAME) {
          String f = parser.currentName();
          // Advances from FIELD_NAME to the value so that the value call starts on its first
          // token; the field name becomes that value's path.
          parser.nextToken();
          // Arguments match handleValue's parameters. The loop relies on that call moving the
          // parser past the whole value; otherwise the same token would be read again.
          Object[] args = ReflectionBridge.pack(f, parser, valueKey, handler);
          Method method = ReflectionBridge.method(582604268261741039L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        else if (t == JsonToken.END_OBJECT) return;
        else if (t == JsonToken.END_ARRAY) return;
        else {
          // Any token other than a field name or an end marker is reported through a call whose
          // arguments match handleToken's.
          Object[] args = ReflectionBridge.pack(t, tokenKey);
          Method method = ReflectionBridge.method(582575397675039538L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Dispatches one value by its current token. Scalars go to a handler callback with their text,
   * objects and arrays go to their walks, and any other token goes to an error report.
   */
  private static void handleValue(String path, JsonParser parser, long key, JsonHandler handler) throws IOException {
    try {
      long scalarKey = key ^ 0x126598d5bd22L;
      long objectParts = key ^ 0x7c1dba8a89f1L;
      int hi = (int)(objectParts >>> 32);
      int mid = (int)(objectParts << 32 >>> 48);
      int lo = (int)(objectParts << 48 >>> 48);
      // handleArray XORs this with the same constant to form its element key, so elements get back
      // this call's key: K becomes K ^ 0x2e220ef7685b and then K again.
      long arrayKey = key ^ 0x2e220ef7685bL;

      JsonToken t = parser.currentToken();
      // Scalar tokens cover strings, numbers, booleans and null. The callback receives the value
      // as text from getText, so the number 12 and the string "12" both arrive as 12.
      if (t.isScalarValue()) {
        Object[] args = ReflectionBridge.pack(scalarKey, path, parser.getText());
        Method method = ReflectionBridge.method(-1486976261166593652L, key);
        boolean accepted;
        try {
          accepted = (Boolean)method.invoke(handler, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        // Declining a scalar ends the whole walk through SkipException, whereas a declined object
        // or array is only skipped.
        if (!accepted) throw new SkipException();
        // Consumes the scalar so that the enclosing loop sees the next token.
        parser.nextToken();
        return;
      }
      if (t == JsonToken.START_OBJECT) {
        // Key parts are split again for the object walk, as in parse, and the arguments match
        // handleObject's parameters.
        Object[] args = ReflectionBridge.pack(path, hi, (char)mid, (short)lo, parser, handler);
        Method method = ReflectionBridge.method(-1487092459736090740L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        return;
      }
      if (t == JsonToken.START_ARRAY) {
        // Arguments match handleArray's parameters.
        Object[] args = ReflectionBridge.pack(path, arrayKey, parser, handler);
        Method method = ReflectionBridge.method(-1486918910182275083L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        return;
      }
      String name = t.name();
      // Builds a message from a cached table string and the token's name, and passes it to a
      // one-argument call shaped like fail.
      Object[] args = ReflectionBridge.pack(decodeString(1508877840 - 20276, 1508877840 - 23382, (int)key) + name);
      Method method = ReflectionBridge.method(-1486883045924375282L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Mirrors handleObject for arrays: a start callback, then either each element or a skip, then an
   * end check, the end callback, and finally a step past END_ARRAY.
   */
  private static void handleArray(String path, long key, JsonParser parser, JsonHandler handler) throws IOException {
    try {
      long startKey = key ^ 0x3d4750a12dc0L;
      long elementKey = key ^ 0x2e220ef7685bL;
      long endKey = key ^ 0x2c41e8f9a43fL;
      long tokenKey = key ^ 0x3b21531a1e43L;

      JsonToken t = parser.currentToken();
      if (t != JsonToken.START_ARRAY) {
        Object[] args = ReflectionBridge.pack(t, tokenKey);
        Method method = ReflectionBridge.method(-9005614648511500254L, key);
        try {
          method.invoke(null, args);
          return;
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }

      Object[] startArgs = ReflectionBridge.pack(path, startKey);
      Method start = ReflectionBridge.method(-9006048121974764718L, key);
      boolean accepted;
      try {
        accepted = (Boolean)start.invoke(handler, startArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      if (accepted) {
        parser.nextToken(); // move past START_ARRAY to first element or END_ARRAY
        // Each element call must consume its element, or this loop would repeat on the same token.
        // Elements get a null path, so they carry no name of their own.
        while (parser.currentToken() != JsonToken.END_ARRAY) {
          // Arguments match handleValue's parameters.
          Object[] args = ReflectionBridge.pack(null, parser, elementKey, handler);
          Method element = ReflectionBridge.method(-9005568185269118209L, key);
          try {
            element.invoke(null, args);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
      }
      else {
        // Skipping a declined array lands on its END_ARRAY, so the end callback still runs.
        parser.skipChildren();
      }

      t = parser.currentToken();
      if (t != JsonToken.END_ARRAY) {
        Object[] args = ReflectionBridge.pack(t, tokenKey);
        Method method = ReflectionBridge.method(-9005614648511500254L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        return;
      }

      Object[] endArgs = ReflectionBridge.pack(path, endKey);
      Method end = ReflectionBridge.method(-9005982077348697876L, key);
      boolean finished;
      try {
        finished = (Boolean)end.invoke(handler, endArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // As with objects, a false end answer aborts the whole walk through parse.
      if (!finished) throw new SkipException();
      parser.nextToken();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Reports an unexpected token by joining a cached table string with the token's name and passing
   * the text to a one-argument call shaped like fail.
   */
  private static void handleToken(JsonToken token, long key) throws IOException {
    try {
      String name = token.name();
      Object[] args = ReflectionBridge.pack(decodeString(67238910 + 9415, -67238910 - 5885, (int)key) + name);
      Method method = ReflectionBridge.method(-7114118699190254826L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Never returns normally; the code string is passed to DispatchException's constructor.
   */
  private static void fail(String code) throws IOException {
    throw new DispatchException(code);
  }

  /**
   * Returns the text for one strings entry, computing it at most once per slot and serving later
   * calls from decodedStrings.
   */
  private static String decodeString(int hi, int lo, int offset) {
    // Only the low 16 bits of the mixed value form the index, and it must land inside the two-slot
    // tables or the array access throws.
    int idx = (hi ^ offset ^ 0xffffb908) & 0xFFFF;
    if (decodedStrings[idx] == null) {
      char[] r = strings[idx].toCharArray();
      int seed;
      // The low byte of the first raw character picks a seed from a fixed 256-entry table.
      switch (r[0] & 0xff) {
        case 0:
          seed = 11;
          break;
        case 1:
          seed = 149;
          break;
        case 2:
          seed = 104;
          break;
        case 3:
          seed = 130;
          break;
        case 4:
          seed = 94;
          break;
        case 5:
          seed = 81;
          break;
        case 6:
          seed = 147;
          break;
        case 7:
          seed = 39;
          break;
        case 8:
          seed = 157;
          break;
        case 9:
          seed = 222;
          break;
        case 10:
          seed = 66;
          break;
        case 11:
          seed = 193;
          break;
        case 12:
          seed = 154;
          break;
        case 13:
          seed = 14;
          break;
        case 14:
          seed = 192;
          break;
        case 15:
          seed = 145;
          break;
        case 16:
          seed = 97;
          break;
        case 17:
          seed = 135;
          break;
        case 18:
          seed = 57;
          break;
        case 19:
          seed = 55;
          break;
        case 20:
          seed = 189;
          break;
        case 21:
          seed = 121;
          break;
        case 22:
          seed = 204;
          break;
        case 23:
          seed = 219;
          break;
        case 24:
          seed = 235;
          break;
        case 25:
          seed = 161;
          break;
        case 26:
          seed = 152;
          break;
        case 27:
          seed = 140;
          break;
        case 28:
          seed = 136;
          break;
        case 29:
          seed = 139;
          break;
        case 30:
          seed = 44;
          break;
        case 31:
          seed = 45;
          break;
        case 32:
          seed = 210;
          break;
        case 33:
          seed = 184;
          break;
        case 34:
          seed = 27;
          break;
        case 35:
          seed = 116;
          break;
        case 36:
          seed = 173;
          break;
        case 37:
          seed = 174;
          break;
        case 38:
          seed = 51;
          break;
        case 39:
          seed = 53;
          break;
        case 40:
          seed = 87;
          break;
        case 41:
          seed = 179;
          break;
        case 42:
          seed = 138;
          break;
        case 43:
          seed = 91;
          break;
        case 44:
          seed = 159;
          break;
        case 45:
          seed = 54;
          break;
        case 46:
          seed = 7;
          break;
        case 47:
          seed = 42;
          break;
        case 48:
          seed = 241;
          break;
        case 49:
          seed = 212;
          break;
        case 50:
          seed = 19;
          break;
        case 51:
          seed = 234;
          break;
        case 52:
          seed = 181;
          break;
        case 53:
          seed = 126;
          break;
        case 54:
          seed = 102;
          break;
        case 55:
          seed = 106;
          break;
        case 56:
          seed = 76;
          break;
        case 57:
          seed = 18;
          break;
        case 58:
          seed = 211;
          break;
        case 59:
          seed = 82;
          break;
        case 60:
          seed = 128;
          break;
        case 61:
          seed = 74;
          break;
        case 62:
          seed = 78;
          break;
        case 63:
          seed = 22;
          break;
        case 64:
          seed = 21;
          break;
        case 65:
          seed = 49;
          break;
        case 66:
          seed = 73;
          break;
        case 67:
          seed = 225;
          break;
        case 68:
          seed = 59;
          break;
        case 69:
          seed = 233;
          break;
        case 70:
          seed = 165;
          break;
        case 71:
          seed = 114;
          break;
        case 72:
          seed = 120;
          break;
        case 73:
          seed = 215;
          break;
        case 74:
          seed = 191;
          break;
        case 75:
          seed = 231;
          break;
        case 76:
          seed = 144;
          break;
        case 77:
          seed = 131;
          break;
        case 78:
          seed = 127;
          break;
        case 79:
          seed = 77;
          break;
        case 80:
          seed = 178;
          break;
        case 81:
          seed = 238;
          break;
        case 82:
          seed = 37;
          break;
        case 83:
          seed = 40;
          break;
        case 84:
          seed = 200;
          break;
        case 85:
          seed = 132;
          break;
        case 86:
          seed = 61;
          break;
        case 87:
          seed = 63;
          break;
        case 88:
          seed = 163;
          break;
        case 89:
          seed = 85;
          break;
        case 90:
          seed = 134;
          break;
        case 91:
          seed = 112;
          break;
        case 92:
          seed = 117;
          break;
        case 93:
          seed = 15;
          break;
        case 94:
          seed = 194;
          break;
        case 95:
          seed = 34;
          break;
        case 96:
          seed = 13;
          break;
        case 97:
          seed = 84;
          break;
        case 98:
          seed = 255;
          break;
        case 99:
          seed = 35;
          break;
        case 100:
          seed = 129;
          break;
        case 101:
          seed = 224;
          break;
        case 102:
          seed = 242;
          break;
        case 103:
          seed = 29;
          break;
        case 104:
          seed = 156;
          break;
        case 105:
          seed = 177;
          break;
        case 106:
          seed = 68;
          break;
        case 107:
          seed = 111;
          break;
        case 108:
          seed = 69;
          break;
        case 109:
          seed = 30;
          break;
        case 110:
          seed = 221;
          break;
        case 111:
          seed = 41;
          break;
        case 112:
          seed = 70;
          break;
        case 113:
          seed = 50;
          break;
        case 114:
          seed = 248;
          break;
        case 115:
          seed = 92;
          break;
        case 116:
          seed = 229;
          break;
        case 117:
          seed = 24;
          break;
        case 118:
          seed = 25;
          break;
        case 119:
          seed = 187;
          break;
        case 120:
          seed = 240;
          break;
        case 121:
          seed = 218;
          break;
        case 122:
          seed = 113;
          break;
        case 123:
          seed = 214;
          break;
        case 124:
          seed = 0;
          break;
        case 125:
          seed = 217;
          break;
        case 126:
          seed = 99;
          break;
        case 127:
          seed = 28;
          break;
        case 128:
          seed = 208;
          break;
        case 129:
          seed = 245;
          break;
        case 130:
          seed = 2;
          break;
        case 131:
          seed = 36;
          break;
        case 132:
          seed = 75;
          break;
        case 133:
          seed = 12;
          break;
        case 134:
          seed = 17;
          break;
        case 135:
          seed = 9;
          break;
        case 136:
          seed = 100;
          break;
        case 137:
          seed = 1;
          break;
        case 138:
          seed = 251;
          break;
        case 139:
          seed = 86;
          break;
        case 140:
          seed = 71;
          break;
        case 141:
          seed = 10;
          break;
        case 142:
          seed = 5;
          break;
        case 143:
          seed = 185;
          break;
        case 144:
          seed = 96;
          break;
        case 145:
          seed = 244;
          break;
        case 146:
          seed = 253;
          break;
        case 147:
          seed = 125;
          break;
        case 148:
          seed = 38;
          break;
        case 149:
          seed = 160;
          break;
        case 150:
          seed = 243;
          break;
        case 151:
          seed = 110;
          break;
        case 152:
          seed = 142;
          break;
        case 153:
          seed = 170;
          break;
        case 154:
          seed = 4;
          break;
        case 155:
          seed = 236;
          break;
        case 156:
          seed = 52;
          break;
        case 157:
          seed = 250;
          break;
        case 158:
          seed = 182;
          break;
        case 159:
          seed = 246;
          break;
        case 160:
          seed = 60;
          break;
        case 161:
          seed = 158;
          break;
        case 162:
          seed = 88;
          break;
        case 163:
          seed = 230;
          break;
        case 164:
          seed = 175;
          break;
        case 165:
          seed = 180;
          break;
        case 166:
          seed = 209;
          break;
        case 167:
          seed = 239;
          break;
        case 168:
          seed = 33;
          break;
        case 169:
          seed = 190;
          break;
        case 170:
          seed = 89;
          break;
        case 171:
          seed = 80;
          break;
        case 172:
          seed = 98;
          break;
        case 173:
          seed = 188;
          break;
        case 174:
          seed = 108;
          break;
        case 175:
          seed = 123;
          break;
        case 176:
          seed = 79;
          break;
        case 177:
          seed = 171;
          break;
        case 178:
          seed = 43;
          break;
        case 179:
          seed = 109;
          break;
        case 180:
          seed = 16;
          break;
        case 181:
          seed = 137;
          break;
        case 182:
          seed = 164;
          break;
        case 183:
          seed = 107;
          break;
        case 184:
          seed = 249;
          break;
        case 185:
          seed = 26;
          break;
        case 186:
          seed = 47;
          break;
        case 187:
          seed = 122;
          break;
        case 188:
          seed = 146;
          break;
        case 189:
          seed = 198;
          break;
        case 190:
          seed = 90;
          break;
        case 191:
          seed = 83;
          break;
        case 192:
          seed = 65;
          break;
        case 193:
          seed = 155;
          break;
        case 194:
          seed = 141;
          break;
        case 195:
          seed = 203;
          break;
        case 196:
          seed = 95;
          break;
        case 197:
          seed = 48;
          break;
        case 198:
          seed = 101;
          break;
        case 199:
          seed = 162;
          break;
        case 200:
          seed = 195;
          break;
        case 201:
          seed = 205;
          break;
        case 202:
          seed = 67;
          break;
        case 203:
          seed = 252;
          break;
        case 204:
          seed = 32;
          break;
        case 205:
          seed = 150;
          break;
        case 206:
          seed = 72;
          break;
        case 207:
          seed = 105;
          break;
        case 208:
          seed = 202;
          break;
        case 209:
          seed = 197;
          break;
        case 210:
          seed = 167;
          break;
        case 211:
          seed = 226;
          break;
        case 212:
          seed = 93;
          break;
        case 213:
          seed = 23;
          break;
        case 214:
          seed = 213;
          break;
        case 215:
          seed = 172;
          break;
        case 216:
          seed = 254;
          break;
        case 217:
          seed = 227;
          break;
        case 218:
          seed = 153;
          break;
        case 219:
          seed = 201;
          break;
        case 220:
          seed = 223;
          break;
        case 221:
          seed = 207;
          break;
        case 222:
          seed = 169;
          break;
        case 223:
          seed = 62;
          break;
        case 224:
          seed = 206;
          break;
        case 225:
          seed = 216;
          break;
        case 226:
          seed = 232;
          break;
        case 227:
          seed = 64;
          break;
        case 228:
          seed = 148;
          break;
        case 229:
          seed = 115;
          break;
        case 230:
          seed = 151;
          break;
        case 231:
          seed = 143;
          break;
        case 232:
          seed = 119;
          break;
        case 233:
          seed = 118;
          break;
        case 234:
          seed = 124;
          break;
        case 235:
          seed = 56;
          break;
        case 236:
          seed = 103;
          break;
        case 237:
          seed = 196;
          break;
        case 238:
          seed = 183;
          break;
        case 239:
          seed = 176;
          break;
        case 240:
          seed = 199;
          break;
        case 241:
          seed = 58;
          break;
        case 242:
          seed = 237;
          break;
        case 243:
          seed = 220;
          break;
        case 244:
          seed = 31;
          break;
        case 245:
          seed = 247;
          break;
        case 246:
          seed = 3;
          break;
        case 247:
          seed = 228;
          break;
        case 248:
          seed = 186;
          break;
        case 249:
          seed = 46;
          break;
        case 250:
          seed = 6;
          break;
        case 251:
          seed = 166;
          break;
        case 252:
          seed = 168;
          break;
        case 253:
          seed = 20;
          break;
        case 254:
          seed = 8;
          break;
        default:
          seed = 133;
          break;
      }

      // The low byte and the next byte of lo XOR offset give the starting keys for even and odd
      // positions. Subtraction wraps into 0..255, so a low byte of 16 with seed 40 gives 16 - 40 +
      // 256 = 232.
      int mixed = lo ^ offset;
      int evenKey = (mixed & 0xff) - seed;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - seed;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // even and odd positions each use their own rolling key
      for (int i = 0; i < r.length; i++) {
        char c = r[i];
        if (i % 2 == 0) {
          r[i] = (char)(c ^ evenKey);
          // After each character, the key is rotated right by three within eight bits and mixed
          // with the character just produced. For example, 232 (11101000) rotates to 29 (00011101)
          // before that XOR, so each key depends on all earlier output of the same parity.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ r[i]) & 0xff;
        }
        else {
          r[i] = (char)(c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ r[i]) & 0xff;
        }
      }
      // Interning and caching mean that repeated calls for the same slot return the same instance.
      decodedStrings[idx] = new String(r).intern();
    }
    return decodedStrings[idx];
  }

  // rethrows a checked throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so the throwable leaves as itself. The
    // RuntimeException return type only lets callers write throw sneakyThrow(...) so that the
    // compiler treats that path as ended.
    throw (T)thrown;
  }
}
