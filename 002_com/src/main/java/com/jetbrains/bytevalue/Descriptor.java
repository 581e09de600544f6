/*
 * Builds the DER encoding of an object identifier from its dotted text and keeps that text as its
 * string form. Five digest identifiers are held as constants. getEncoded packs the first two arcs
 * into one number, writes each arc in base 128 with a continuation bit, then prefixes the tag byte
 * and a single length byte. For "1.3.14.3.2.26" the arcs give 43, 14, 3, 2 and 26, so the result
 * is 06 05 2B 0E 03 02 1A.
 */
package com.jetbrains.bytevalue;

import java.io.ByteArrayOutputStream;

// An object identifier (dotted numbers) with its DER encoding; the five digest identifiers are read by
// ConnectionFactory.createByName.
public final class Descriptor {
  public static final Descriptor SHA1 = new Descriptor("1.3.14.3.2.26");
  public static final Descriptor SHA224 = new Descriptor("2.16.840.1.101.3.4.2.4");
  public static final Descriptor SHA256 = new Descriptor("2.16.840.1.101.3.4.2.1");
  public static final Descriptor SHA384 = new Descriptor("2.16.840.1.101.3.4.2.2");
  public static final Descriptor SHA512 = new Descriptor("2.16.840.1.101.3.4.2.3");

  private final String id;

  public Descriptor(String id) {
    this.id = id;
  }

  public byte[] getEncoded() {
    String[] parts = id.split("\\.");
    ByteArrayOutputStream body = new ByteArrayOutputStream();
    writeArc(body, Long.parseLong(parts[0]) * 40 + Long.parseLong(parts[1]));
    for (int i = 2; i < parts.length; i++) {
      writeArc(body, Long.parseLong(parts[i]));
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    out.write(0x06);
    // The length goes out as one byte, the short DER form, which covers bodies of up to 127 bytes.
    out.write(body.size());
    out.writeBytes(body.toByteArray());
    return out.toByteArray();
  }

  private static void writeArc(ByteArrayOutputStream out, long value) {
    int shift = 63 - Long.numberOfLeadingZeros(value | 1) / 7 * 7;
    // The shift is the bit length minus one, rounded down to a multiple of 7. For 840 (10 bits)
    // the shift is 7, giving 0x86 and then 0x48; values below 128 skip the loop and write one
    // byte.
    for (shift = (63 - Long.numberOfLeadingZeros(value | 1)) / 7 * 7; shift > 0; shift -= 7) {
      out.write((int) (0x80 | (value >>> shift) & 0x7f));
    }
    out.write((int) (value & 0x7f));
  }

  @Override
  public String toString() {
    return id;
  }
}
