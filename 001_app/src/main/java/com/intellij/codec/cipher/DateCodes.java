/*
 * Turns a Date into an int by formatting it with a date pattern and parsing the resulting text.
 * The pattern is decrypted once, at class load, with a DES key derived from seed. A static int
 * state, set to 0 during that initialization, decides what getCode returns. getCode gives 34 until
 * setState stores some other value.
 */
package com.intellij.codec.cipher;

import com.intellij.ide.codec.keys.KeyDerivation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import app.strings.StringsException;

public class DateCodes {
  private static final long seed = KeyDerivation.create(1421785686322677301L, -7048050568326472669L, null).derive(219640647659419L);
  /**
   * Shared by every caller without synchronization; setState writes it and getCode reads it.
   */
  private static int state;
  private static final String datePattern;

  // The date pattern is stored DES-encrypted and decrypted once at class load.
  static {
    long fixedKey = seed ^ 0x4A6036695BD3L;
    // State is 0 before any decryption, so getCode returns 34 even if the rest of initialization
    // is still running.
    DateCodes.setState(0);
    try {
      Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DES");
      byte[] keyBytes = new byte[8];
      // Same big-endian key-byte extraction as in CalendarDates.
      keyBytes[0] = (byte)(fixedKey >>> 56);
      for (int i = 1; i < 8; ++i) {
        keyBytes[i] = (byte)(fixedKey << i * 8 >>> 56);
      }
      DESKeySpec keySpec = new DESKeySpec(keyBytes);
      SecretKey secretKey = secretKeyFactory.generateSecret(keySpec);
      IvParameterSpec ivParameterSpec = new IvParameterSpec(new byte[8]);
      // Mode 2 is Cipher.DECRYPT_MODE.
      cipher.init(2, secretKey, ivParameterSpec);
      datePattern = decode(cipher.doFinal("".getBytes("ISO-8859-1"))).intern();
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  public static int formatDateKey(long k, Date d) {
    long key = seed ^ k;
    // A fresh SimpleDateFormat is built per call because instances are not thread-safe.
    // Integer.valueOf throws NumberFormatException unless the formatted text is an optional sign
    // followed by digits within int range; "123" gives 123.
    return Integer.valueOf(new SimpleDateFormat(datePattern, Locale.US).format(d));
  }

  public static void setState(int i) {
    state = i;
  }

  public static int getState() {
    return state;
  }

  public static int getCode() {
    // Any value other than 0, for example after setState(5), makes the result 0.
    int diff = DateCodes.getState();
    try {
      return diff == 0 ? 34 : 0;
    } catch (StringsException throwable) {
      // Rethrows the same exception object; passThrough returns it unchanged.
      throw passThrough(throwable);
    }
  }

  private static StringsException passThrough(StringsException exception) {
    return exception;
  }

  // Decodes bytes in a UTF-8 style scheme of up to three bytes per char.
  private static String decode(byte[] bytes) {
    int count = 0;
    int length = bytes.length;
    char[] chars = new char[length];
    for (int i = 0; i < length; ++i) {
      // Bytes below 192 map to one char, 110xxxxx leads take two bytes, and 1110xxxx leads take
      // three bytes only when two bytes remain.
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

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The erased cast lets checked exceptions escape without a declaration or wrapper.
    throw (T) thrown;
  }
}
