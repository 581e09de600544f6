/*
 * Provides five shared factory instances, a way to pick a crypto provider by name, and a check
 * that compares a block decoded from a session token against one built from a message digest. The
 * static initializer fills the two string arrays and then stores one instance of each of five
 * subclasses through ReflectionBridge field handles. createByName tests the name against up to
 * five strings from decryptString and wraps the first matching provider with a Descriptor read
 * through a handle. verifySignature splits one packed 64-bit value into many derived keys, drives
 * the provider's service, a SessionTransport and a ReflectiveLoader through method handles, and
 * then compares their two byte arrays. Most methods pass failures on unchecked through
 * sneakyRethrow, but verifySignature turns every failure into false.
 */
package com.jetbrains.crypto.session;

import com.jetbrains.codeWithMe.model.ReflectionBridge;
import com.jetbrains.bytevalue.Descriptor;
import com.jetbrains.crypto.session.core.engine.encoding.Reference;
import com.jetbrains.loader.Initializer;
import com.jetbrains.loader.ReflectiveLoader;
import com.jetbrains.crypto.session.core.engine.primitives.ReflectedService;
import com.jetbrains.crypto.session.core.engine.primitives.engines.BlockEngine;
import com.jetbrains.crypto.session.core.engine.primitives.keys.KeyMaterial;
import com.jetbrains.crypto.session.core.engine.primitives.providers.ProviderFive;
import com.jetbrains.crypto.session.core.engine.primitives.providers.ProviderFour;
import com.jetbrains.crypto.session.core.engine.primitives.providers.ProviderOne;
import com.jetbrains.crypto.session.core.engine.primitives.providers.ProviderThree;
import com.jetbrains.crypto.session.core.engine.primitives.providers.ProviderTwo;
import com.jetbrains.crypto.session.core.engine.primitives.transport.SessionTransport;

import java.lang.reflect.InvocationTargetException;

/**
 * The constructor is package-private, so every subclass must live in this package; the static
 * initializer creates one instance each of five of them.
 */
public abstract class ConnectionFactory {

  /**
   * These fields are public and not final, and the static initializer sets them through reflective
   * field handles rather than by direct assignment, so a search for direct writes finds none.
   */
  public static ConnectionFactory clientFactory;
  public static ConnectionFactory serverFactory;
  public static ConnectionFactory proxyFactory;
  public static ConnectionFactory sessionFactory;
  public static ConnectionFactory streamFactory;
  /**
   * Volatile, so a write made on one thread is seen by readers on other threads; no direct read or
   * write of it appears in this class.
   */
  private static volatile String sharedName;
  /**
   * Holds the strings the static initializer builds from its chunks; decryptString indexes it by
   * slot and decodes each entry on first use.
   */
  private static final String[] encodedStrings;
  /**
   * Lazily filled cache with the same length as encodedStrings; a null entry means that slot has
   * not been decoded yet.
   */
  private static final String[] decodedCache;

  ConnectionFactory() {
  }

  /**
   * Turns a hex string into bytes, two characters per byte, reading each digit value from a method
   * resolved through ReflectionBridge; an odd trailing character is ignored because the array
   * length is hex.length() / 2.
   */
  private static byte[] decodeHex(String hex, long guid) throws CryptoException {
    try {
      // Each digit lookup receives this derived key along with the character.
      long digitKey = guid ^ 0x3502d9d03bffL;
      int[] guard = CryptoException.guardState();
      byte[] bytes = new byte[hex.length() / 2];
      int pos = 0;
      int i = 0;
      outer:
      while (i < bytes.length) {
        int hexHigh;
        try {
          // The target's own exception is unwrapped so callers see the digit function's failure,
          // not the reflection wrapper.
          hexHigh = (Integer) ReflectionBridge.method(-314145465185691853L, guid).invoke(null, ReflectionBridge.args(hex.charAt(pos++), digitKey));
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        do {
          int hexLow;
          try {
            hexLow = (Integer) ReflectionBridge.method(-314145465185691853L, guid).invoke(null, ReflectionBridge.args(hex.charAt(pos++), digitKey));
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // A byte is written and i advanced only when guid is non-negative and guardState
          // returned null; a non-null guard returns the array before anything is stored.
          if (guid >= 0L) {
            if (guard != null) {
              return bytes;
            }
            // Example: a high digit of 10 and a low digit of 3 give (10 << 4) + 3 = 163, which
            // becomes -93 when cast to byte.
            bytes[i] = (byte) ((hexHigh << 4) + hexLow);
            i++;
          }
          if (guard == null) {
            continue outer;
          }
        } while (guid < 0L);
        break;
      }

      return bytes;
    }
    catch (Throwable e) {
      // Any throwable, checked or not, leaves this method unchanged and without being declared.
      throw sneakyRethrow(e);
    }
  }

  /**
   * For a non-negative guid, maps '0'-'9', 'A'-'F' and 'a'-'f' to 0-15 and throws CryptoException
   * for any other character; the negative-key branch follows the existing comment below.
   */
  private static int hexDigitValue(char ch, long guid) throws CryptoException {
    int[] guard = CryptoException.guardState();
    // a set guard skips the digit checks
    if (guard != null) {
      return 48 + ch;
    }

    if (guid < 0L) {
      // negative keys take every digit and lowercase letter through the lowercase branch
      if ('0' <= ch && (ch <= '9' || 'a' <= ch)) {
        return ch - 97 + 10;
      }

    } else if ('0' <= ch && ch <= '9') {
      // Example: '7' (code 55) gives 55 - 48 = 7.
      return ch - 48;

    } else if ('A' <= ch && ch <= 'F') {
      // Example: 'F' (code 70) gives 70 - 65 + 10 = 15.
      return ch - 65 + 10;

    } else if ('a' <= ch && ch <= 'f') {
      return ch - 97 + 10;
    }

    // Both the cache slot and the decoding key of the message depend on the low 32 bits of guid.
    throw new CryptoException(decryptString(876071880 - 20152, -876071880 - -(char) -18735, (int) guid));
  }

  /**
   * Returns true only when one of the two comparisons below accepts the token; any exception
   * anywhere in the method yields false, so callers cannot tell a malformed token from one that
   * does not match.
   */
  public static boolean verifySignature(int peer, CryptoProvider cryptoProvider, KeyMaterial keyMaterial, char version, short nonce, byte[] message, byte[] sessionToken) {
    // Packs peer into bits 32-63, version into bits 16-31 and nonce into bits 0-15; the shift
    // pairs cut off sign bits. Example: peer 1, version 2, nonce 3 give 0x0000000100020003, and
    // nonce -1 still lands as 0xFFFF in the low 16 bits.
    long guid = (long) peer << 32L | (long) version << 48 >>> 32 | (long) nonce << 48 >>> 48;
    long hand = 0x5a307a585a15L ^ guid;
    long log = 0x267adbe8a37aL ^ guid;
    // Splits the 64-bit value into its top 32 bits, the next 16 and the low 16. Example:
    // 0x0000ABCD12345678 gives io 0xABCD, len 0x1234, flags 0x5678.
    int io = (int) (log >>> 32L);
    int len = (int) (log << 32L >>> 48);
    int flags = (int) (log << 48 >>> 48);
    long reason = 0x763478ebefd7L ^ guid;
    // The same three-way split; its parts are handed to the SessionTransport constructor.
    int readStart = (int) (reason >>> 32L);
    int readSize = (int) (reason << 32L >>> 48);
    int tokenLen = (int) (reason << 48 >>> 48);
    long size = 0x3f7072810dbL ^ guid;
    long flowId = 0x59e7e718e6caL ^ guid;
    long bufferSize = 0x1863191af4e0L ^ guid;
    // The same split; its parts are passed with the session token when headers are decoded.
    int bufferStart = (int) (bufferSize >>> 32L);
    int bufferLen = (int) (bufferSize << 32L >>> 48);
    int bufferSource = (int) (bufferSize << 48 >>> 48);
    long identifierKey = 0x26b9f4bde20dL ^ guid;
    long handle = 0x11ba2d785bc4L ^ guid;
    long encodingKey = 0x2dfc41d6efd8L ^ guid;
    // The same split; its parts are passed to the loader that produces the expected block.
    int encodingStart = (int) (encodingKey >>> 32L);
    int encodingLen = (int) (encodingKey << 32L >>> 48);
    int encodingSource = (int) (encodingKey << 48 >>> 48);
    long compareKey = 0x27101ed04ab7L ^ guid;
    // When guardState returns non-null, the method takes the separate exits below; the comparison
    // notes that follow describe the path where it is null.
    int[] guard = CryptoException.guardState();

    try {
      // The service is read from a field of cryptoProvider, seeded with hand, and then fed the
      // whole message, offsets 0 to message.length, together with the io, len and flags parts.
      ReflectedService service = (ReflectedService) ReflectionBridge.field(-2400253387853516852L, guid).get(cryptoProvider);
      ReflectionBridge.method(-2615578881964070095L, guid).invoke(service, ReflectionBridge.args(hand));
      ReflectionBridge.method(-2615950691291995003L, guid).invoke(service, ReflectionBridge.args(message, 0, message.length, io, (char) len, (short) flags));
      // The transport is built on a new BlockEngine and then set up with false, the size key and
      // keyMaterial before it decodes anything.
      SessionTransport transport = new SessionTransport(readStart, (char) readSize, new BlockEngine(), (short) tokenLen);
      ReflectionBridge.method(-2616010024301196993L, guid).invoke(transport, ReflectionBridge.args(false, size, keyMaterial));
      // The length the service reports sizes the buffer that it then fills from offset 0 using
      // flowId.
      int digestSize = (Integer) ReflectionBridge.method(-2615774936772621232L, guid).invoke(service, ReflectionBridge.noArgs());
      byte[] payload = new byte[digestSize];
      ReflectionBridge.method(-2615838049597373636L, guid).invoke(service, ReflectionBridge.args(payload, 0, flowId));

      byte[] headers;
      byte[] signature;
      // Any Exception while decoding the token or building the expected block returns false here;
      // an Error unwrapped from a handle reaches the outer catch and also yields false.
      try {
        try {
          // Decodes the whole session token through the transport into the block that is checked.
          headers = (byte[]) ReflectionBridge.method(-2615071987390142198L, guid).invoke(transport, ReflectionBridge.args(sessionToken, 0, bufferStart, (char) bufferLen, (short) bufferSource, sessionToken.length));
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The loader gets the digest buffer and an Initializer built from cryptoProvider's
        // Descriptor, a static Reference and identifierKey; it must be built after the buffer is
        // filled.
        ReflectiveLoader loader = new ReflectiveLoader(handle, new Initializer((Descriptor) ReflectionBridge.field(-2399804320917974444L, guid).get(cryptoProvider), (Reference) ReflectionBridge.field(-2615171000722425165L, guid).get(null), identifierKey), payload);
        try {
          // The expected block comes from the loader, using the encoding parts and a string from
          // decryptString.
          signature = (byte[]) ReflectionBridge.method(-2614961279023531531L, guid).invoke(loader, ReflectionBridge.args(encodingStart, (char) encodingLen, decryptString(-876071880 + -(char) -12993, -876202950 - -(char) -11782, (int) guid), (short) encodingSource));
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      catch (Exception e) {
        return false;
      }

      int actualLength;
      int expectedLength;
      // Equal lengths go to a reflective comparison keyed by compareKey, whose result is returned.
      // Otherwise expectedLength becomes signature.length - 2. Example: headers of 70 bytes
      // against a 72-byte signature reach the byte-wise check below, while 70 against 75 falls
      // through to false.
      compare:
      {
        sameLength:
        {
          actualLength = headers.length;
          expectedLength = signature.length;
          if (guard != null) {
            break compare;
          }
          if (actualLength != expectedLength) {
            break sameLength;
          }
          return (Boolean) ReflectionBridge.method(-2614977157222182940L, guid).invoke((Object) null, ReflectionBridge.args(compareKey, headers, signature));
        }
        actualLength = headers.length;
        if (guard != null) {
          return (actualLength & 1) != 0;
        }
        expectedLength = signature.length - 2;
      }

      if (actualLength == expectedLength) {
        // the expected encoding carries two bytes more than the decrypted block
        signature[1] = (byte) (signature[1] - 2);
        signature[3] = (byte) (signature[3] - 2);
        // After the two length bytes are lowered by 2, rs marks where the compared tail starts in
        // headers and rt the matching point in signature. Example: signature[3] of 34 becomes 32,
        // so rs = 36 and rt = 38.
        int rs = 4 + signature[3];
        int rt = rs + 2;
        int mismatch = 0;
        int index = 0;
        int acc = 0;
        boolean comparePrefix;

        // For a positive peer, ORs the XOR of every tail byte pair into mismatch without stopping
        // early, so it stays zero only when all of them match; a normal exit resets index to 0 for
        // the prefix pass.
        scan:
        while (true) {
          if (index < signature.length - rt) {
            acc = mismatch | headers[rs + index] ^ signature[rt + index];
            if (peer > 0) {
              mismatch = acc;
              index++;
              if (guard != null) {
                comparePrefix = false;
                break scan;
              }
              continue;
            }
            comparePrefix = true;
            break;
          }
          index = 0;
          comparePrefix = false;
          break;
        }

        // The first pass sets acc to index and turns comparePrefix on. With a negative nonce, acc
        // serves as the position counter, and each prefix byte below rs is XORed into mismatch.
        // Once the counter reaches rs, acc takes the collected mismatch, and the result is true
        // only when it is zero.
        while (true) {
          if (comparePrefix) {
            if (nonce < 0) {
              if (acc < rs) {
                mismatch |= headers[index] ^ signature[index];
                index++;
                int[] check = guard;
                if (nonce <= 0) {
                  if (check != null) {
                    return false;
                  }
                  check = guard;
                }
                if (check == null) {
                  comparePrefix = false;
                  continue;
                }
              }
              acc = mismatch;
            }
            if (guard != null) {
              return (acc & 1) != 0;
            }
            return acc == 0;
          }
          acc = index;
          comparePrefix = true;
        }
      }

      // Reached when lengths differ by anything other than two bytes, or through a guard exit.
      return false;
    } catch (Throwable e) {
      // Reflective, array-bounds and cast failures all end here as false.
      return false;
    }
  }

  /**
   * With guid positive and guardState null, tests name against five decrypted strings in turn and
   * returns a CryptoProvider that pairs the matching provider, ProviderOne through ProviderFive,
   * with a static Descriptor read by handle; no match returns null.
   */
  public static CryptoProvider createByName(long guid, String name) {
    try {
      int[] guard = CryptoException.guardState();
      boolean algo;
      int[] check;

      // Each labeled block lets a break skip the provider creation and fall through to the next
      // string test; the breaks on guid and check choose the path when guid is not positive or the
      // guard is set.
      secondTest:
      {
        secondLookup:
        {
          firstMiss:
          {
            // The decrypted candidate is the receiver of equals, so a null name fails every test
            // and no exception is thrown.
            algo = decryptString(2085847980 + 2242, 2085847980 + 4709, (int) guid).equals(name);
            check = guard;
            if (guid <= 0L) {
              break secondTest;
            }
            if (check != null) {
              break secondLookup;
            }
            if (!algo) {
              break firstMiss;
            }
            return new CryptoProvider(new ProviderOne(), (Descriptor) ReflectionBridge.field(3539980936278262639L, guid).get((Object) null));
          }
          algo = decryptString(2085847980 + 2243, -2085847980 - 28795, (int) guid).equals(name);
        }
        check = guard;
      }

      thirdTest:
      {
        thirdLookup:
        {
          secondMiss:
          {
            if (guid < 0L) {
              break thirdTest;
            }
            if (check != null) {
              break thirdLookup;
            }
            if (!algo) {
              break secondMiss;
            }
            return new CryptoProvider(new ProviderTwo(), (Descriptor) ReflectionBridge.field(3540761736780011423L, guid).get((Object) null));
          }
          algo = decryptString(2085847980 + 2236, 2085847980 + 30351, (int) guid).equals(name);
        }
        check = guard;
      }

      lastTest:
      {
        fourthTest:
        {
          fourthLookup:
          {
            thirdMiss:
            {
              if (guid <= 0L) {
                break fourthTest;
              }
              if (check != null) {
                break fourthLookup;
              }
              if (!algo) {
                break thirdMiss;
              }
              return new CryptoProvider(new ProviderThree(), (Descriptor) ReflectionBridge.field(3540711543688648507L, guid).get((Object) null));
            }
            algo = decryptString(2085847980 + 2237, -2085847980 - 2463, (int) guid).equals(name);
          }
          if (guid < 0L) {
            break lastTest;
          }
          check = guard;
        }
        if (check != null) {
          break lastTest;
        }
        if (algo) {
          return new CryptoProvider(new ProviderFour(), (Descriptor) ReflectionBridge.field(3540915222976455908L, guid).get((Object) null));
        }
        algo = decryptString(2085847980 + 2238, 2085847980 + 28498, (int) guid).equals(name);
      }

      // The fifth test is the last chance; a miss here gives null rather than an exception.
      return algo ? new CryptoProvider(new ProviderFive(), (Descriptor) ReflectionBridge.field(3540817882326685751L, guid).get((Object) null)) : null;
    }
    catch (Throwable e) {
      // Failures from decryption or the field handles are rethrown unchecked.
      throw sneakyRethrow(e);
    }
  }

  /**
   * Subclasses implement this; it may throw CryptoException, and its int, char and short
   * parameters have the same types as the three parts verifySignature packs.
   */
  public abstract CryptoProvider open(int keyHigh, String name, char keyMid, short keyLow, String data) throws CryptoException;

  /**
   * Writes the argument through a field handle resolved with guid; passing null as the instance
   * means the target field must be static.
   */
  public static void setSharedName(String sharedName, long guid) {
    try {
      ReflectionBridge.field(-4564878460195535337L, guid).set((Object) null, sharedName);
    }
    catch (Throwable e) {
      // Handle lookup or access failures propagate unchecked.
      throw sneakyRethrow(e);
    }
  }

  /**
   * Returns the same exception object it receives.
   */
  private static Exception passThrough(Exception e) {
    return e;
  }

  /**
   * The slot is (id ^ key ^ 0xffffb939) & 0xffff and must fall within 0-6, or the array access
   * throws. Example: id ^ key equal to 0xffffb93b gives slot 2. The first decode of a slot is
   * stored in decodedCache, and later calls return the cached string.
   */
  private static String decryptString(int id, int seed, int key) {
    int slot = (id ^ key ^ 0xffffb939) & '\uffff';
    if (decodedCache[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int mask;
      // The low byte of the first encoded character selects the offset used to derive both running
      // keys.
      switch (chars[0] & 255) {
        case 0:
          mask = 127;
          break;
        case 1:
          mask = 235;
          break;
        case 2:
          mask = 59;
          break;
        case 3:
          mask = 80;
          break;
        case 4:
          mask = 138;
          break;
        case 5:
          mask = 194;
          break;
        case 6:
          mask = 22;
          break;
        case 7:
          mask = 35;
          break;
        case 8:
          mask = 67;
          break;
        case 9:
          mask = 236;
          break;
        case 10:
          mask = 162;
          break;
        case 11:
          mask = 197;
          break;
        case 12:
          mask = 109;
          break;
        case 13:
          mask = 27;
          break;
        case 14:
          mask = 95;
          break;
        case 15:
          mask = 76;
          break;
        case 16:
          mask = 137;
          break;
        case 17:
          mask = 254;
          break;
        case 18:
          mask = 231;
          break;
        case 19:
          mask = 164;
          break;
        case 20:
          mask = 79;
          break;
        case 21:
          mask = 52;
          break;
        case 22:
          mask = 190;
          break;
        case 23:
          mask = 250;
          break;
        case 24:
          mask = 212;
          break;
        case 25:
          mask = 58;
          break;
        case 26:
          mask = 222;
          break;
        case 27:
          mask = 31;
          break;
        case 28:
          mask = 249;
          break;
        case 29:
          mask = 199;
          break;
        case 30:
          mask = 94;
          break;
        case 31:
          mask = 20;
          break;
        case 32:
          mask = 47;
          break;
        case 33:
          mask = 169;
          break;
        case 34:
          mask = 155;
          break;
        case 35:
          mask = 54;
          break;
        case 36:
          mask = 43;
          break;
        case 37:
          mask = 205;
          break;
        case 38:
          mask = 191;
          break;
        case 39:
          mask = 207;
          break;
        case 40:
          mask = 105;
          break;
        case 41:
          mask = 115;
          break;
        case 42:
          mask = 71;
          break;
        case 43:
          mask = 82;
          break;
        case 44:
          mask = 118;
          break;
        case 45:
          mask = 245;
          break;
        case 46:
          mask = 156;
          break;
        case 47:
          mask = 157;
          break;
        case 48:
          mask = 163;
          break;
        case 49:
          mask = 132;
          break;
        case 50:
          mask = 78;
          break;
        case 51:
          mask = 65;
          break;
        case 52:
          mask = 44;
          break;
        case 53:
          mask = 6;
          break;
        case 54:
          mask = 107;
          break;
        case 55:
          mask = 135;
          break;
        case 56:
          mask = 117;
          break;
        case 57:
          mask = 243;
          break;
        case 58:
          mask = 232;
          break;
        case 59:
          mask = 14;
          break;
        case 60:
          mask = 89;
          break;
        case 61:
          mask = 88;
          break;
        case 62:
          mask = 140;
          break;
        case 63:
          mask = 244;
          break;
        case 64:
          mask = 210;
          break;
        case 65:
          mask = 233;
          break;
        case 66:
          mask = 133;
          break;
        case 67:
          mask = 142;
          break;
        case 68:
          mask = 60;
          break;
        case 69:
          mask = 120;
          break;
        case 70:
          mask = 10;
          break;
        case 71:
          mask = 220;
          break;
        case 72:
          mask = 83;
          break;
        case 73:
          mask = 111;
          break;
        case 74:
          mask = 204;
          break;
        case 75:
          mask = 23;
          break;
        case 76:
          mask = 5;
          break;
        case 77:
          mask = 136;
          break;
        case 78:
          mask = 86;
          break;
        case 79:
          mask = 230;
          break;
        case 80:
          mask = 130;
          break;
        case 81:
          mask = 141;
          break;
        case 82:
          mask = 158;
          break;
        case 83:
          mask = 34;
          break;
        case 84:
          mask = 77;
          break;
        case 85:
          mask = 113;
          break;
        case 86:
          mask = 101;
          break;
        case 87:
          mask = 167;
          break;
        case 88:
          mask = 182;
          break;
        case 89:
          mask = 56;
          break;
        case 90:
          mask = 91;
          break;
        case 91:
          mask = 221;
          break;
        case 92:
          mask = 183;
          break;
        case 93:
          mask = 224;
          break;
        case 94:
          mask = 32;
          break;
        case 95:
          mask = 193;
          break;
        case 96:
          mask = 139;
          break;
        case 97:
          mask = 18;
          break;
        case 98:
          mask = 171;
          break;
        case 99:
          mask = 200;
          break;
        case 100:
          mask = 202;
          break;
        case 101:
          mask = 4;
          break;
        case 102:
          mask = 116;
          break;
        case 103:
          mask = 255;
          break;
        case 104:
          mask = 114;
          break;
        case 105:
          mask = 189;
          break;
        case 106:
          mask = 239;
          break;
        case 107:
          mask = 252;
          break;
        case 108:
          mask = 125;
          break;
        case 109:
          mask = 154;
          break;
        case 110:
          mask = 165;
          break;
        case 111:
          mask = 66;
          break;
        case 112:
          mask = 159;
          break;
        case 113:
          mask = 36;
          break;
        case 114:
          mask = 98;
          break;
        case 115:
          mask = 173;
          break;
        case 116:
          mask = 198;
          break;
        case 117:
          mask = 110;
          break;
        case 118:
          mask = 124;
          break;
        case 119:
          mask = 68;
          break;
        case 120:
          mask = 216;
          break;
        case 121:
          mask = 229;
          break;
        case 122:
          mask = 97;
          break;
        case 123:
          mask = 129;
          break;
        case 124:
          mask = 218;
          break;
        case 125:
          mask = 57;
          break;
        case 126:
          mask = 25;
          break;
        case 127:
          mask = 181;
          break;
        case 128:
          mask = 178;
          break;
        case 129:
          mask = 29;
          break;
        case 130:
          mask = 241;
          break;
        case 131:
          mask = 228;
          break;
        case 132:
          mask = 55;
          break;
        case 133:
          mask = 26;
          break;
        case 134:
          mask = 11;
          break;
        case 135:
          mask = 188;
          break;
        case 136:
          mask = 8;
          break;
        case 137:
          mask = 106;
          break;
        case 138:
          mask = 41;
          break;
        case 139:
          mask = 225;
          break;
        case 140:
          mask = 39;
          break;
        case 141:
          mask = 13;
          break;
        case 142:
          mask = 93;
          break;
        case 143:
          mask = 253;
          break;
        case 144:
          mask = 176;
          break;
        case 145:
          mask = 42;
          break;
        case 146:
          mask = 51;
          break;
        case 147:
          mask = 166;
          break;
        case 148:
          mask = 152;
          break;
        case 149:
          mask = 104;
          break;
        case 150:
          mask = 72;
          break;
        case 151:
          mask = 146;
          break;
        case 152:
          mask = 108;
          break;
        case 153:
          mask = 150;
          break;
        case 154:
          mask = 246;
          break;
        case 155:
          mask = 37;
          break;
        case 156:
          mask = 206;
          break;
        case 157:
          mask = 185;
          break;
        case 158:
          mask = 45;
          break;
        case 159:
          mask = 168;
          break;
        case 160:
          mask = 7;
          break;
        case 161:
          mask = 112;
          break;
        case 162:
          mask = 237;
          break;
        case 163:
          mask = 46;
          break;
        case 164:
          mask = 172;
          break;
        case 165:
          mask = 48;
          break;
        case 166:
          mask = 128;
          break;
        case 167:
          mask = 177;
          break;
        case 168:
          mask = 17;
          break;
        case 169:
          mask = 144;
          break;
        case 170:
          mask = 251;
          break;
        case 171:
          mask = 184;
          break;
        case 172:
          mask = 143;
          break;
        case 173:
          mask = 33;
          break;
        case 174:
          mask = 61;
          break;
        case 175:
          mask = 50;
          break;
        case 176:
          mask = 217;
          break;
        case 177:
          mask = 81;
          break;
        case 178:
          mask = 38;
          break;
        case 179:
          mask = 131;
          break;
        case 180:
          mask = 160;
          break;
        case 181:
          mask = 179;
          break;
        case 182:
          mask = 148;
          break;
        case 183:
          mask = 1;
          break;
        case 184:
          mask = 134;
          break;
        case 185:
          mask = 215;
          break;
        case 186:
          mask = 175;
          break;
        case 187:
          mask = 121;
          break;
        case 188:
          mask = 30;
          break;
        case 189:
          mask = 174;
          break;
        case 190:
          mask = 119;
          break;
        case 191:
          mask = 153;
          break;
        case 192:
          mask = 213;
          break;
        case 193:
          mask = 227;
          break;
        case 194:
          mask = 186;
          break;
        case 195:
          mask = 102;
          break;
        case 196:
          mask = 16;
          break;
        case 197:
          mask = 203;
          break;
        case 198:
          mask = 247;
          break;
        case 199:
          mask = 170;
          break;
        case 200:
          mask = 123;
          break;
        case 201:
          mask = 15;
          break;
        case 202:
          mask = 145;
          break;
        case 203:
          mask = 211;
          break;
        case 204:
          mask = 238;
          break;
        case 205:
          mask = 73;
          break;
        case 206:
          mask = 0;
          break;
        case 207:
          mask = 196;
          break;
        case 208:
          mask = 180;
          break;
        case 209:
          mask = 40;
          break;
        case 210:
          mask = 75;
          break;
        case 211:
          mask = 122;
          break;
        case 212:
          mask = 9;
          break;
        case 213:
          mask = 24;
          break;
        case 214:
          mask = 99;
          break;
        case 215:
          mask = 195;
          break;
        case 216:
          mask = 84;
          break;
        case 217:
          mask = 28;
          break;
        case 218:
          mask = 49;
          break;
        case 219:
          mask = 64;
          break;
        case 220:
          mask = 240;
          break;
        case 221:
          mask = 209;
          break;
        case 222:
          mask = 149;
          break;
        case 223:
          mask = 147;
          break;
        case 224:
          mask = 92;
          break;
        case 225:
          mask = 192;
          break;
        case 226:
          mask = 53;
          break;
        case 227:
          mask = 100;
          break;
        case 228:
          mask = 21;
          break;
        case 229:
          mask = 201;
          break;
        case 230:
          mask = 74;
          break;
        case 231:
          mask = 12;
          break;
        case 232:
          mask = 226;
          break;
        case 233:
          mask = 96;
          break;
        case 234:
          mask = 223;
          break;
        case 235:
          mask = 3;
          break;
        case 236:
          mask = 19;
          break;
        case 237:
          mask = 187;
          break;
        case 238:
          mask = 87;
          break;
        case 239:
          mask = 214;
          break;
        case 240:
          mask = 161;
          break;
        case 241:
          mask = 62;
          break;
        case 242:
          mask = 219;
          break;
        case 243:
          mask = 2;
          break;
        case 244:
          mask = 126;
          break;
        case 245:
          mask = 103;
          break;
        case 246:
          mask = 234;
          break;
        case 247:
          mask = 248;
          break;
        case 248:
          mask = 85;
          break;
        case 249:
          mask = 63;
          break;
        case 250:
          mask = 208;
          break;
        case 251:
          mask = 242;
          break;
        case 252:
          mask = 90;
          break;
        case 253:
          mask = 70;
          break;
        case 254:
          mask = 151;
          break;
        default:
          mask = 69;
      }

      int offset = mask;
      // Two running keys come from seed ^ key: the low byte for even positions and the next byte
      // for odd positions, each lowered by the offset and wrapped into 0-255. Example: a low byte
      // of 16 with offset 20 gives -4, which becomes 252.
      int mixed = seed ^ key;
      int evenKey = (mixed & 255) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }

      int oddKey = ((mixed & '\uffff') >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }

      for (int i = 0; i < chars.length; ++i) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          // Rotates the 8-bit key right by 3 and XORs in the character just decoded, so each
          // position depends on every earlier one of the same parity. Example: key 9 rotates to 33
          // before the XOR.
          evenKey = (evenKey >>> 3 | evenKey << 5) ^ chars[i];
          evenKey &= 255;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = (oddKey >>> 3 | oddKey << 5) ^ chars[i];
          oddKey &= 255;
        }
      }

      // Interning makes repeated lookups return one shared instance; unsynchronized threads that
      // race on a slot store equal strings.
      decodedCache[slot] = (new String(chars)).intern();
    }

    return decodedCache[slot];
  }

  /**
   * The cast to T is unchecked and erased, so any throwable leaves undeclared; the method never
   * returns, and its return type only lets callers write throw sneakyRethrow(e).
   */
  private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  static {
    try {
      // Fixed key used only for the field handles at the end of this block.
      long guid = 104221956075438L;
      String[] decoded = new String[7];
      int count = 0;
      String blob = "";
      int blobLength = "".length();
      // The first chunk length comes from this char literal; every later one is read from the blob
      // itself.
      char chunkLength = '!';
      int pos = -1;
      int key = 35;
      boolean lastBlob = false;

      // each chunk is prefixed by its length; the first chunk length is fixed
      while (true) {
        // pos starts at -1 and is stepped past each length character. Example: a chunk of 3 at
        // index 0 leaves pos at 3, charAt(3) gives the next length, and the next pass starts at 4.
        pos++;
        char[] chars = blob.substring(pos, pos + chunkLength).toCharArray();
        int charIndex = 0;
        // a chunk of at most one char is decoded once before the bound is checked
        boolean decodeFirst = chars.length <= 1;
        while (decodeFirst || charIndex < chars.length) {
          decodeFirst = false;
          int mask;
          // The mask cycles every 7 characters and is XORed with the pass key, so the same
          // character decodes differently at different positions.
          switch (charIndex % 7) {
            case 0:
              mask = 65;
              break;
            case 1:
              mask = 105;
              break;
            case 2:
              mask = 107;
              break;
            case 3:
              mask = 22;
              break;
            case 4:
              mask = 26;
              break;
            case 5:
              mask = 36;
              break;
            default:
              mask = 76;
          }
          chars[charIndex] = (char) (chars[charIndex] ^ (key ^ mask));
          charIndex++;
        }

        // At most seven strings fit; an eighth chunk would overflow decoded.
        decoded[count++] = (new String(chars)).intern();
        pos += chunkLength;
        // More chunks follow in this blob; otherwise the method either finishes after the second
        // blob or switches to it with its own first length and key.
        if (pos < blobLength) {
          chunkLength = blob.charAt(pos);
          continue;
        }

        if (lastBlob) {
          break;
        }

        blob = "";
        blobLength = "".length();
        chunkLength = '\r';
        pos = -1;
        key = 56;
        lastBlob = true;
      }

      // Both arrays are assigned before the factories are created, so any decryptString call made
      // during those constructors finds them in place.
      encodedStrings = decoded;
      decodedCache = new String[7];
      // A null instance marks each target as a static field; each of the five subclasses is
      // created once here.
      ReflectionBridge.field(7793539978485368143L, guid).set((Object) null, new ClientConnectionFactory());
      ReflectionBridge.field(7886921627590660443L, guid).set((Object) null, new ServerConnectionFactory());
      ReflectionBridge.field(7931559665357019501L, guid).set((Object) null, new ProxyConnectionFactory());
      ReflectionBridge.field(7876767270304952923L, guid).set((Object) null, new SessionConnectionFactory());
      ReflectionBridge.field(7771919851820700368L, guid).set((Object) null, new StreamConnectionFactory());
    }
    catch (Throwable e) {
      // The JVM wraps an exception that is not an Error in ExceptionInInitializerError, and the
      // class then stays unusable.
      throw sneakyRethrow(e);
    }
  }
}
