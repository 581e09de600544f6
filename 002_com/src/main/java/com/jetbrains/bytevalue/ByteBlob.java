/*
 * Holds a byte array whose first element is a bit count that masks the low bits of the last byte,
 * and gives it construction checks, '#'-prefixed hex output, a hash, a masked equality test and
 * conversions to other ByteSequence types. Most work goes through ReflectionBridge, which resolves
 * methods and fields from a long id plus the caller's key; the caller invokes them reflectively,
 * unwraps InvocationTargetException and passes every throwable through rethrow unchanged.
 * ControlFlags.primary() and secondary() select branches, and several checks run only when the
 * primary flag is zero. Exception messages come from decodeString, which depends on tables the
 * static initializer fills before any instance exists.
 */
package com.jetbrains.bytevalue;

import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * An abstract byte blob.
 *
 * <p>Internally the blob is a {@code byte[]} whose first element is a bit count (0 to 7)
 * used to mask the low bits of the last byte.
 */
public abstract class ByteBlob extends ByteSequence implements Formattable, BlobValue {
	/**
	 * Set once in the static initializer to a FieldAccessor built from a derived key, this class
	 * and the count 3.
	 */
	static final Lookup accessor;
	/**
	 * Assigned exactly once by each constructor; the second constructor leaves it null when the
	 * key is positive and the primary flag is nonzero.
	 */
	final byte[] data;
	/**
	 * The sixteen uppercase hexadecimal digits in order, so a nibble value 0 to 15 indexes its
	 * digit directly.
	 */
	private static final char[] HEX_DIGITS;
	

	/**
	 * Creates a blob from a source byte array.
	 * @param dat source byte array
	 * @param index bit count, 0 to 7
	 * @param _key call key
	 */
	/*default*/ ByteBlob(byte[] dat, int index, long _key) {

		// The derived key is what the reflective call receives, while the raw _key resolves the
		// method and seeds message decoding.
		long key = _key ^ 0x53205146c857L;
		// Argument checks below run only when this flag is zero; with a nonzero flag a null dat
		// fails at dat.length with a NullPointerException from the language.
		int flag = ControlFlags.primary();
		if (flag == 0) {
			if (dat == null)
				throw new NullPointerException(decodeString(1298903700 - (char) -5959, 1298772630 + (char) -1314, (int) _key));
		}
		int length = dat.length;
		if (flag == 0) {
			// An empty array with a positive key may only take bit count 0.
			if (length == 0 && _key > 0L && index != 0)
				throw new IllegalArgumentException(decodeString(1298903700 - (char) -5958, 1298903700 - (char) -12410, (int) _key));
			// A count above 7 is rejected only when the array is empty or the key is positive: key
			// 5 with index 8 throws, but key -3 with a non-empty array and index 8 passes this
			// test.
			if ((length == 0 || _key > 0L) && index > 7)
				throw new IllegalArgumentException(decodeString(1298903700 - (char) -5957, 1298772630 + (char) -7035, (int) _key));
			// Negative counts are rejected whatever the key or length.
			if (index < 0)
				throw new IllegalArgumentException(decodeString(1298903700 - (char) -5957, 1298772630 + (char) -7035, (int) _key));
		}

		byte[] result;
		try {
			// When the checks ran, index lies in 0 to 7, so the narrowing to byte keeps its value.
			Object[] args = ReflectionBridge.arguments(dat, key, (byte) index);
			// The method is resolved from a fixed id and the raw key, then invoked with a null
			// receiver, so it must be static.
			Method met = ReflectionBridge.method(3377166852376658938L, _key);
			try {
				result = (byte[]) met.invoke(null, args);
			}
			catch (InvocationTargetException e) {
				// Unwrapping makes the target's own exception, not the reflection wrapper, reach
				// the caller.
				throw e.getTargetException();
			}
		}
		catch (Throwable t) {
			// Because rethrow is written as a throw statement, Java sees that every path
			// continuing past the try has assigned result.
			throw rethrow(t);
		}

		// Stores whatever array the reflective call returned.
		this.data = result;
	}


	/**
	 * Wraps a byte array whose first element is a bit count.
	 * @param _key call key
	 * @param byteValue wrapped byte array
	 * @param amutable if true (and the key is positive), the array is validated before it is wrapped
	 */
	/*default*/ ByteBlob(long _key, byte[] byteValue, boolean amutable) {
		int flag = ControlFlags.primary();
		int validate = flag;
		// A positive key turns validation on only when amutable is true; otherwise validate keeps
		// the flag value, so with flag zero a key of zero or below wraps without checks.
		if (_key > 0L) {
			if (flag != 0) {
				this.data = null;
				return;
			}
			validate = amutable ? 1 : 0;
		}
		// No validation: the caller's array reference is stored as is.
		if (validate == 0) {
			this.data = byteValue;
			return;
		}

		if (null == byteValue)
			throw new NullPointerException(decodeString(-391506090 - -(char) -30551, -391506090 - -30676, (int) _key));

		// With a non-negative key and flag zero, the array must hold at least the count byte, and
		// index becomes that byte read unsigned, e.g. 0xFF reads as 255.
		int index = byteValue.length;
		if (_key >= 0L) {
			if (flag != 0) {
				index &= 1;
			}
			else {
				if (index < 1)
					throw new IllegalArgumentException(decodeString(-391506090 - -(char) -30558, 391506090 - (char) -18814, (int) _key));
				index = byteValue[0] & 0xFF;
			}
		}

		int bitsToCheck = flag;
		// With a non-negative key and a nonzero flag the blob is left without data.
		if (_key >= 0L) {
			if (flag != 0) {
				this.data = null;
				return;
			}
			bitsToCheck = index;
		}

		// A count of zero needs no more checks, so {0} and {0, x, ...} are accepted.
		if (bitsToCheck > 0) {
			int size = byteValue.length;
			int limit = 2;
			// For a positive key, a nonzero count needs at least one data byte after it and must
			// not exceed 7: {3, 0x5A} passes, {3} fails the length test, and {9, 0x00} fails the
			// range test.
			if (_key > 0L && flag == 0) {
				if (size < limit)
					throw new IllegalArgumentException(decodeString(-391506090 - -(char) -30557, 391506090 - 27126, (int) _key));
				size = index;
				limit = 7;
			}
			// In the other cases reaching here, size stays the array length and limit stays 2, so
			// only arrays of at most two elements pass.
			if (size > limit)
				throw new IllegalArgumentException(decodeString(-391506090 - -(char) -30556, -391506090 - -(char) -22063, (int) _key));
		}

		// The caller's array reference is stored without copying.
		this.data = byteValue;
	}

	
	/**
	 * Hexadecimal string representation prefixed with '#' (each byte represented with 2 hex digits)
	 */
	@Override
	public String formatHex(long _key) throws IllegalAccessException {
		try {
			// The derived key splits into high 32 bits, the next 16 and the low 16: key
			// 0x000000010002000 3 would give high 1, middle 2 and low 3, the reverse of the
			// packing in equalsMasked.
			long key = _key ^ 0x5874f1d05359L;
			int high = (int) (key >>> 32);
			int middle = (int) (key << 32 >>> 48);
			int low = (int) (key << 48 >>> 48);
			// Key used only when an IOException has to be wrapped.
			long errorKey = _key ^ 0x7fbc47501d64L;
			int mode = ControlFlags.secondary();
			StringBuffer sb;
			byte[] aaa;
			try {
				// The three parts go as int, char and short to a reflectively resolved instance
				// method that returns the bytes to print.
				Object[] args = ReflectionBridge.arguments(high, (char) middle, (short) low);
				Method getDataMet = ReflectionBridge.method(56293229131779092L, _key);
				try {
					aaa = (byte[]) getDataMet.invoke(this, args);
				}
				catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}
			catch (IOException e1) {
				throw new EncodingException(errorKey, decodeString(-64486440 - -(char) -7187, 64486440 - (char) -10358, (int) _key) + e1.getMessage(), e1);
			}
			// Room for two characters per byte plus the leading '#'.
			sb = new StringBuffer(aaa.length * 2 + 1);
			sb.append('#');
			int i = 0;
			while (i != aaa.length) {
				byte b = aaa[i];
				// The high nibble indexes a char table read from a static field; b = (byte) 0xA7
				// reads unsigned as 167, giving index 10 here and 7 on the next line.
				sb.append(((char[]) ReflectionBridge.field(56212844529016335L, _key).get(null)) [(0xFF & ((int) b)) >> 4]);
				// With a non-negative key, the low nibble is appended and the loop moves on; when
				// mode is zero the method returns right after the first byte, so the result is '#'
				// plus two characters.
				if (_key >= 0L) {
					sb.append(((char[]) ReflectionBridge.field(56212844529016335L, _key).get(null)) [(0xFF & ((int) b)) & 0xF]);
					if (mode == 0)
						return sb.toString();
					i++;
				}
				else if (mode == 0) {
					// a negative key with this mode never finishes
					while (true) {
					}
				}
			}
			// Reached after every byte is printed, or at once for an empty array, which yields
			// just "#".
			return sb.toString();
		}
		catch (Throwable t) {
			// Any throwable, including the declared IllegalAccessException, leaves unchanged.
			throw rethrow(t);
		}
	}
	
	/**
	 * String form, produced by a reflectively resolved method.
	 */
	@Override
	public String toString() {
		try {
			// A fixed key both resolves the method and, after the xor, forms its only argument.
			long key = 65618098620370L;
			Object[] args = ReflectionBridge.arguments(key ^ 0x4a11e4a2826fL);
			Method met = ReflectionBridge.method(-9031660266338211508L, key);
			try {
				// The string comes entirely from the resolved instance method.
				return (String) met.invoke(this, args);
			}
			catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		}
		catch (Throwable t) {
			throw rethrow(t);
		}
	}

	@Override
	public int hashCode() {
		try {
			// prime is derived from the fixed key and handed to the hashing helper as a seed
			// argument.
			long key = 12440348783299L;
			long prime = key ^ 0x46379ce0c61aL;
			int flag = ControlFlags.primary();
			int index;
			// With a nonzero flag, index is the array length masked with 2, so 0 or 2.
			if (flag != 0) {
				index = ((byte[]) ReflectionBridge.field(-596617398469530944L, key).get(this)).length & 2;
			}
			else {
				// With flag zero, an array without a data byte after the count hashes to 1.
				if (((byte[]) ReflectionBridge.field(-596617398469530944L, key).get(this)).length < 2)
					return 1;
				// The count byte read unsigned decides how many low bits of the last byte are
				// ignored.
				index = ((byte[]) ReflectionBridge.field(-596617398469530944L, key).get(this)) [0] & 0xFF;
			}
			int last = ((byte[]) ReflectionBridge.field(-596617398469530944L, key).get(this)).length - 1;
			// Keeps only the bits at or above the count: count 3 and last byte 0x5F give 0x5F &
			// 0xF8 = 0x58.
			byte mask = (byte) (((byte[]) ReflectionBridge.field(-596617398469530944L, key).get(this)) [last] & (0xFF << index));
			// The helper receives the whole array, the prime and the range bounds 0 and last,
			// while the last byte enters the hash only through mask.
			Object[] args = ReflectionBridge.arguments((byte[]) ReflectionBridge.field(-596617398469530944L, key).get(this), prime, 0, last);
			Method hashTrimmedMet = ReflectionBridge.method(-596548054822404330L, key);
			int hashTrimmed;
			try {
				hashTrimmed = ((Integer) hashTrimmedMet.invoke(null, args)).intValue();
			}
			catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			// Multiplying by 257 and xoring with the sign-extended mask: hashTrimmed 2 and mask
			// 0x58 give 514 ^ 88 = 602.
			return hashTrimmed * 257 ^ mask;
		}
		catch (Throwable t) {
			throw rethrow(t);
		}
	}
	
	@Override
	boolean equalsMasked(int _index, char _sign, short _isMutable, ByteSequence _other) {
		try {
			// Rebuilds a 64-bit key from its three parts: index 1, sign 2 and isMutable 3 give
			// 0x0000000100020003; the shifts keep only the low 16 bits of a negative short.
			long key = (((long) _index) << 32) | (((long)_sign << 48 >>> 32)) | (((long) _isMutable << 48 >>> 48));
			int flag = ControlFlags.primary();

			if (flag == 0) {
				// With flag zero, anything other than a ByteBlob is unequal.
				if (!(_other instanceof ByteBlob))
					return false;
			}

			ByteBlob b2 = (ByteBlob) _other;
			byte[] mine = (byte[]) ReflectionBridge.field(-1130950874388173514L, key).get(this);
			byte[] his = (byte[]) ReflectionBridge.field(-1130950874388173514L, key).get(b2);
			int last = mine.length;
			int compared = his.length;
			int expected = last;
			// With _isMutable at most zero and flag zero, differing lengths are unequal; then
			// compared and expected are set so that only a one-element array, a count with no
			// data, returns true at once.
			if (_isMutable <= 0 && flag == 0) {
				if (compared != expected)
					return false;
				compared = last;
				expected = 1;
			}

			if (flag == 0 && compared == expected)
				return true;

			// last now indexes the final byte, which is compared separately under the mask.
			last--;
			int index = 0;
			byte aaa;
			int bbb;
			int shift;
			while (true) {
				// Every byte before the last, including the count at index 0, must match exactly,
				// so blobs with different counts never compare equal on this path.
				if (index < last) {
					aaa = mine[index];
					bbb = flag;
					if (_isMutable <= 0) {
						if (flag != 0)
							return (aaa & 1) != 0;
						bbb = his[index];
					}
					if (flag == 0) {
						if (aaa != bbb)
							return false;
						index++;
						continue;
					}
					shift = index;
					break;
				}
				// last byte: compare only the bits above the bit count held in the first byte
				shift = mine[0] & 0xFF;
				aaa = mine[last];
				bbb = 0xFF;
				// With a positive _index, the mask drops the low shift bits: shift 3 gives 0xFF <<
				// 3, which keeps bits 3 to 7 once cast to byte.
				if (_index > 0)
					bbb <<= shift;
				else if (shift == 0 && aaa != bbb)
					return false;
				break;
			}

			// Both last bytes are masked with the same count: 0x5F and 0x5A under count 3 both
			// become 0x58, so they compare equal.
			byte mineMasked = (byte) (aaa & bbb);
			byte hisMasked = (byte) (his[last] & (0xFF << shift));
			int hisValue = flag;
			// With a non-negative _sign and flag zero the two masked bytes are compared; with a
			// negative _sign hisValue stays the flag, so flag zero makes the result true only when
			// mineMasked is zero.
			if (_sign >= 0) {
				if (flag != 0)
					return (mineMasked & 1) != 0;
				hisValue = hisMasked;
			}
			return mineMasked == hisValue;
		}
		catch (Throwable t) {
			throw rethrow(t);
		}
	}
	
	@Override
	ByteSequence toReadOnly(long _key) {
		try {
			// The derived key goes to the new BytesView while the raw key resolves the field
			// holding this blob's array.
			long key = _key ^ 0x23a4ab433f4bL;
			byte[] myData = (byte[]) ReflectionBridge.field(-2858581475685776084L, _key).get(this);
			return new BytesView(key, myData, false);
		}
		catch (Throwable t) {
			throw rethrow(t);
		}
	}
	
	@Override
	ByteSequence toMutable(long _key) {
		try {
			byte[] myData = (byte[]) ReflectionBridge.field(-2460932383038062431L, _key).get(this);
			// The array read through the resolved field is handed to a ReadOnlyBytes with false
			// and a key derived from _key.
			return new ReadOnlyBytes(myData, false, _key ^ 0x761fddec016fL);
		}
		catch (Throwable t) {
			throw rethrow(t);
		}
	}

	static {
		// The accessor key is a fixed xor of two constants, computed before the tables so it is
		// ready for the FieldAccessor below.
		long accessorKey = 0x501b61c7c4b7L ^ 0x73ddae2c6ceaL;
		String[] decoded = new String[8];
		int index = 0;
		// two packed runs of length-prefixed entries, each run xored with its own base
		String string = "";
		int packedLength = "".length();
		char entryLength = '\u0015';
		int position = -1;
		int base = 95;
		boolean secondRun = false;
		// One pass per entry: cut it out, decode it, then either read the next length or switch to
		// the second run, which uses base 94 and stops the loop when it ends.
		while (true) {
			position++;
			char[] chars = string.substring(position, position + entryLength).toCharArray();
			int i = 0;
			do {
				int salt;
				// The salt cycles through seven fixed values by character position, so chars 0 and
				// 7 share a salt.
				switch (i % 7) {
					case 0:
						salt = 0x20;
						break;
					case 1:
						salt = 0x66;
						break;
					case 2:
						salt = 0x10;
						break;
					case 3:
						salt = 0x63;
						break;
					case 4:
						salt = 0x38;
						break;
					case 5:
						salt = 0x26;
						break;
					default:
						salt = 0xc;
						break;
				}
				// Each char is xored with the run's base combined with the position's salt, and
				// the decoded entry is interned into the next slot.
				chars[i] = (char) (chars[i] ^ (base ^ salt));
				i++;
			} while (i < chars.length);
			decoded[index++] = new String(chars).intern();
			// Advancing past the entry lands on the next length prefix, unless the run is
			// exhausted.
			if ((position += entryLength) < packedLength) {
				entryLength = string.charAt(position);
				continue;
			}
			if (secondRun)
				break;
			string = "";
			packedLength = "".length();
			entryLength = '0';
			position = -1;
			base = 94;
			secondRun = true;
		}
		// Holds eight encoded entries; stringCache has the same eight slots, one per entry.
		encodedStrings = decoded;
		stringCache = new String[8];
		accessor = new FieldAccessor(accessorKey, ByteBlob.class, 3);
		HEX_DIGITS = new char[]{ '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
	}

	/**
	 * Encoded message entries, indexed by the slot computed in decodeString.
	 */
	private static final java.lang.String[] encodedStrings;

	/**
	 * Decoded messages, filled lazily by decodeString; a null slot means not yet decoded.
	 */
	private static final String[] stringCache;


	private static String decodeString(int i, int j0, int st) {
		// The slot is taken from i, st and a constant, kept to 16 bits; it must fall in 0 to 7, or
		// the array access throws.
		int slot = (i ^ st ^ 0xffffe27f) & 0xffff;
		// A slot is decoded on its first use only; later calls return the cached string.
		if (stringCache[slot] == null) {
			char[] strChars = encodedStrings[slot].toCharArray();
			int decrypted = 0;
			// The low byte of the first encoded char selects a value from a fixed table covering
			// all 256 byte values.
			switch (strChars[0] & 255) {
				case 0:
					decrypted = 100;
					break;

				case 1:
					decrypted = 91;
					break;

				case 2:
					decrypted = 83;
					break;

				case 3:
					decrypted = 84;
					break;

				case 4:
					decrypted = 185;
					break;

				case 5:
					decrypted = 215;
					break;

				case 6:
					decrypted = 211;
					break;

				case 7:
					decrypted = 195;
					break;

				case 8:
					decrypted = 162;
					break;

				case 9:
					decrypted = 242;
					break;

				case 10:
					decrypted = 126;
					break;

				case 11:
					decrypted = 233;
					break;

				case 12:
					decrypted = 188;
					break;

				case 13:
					decrypted = 174;
					break;

				case 14:
					decrypted = 18;
					break;

				case 15:
					decrypted = 180;
					break;

				case 16:
					decrypted = 129;
					break;

				case 17:
					decrypted = 218;
					break;

				case 18:
					decrypted = 241;
					break;

				case 19:
					decrypted = 66;
					break;

				case 20:
					decrypted = 50;
					break;

				case 21:
					decrypted = 132;
					break;

				case 22:
					decrypted = 79;
					break;

				case 23:
					decrypted = 171;
					break;

				case 24:
					decrypted = 246;
					break;

				case 25:
					decrypted = 30;
					break;

				case 26:
					decrypted = 147;
					break;

				case 27:
					decrypted = 253;
					break;

				case 28:
					decrypted = 145;
					break;

				case 29:
					decrypted = 67;
					break;

				case 30:
					decrypted = 113;
					break;

				case 31:
					decrypted = 51;
					break;

				case 32:
					decrypted = 25;
					break;

				case 33:
					decrypted = 135;
					break;

				case 34:
					decrypted = 76;
					break;

				case 35:
					decrypted = 3;
					break;

				case 36:
					decrypted = 186;
					break;

				case 37:
					decrypted = 178;
					break;

				case 38:
					decrypted = 252;
					break;

				case 39:
					decrypted = 124;
					break;

				case 40:
					decrypted = 8;
					break;

				case 41:
					decrypted = 104;
					break;

				case 42:
					decrypted = 166;
					break;

				case 43:
					decrypted = 77;
					break;

				case 44:
					decrypted = 98;
					break;

				case 45:
					decrypted = 127;
					break;

				case 46:
					decrypted = 234;
					break;

				case 47:
					decrypted = 69;
					break;

				case 48:
					decrypted = 58;
					break;

				case 49:
					decrypted = 92;
					break;

				case 50:
					decrypted = 164;
					break;

				case 51:
					decrypted = 72;
					break;

				case 52:
					decrypted = 205;
					break;

				case 53:
					decrypted = 161;
					break;

				case 54:
					decrypted = 88;
					break;

				case 55:
					decrypted = 223;
					break;

				case 56:
					decrypted = 154;
					break;

				case 57:
					decrypted = 35;
					break;

				case 58:
					decrypted = 54;
					break;

				case 59:
					decrypted = 138;
					break;

				case 60:
					decrypted = 117;
					break;

				case 61:
					decrypted = 159;
					break;

				case 62:
					decrypted = 177;
					break;

				case 63:
					decrypted = 131;
					break;

				case 64:
					decrypted = 240;
					break;

				case 65:
					decrypted = 27;
					break;

				case 66:
					decrypted = 80;
					break;

				case 67:
					decrypted = 244;
					break;

				case 68:
					decrypted = 123;
					break;

				case 69:
					decrypted = 40;
					break;

				case 70:
					decrypted = 153;
					break;

				case 71:
					decrypted = 73;
					break;

				case 72:
					decrypted = 1;
					break;

				case 73:
					decrypted = 56;
					break;

				case 74:
					decrypted = 52;
					break;

				case 75:
					decrypted = 5;
					break;

				case 76:
					decrypted = 148;
					break;

				case 77:
					decrypted = 250;
					break;

				case 78:
					decrypted = 71;
					break;

				case 79:
					decrypted = 152;
					break;

				case 80:
					decrypted = 13;
					break;

				case 81:
					decrypted = 197;
					break;

				case 82:
					decrypted = 189;
					break;

				case 83:
					decrypted = 157;
					break;

				case 84:
					decrypted = 133;
					break;

				case 85:
					decrypted = 47;
					break;

				case 86:
					decrypted = 38;
					break;

				case 87:
					decrypted = 75;
					break;

				case 88:
					decrypted = 199;
					break;

				case 89:
					decrypted = 249;
					break;

				case 90:
					decrypted = 115;
					break;

				case 91:
					decrypted = 34;
					break;

				case 92:
					decrypted = 111;
					break;

				case 93:
					decrypted = 64;
					break;

				case 94:
					decrypted = 121;
					break;

				case 95:
					decrypted = 221;
					break;

				case 96:
					decrypted = 235;
					break;

				case 97:
					decrypted = 225;
					break;

				case 98:
					decrypted = 237;
					break;

				case 99:
					decrypted = 214;
					break;

				case 100:
					decrypted = 198;
					break;

				case 101:
					decrypted = 196;
					break;

				case 102:
					decrypted = 41;
					break;

				case 103:
					decrypted = 184;
					break;

				case 104:
					decrypted = 175;
					break;

				case 105:
					decrypted = 95;
					break;

				case 106:
					decrypted = 150;
					break;

				case 107:
					decrypted = 44;
					break;

				case 108:
					decrypted = 7;
					break;

				case 109:
					decrypted = 238;
					break;

				case 110:
					decrypted = 68;
					break;

				case 111:
					decrypted = 206;
					break;

				case 112:
					decrypted = 167;
					break;

				case 113:
					decrypted = 163;
					break;

				case 114:
					decrypted = 62;
					break;

				case 115:
					decrypted = 228;
					break;

				case 116:
					decrypted = 9;
					break;

				case 117:
					decrypted = 101;
					break;

				case 118:
					decrypted = 193;
					break;

				case 119:
					decrypted = 119;
					break;

				case 120:
					decrypted = 144;
					break;

				case 121:
					decrypted = 102;
					break;

				case 122:
					decrypted = 0;
					break;

				case 123:
					decrypted = 194;
					break;

				case 124:
					decrypted = 2;
					break;

				case 125:
					decrypted = 61;
					break;

				case 126:
					decrypted = 247;
					break;

				case 127:
					decrypted = 222;
					break;

				case 128:
					decrypted = 137;
					break;

				case 129:
					decrypted = 165;
					break;

				case 130:
					decrypted = 169;
					break;

				case 131:
					decrypted = 23;
					break;

				case 132:
					decrypted = 203;
					break;

				case 133:
					decrypted = 230;
					break;

				case 134:
					decrypted = 82;
					break;

				case 135:
					decrypted = 99;
					break;

				case 136:
					decrypted = 6;
					break;

				case 137:
					decrypted = 19;
					break;

				case 138:
					decrypted = 74;
					break;

				case 139:
					decrypted = 176;
					break;

				case 140:
					decrypted = 48;
					break;

				case 141:
					decrypted = 224;
					break;

				case 142:
					decrypted = 63;
					break;

				case 143:
					decrypted = 36;
					break;

				case 144:
					decrypted = 254;
					break;

				case 145:
					decrypted = 93;
					break;

				case 146:
					decrypted = 190;
					break;

				case 147:
					decrypted = 24;
					break;

				case 148:
					decrypted = 43;
					break;

				case 149:
					decrypted = 108;
					break;

				case 150:
					decrypted = 139;
					break;

				case 151:
					decrypted = 57;
					break;

				case 152:
					decrypted = 146;
					break;

				case 153:
					decrypted = 136;
					break;

				case 154:
					decrypted = 16;
					break;

				case 155:
					decrypted = 134;
					break;

				case 156:
					decrypted = 155;
					break;

				case 157:
					decrypted = 122;
					break;

				case 158:
					decrypted = 65;
					break;

				case 159:
					decrypted = 114;
					break;

				case 160:
					decrypted = 55;
					break;

				case 161:
					decrypted = 42;
					break;

				case 162:
					decrypted = 156;
					break;

				case 163:
					decrypted = 20;
					break;

				case 164:
					decrypted = 85;
					break;

				case 165:
					decrypted = 29;
					break;

				case 166:
					decrypted = 245;
					break;

				case 167:
					decrypted = 33;
					break;

				case 168:
					decrypted = 243;
					break;

				case 169:
					decrypted = 81;
					break;

				case 170:
					decrypted = 4;
					break;

				case 171:
					decrypted = 11;
					break;

				case 172:
					decrypted = 219;
					break;

				case 173:
					decrypted = 208;
					break;

				case 174:
					decrypted = 220;
					break;

				case 175:
					decrypted = 160;
					break;

				case 176:
					decrypted = 229;
					break;

				case 177:
					decrypted = 10;
					break;

				case 178:
					decrypted = 130;
					break;

				case 179:
					decrypted = 60;
					break;

				case 180:
					decrypted = 143;
					break;

				case 181:
					decrypted = 216;
					break;

				case 182:
					decrypted = 173;
					break;

				case 183:
					decrypted = 213;
					break;

				case 184:
					decrypted = 168;
					break;

				case 185:
					decrypted = 15;
					break;

				case 186:
					decrypted = 39;
					break;

				case 187:
					decrypted = 45;
					break;

				case 188:
					decrypted = 31;
					break;

				case 189:
					decrypted = 181;
					break;

				case 190:
					decrypted = 120;
					break;

				case 191:
					decrypted = 202;
					break;

				case 192:
					decrypted = 248;
					break;

				case 193:
					decrypted = 26;
					break;

				case 194:
					decrypted = 106;
					break;

				case 195:
					decrypted = 187;
					break;

				case 196:
					decrypted = 94;
					break;

				case 197:
					decrypted = 179;
					break;

				case 198:
					decrypted = 49;
					break;

				case 199:
					decrypted = 141;
					break;

				case 200:
					decrypted = 191;
					break;

				case 201:
					decrypted = 118;
					break;

				case 202:
					decrypted = 207;
					break;

				case 203:
					decrypted = 70;
					break;

				case 204:
					decrypted = 142;
					break;

				case 205:
					decrypted = 103;
					break;

				case 206:
					decrypted = 14;
					break;

				case 207:
					decrypted = 78;
					break;

				case 208:
					decrypted = 46;
					break;

				case 209:
					decrypted = 97;
					break;

				case 210:
					decrypted = 200;
					break;

				case 211:
					decrypted = 125;
					break;

				case 212:
					decrypted = 255;
					break;

				case 213:
					decrypted = 12;
					break;

				case 214:
					decrypted = 251;
					break;

				case 215:
					decrypted = 37;
					break;

				case 216:
					decrypted = 227;
					break;

				case 217:
					decrypted = 158;
					break;

				case 218:
					decrypted = 212;
					break;

				case 219:
					decrypted = 32;
					break;

				case 220:
					decrypted = 89;
					break;

				case 221:
					decrypted = 110;
					break;

				case 222:
					decrypted = 109;
					break;

				case 223:
					decrypted = 236;
					break;

				case 224:
					decrypted = 151;
					break;

				case 225:
					decrypted = 192;
					break;

				case 226:
					decrypted = 172;
					break;

				case 227:
					decrypted = 128;
					break;

				case 228:
					decrypted = 28;
					break;

				case 229:
					decrypted = 17;
					break;

				case 230:
					decrypted = 140;
					break;

				case 231:
					decrypted = 22;
					break;

				case 232:
					decrypted = 86;
					break;

				case 233:
					decrypted = 87;
					break;

				case 234:
					decrypted = 239;
					break;

				case 235:
					decrypted = 183;
					break;

				case 236:
					decrypted = 210;
					break;

				case 237:
					decrypted = 112;
					break;

				case 238:
					decrypted = 105;
					break;

				case 239:
					decrypted = 204;
					break;

				case 240:
					decrypted = 209;
					break;

				case 241:
					decrypted = 149;
					break;

				case 242:
					decrypted = 21;
					break;

				case 243:
					decrypted = 201;
					break;

				case 244:
					decrypted = 53;
					break;

				case 245:
					decrypted = 226;
					break;

				case 246:
					decrypted = 90;
					break;

				case 247:
					decrypted = 96;
					break;

				case 248:
					decrypted = 107;
					break;

				case 249:
					decrypted = 231;
					break;

				case 250:
					decrypted = 232;
					break;

				case 251:
					decrypted = 217;
					break;

				case 252:
					decrypted = 182;
					break;

				case 253:
					decrypted = 59;
					break;

				case 254:
					decrypted = 170;
					break;

				default:
					decrypted = 116;
			}

			// Two 8-bit keys come from the low and second bytes of seed minus the table value,
			// wrapped into 0 to 255: seed 0x1234 with value 0x40 gives key1 244 and key2 210.
			int seed = j0 ^ st;
			int key1 = (seed & 0xff) - decrypted;
			if (key1 < 0)
				key1 += 256;
			int key2 = ((seed & 0xffff) >>> 8) - decrypted;
			if (key2 < 0)
				key2 += 256;
			// Even positions use key1 and odd positions key2; after each char its key rotates
			// right by 3 within 8 bits and is xored with the decoded char, so 0x01 rotates to 0x20
			// and each char depends on the one before it of the same parity.
			for (int k = 0; k < strChars.length; k++) {
				if ((k % 2) == 0) {
					strChars[k] = (char) (strChars[k] ^ key1);
					char furtherChar = strChars[k];
					key1 = ((key1 >>> 3 | key1 << 5) ^ furtherChar) & 0xff;
				}
				else {
					strChars[k] = (char) (strChars[k] ^ key2);
					char furtherChar = strChars[k];
					key2 = ((key2 >>> 3 | key2 << 5) ^ furtherChar) & 0xff;
				}
			}
			// Interning keeps one shared instance per decoded message.
			stringCache[slot] = new String(strChars).intern();
		}
		return stringCache[slot];
	}

	/**
	 * T is inferred as an unchecked type at each call site, so checked throwables pass without a
	 * throws clause; the RuntimeException return type lets callers write throw rethrow(t).
	 */
	private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
		throw (T) t;
	}
}
