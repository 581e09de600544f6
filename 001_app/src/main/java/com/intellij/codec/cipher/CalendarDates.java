/*
 * Builds Date values for a year, month and day in one fixed time zone. The zone id is decrypted
 * once, at class load, with a DES key derived from seed. makeDate resolves that id to a TimeZone,
 * takes a US-locale Calendar for it, and passes the Calendar to dateFromCalendar. dateFromCalendar
 * clears the Calendar before setting the fields, so the time of day is zero.
 */
package com.intellij.codec.cipher;

import com.intellij.ide.codec.keys.KeyDerivation;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class CalendarDates {
  /**
   * Computed once by KeyDerivation; the static block XORs it with its own constant, and makeDate
   * XORs it with the caller's key.
   */
  private static final long seed = KeyDerivation.create(-8934245284920826283L, -8993133360405597437L, null).derive(88293786369732L);
  private static final String timeZoneId;

  // The time zone id is stored DES-encrypted and decrypted once at class load.
  static {
    // The eight bytes of this value become the DES key.
    long keyMaterial = seed ^ 0x825A8E68304L;
    try {
      Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DES");
      byte[] keyBytes = new byte[8];
      // Takes the bytes in big-endian order: shifting left by 8*i drops the higher bytes and >>>
      // 56 keeps the top one, so 0x0102030405060708 gives bytes 01 through 08.
      keyBytes[0] = (byte)(keyMaterial >>> 56);
      for (int i = 1; i < 8; ++i) {
        keyBytes[i] = (byte)(keyMaterial << i * 8 >>> 56);
      }
      DESKeySpec keySpec = new DESKeySpec(keyBytes);
      SecretKey secretKey = secretKeyFactory.generateSecret(keySpec);
      IvParameterSpec ivParameterSpec = new IvParameterSpec(new byte[8]);
      // Mode 2 is Cipher.DECRYPT_MODE.
      cipher.init(2, secretKey, ivParameterSpec);
      // ISO-8859-1 turns each char into exactly one byte, so the string's chars are the ciphertext
      // bytes.
      timeZoneId = decode(cipher.doFinal("".getBytes("ISO-8859-1"))).intern();
    } catch (Throwable throwable) {
      // A failure here makes class initialization fail, and later uses of the class then throw
      // NoClassDefFoundError.
      throw sneakyThrow(throwable);
    }
  }

  public static Date makeDate(int year, int month, long key, int day) {
    long ek = seed ^ key;
    // TimeZone.getTimeZone falls back to GMT for an id it does not recognise.
    return CalendarDates.dateFromCalendar(year, month, day, Calendar.getInstance(TimeZone.getTimeZone(timeZoneId), Locale.US));
  }

  public static Date dateFromCalendar(int year, int month, int day, Calendar calendar) {
    // Clearing first resets the hour, minute and milliseconds, so the result is midnight. Month is
    // zero-based (0 is January), and a lenient Calendar rolls out-of-range days into the next
    // month.
    calendar.clear();
    calendar.set(year, month, day);
    return calendar.getTime();
  }

  // Decodes bytes in a UTF-8 style scheme of up to three bytes per char.
  private static String decode(byte[] bytes) {
    // Each char takes at least one byte, so an array the size of the input is always large enough.
    int count = 0;
    int length = bytes.length;
    char[] chars = new char[length];
    for (int i = 0; i < length; ++i) {
      int b = 0xFF & bytes[i];
      // Bytes below 192, continuation bytes included, map straight to one char.
      if (b < 192) {
        chars[count++] = (char)b;
      } else if (b < 224) {
        // Two-byte form: 0xC3 0xA9 gives (0x03 << 6) | 0x29 = 0xE9.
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
    // The cast is erased, so a checked exception escapes unwrapped; the return type lets callers
    // write throw.
    throw (T) thrown;
  }
}
