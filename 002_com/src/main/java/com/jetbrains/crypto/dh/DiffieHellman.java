/*
 * Holds static BigInteger helpers and the constants they read: a membership check of an element
 * against an order, a bounded random draw, a value derived from two inputs, and random byte
 * generation. Each arithmetic step looks up a Method through ReflectionBridge from a numeric id
 * and the caller's long key (csCipherSuite or aOperation), invokes it, and unwraps any
 * InvocationTargetException so the underlying cause propagates. Which branches run depends on the
 * key's sign and on a FlowFlags value read on entry. Exception messages and the hex modulus come
 * from a string table that the static initializer unpacks and ByteAuthentication decodes on
 * demand. The public methods, randomBytes and the static initializer catch Throwable and pass it
 * to rethrow.
 */
package com.jetbrains.crypto.dh;

import com.intellij.ide.account.AccountSettings;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Has only static members. Its state is the constants set once in the static block plus the string
 * cache that ByteAuthentication fills on demand.
 */
public final class DiffieHellman {

  /**
   * Set in the static block from the int that a reflected no-argument call returns on the value
   * loaded with index 743L.
   */
  private static final int bitLength;
  /**
   * groupOrder, generator, prime2 and the private subgroupOrder are loaded in that order by one
   * reflected static method, given the indexes 0L, 1L, 2L and 3L.
   */
  public static final BigInteger groupOrder;
  /**
   * Inside isSubgroupMember a parameter with the same name hides this field, so that method reads
   * its argument and not this value.
   */
  private static final BigInteger subgroupOrder;
  public static final BigInteger generator;
  public static final BigInteger prime2;
  /**
   * Parsed as base-16 text from a decoded table entry. Malformed text would raise
   * NumberFormatException, which aborts class initialization through rethrow.
   */
  private static final BigInteger modulus;

  /**
   * Returns true when the element passes the reflected checks against the given order. Depending
   * on the path it throws IllegalArgumentException or ArithmeticException when an early check
   * fails.
   */
  public static boolean isSubgroupMember(BigInteger element, long csCipherSuite, BigInteger subgroupOrder) {
    try {
      // A local copy, so the order can be replaced by a reduced value further down without
      // changing the caller's reference.
      Object other = subgroupOrder;
      long wordsKey = csCipherSuite ^ 0x33ab94e96aa5L;
      long packedKey = csCipherSuite ^ 0x3bf115ae88edL;
      // Splits packedKey into bits 32 to 63, bits 16 to 31 and bits 0 to 15 for the final call.
      // For example, 0x0000123456789ABC gives keyHigh 0x1234, keyMiddle 0x5678 and keyLow 0x9ABC.
      int keyHigh = (int) (packedKey >>> 32);
      int keyMiddle = (int) (packedKey << 32 >>> 48);
      int keyLow = (int) (packedKey << 48 >>> 48);
      // Read once. The labelled blocks below test it, together with the sign of csCipherSuite, to
      // choose between the full check path and early exits.
      int flag = FlowFlags.primary();
      Object[] args;
      Method method;
      int value;
      int state;
      // The nested labels act as jump targets: each break continues right after the named block,
      // so the order of execution differs from the order of the text.
      compared: {
        matched: {
          reduction: {
            Object reducedValue;
            replace: {
              checked: {
                int current;
                verified: {
                  measured: {
                    odd: {
                      // The boolean from a reflected call on element with argument 0 is stored in
                      // value as 1 or 0.
                      args = ReflectionBridge.args(0);
                      method = ReflectionBridge.method(1212529781579458943L, csCipherSuite);
                      try {
                        value = ((Boolean) method.invoke(element, args)).booleanValue() ? 1 : 0;
                      } catch (InvocationTargetException e) {
                        // Unwrapping means the caller sees the exception the reflected method
                        // threw rather than the reflection wrapper. Every call site below does the
                        // same.
                        throw e.getTargetException();
                      }
                      current = flag;
                      // With a non-positive key the first two checks on element are skipped.
                      if (csCipherSuite <= 0L) {
                        break verified;
                      }
                      if (current == 0) {
                        break measured;
                      }
                      if (value != 0) {
                        break odd;
                      }
                      // On the main path (positive key, nonzero flag), a false result from the
                      // first call rejects element with IllegalArgumentException.
                      throw identity(new IllegalArgumentException(ByteAuthentication(1589879100 - 25477,
                        1589879100 - 22494, (int) csCipherSuite)));
                    }
                    // Second check: a reflected no-argument call on element must yield exactly 1,
                    // otherwise the ArithmeticException below is thrown.
                    args = ReflectionBridge.noArgs();
                    method = ReflectionBridge.method(1714609767272299929L, csCipherSuite);
                    try {
                      value = (Integer) method.invoke(element, args);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  }
                  if (csCipherSuite < 0L) {
                    break checked;
                  }
                  current = flag;
                }
                if (current == 0) {
                  break checked;
                }
                if (value != 1) {
                  throw new ArithmeticException(ByteAuthentication(1589879100 - 25478,
                    -1589879100 - -(char) -25585, (int) csCipherSuite));
                }
                // Starts from the order argument. On the main path the same no-argument call is
                // applied to it and its int result becomes value.
                reducedValue = other;
                if (csCipherSuite >= 0L) {
                  if (flag == 0) {
                    break replace;
                  }
                  args = ReflectionBridge.noArgs();
                  method = ReflectionBridge.method(1714609767272299929L, csCipherSuite);
                  try {
                    reducedValue = method.invoke(reducedValue, args);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
                value = (Integer) reducedValue;
              }
              remainder: {
                // On a positive key, value becomes other's int measure from a further no-argument
                // call. A negative result from the previous step instead jumps straight to the
                // reduction call.
                if (csCipherSuite > 0L) {
                  if (value < 0) {
                    break remainder;
                  }
                  args = ReflectionBridge.noArgs();
                  method = ReflectionBridge.method(1215023428883701745L, csCipherSuite);
                  try {
                    value = (Integer) method.invoke(other, args);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
                // A negative key or a zero flag skips the size comparison and goes directly to the
                // boolean test against the static field.
                state = flag;
                if (csCipherSuite < 0L) {
                  break compared;
                }
                if (state == 0) {
                  break matched;
                }
                args = ReflectionBridge.noArgs();
                method = ReflectionBridge.method(1215023428883701745L, csCipherSuite);
                int length;
                try {
                  length = (Integer) method.invoke(element, args);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // When other's measure exceeds element's, other is replaced by a two-argument call
                // on other with element; otherwise it is kept. For example, 300 against 256 takes
                // the reduction, while 200 against 256 skips it.
                if (value > length) {
                  break remainder;
                }
                break reduction;
              }
              args = ReflectionBridge.args(element);
              method = ReflectionBridge.method(1212420946469402371L, csCipherSuite);
              try {
                reducedValue = (BigInteger) method.invoke(other, args);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            other = reducedValue;
          }
          // Tests the possibly reduced other against a static field fetched by reflection. On the
          // main path a true result returns true at once.
          args = ReflectionBridge.args(ReflectionBridge.field(1672014011794520191L, csCipherSuite).get(null));
          method = ReflectionBridge.method(1212282286294529706L, csCipherSuite);
          try {
            value = ((Boolean) method.invoke(other, args)).booleanValue() ? 1 : 0;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        state = flag;
      }
      sized: {
        direct: {
          if (state == 0) {
            break sized;
          }
          // A false result falls through to recomputing size from element before the array
          // comparison.
          if (value == 0) {
            break direct;
          }
          return true;
        }
        // size is element's measure from the same no-argument call used for the earlier
        // comparison.
        args = ReflectionBridge.noArgs();
        method = ReflectionBridge.method(1215023428883701745L, csCipherSuite);
        try {
          value = (Integer) method.invoke(element, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      int size = value;
      // Both values are turned into int arrays by one static helper keyed with wordsKey, and both
      // use the same size argument.
      args = ReflectionBridge.args(size, element, wordsKey);
      method = ReflectionBridge.method(1714694584218697097L, csCipherSuite);
      int[] words;
      try {
        words = (int[]) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionBridge.args(size, other, wordsKey);
      method = ReflectionBridge.method(1714694584218697097L, csCipherSuite);
      int[] otherWords;
      try {
        otherWords = (int[]) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The final static predicate decides the result. It receives keyHigh unchanged, while
      // keyMiddle and keyLow are narrowed to char and short, which keep all 16 of their bits.
      args = ReflectionBridge.args(keyHigh, words, (char) keyMiddle, (short) keyLow, otherWords);
      method = ReflectionBridge.method(1672046673494800957L, csCipherSuite);
      try {
        return (Boolean) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      // Any failure, checked or not, leaves through rethrow without being wrapped.
      throw rethrow(thrown);
    }
  }

  /**
   * Returns a value drawn with GoInputServerHelloData and tied to OurData and Exponent. On the
   * main path OurData must not compare above Exponent, and an equal comparison returns OurData
   * itself.
   */
  public static BigInteger modPowRandomized(BigInteger OurData, BigInteger Exponent, long csCipherSuite, SecureRandom GoInputServerHelloData) {
    try {
      // XOR with zero leaves the key unchanged, so randomKey equals csCipherSuite.
      long randomKey = csCipherSuite ^ 0L;
      long bitsKey = csCipherSuite ^ 0x284e8fddeea5L;
      int flag = FlowFlags.primary();
      // comparison is the int from a reflected call on OurData with Exponent; only its sign is
      // tested below.
      Object[] args = ReflectionBridge.args(Exponent);
      Method method = ReflectionBridge.method(-8932438785069029477L, csCipherSuite);
      int comparison;
      try {
        comparison = (Integer) method.invoke(OurData, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int baseBitLength = comparison;
      // On the main path a zero comparison returns OurData and a positive one throws
      // IllegalArgumentException. Only a negative comparison goes on to sampling.
      if (csCipherSuite >= 0L && flag != 0) {
        if (comparison >= 0) {
          if (comparison <= 0) {
            return OurData;
          }
          throw identity(new IllegalArgumentException(ByteAuthentication(628218510 - 12581, -628218510 - 5488,
            (int) csCipherSuite)));
        }
        // baseBitLength is OurData's int measure from a no-argument call. The same call on
        // Exponent gives expectedBitLength below.
        args = ReflectionBridge.noArgs();
        method = ReflectionBridge.method(-8933245112736986325L, csCipherSuite);
        try {
          baseBitLength = (Integer) method.invoke(OurData, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      int expectedBitLength = flag;
      int start = baseBitLength;
      if (csCipherSuite <= 0L || expectedBitLength != 0) {
        if (csCipherSuite > 0L) {
          args = ReflectionBridge.noArgs();
          method = ReflectionBridge.method(-8933245112736986325L, csCipherSuite);
          try {
            expectedBitLength = (Integer) method.invoke(Exponent, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // When OurData's measure is more than half of Exponent's, a single draw is made with no
        // retry loop. For example, 130 against 256 exceeds the threshold of 128.
        if (baseBitLength > expectedBitLength / 2) {
          // The static field, a value computed from Exponent and OurData, randomKey and the random
          // source feed one static helper. Its result is then combined with OurData.
          Object field = ReflectionBridge.field(-8939663450331489095L, csCipherSuite).get(null);
          args = ReflectionBridge.args(OurData);
          method = ReflectionBridge.method(-8939822700061090253L, csCipherSuite);
          Object difference;
          try {
            difference = method.invoke(Exponent, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          args = ReflectionBridge.args(field, difference, randomKey, GoInputServerHelloData);
          method = ReflectionBridge.method(-8939746607889126274L, csCipherSuite);
          Object randomValue;
          try {
            randomValue = method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          args = ReflectionBridge.args(OurData);
          method = ReflectionBridge.method(-8933204112051244699L, csCipherSuite);
          try {
            return (BigInteger) method.invoke(randomValue, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // Resetting start to 0 makes the bounded sampling loop below begin at attempt zero.
        start = 0;
      }

      // Sampling loop: candidates are drawn at Exponent's measure, and one is returned once it
      // compares not below OurData and not above Exponent.
      int attempt = start;
      outer:
      while (true) {
        Object value = null;
        boolean fallback;
        // After 1000 attempts the fallback branch makes one final draw, so the loop cannot run
        // forever.
        if (attempt < 1000) {
          args = ReflectionBridge.noArgs();
          method = ReflectionBridge.method(-8933245112736986325L, csCipherSuite);
          try {
            value = method.invoke(Exponent, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          fallback = false;
        } else {
          fallback = true;
        }
        while (true) {
          int bits;
          pick: {
            if (!fallback) {
              int requestedBits = (Integer) value;
              // Each candidate comes from a static helper given bitsKey, the requested bit count
              // and the random source.
              args = ReflectionBridge.args(bitsKey, requestedBits, GoInputServerHelloData);
              method = ReflectionBridge.method(-8940743330455121844L, csCipherSuite);
              BigInteger candidate;
              try {
                candidate = (BigInteger) method.invoke(null, args);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              int state = flag;
              if (csCipherSuite > 0L) {
                if (state != 0) {
                  args = ReflectionBridge.args(OurData);
                  method = ReflectionBridge.method(-8932438785069029477L, csCipherSuite);
                  int lowerComparison;
                  try {
                    lowerComparison = (Integer) method.invoke(candidate, args);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  if (flag == 0) {
                    bits = lowerComparison;
                    break pick;
                  }
                  // The lower bound is checked first. Only a candidate at or above OurData is then
                  // compared with Exponent.
                  if (lowerComparison >= 0) {
                    BigInteger accepted = candidate;
                    if (flag == 0) {
                      return accepted;
                    }
                    args = ReflectionBridge.args(Exponent);
                    method = ReflectionBridge.method(-8932438785069029477L, csCipherSuite);
                    int upperComparison;
                    try {
                      upperComparison = (Integer) method.invoke(accepted, args);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    if (upperComparison <= 0) {
                      return candidate;
                    }
                  }
                  // Each rejected candidate counts toward the 1000-attempt limit.
                  attempt++;
                }
                state = flag;
              }
              if (state == 0) {
                fallback = true;
                continue;
              }
              // Restarting the outer loop re-reads Exponent's measure and tests the attempt limit
              // again.
              continue outer;
            }
            // Fallback: a value computed from Exponent and OurData sets the bit count for the last
            // draw.
            args = ReflectionBridge.args(OurData);
            method = ReflectionBridge.method(-8939822700061090253L, csCipherSuite);
            try {
              value = method.invoke(Exponent, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (csCipherSuite < 0L) {
              fallback = false;
              continue;
            }
            args = ReflectionBridge.noArgs();
            method = ReflectionBridge.method(-8933245112736986325L, csCipherSuite);
            try {
              // One bit less than that value's measure; for example, a measure of 200 gives a
              // 199-bit draw.
              bits = ((Integer) method.invoke(value, args)).intValue() - 1;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          args = ReflectionBridge.args(bitsKey, bits, GoInputServerHelloData);
          method = ReflectionBridge.method(-8940743330455121844L, csCipherSuite);
          Object randomValue;
          try {
            randomValue = method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The fallback draw is combined with OurData by the same two-argument call as the
          // single-draw branch and returned without a range check.
          args = ReflectionBridge.args(OurData);
          method = ReflectionBridge.method(-8933204112051244699L, csCipherSuite);
          try {
            return (BigInteger) method.invoke(randomValue, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Derives a BigInteger from hashOfLastsend and sharedsecret by converting both to int arrays and
   * running a static routine over them. Early checks on hashOfLastsend throw
   * IllegalArgumentException or ArithmeticException.
   */
  public static BigInteger modSqrt(long csCipherSuite, BigInteger hashOfLastsend, BigInteger sharedsecret) {
    try {
      Object other = sharedsecret;
      // wordsKey keys the array conversion, packedKey is split into three pieces as in
      // isSubgroupMember, and resultKey keys the conversion back.
      long wordsKey = csCipherSuite ^ 0x838949978b5L;
      long packedKey = csCipherSuite ^ 0x698ee24f2979L;
      int keyHigh = (int) (packedKey >>> 32);
      int keyMiddle = (int) (packedKey << 32 >>> 48);
      int keyLow = (int) (packedKey << 48 >>> 48);
      long resultKey = csCipherSuite ^ 0x130d41b6b47aL;
      // Reads FlowFlags.secondary(). The flag tests below are the reverse of those in
      // isSubgroupMember: here the full path runs when the flag is zero.
      int flag = FlowFlags.secondary();
      Object[] args;
      Method method;
      int value;
      sized: {
        reduction: {
          Object reducedValue;
          replace: {
            checked: {
              int state;
              verified: {
                measured: {
                  odd: {
                    // The boolean from a reflected call on hashOfLastsend with argument 0 must be
                    // true on the main path, otherwise IllegalArgumentException is thrown.
                    args = ReflectionBridge.args(0);
                    method = ReflectionBridge.method(199283160357288815L, csCipherSuite);
                    try {
                      value = ((Boolean) method.invoke(hashOfLastsend, args)).booleanValue() ? 1 : 0;
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    state = flag;
                    if (csCipherSuite < 0L) {
                      break verified;
                    }
                    if (state != 0) {
                      break measured;
                    }
                    if (value != 0) {
                      break odd;
                    }
                    throw identity(new IllegalArgumentException(ByteAuthentication(1588830540 - 29098,
                      1588830540 - (char) -28769, (int) csCipherSuite)));
                  }
                  // A no-argument call on hashOfLastsend must then yield exactly 1, otherwise
                  // ArithmeticException is thrown below.
                  args = ReflectionBridge.noArgs();
                  method = ReflectionBridge.method(422142013557583753L, csCipherSuite);
                  try {
                    value = (Integer) method.invoke(hashOfLastsend, args);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
                if (csCipherSuite < 0L) {
                  break checked;
                }
                state = flag;
              }
              if (state != 0) {
                break checked;
              }
              if (value != 1) {
                throw new ArithmeticException(ByteAuthentication(1588830540 - 29099, -1588830540 - -17811,
                  (int) csCipherSuite));
              }
              // On the main path, sharedsecret's int from the same no-argument call becomes value
              // before the size step.
              reducedValue = other;
              if (csCipherSuite > 0L) {
                if (flag != 0) {
                  break replace;
                }
                args = ReflectionBridge.noArgs();
                method = ReflectionBridge.method(422142013557583753L, csCipherSuite);
                try {
                  reducedValue = method.invoke(reducedValue, args);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              value = (Integer) reducedValue;
            }
            remainder: {
              // A negative value sends other to the reduction call. Otherwise value becomes
              // other's measure for the comparison with hashOfLastsend.
              if (csCipherSuite >= 0L) {
                if (value < 0) {
                  break remainder;
                }
                args = ReflectionBridge.noArgs();
                method = ReflectionBridge.method(201706284290133473L, csCipherSuite);
                try {
                  value = (Integer) method.invoke(other, args);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              if (flag != 0) {
                break sized;
              }
              args = ReflectionBridge.noArgs();
              method = ReflectionBridge.method(201706284290133473L, csCipherSuite);
              int length;
              try {
                length = (Integer) method.invoke(hashOfLastsend, args);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // When other's measure exceeds hashOfLastsend's, other is replaced by a two-argument
              // call with hashOfLastsend, just as in isSubgroupMember.
              if (value > length) {
                break remainder;
              }
              break reduction;
            }
            args = ReflectionBridge.args(hashOfLastsend);
            method = ReflectionBridge.method(199101757483984147L, csCipherSuite);
            try {
              reducedValue = (BigInteger) method.invoke(other, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          other = reducedValue;
        }
        // size is hashOfLastsend's measure, so both word arrays below are built at that size.
        args = ReflectionBridge.noArgs();
        method = ReflectionBridge.method(201706284290133473L, csCipherSuite);
        try {
          value = (Integer) method.invoke(hashOfLastsend, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      int size = value;
      args = ReflectionBridge.args(size, hashOfLastsend, wordsKey);
      method = ReflectionBridge.method(422188485035962265L, csCipherSuite);
      int[] words;
      try {
        words = (int[]) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionBridge.args(size, other, wordsKey);
      method = ReflectionBridge.method(422188485035962265L, csCipherSuite);
      int[] otherWords;
      try {
        otherWords = (int[]) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // workWords is a new array from a static helper given words' length, and it receives the
      // output of the core routine.
      int length = words.length;
      args = ReflectionBridge.args(length);
      method = ReflectionBridge.method(370626096370774443L, csCipherSuite);
      int[] workWords;
      try {
        workWords = (int[]) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int resultLength;
      int[] resultWords;
      resolved: {
        resultLength = 0;
        // Without the core routine (non-positive key or nonzero flag), the result is built from
        // words with a length of 0.
        resultWords = words;
        if (csCipherSuite <= 0L || flag != 0) {
          break resolved;
        }
        // The core routine receives the input arrays, the output array and the three key pieces. A
        // status equal to 0, the starting resultLength, means failure and throws
        // ArithmeticException.
        args = ReflectionBridge.args(resultWords, keyHigh, otherWords, workWords, (char) keyMiddle, (short) keyLow);
        method = ReflectionBridge.method(370641521071874678L, csCipherSuite);
        int status;
        try {
          status = (Integer) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (resultLength == status) {
          throw new ArithmeticException(ByteAuthentication(1588830540 - 29100, 1588830540 - 10508, (int) csCipherSuite));
        }
        // On success the result is read from workWords at the full length of words.
        resultLength = length;
        resultWords = workWords;
      }
      // A static helper keyed with resultKey turns resultLength words of resultWords back into a
      // BigInteger.
      args = ReflectionBridge.args(resultLength, resultKey, resultWords);
      method = ReflectionBridge.method(370759255314991891L, csCipherSuite);
      BigInteger result;
      try {
        result = (BigInteger) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int state = flag;
      if (csCipherSuite >= 0L) {
        if (state == 0) {
          return result;
        }
        state = AccountSettings.isEnabled() ? 1 : 0;
      }
      AccountSettings.setEnabled(state == 0);
      return result;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Wraps the bytes from a reflected static call in a non-negative BigInteger. Signum 1 reads the
   * array as an unsigned big-endian magnitude, so a leading byte of 0x80 still gives a positive
   * value.
   */
  public static BigInteger randomBigInteger(long aOperation, int mask, SecureRandom secureRandom) {
    try {
      // mask and secureRandom pass through unchanged; only the key is mixed with a constant.
      Object[] args = ReflectionBridge.args(aOperation ^ 0x5497e4a694c8L, mask, secureRandom);
      Method method = ReflectionBridge.method(7874895822337547735L, aOperation);
      byte[] bytes;
      try {
        bytes = (byte[]) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return new BigInteger(1, bytes);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns an array of random bytes sized for mask bits, with the unused high bits of the first
   * byte cleared.
   */
  private static byte[] randomBytes(long aOperation, int mask, SecureRandom secureRandom)
    throws IllegalArgumentException {
    try {
      int flag = FlowFlags.secondary();
      int bytes;
      computed: {
        int divisor;
        divide: {
          rounded: {
            bytes = mask;
            if (aOperation < 0L) {
              // With a negative key the byte count is mask itself, with no rounding.
              break computed;
            }
            divisor = 1;
            // A nonzero flag divides by 1, which again leaves mask bytes.
            if (flag != 0) {
              break divide;
            }
            // Asking for fewer than one bit throws IllegalArgumentException.
            if (bytes >= divisor) {
              break rounded;
            }
            throw identity(new IllegalArgumentException(ByteAuthentication(1309389300 - (char) -8462,
              -1309258230 + -(char) -816, (int) aOperation)));
          }
          // Rounds the bit count up to whole bytes: mask 13 gives (13 + 7) / 8 = 2 and mask 16
          // gives 23 / 8 = 2.
          bytes = mask + 7;
          divisor = 8;
        }
        bytes /= divisor;
      }
      byte[] randomBytes = new byte[bytes];
      Object[] args = ReflectionBridge.args(randomBytes);
      // The array is filled by a reflected call on secureRandom that takes it as the only
      // argument.
      Method method = ReflectionBridge.method(-480964024160535379L, aOperation);
      try {
        method.invoke(secureRandom, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Mask off the most significant byte to fit the bit length
      randomBytes[0] &= (byte) (255 >>> 8 * bytes - mask);

      // The first byte had its top 8 * bytes - mask bits cleared. For mask 13 and 2 bytes the
      // shift is 3, so the AND uses 255 >>> 3 = 31, leaving 5 + 8 = 13 random bits; a mask that is
      // a multiple of 8 clears nothing.
      return randomBytes;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Packed table entries, filled once by the static block; ByteAuthentication indexes it by the
   * slot it computes.
   */
  private static final String[] encodedStrings;
  /**
   * Cache of decoded strings parallel to the packed table; a slot stays null until its first
   * lookup.
   */
  private static final String[] decodedStrings;

  static {
    try {
      // Fixed key for the constant loads below. Its low 32 bits, through the int cast, also reach
      // ByteAuthentication.
      long key = 44416400436267L;
      // Eight slots, the same as both tables, so the unpacking must yield at most eight entries.
      String[] decoded = new String[8];
      int count = 0;
      String packed = "";
      int packedLength = ""
        .length();
      // Starting chunk length and XOR mask for the first packed part; the second part resets both.
      char chunkLength = '#';
      int offset = -1;
      int mask = 104;
      boolean lastPart = false;
      // Unpack the string table; every chunk after the first is preceded by its length
      while (true) {
        offset++;
        // offset was just advanced past the length char, so the substring holds only the chunk's
        // payload.
        char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
        int index = 0;
        do {
          int salt;
          // Each char is XORed with the part's mask combined with a salt that repeats every seven
          // positions.
          switch (index % 7) { case 0: salt = 103; break; case 1: salt = 103; break; case 2: salt = 47; break; case 3: salt = 114; break; case 4: salt = 51; break; case 5: salt = 72; break; default: salt = 68; break; }
          chars[index] = (char) (chars[index] ^ (mask ^ salt));
          index++;
        } while (index < chars.length);
        // Interning makes equal entries share a single String instance.
        decoded[count++] = new String(chars).intern();
        // If text remains, the char at offset gives the next chunk's length, and the offset++ at
        // the top of the loop skips that char.
        if ((offset += chunkLength) < packedLength) {
          chunkLength = packed.charAt(offset);
          continue;
        }
        // After the first part the loop switches once to a second part with its own chunk length
        // and mask, and lastPart ends the loop after it.
        if (lastPart) {
          break;
        }
        packed = "";
        packedLength = ""
          .length();
        chunkLength = '\u001c';
        offset = -1;
        mask = 88;
        lastPart = true;
      }
      encodedStrings = decoded;
      decodedStrings = new String[8];

      // The four constants come from the same reflected static method, selected by the long
      // arguments 0L to 3L.
      Object[] args = ReflectionBridge.args(0L);
      Method method = ReflectionBridge.method(3400301044332824025L, key);
      BigInteger value;
      try {
        value = (BigInteger) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      groupOrder = value;

      args = ReflectionBridge.args(1L);
      method = ReflectionBridge.method(3400301044332824025L, key);
      try {
        value = (BigInteger) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      generator = value;

      args = ReflectionBridge.args(2L);
      method = ReflectionBridge.method(3400301044332824025L, key);
      try {
        value = (BigInteger) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      prime2 = value;

      args = ReflectionBridge.args(3L);
      method = ReflectionBridge.method(3400301044332824025L, key);
      try {
        value = (BigInteger) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      subgroupOrder = value;

      modulus = new BigInteger(ByteAuthentication(2143649850 - 32271, 2143649850 - 26028, (int) key), 16);

      // Index 743L selects another value from that method, and only its int measure is kept, as
      // bitLength.
      args = ReflectionBridge.args(743L);
      method = ReflectionBridge.method(3400301044332824025L, key);
      Object lengthSource;
      try {
        lengthSource = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionBridge.noArgs();
      method = ReflectionBridge.method(3405708826323050606L, key);
      int length;
      try {
        length = (Integer) method.invoke(lengthSource, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      bitLength = length;
    } catch (Throwable thrown) {
      // Anything thrown here aborts the initialization of the class.
      throw rethrow(thrown);
    }
  }

  // Decodes an entry of the string table once and caches it
  private static String ByteAuthentication(int i, int j, int k) {
    // The slot comes from i, k and a constant. It must land in 0 to 7, the size of both tables.
    int decodeMask = (i ^ k ^ 0x2e07) & 0xffff;
    String decodedString = decodedStrings[decodeMask];
    // Each slot is decoded on first use only; later calls return the cached string.
    if (decodedString == null) {
      char[] chars = encodedStrings[decodeMask].toCharArray();
      int index = 0;
      // The low byte of the first char selects a per-string offset through the fixed switch table.
      int uniqueMask = chars[index] & 0xff;
      switch (uniqueMask) { case 0: uniqueMask = 87; break; case 1: uniqueMask = 1; break; case 2: uniqueMask = 214; break; case 3: uniqueMask = 42; break; case 4: uniqueMask = 250; break; case 5: uniqueMask = 12; break; case 6: uniqueMask = 54; break; case 7: uniqueMask = 41; break; case 8: uniqueMask = 21; break; case 9: uniqueMask = 183; break; case 10: uniqueMask = 161; break; case 11: uniqueMask = 159; break; case 12: uniqueMask = 13; break; case 13: uniqueMask = 120; break; case 14: uniqueMask = 152; break; case 15: uniqueMask = 11; break; case 16: uniqueMask = 182; break; case 17: uniqueMask = 110; break; case 18: uniqueMask = 181; break; case 19: uniqueMask = 184; break; case 20: uniqueMask = 4; break; case 21: uniqueMask = 121; break; case 22: uniqueMask = 144; break; case 23: uniqueMask = 147; break; case 24: uniqueMask = 113; break; case 25: uniqueMask = 136; break; case 26: uniqueMask = 176; break; case 27: uniqueMask = 201; break; case 28: uniqueMask = 71; break; case 29: uniqueMask = 94; break; case 30: uniqueMask = 115; break; case 31: uniqueMask = 146; break; case 32: uniqueMask = 195; break; case 33: uniqueMask = 36; break; case 34: uniqueMask = 48; break; case 35: uniqueMask = 45; break; case 36: uniqueMask = 79; break; case 37: uniqueMask = 43; break; case 38: uniqueMask = 82; break; case 39: uniqueMask = 193; break; case 40: uniqueMask = 7; break; case 41: uniqueMask = 143; break; case 42: uniqueMask = 118; break; case 43: uniqueMask = 125; break; case 44: uniqueMask = 162; break; case 45: uniqueMask = 14; break; case 46: uniqueMask = 59; break; case 47: uniqueMask = 198; break; case 48: uniqueMask = 129; break; case 49: uniqueMask = 63; break; case 50: uniqueMask = 69; break; case 51: uniqueMask = 76; break; case 52: uniqueMask = 35; break; case 53: uniqueMask = 57; break; case 54: uniqueMask = 81; break; case 55: uniqueMask = 86; break; case 56: uniqueMask = 8; break; case 57: uniqueMask = 17; break; case 58: uniqueMask = 97; break; case 59: uniqueMask = 231; break; case 60: uniqueMask = 22; break; case 61: uniqueMask = 60; break; case 62: uniqueMask = 29; break; case 63: uniqueMask = 196; break; case 64: uniqueMask = 88; break; case 65: uniqueMask = 31; break; case 66: uniqueMask = 149; break; case 67: uniqueMask = 126; break; case 68: uniqueMask = 85; break; case 69: uniqueMask = 78; break; case 70: uniqueMask = 124; break; case 71: uniqueMask = 169; break; case 72: uniqueMask = 227; break; case 73: uniqueMask = 151; break; case 74: uniqueMask = 51; break; case 75: uniqueMask = 248; break; case 76: uniqueMask = 56; break; case 77: uniqueMask = 19; break; case 78: uniqueMask = 224; break; case 79: uniqueMask = 225; break; case 80: uniqueMask = 137; break; case 81: uniqueMask = 163; break; case 82: uniqueMask = 212; break; case 83: uniqueMask = 142; break; case 84: uniqueMask = 123; break; case 85: uniqueMask = 2; break; case 86: uniqueMask = 205; break; case 87: uniqueMask = 228; break; case 88: uniqueMask = 154; break; case 89: uniqueMask = 178; break; case 90: uniqueMask = 34; break; case 91: uniqueMask = 92; break; case 92: uniqueMask = 247; break; case 93: uniqueMask = 213; break; case 94: uniqueMask = 62; break; case 95: uniqueMask = 238; break; case 96: uniqueMask = 170; break; case 97: uniqueMask = 200; break; case 98: uniqueMask = 141; break; case 99: uniqueMask = 101; break; case 100: uniqueMask = 244; break; case 101: uniqueMask = 237; break; case 102: uniqueMask = 219; break; case 103: uniqueMask = 53; break; case 104: uniqueMask = 73; break; case 105: uniqueMask = 44; break; case 106: uniqueMask = 67; break; case 107: uniqueMask = 119; break; case 108: uniqueMask = 131; break; case 109: uniqueMask = 167; break; case 110: uniqueMask = 233; break; case 111: uniqueMask = 180; break; case 112: uniqueMask = 203; break; case 113: uniqueMask = 28; break; case 114: uniqueMask = 33; break; case 115: uniqueMask = 112; break; case 116: uniqueMask = 83; break; case 117: uniqueMask = 215; break; case 118: uniqueMask = 23; break; case 119: uniqueMask = 20; break; case 120: uniqueMask = 223; break; case 121: uniqueMask = 150; break; case 122: uniqueMask = 175; break; case 123: uniqueMask = 185; break; case 124: uniqueMask = 74; break; case 125: uniqueMask = 222; break; case 126: uniqueMask = 111; break; case 127: uniqueMask = 132; break; case 128: uniqueMask = 246; break; case 129: uniqueMask = 157; break; case 130: uniqueMask = 174; break; case 131: uniqueMask = 108; break; case 132: uniqueMask = 15; break; case 133: uniqueMask = 187; break; case 134: uniqueMask = 39; break; case 135: uniqueMask = 90; break; case 136: uniqueMask = 229; break; case 137: uniqueMask = 190; break; case 138: uniqueMask = 197; break; case 139: uniqueMask = 249; break; case 140: uniqueMask = 218; break; case 141: uniqueMask = 30; break; case 142: uniqueMask = 206; break; case 143: uniqueMask = 202; break; case 144: uniqueMask = 211; break; case 145: uniqueMask = 209; break; case 146: uniqueMask = 77; break; case 147: uniqueMask = 217; break; case 148: uniqueMask = 252; break; case 149: uniqueMask = 226; break; case 150: uniqueMask = 242; break; case 151: uniqueMask = 5; break; case 152: uniqueMask = 254; break; case 153: uniqueMask = 168; break; case 154: uniqueMask = 100; break; case 155: uniqueMask = 109; break; case 156: uniqueMask = 204; break; case 157: uniqueMask = 235; break; case 158: uniqueMask = 26; break; case 159: uniqueMask = 171; break; case 160: uniqueMask = 192; break; case 161: uniqueMask = 24; break; case 162: uniqueMask = 234; break; case 163: uniqueMask = 116; break; case 164: uniqueMask = 148; break; case 165: uniqueMask = 3; break; case 166: uniqueMask = 253; break; case 167: uniqueMask = 117; break; case 168: uniqueMask = 96; break; case 169: uniqueMask = 32; break; case 170: uniqueMask = 114; break; case 171: uniqueMask = 95; break; case 172: uniqueMask = 18; break; case 173: uniqueMask = 158; break; case 174: uniqueMask = 133; break; case 175: uniqueMask = 10; break; case 176: uniqueMask = 135; break; case 177: uniqueMask = 72; break; case 178: uniqueMask = 130; break; case 179: uniqueMask = 104; break; case 180: uniqueMask = 243; break; case 181: uniqueMask = 160; break; case 182: uniqueMask = 47; break; case 183: uniqueMask = 65; break; case 184: uniqueMask = 245; break; case 185: uniqueMask = 61; break; case 186: uniqueMask = 194; break; case 187: uniqueMask = 236; break; case 188: uniqueMask = 102; break; case 189: uniqueMask = 189; break; case 190: uniqueMask = 40; break; case 191: uniqueMask = 49; break; case 192: uniqueMask = 55; break; case 193: uniqueMask = 208; break; case 194: uniqueMask = 128; break; case 195: uniqueMask = 38; break; case 196: uniqueMask = 140; break; case 197: uniqueMask = 27; break; case 198: uniqueMask = 99; break; case 199: uniqueMask = 239; break; case 200: uniqueMask = 230; break; case 201: uniqueMask = 25; break; case 202: uniqueMask = 179; break; case 203: uniqueMask = 68; break; case 204: uniqueMask = 165; break; case 205: uniqueMask = 216; break; case 206: uniqueMask = 177; break; case 207: uniqueMask = 91; break; case 208: uniqueMask = 173; break; case 209: uniqueMask = 191; break; case 210: uniqueMask = 6; break; case 211: uniqueMask = 199; break; case 212: uniqueMask = 172; break; case 213: uniqueMask = 153; break; case 214: uniqueMask = 232; break; case 215: uniqueMask = 221; break; case 216: uniqueMask = 37; break; case 217: uniqueMask = 52; break; case 218: uniqueMask = 50; break; case 219: uniqueMask = 251; break; case 220: uniqueMask = 93; break; case 221: uniqueMask = 84; break; case 222: uniqueMask = 240; break; case 223: uniqueMask = 145; break; case 224: uniqueMask = 58; break; case 225: uniqueMask = 210; break; case 226: uniqueMask = 66; break; case 227: uniqueMask = 70; break; case 228: uniqueMask = 186; break; case 229: uniqueMask = 46; break; case 230: uniqueMask = 105; break; case 231: uniqueMask = 106; break; case 232: uniqueMask = 0; break; case 233: uniqueMask = 89; break; case 234: uniqueMask = 16; break; case 235: uniqueMask = 134; break; case 236: uniqueMask = 164; break; case 237: uniqueMask = 98; break; case 238: uniqueMask = 103; break; case 239: uniqueMask = 9; break; case 240: uniqueMask = 139; break; case 241: uniqueMask = 220; break; case 242: uniqueMask = 155; break; case 243: uniqueMask = 75; break; case 244: uniqueMask = 80; break; case 245: uniqueMask = 127; break; case 246: uniqueMask = 255; break; case 247: uniqueMask = 138; break; case 248: uniqueMask = 241; break; case 249: uniqueMask = 207; break; case 250: uniqueMask = 107; break; case 251: uniqueMask = 166; break; case 252: uniqueMask = 122; break; case 253: uniqueMask = 64; break; case 254: uniqueMask = 188; break; default: uniqueMask = 156; break; }
      int keySeed = j ^ k;
      // The two starting keys are the low and high bytes of j ^ k minus that offset, wrapped into
      // 0 to 255. For example, a low byte of 16 with offset 40 gives 16 - 40 + 256 = 232.
      int key1 = (keySeed & 0xff) - uniqueMask;
      if (key1 < 0) {
        key1 += 256;
      }
      int key2 = key1;
      int key3 = ((keySeed & 0xffff) >>> 8) - uniqueMask;
      if (key3 < 0) {
        key3 += 256;
      }
      int key4 = key3;
      // Even positions use one running key and odd positions the other. index starts at 0, so the
      // first char is transformed as well.
      while (index < chars.length) {
        if (index % 2 == 0) {
          chars[index] ^= key2;
          // Rotates the key right by 3 within 8 bits and XORs it with the char just produced, so
          // each output depends on every earlier char of the same parity. For example, key 0x01
          // rotates to 0x20.
          key2 = ((key2 >>> 3) | (key2 << 5)) ^ chars[index];
          key2 &= 0xff;
        } else {
          chars[index] ^= key4;
          key4 = ((key4 >>> 3) | (key4 << 5)) ^ chars[index];
          key4 &= 0xff;
        }
        index++;
      }
      // Interned and stored, so repeated lookups of a slot return the same instance.
      decodedStrings[decodeMask] = new String(chars).intern();
    }
    return decodedStrings[decodeMask];
  }

  /**
   * Returns its argument unchanged; several throw sites pass their exception through it before
   * throwing.
   */
  private static IllegalArgumentException identity(IllegalArgumentException e) {
    return e;
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so a checked throwable leaves unchanged without a
    // throws clause. The RuntimeException return type only lets callers write throw rethrow(...),
    // since this line never returns normally.
    throw (T) thrown;
  }
}
