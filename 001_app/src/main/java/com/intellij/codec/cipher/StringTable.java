/*
 * Holds ten encrypted strings and returns their plain text by numeric id. At class load, two
 * length-prefixed blobs are decrypted with a key from seed and fill encodedKeys in order. lookup
 * maps an id to a slot number and a constant, mixes them with seed and the caller's key, and calls
 * decryptEntry. decryptEntry derives an array index and decrypts that entry with a per-thread
 * cipher, then caches the plain text. Ids without a case throw IllegalArgumentException, whose
 * message is itself a decrypted entry.
 */
package com.intellij.codec.cipher;

import com.intellij.ide.codec.keys.KeyDerivation;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class StringTable {
  private static final long seed = KeyDerivation.create(-7380224916249259227L, -5927219763748681190L, null).derive(251540965027291L);
  /**
   * Each entry is a Latin-1 string whose bytes are ciphertext for decryptEntry.
   */
  private static final String[] encodedKeys;
  /**
   * Parallel to encodedKeys by index; null marks an entry not yet decrypted.
   */
  private static final String[] decodedCache;
  /**
   * Maps a thread id to {Cipher, SecretKeyFactory, IvParameterSpec}, so a thread never shares a
   * stateful Cipher with another thread.
   */
  private static final Map threadCiphers;

  // Splits the encrypted blobs into length-prefixed chunks; each entry is decrypted again lazily on lookup.
  static {
    long keyMaterial = seed ^ 0x382C24546F7L;
    try {
      Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DES");
      byte[] keyBytes = new byte[8];
      keyBytes[0] = (byte)(keyMaterial >>> 56);
      for (int i = 1; i < 8; ++i) {
        keyBytes[i] = (byte)(keyMaterial << i * 8 >>> 56);
      }
      DESKeySpec keySpec = new DESKeySpec(keyBytes);
      SecretKey secretKey = secretKeyFactory.generateSecret(keySpec);
      IvParameterSpec ivParameterSpec = new IvParameterSpec(new byte[8]);
      cipher.init(2, secretKey, ivParameterSpec);
      // Both blobs write through the shared index; together they hold at most ten chunks.
      encodedKeys = new String[10];
      int index = 0;
      String string = "";
      int length = "".length();
      // The first chunk is 16 chars long. After that, the char just before each chunk gives its
      // length. Trace: offset goes from -1 to 0 and reads [0,16); offset becomes 16; charAt(16)
      // gives n; offset becomes 17 and reads [17,17+n).
      char chunkLength = '\u0010';
      int offset = -1;
      // The labelled continue makes this a do-while loop: a chunk is always read before the length
      // test.
      block0: while (true) {
        ++offset;
        encodedKeys[index++] = decode(cipher.doFinal(string.substring(offset, offset + chunkLength).getBytes("ISO-8859-1"))).intern();
        while ((offset += chunkLength) < length) {
          chunkLength = string.charAt(offset);
          continue block0;
        }
        break;
      }
      String string2 = "";
      int length2 = "".length();
      char chunkLength2 = '\u0010';
      int offset2 = -1;
      // Same layout as the first blob, written as a plain loop.
      while (true) {
        ++offset2;
        encodedKeys[index++] = decode(cipher.doFinal(string2.substring(offset2, offset2 + chunkLength2).getBytes("ISO-8859-1"))).intern();
        if ((offset2 += chunkLength2) >= length2) break;
        chunkLength2 = string2.charAt(offset2);
      }
      decodedCache = new String[10];
      threadCiphers = new HashMap(13);
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  public static String lookup(int id, long key) {
    // The DES key of each entry is a constant XOR seed XOR key. The caller's key therefore decides
    // both the decryption key and, through its low bits, the index that decryptEntry uses.
    long rk = seed ^ key;
    try {
      // Ids 1 and 4 to 11 have cases; ids 2, 3 and any other value reach the throw.
      switch (id) {
        case 1: {
          return StringTable.decryptEntry(6171, 0x25993D923A849672L ^ rk);
        }
        case 4: {
          return StringTable.decryptEntry(29238, 0x61CCC41368477C5EL ^ rk);
        }
        case 5: {
          return StringTable.decryptEntry(18273, 0x5093F04E1FF7490AL ^ rk);
        }
        case 6: {
          return StringTable.decryptEntry(11307, 0x140FD267DB2E2241L ^ rk);
        }
        case 7: {
          return StringTable.decryptEntry(26429, 0xE148AB5F671E950L ^ rk);
        }
        case 8: {
          return StringTable.decryptEntry(23208, 0x6E1FD2BA91BBD4C4L ^ rk);
        }
        case 9: {
          return StringTable.decryptEntry(18936, 0x16D3A59B7687C797L ^ rk);
        }
        case 10: {
          return StringTable.decryptEntry(1847, 0x2C444A13B6AF8959L ^ rk);
        }
        case 11: {
          return StringTable.decryptEntry(6576, 0x1BC619F79EBD97D1L ^ rk);
        }
      }
      throw new IllegalArgumentException(StringTable.decryptEntry(24244, 0x11026B66E5E950D4L ^ rk) + id);
    } catch (IllegalArgumentException illegalArgumentException) {
      // Rethrows the same exception object; passThrough returns it unchanged.
      throw passThrough(illegalArgumentException);
    }
  }

  private static IllegalArgumentException passThrough(IllegalArgumentException exception) {
    return exception;
  }

  // Decodes bytes in a UTF-8 style scheme of up to three bytes per char.
  private static String decode(byte[] bytes) {
    int count = 0;
    int length = bytes.length;
    char[] chars = new char[length];
    for (int i = 0; i < length; ++i) {
      int b = 0xFF & bytes[i];
      if (b < 192) {
        chars[count++] = (char)b;
      } else if (b < 224) {
        char c = (char)((char)(b & 0x1F) << 6);
        ++i;
        chars[count++] = (char)(c | (char)(bytes[i] & 0x3F));
      } else if (i < length - 2) {
        char c = (char)((char)(b & 0xF) << 12);
        ++i;
        char c1 = (char)(c | (char)(bytes[i] & 0x3F) << 6);
        ++i;
        chars[count++] = (char)(c1 | (char)(bytes[i] & 0x3F));
      }
    }
    return new String(chars, 0, count);
  }

  // Decrypts one table entry with a per-thread cipher set and caches the result.
  private static String decryptEntry(int slot, long key) {
    try {
      // The index must fall in 0..9 to address both arrays. For example, slot 0x50A8 with low key
      // bits 0 gives 0x50A8 ^ 0x50AB = 3.
      int cacheKey = slot ^ (int)(key & 0x7FFFL) ^ 0x50AB;
      if (decodedCache[cacheKey] == null) {
        Object[] threadKit;
        Long threadId;
        try {
          // The thread id is boxed to a Long so it can key the raw map.
          threadId = Thread.currentThread().getId();
          threadKit = (Object[])threadCiphers.get(threadId);
          if (threadKit == null) {
            // Created once per thread and then reused. Only the key changes between entries.
            threadKit = new Object[]{Cipher.getInstance("DES/CBC/PKCS5Padding"), SecretKeyFactory.getInstance("DES"), new IvParameterSpec(new byte[8])};
            threadCiphers.put(threadId, threadKit);
          }
        } catch (Exception exception) {
          // JCA lookup failures are wrapped with an empty message.
          throw new RuntimeException("", exception);
        }
        // Same big-endian key-byte extraction as in the static block.
        byte[] keyBytes = new byte[8];
        keyBytes[0] = (byte)(key >>> 56);
        for (int i = 1; i < 8; ++i) {
          keyBytes[i] = (byte)(key << i * 8 >>> 56);
        }
        DESKeySpec keySpec = new DESKeySpec(keyBytes);
        SecretKey secretKey = ((SecretKeyFactory)threadKit[1]).generateSecret(keySpec);
        ((Cipher)threadKit[0]).init(2, secretKey, (IvParameterSpec)threadKit[2]);
        // Latin-1 turns each stored char back into the single byte it came from.
        byte[] bytes = encodedKeys[cacheKey].getBytes("ISO-8859-1");
        decodedCache[cacheKey] = decode(((Cipher)threadKit[0]).doFinal(bytes));
      }
      return decodedCache[cacheKey];
    } catch (Throwable throwable) {
      // Checked crypto exceptions reach the caller unwrapped.
      throw sneakyThrow(throwable);
    }
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
