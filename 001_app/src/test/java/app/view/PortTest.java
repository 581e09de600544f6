/*
 * Checks that a Port survives a writeData/readData round trip and that its mirror matches. It also
 * feeds readData a hand-built version-0 stream followed by an unknown version byte, and checks
 * LerpValue's fraction and interpolated value.
 */
package app.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import org.junit.jupiter.api.Test;

class PortTest {

  /**
   * Reads back everything written to the buffer so far, so the output stream must be closed before
   * calling this.
   */
  private static ObjectInputStream input(ByteArrayOutputStream bytes) throws IOException {
    return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
  }

  @Test
  void portWrittenIsReadBackAsVersionOne() throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
      new Port(2.5, -4).writeData(out);
    }
    Port read = new Port();
    read.readData(input(bytes));
    assertEquals(2.5, read.getX());
    assertEquals(-4, read.getY());
    // The expected mirror of (2.5, -4) is (-4, -2.5): the coordinates are swapped and both are
    // negated.
    assertEquals(new Port(-4, -2.5).toString(), read.getMirrored().toString());
  }

  @Test
  void versionZeroSkipsItsExtraByteAndOtherVersionsAreRejected() throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
      // Version byte 0, then one extra byte (99) that a version-0 read skips, then x and y as
      // floats.
      out.writeByte(0);
      out.writeByte(99);
      out.writeFloat(1f);
      out.writeFloat(3f);
      // This byte is read as the version of a second record, and 7 is not an accepted version, so
      // the second readData throws.
      out.writeByte(7);
    }
    ObjectInputStream in = input(bytes);
    Port read = new Port();
    read.readData(in);
    assertEquals(1, read.getX());
    assertEquals(3, read.getY());
    assertThrows(n.io.InvalidDataException.class, () -> read.readData(in));
  }

  @Test
  void lerpValueKeepsItsFractionApartFromTheValue() {
    LerpValue value = new LerpValue(10, 20);
    value.setFraction(0.25);
    assertEquals(0.25, value.getFraction());
    // 10 + 0.25 × (20 − 10) = 12.5.
    assertEquals(12.5, value.getValue());
  }
}
