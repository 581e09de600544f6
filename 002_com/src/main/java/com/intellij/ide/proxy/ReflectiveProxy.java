/*
 * Implements ErrorReporter by forwarding each call in two reflective hops: a method invoked on
 * this object yields a delegate, then a method invoked on that delegate produces the result. Every
 * public method receives or rebuilds a 64-bit key, derives per-hop keys from it by XOR, and passes
 * the key to ReflectionBridge to resolve each Method or Field by numeric id. Several getters skip
 * the first hop and read a field of this object as the target instead. The @NotNull string methods
 * check for a null result and then make a static call whose single int parameter matches
 * reportNullResult, which formats a message from decoded strings and throws. The static
 * initializer fills an 11-entry encoded table that decodeString unpacks and caches on demand.
 */
package com.intellij.ide.proxy;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

import com.intellij.ide.reporting.ErrorReporter;
import com.intellij.ide.remote.Item;
import com.intellij.ide.reporting.ItemReference;
import com.intellij.ide.reporting.ReportResult;
import com.intellij.ide.remote.proxy.ErrorDialogHandler;
import com.intellij.ide.remote.proxy.ReportSettings;
import com.intellij.account.model.ComponentState;
import com.jetbrains.codeWithMe.model.ReflectionBridge;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Forwards each call to the reporter resolved for the item; every target is looked up reflectively by key.
class ReflectiveProxy implements ErrorReporter {
   /**
    * Assigned only in the constructor and never read by name inside this class; any reads here go
    * through ReflectionBridge.field by id.
    */
   final ErrorDialogHandler defaultMessages;
   /**
    * Like defaultMessages, set once in the constructor and not read by name within this class.
    */
   final ModelService modelService;
   /**
    * Encoded string table of 11 entries, assigned once at the very end of the static initializer;
    * decodeString reads entries by slot and works on a char array copy, so the stored strings stay
    * as they are.
    */
   private static final String[] encryptedStrings;
   /**
    * Cache parallel to encryptedStrings: a null slot means not yet decoded. decodeString fills a
    * slot on first use and returns the same interned String on every later call for that slot.
    */
   private static final String[] decryptedStrings;

   // Unpacks the encoded string table.
   static {
      // Receives one interned string per decoded chunk, in order, through count; its 11 slots
      // match the size of the decryptedStrings array allocated when decoding finishes.
      String[] table = new String[11];
      int count = 0;
      // Source being read; every chunk after the first is preceded by one char whose numeric value
      // is that chunk's length.
      String packed = "";
      int packedLength = ""
            .length();
      // Length of the first chunk ('*' is 42); that chunk has no length prefix, because offset
      // starts at -1 and is bumped to 0 before the first substring.
      char chunkLength = '*';
      int offset = -1;
      decode: while (true) {
         // Mask used for every char of the first source; the second source is processed with 103
         // instead, set just before stage becomes 0.
         int seed = 99;
         offset++;
         String chunk = packed.substring(offset, offset + chunkLength);
         // stage -1 marks the first source, so the switch below sees mode -1 and takes the default
         // branch; stage 0 later selects case 0 for the second source.
         int stage = -1;
         while (true) {
            int mode = stage;
            int previousStage = stage;
            char[] chars = chunk.toCharArray();
            int charCount = chars.length;
            int position = 0;
            int limit = charCount;
            char[] buffer = chars;
            int mask = seed;
            int pending;
            // Both settings lead to the XOR step at position 0: with pending 1 the limit check
            // runs first and, finding position below limit for a chunk of two or more chars,
            // clears pending.
            if (charCount <= 1) {
               pending = 0;
            } else {
               pending = 1;
            }
            while (true) {
               if (pending != 0) {
                  int currentLimit = limit;
                  char[] currentBuffer = buffer;
                  int currentMask = mask;
                  limit = currentLimit;
                  // Once position reaches the chunk length every char has been transformed; the
                  // buffer becomes an interned string and what follows depends on which source is
                  // being read.
                  if (currentLimit <= position) {
                     String value = new String(buffer).intern();
                     int finalLimit = limit;
                     switch (mode) {
                        // Second source: each chunk is stored, and after its last chunk the
                        // finished table is published and the whole decode loop ends.
                        case 0:
                           table[count++] = value;
                           // Advances past the chunk; if data remains, the char at the new offset
                           // is the next chunk's length. Example: a 42-char first chunk moves
                           // offset from 0 to 42, charAt(42) gives the next length, and offset++
                           // at the top of decode starts that chunk at 43.
                           if ((offset += chunkLength) < packedLength) {
                              chunkLength = packed.charAt(offset);
                              break;
                           }
                           // The two static tables are assigned only here, after every chunk of
                           // both sources has been stored.
                           encryptedStrings = table;
                           decryptedStrings = new String[11];
                           break decode;
                        // First source: the chunk is stored and decoding continues with the next
                        // chunk; when the source runs out, the state is reset to read the second
                        // source from offset -1 with a first chunk length of 20.
                        default:
                           table[count++] = value;
                           if ((offset += chunkLength) < packedLength) {
                              chunkLength = packed.charAt(offset);
                              continue decode;
                           }
                           packed = "";
                           packedLength = ""
                                 .length();
                           chunkLength = '\u0014';
                           offset = -1;
                           break;
                     }
                     // Switches to the second source: mask 103, first chunk taken from offset 0,
                     // and stage 0 so the next pass through the switch takes case 0.
                     seed = 103;
                     offset++;
                     chunk = packed.substring(offset, offset + chunkLength);
                     stage = 0;
                     break;
                  }
                  pending = 0;
                  continue;
               }
               int xorMask = mask;
               char[] target = buffer;
               int index = position;
               while (true) {
                  char[] targetChars = target;
                  int targetIndex = index;
                  int keyMask = xorMask;
                  char original = target[index];
                  int salt;
                  // The salt is picked by position mod 7, so the salt sequence repeats every seven
                  // chars. Example: position 8 gives 8 % 7 = 1, salt 55, and with mask 99 the char
                  // is XORed with 99 ^ 55 = 84.
                  switch (position % 7) {
                     case 0:
                        salt = 11;
                        break;
                     case 1:
                        salt = 55;
                        break;
                     case 2:
                        salt = 58;
                        break;
                     case 3:
                        salt = 51;
                        break;
                     case 4:
                        salt = 57;
                        break;
                     case 5:
                        salt = 109;
                        break;
                     default:
                        salt = 39;
                        break;
                  }
                  // XOR is its own inverse, so applying the same mask and salt sequence again
                  // would restore the original chars.
                  targetChars[targetIndex] = (char) (original ^ (keyMask ^ salt));
                  position++;
                  // mask is always 99 or 103 here, so after each char control breaks out and
                  // returns to the limit check above; the three assignments after the break are
                  // not reached with these masks.
                  if (mask != 0) {
                     pending = 1;
                     break;
                  }
                  xorMask = mask;
                  target = buffer;
                  index = mask;
               }
            }
         }
      }
   }

   /**
    * Stores both collaborators without checks; nothing else is per instance, the string tables
    * being static.
    */
   ReflectiveProxy(ModelService modelService, ErrorDialogHandler defaultMessages) {
      this.modelService = modelService;
      this.defaultMessages = defaultMessages;
   }

   /**
    * Reassembles the 64-bit key from its three parts, obtains a delegate through a reflective call
    * on this object, then forwards the call to that delegate and casts its result to ReportResult.
    */
   @Override
   public ReportResult invokeReturningComponent(int keyHigh, char keyMiddle, short keyLow, Item item, boolean b1, boolean b2) {
      try {
         // keyHigh fills bits 32-63, keyMiddle bits 16-31 and keyLow bits 0-15; the << 48 >>>
         // shifts drop sign extension. Example: keyHigh 1, keyMiddle 2, keyLow -1 give
         // 0x000000010002FFFF, since (long) -1 << 48 >>> 48 is 0xFFFF.
         long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
         // The lookup hop gets its own key, the full key XORed with a per-method constant below
         // 2^48, so only bits 0-47 change and the top 16 bits of lookupHigh equal those of
         // keyHigh.
         long lookupKey = key ^ 0x732c2139c577L;
         // Splits a key back into the int, char and short parts the reflective parameters expect:
         // bits 32-63, bits 16-31 and bits 0-15, the exact inverse of the packing above.
         int lookupHigh = (int) (lookupKey >>> 32);
         int lookupMiddle = (int) (lookupKey << 32 >>> 48);
         int lookupLow = (int) (lookupKey << 48 >>> 48);
         // XOR with 0 leaves the key unchanged, so the call hop receives the same three parts this
         // method was given.
         long callKey = key ^ 0L;
         int callHigh = (int) (callKey >>> 32);
         int callMiddle = (int) (callKey << 32 >>> 48);
         int callLow = (int) (callKey << 48 >>> 48);
         // The argument order int, char, Item, short, boolean has the shape of lookupDelegate's
         // parameter list, with b1 in the final boolean slot.
         Object[] lookupArgs = ReflectionBridge.args(lookupHigh, (char) lookupMiddle, item, (short) lookupLow, b1);
         Method lookupMethod = ReflectionBridge.method(8864407203407223065L, key);
         Object delegate;
         try {
            // Invoked on this object, so the resolved method must belong to this class; the result
            // becomes the receiver of the second hop.
            delegate = lookupMethod.invoke(this, lookupArgs);
         } catch (InvocationTargetException e) {
            // Method.invoke wraps whatever the target throws in InvocationTargetException;
            // unwrapping it lets the delegate's own exception reach the caller instead of the
            // wrapper.
            throw e.getTargetException();
         }
         // The call hop receives the unchanged key parts plus item and both flags, so b2 reaches
         // only the delegate and never the lookup.
         Object[] callArgs = ReflectionBridge.args(callHigh, (char) callMiddle, (short) callLow, item, b1, b2);
         Method callMethod = ReflectionBridge.method(8897487560933097590L, key);
         try {
            return (ReportResult) callMethod.invoke(delegate, callArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   /**
    * Same two hops as invokeReturningComponent, but the key arrives already packed; the lookup hop
    * receives it split into three parts, while the call hop gets item, both flags and the whole
    * key, and the Boolean result is unboxed on return.
    */
   @Override
   public boolean invokeReturningBoolean(Item item, boolean b1, boolean b2, long key) {
      try {
         // Each method XORs with its own constant, so lookup keys differ between methods even when
         // callers pass the same key.
         long lookupKey = key ^ 0x74038f86d836L;
         int lookupHigh = (int) (lookupKey >>> 32);
         int lookupMiddle = (int) (lookupKey << 32 >>> 48);
         int lookupLow = (int) (lookupKey << 48 >>> 48);
         long callKey = key ^ 0L;
         Object[] lookupArgs = ReflectionBridge.args(lookupHigh, (char) lookupMiddle, item, (short) lookupLow, b1);
         Method lookupMethod = ReflectionBridge.method(7369494609832920152L, key);
         Object delegate;
         try {
            delegate = lookupMethod.invoke(this, lookupArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         // The delegate receives the key as one long, not split, unlike the lookup hop just above.
         Object[] callArgs = ReflectionBridge.args(item, b1, b2, callKey);
         Method callMethod = ReflectionBridge.method(7359310013480462163L, key);
         try {
            return (Boolean) callMethod.invoke(delegate, callArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   /**
    * Resolves the delegate with b in the lookup's boolean slot, then invokes the target only for
    * its effect; whatever the reflective call returns is discarded.
    */
   @Override
   public void invokeVoidWithFlags(Item item, boolean b, long key, boolean flag) {
      try {
         long lookupKey = key ^ 0x3259c7c04ae2L;
         int lookupHigh = (int) (lookupKey >>> 32);
         int lookupMiddle = (int) (lookupKey << 32 >>> 48);
         int lookupLow = (int) (lookupKey << 48 >>> 48);
         long callKey = key ^ 0L;
         Object[] lookupArgs = ReflectionBridge.args(lookupHigh, (char) lookupMiddle, item, (short) lookupLow, b);
         Method lookupMethod = ReflectionBridge.method(-823611075672287604L, key);
         Object delegate;
         try {
            delegate = lookupMethod.invoke(this, lookupArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         // flag travels only to the delegate call; the lookup above sees b but not flag.
         Object[] callArgs = ReflectionBridge.args(item, b, callKey, flag);
         Method callMethod = ReflectionBridge.method(-794946666402591786L, key);
         try {
            callMethod.invoke(delegate, callArgs);
            return;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   /**
    * Here the lookup hop takes (long, Item), the shape of findDelegate's parameters, so the
    * delegate search differs from the int/char/short lookups above.
    */
   @Override
   public void invokeVoid(Item item, long key) {
      try {
         // lookupKey differs from key only in bits 0-47; for key 0 it equals the XOR constant
         // itself.
         long lookupKey = key ^ 0x2c87b840763dL;
         long callKey = key ^ 0L;
         Object[] lookupArgs = ReflectionBridge.args(lookupKey, item);
         Method lookupMethod = ReflectionBridge.method(9185566130425950700L, key);
         Object delegate;
         try {
            delegate = lookupMethod.invoke(this, lookupArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] callArgs = ReflectionBridge.args(item, callKey);
         Method callMethod = ReflectionBridge.method(9153234188744587806L, key);
         try {
            callMethod.invoke(delegate, callArgs);
            return;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   /**
    * Packs the key from its split parameters, looks the delegate up with the (long, Item) shape,
    * then re-splits the unchanged key so the delegate receives int, Item, task, char and short in
    * the same order as this method.
    */
   @Override
   public void invokeVoidWithContext(int keyHigh, Item item, RunnableTask task, char keyMiddle, short keyLow) {
      try {
         long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
         long lookupKey = key ^ 0x1bd9970f6f91L;
         long callKey = key ^ 0L;
         int callHigh = (int) (callKey >>> 32);
         int callMiddle = (int) (callKey << 32 >>> 48);
         int callLow = (int) (callKey << 48 >>> 48);
         Object[] lookupArgs = ReflectionBridge.args(lookupKey, item);
         Method lookupMethod = ReflectionBridge.method(7409996868398803008L, key);
         Object delegate;
         try {
            delegate = lookupMethod.invoke(this, lookupArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         // task is handed to the delegate as is; this method never runs it itself.
         Object[] callArgs = ReflectionBridge.args(callHigh, item, task, (char) callMiddle, (short) callLow);
         Method callMethod = ReflectionBridge.method(7416499689959484717L, key);
         try {
            callMethod.invoke(delegate, callArgs);
            return;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   /**
    * Returns the delegate's result as a raw List, cast but neither copied nor checked element by
    * element; componentState reaches only the call hop.
    */
   @Override
   public List invokeReturningList(long key, Item item, ComponentState componentState) {
      try {
         long lookupKey = key ^ 0x5b4c3f017cafL;
         long callKey = key ^ 0L;
         Object[] lookupArgs = ReflectionBridge.args(lookupKey, item);
         Method lookupMethod = ReflectionBridge.method(8497123106096479102L, key);
         Object delegate;
         try {
            delegate = lookupMethod.invoke(this, lookupArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] callArgs = ReflectionBridge.args(callKey, item, componentState);
         Method callMethod = ReflectionBridge.method(8478531307513180413L, key);
         try {
            return (List) callMethod.invoke(delegate, callArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   @Override
   public String invokeReturningString(Item item, boolean b, long key) {
      try {
         long lookupKey = key ^ 0x28eb580ec0f3L;
         long callKey = key ^ 0L;
         Object[] lookupArgs = ReflectionBridge.args(lookupKey, item);
         Method lookupMethod = ReflectionBridge.method(-3911468813175273694L, key);
         Object delegate;
         try {
            delegate = lookupMethod.invoke(this, lookupArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] callArgs = ReflectionBridge.args(item, b, callKey);
         Method callMethod = ReflectionBridge.method(-3906536504823167392L, key);
         try {
            return (String) callMethod.invoke(delegate, callArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   /**
    * Same flow as invokeReturningStringWithFlagAlt apart from the XOR constant and the two method
    * ids, so each resolves its own pair of targets; b feeds both the lookup's boolean slot and the
    * call.
    */
   @Override
   public String invokeReturningStringWithFlag(Item item, boolean b, long key) {
      try {
         long lookupKey = key ^ 0xfacf64fca2bL;
         int lookupHigh = (int) (lookupKey >>> 32);
         int lookupMiddle = (int) (lookupKey << 32 >>> 48);
         int lookupLow = (int) (lookupKey << 48 >>> 48);
         long callKey = key ^ 0L;
         Object[] lookupArgs = ReflectionBridge.args(lookupHigh, (char) lookupMiddle, item, (short) lookupLow, b);
         Method lookupMethod = ReflectionBridge.method(8383679276204316229L, key);
         Object delegate;
         try {
            delegate = lookupMethod.invoke(this, lookupArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] callArgs = ReflectionBridge.args(item, b, callKey);
         Method callMethod = ReflectionBridge.method(8376224139649147513L, key);
         try {
            return (String) callMethod.invoke(delegate, callArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   /**
    * Uses the int/char/short lookup shape with b in the last slot; only the constant and method
    * ids set it apart from invokeReturningStringWithFlag.
    */
   @Override
   public String invokeReturningStringWithFlagAlt(Item item, boolean b, long key) {
      try {
         long lookupKey = key ^ 0x12e035ce4374L;
         int lookupHigh = (int) (lookupKey >>> 32);
         int lookupMiddle = (int) (lookupKey << 32 >>> 48);
         int lookupLow = (int) (lookupKey << 48 >>> 48);
         long callKey = key ^ 0L;
         Object[] lookupArgs = ReflectionBridge.args(lookupHigh, (char) lookupMiddle, item, (short) lookupLow, b);
         Method lookupMethod = ReflectionBridge.method(-213970808962818278L, key);
         Object delegate;
         try {
            delegate = lookupMethod.invoke(this, lookupArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] callArgs = ReflectionBridge.args(item, b, callKey);
         Method callMethod = ReflectionBridge.method(-214936822955193616L, key);
         try {
            return (String) callMethod.invoke(delegate, callArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   /**
    * Skips the delegate lookup: the target is the value of a field of this object read through
    * ReflectionBridge.field, and the call receives the unchanged key parts around item and b.
    */
   @Override
   public String getStringField(int keyHigh, Item item, boolean b, char keyMiddle, short keyLow) {
      try {
         long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
         long callKey = key ^ 0L;
         int callHigh = (int) (callKey >>> 32);
         int callMiddle = (int) (callKey << 32 >>> 48);
         int callLow = (int) (callKey << 48 >>> 48);
         // Field.get reads the instance field of this; an access failure surfaces as
         // IllegalAccessException and leaves through the outer rethrow$.
         Object target = ReflectionBridge.field(-6443718102000874115L, key).get(this);
         Object[] callArgs = ReflectionBridge.args(callHigh, item, b, (char) callMiddle, (short) callLow);
         Method callMethod = ReflectionBridge.method(-6444119618659047876L, key);
         try {
            return (String) callMethod.invoke(target, callArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   /**
    * Same field-then-method pattern as getStringField with different ids; the call's argument
    * order puts the char directly after the int, mirroring this method's own parameters.
    */
   @Override
   public String getStringFieldAlt(int keyHigh, char keyMiddle, Item item, boolean b, short keyLow) {
      try {
         long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
         long callKey = key ^ 0L;
         int callHigh = (int) (callKey >>> 32);
         int callMiddle = (int) (callKey << 32 >>> 48);
         int callLow = (int) (callKey << 48 >>> 48);
         Object target = ReflectionBridge.field(4000734600693046379L, key).get(this);
         Object[] callArgs = ReflectionBridge.args(callHigh, (char) callMiddle, item, b, (short) callLow);
         Method callMethod = ReflectionBridge.method(4001355971698586329L, key);
         try {
            return (String) callMethod.invoke(target, callArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   /**
    * Reads a field of this and calls a method on it with the key alone, casting the result to
    * ReportSettings; no lookup hop is involved.
    */
   @Override
   public ReportSettings getFieldValue(long key) {
      try {
         long callKey = key ^ 0L;
         Object target = ReflectionBridge.field(-2696810077663219331L, key).get(this);
         Object[] callArgs = ReflectionBridge.args(callKey);
         Method callMethod = ReflectionBridge.method(-2695935578897866693L, key);
         try {
            return (ReportSettings) callMethod.invoke(target, callArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   /**
    * Two hops through the (long, Item) lookup shape, then a run-time null check: a null result
    * with key > 0 triggers a static call with index 0 whose parameter shape matches
    * reportNullResult, a method that ends every path in a throw.
    */
   @Override
   @NotNull
   public String resolveNullableString(@Nullable Item item, long key) {
      try {
         long lookupKey = key ^ 0x5edc2a71bdefL;
         long callKey = key ^ 0L;
         try {
            Object[] lookupArgs = ReflectionBridge.args(lookupKey, item);
            Method lookupMethod = ReflectionBridge.method(-5428000963487843778L, key);
            Object delegate;
            try {
               delegate = lookupMethod.invoke(this, lookupArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            Object[] callArgs = ReflectionBridge.args(item, callKey);
            Method callMethod = ReflectionBridge.method(-5429012677849256388L, key);
            String result;
            try {
               result = (String) callMethod.invoke(delegate, callArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            // Only a positive key enables the check; with key 0 or below a null result is returned
            // to the caller.
            if (key > 0L && result == null) {
               // With controlFlags non-null, index 0 reaches the default branches of
               // reportNullResult: a two-element argument array and an IllegalStateException.
               Object[] reportArgs = ReflectionBridge.args(0);
               Method reportMethod = ReflectionBridge.method(-5428895763612352801L, key);
               try {
                  // Invoked with a null receiver, so the resolved method must be static.
                  reportMethod.invoke(null, reportArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
            return result;
         } catch (IllegalStateException e) {
            throw passThrough(e);
         }
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   /**
    * Same check-and-report flow as resolveNullableString, with its own lookup constant and method
    * ids, reporting index 1 for a null result when key > 0.
    */
   @Override
   @NotNull
   public String resolveNullableStringAlt(@Nullable Item item, long key) {
      try {
         long lookupKey = key ^ 0x40c180859ee8L;
         long callKey = key ^ 0L;
         try {
            Object[] lookupArgs = ReflectionBridge.args(lookupKey, item);
            Method lookupMethod = ReflectionBridge.method(-7517418189813180103L, key);
            Object delegate;
            try {
               delegate = lookupMethod.invoke(this, lookupArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            Object[] callArgs = ReflectionBridge.args(item, callKey);
            Method callMethod = ReflectionBridge.method(-7516560622690897450L, key);
            String result;
            try {
               result = (String) callMethod.invoke(delegate, callArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            if (key > 0L && result == null) {
               // Index 1 selects the case-1 text for the second format argument in
               // reportNullResult.
               Object[] reportArgs = ReflectionBridge.args(1);
               Method reportMethod = ReflectionBridge.method(-7516597883580768808L, key);
               try {
                  reportMethod.invoke(null, reportArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
            return result;
         } catch (IllegalStateException e) {
            throw passThrough(e);
         }
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   /**
    * Packs the key from three parts; the null check depends on keyLow <= 0 rather than on the sign
    * of the whole key, and reports index 2.
    */
   @Override
   @NotNull
   public String resolveNonNullString(@Nullable int keyHigh, char keyMiddle, short keyLow, @Nullable Item item) {
      try {
         long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
         long lookupKey = key ^ 0x32dfd6b69c9bL;
         long callKey = key ^ 0L;
         int callHigh = (int) (callKey >>> 32);
         int callMiddle = (int) (callKey << 32 >>> 48);
         int callLow = (int) (callKey << 48 >>> 48);
         try {
            Object[] lookupArgs = ReflectionBridge.args(lookupKey, item);
            Method lookupMethod = ReflectionBridge.method(-7647198057660736694L, key);
            Object delegate;
            try {
               delegate = lookupMethod.invoke(this, lookupArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            // The delegate receives the key split in the same int, char, short order as this
            // method's parameters, followed by item.
            Object[] callArgs = ReflectionBridge.args(callHigh, (char) callMiddle, (short) callLow, item);
            Method callMethod = ReflectionBridge.method(-7647844994047875733L, key);
            String result;
            try {
               result = (String) callMethod.invoke(delegate, callArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            // Example: keyLow 0 or -3 enables the report for a null result, while keyLow 7 lets a
            // null result through to the caller.
            if (keyLow <= 0 && result == null) {
               Object[] reportArgs = ReflectionBridge.args(2);
               Method reportMethod = ReflectionBridge.method(-7647996093094682709L, key);
               try {
                  reportMethod.invoke(null, reportArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
            return result;
         } catch (IllegalStateException e) {
            throw passThrough(e);
         }
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   /**
    * Checks text first, then asks the delegate for the result through the (long, Item) lookup, and
    * finally reports a null result; both reports go through the same static method id.
    */
   @Override
   @NotNull
   public String resolveString(@Nullable Item item, @NotNull String text, long key) {
      try {
         long lookupKey = key ^ 0x4721dca4639aL;
         long callKey = key ^ 0L;
         // controlFlags decides the route: when it returns null the delegate is never consulted
         // and text itself becomes the result.
         String[] flags = StringTable.controlFlags();
         String result;
         resolved: {
            textChecked: {
               IllegalStateException e1;
               try {
                  result = text;
                  if (flags == null) {
                     break resolved;
                  }
                  // Non-null text continues to the delegate; null text is first reported with
                  // index 3, the only index for which reportNullResult builds a three-argument
                  // message and throws IllegalArgumentException.
                  if (result != null) {
                     break textChecked;
                  }
               } catch (IllegalStateException e2) {
                  try {
                     throw passThrough(e2);
                  } catch (IllegalStateException e3) {
                     e1 = e3;
                     throw passThrough(e1);
                  }
               }
               try {
                  Object[] reportArgs = ReflectionBridge.args(3);
                  Method reportMethod = ReflectionBridge.method(7700497773003989162L, key);
                  try {
                     reportMethod.invoke(null, reportArgs);
                     // Reached only if the reporter returns instead of throwing; control then
                     // continues to the delegate lookup.
                     break textChecked;
                  } catch (InvocationTargetException e2) {
                     throw e2.getTargetException();
                  }
               } catch (IllegalStateException e2) {
                  e1 = e2;
               }
               throw passThrough(e1);
            }
            Object[] lookupArgs = ReflectionBridge.args(lookupKey, item);
            Method lookupMethod = ReflectionBridge.method(7700808037858141259L, key);
            Object delegate;
            try {
               delegate = lookupMethod.invoke(this, lookupArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            // The delegate receives the original text next to item and the unchanged key.
            Object[] callArgs = ReflectionBridge.args(item, text, callKey);
            Method callMethod = ReflectionBridge.method(7700120399001794049L, key);
            try {
               result = (String) callMethod.invoke(delegate, callArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         }
         try {
            // The check here uses key >= 0, so key 0 also enables it; it also covers the path
            // where controlFlags was null and text was null, since result then still holds text.
            if (key >= 0L && result == null) {
               Object[] reportArgs = ReflectionBridge.args(4);
               // Same method id as the index-3 report above, so both reports resolve to one static
               // target and differ only in the index.
               Method reportMethod = ReflectionBridge.method(7700497773003989162L, key);
               try {
                  reportMethod.invoke(null, reportArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
            return result;
         } catch (IllegalStateException e) {
            throw passThrough(e);
         }
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   /**
    * Reads a field of this as the target instead of looking up a delegate, calls it with key and
    * text, and reports index 5 for a null result when key >= 0.
    */
   @Override
   @NotNull
   public String resolveNamedString(long key, String text) {
      try {
         long callKey = key ^ 0L;
         try {
            // The field is read anew on every call, so a change to its value is seen by the next
            // call.
            Object target = ReflectionBridge.field(-6647175802117306322L, key).get(this);
            Object[] callArgs = ReflectionBridge.args(callKey, text);
            Method callMethod = ReflectionBridge.method(-6645887631265380355L, key);
            String result;
            try {
               result = (String) callMethod.invoke(target, callArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            if (key >= 0L && result == null) {
               Object[] reportArgs = ReflectionBridge.args(5);
               Method reportMethod = ReflectionBridge.method(-6646210224925955660L, key);
               try {
                  reportMethod.invoke(null, reportArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
            return result;
         } catch (IllegalStateException e) {
            throw passThrough(e);
         }
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   // Looks the reporter up directly first and retries through the bindings when the default handler comes back.
   private ErrorReporter findDelegate(long key, Item item) {
      try {
         // The lookup key is split into int, char and short, the shape of lookupDelegate's
         // parameters; both passes below use the same method id, and only the final boolean
         // differs (false, then true).
         long lookupKey = key ^ 0x1a828291b737L;
         int lookupHigh = (int) (lookupKey >>> 32);
         int lookupMiddle = (int) (lookupKey << 32 >>> 48);
         int lookupLow = (int) (lookupKey << 48 >>> 48);
         // controlFlags is read once and captured in flagsSnapshot; for key >= 0 a null value
         // returns the first-pass result without reading the comparison field.
         String[] flags = StringTable.controlFlags();
         Object[] directArgs = ReflectionBridge.args(lookupHigh, (char) lookupMiddle, item, (short) lookupLow, false);
         Method directMethod = ReflectionBridge.method(667899216146213721L, key);
         ErrorReporter found;
         String[] flagsSnapshot;
         try {
            found = (ErrorReporter) directMethod.invoke(this, directArgs);
            flagsSnapshot = flags;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         ErrorReporter reporter;
         retry: {
            IllegalStateException e1;
            try {
               reporter = found;
               Object marker = flagsSnapshot;
               // For key >= 0 the comparison value is a field of this read reflectively; the retry
               // below happens only when the first pass returned that very object.
               if (key >= 0L) {
                  if (marker == null) {
                     return reporter;
                  }
                  marker = ReflectionBridge.field(667791813820768938L, key).get(this);
               }
               // == compares identity, so a different handler that merely equals the field value
               // does not trigger the retry.
               if (reporter == (ErrorDialogHandler) marker) {
                  break retry;
               }
            } catch (IllegalStateException e2) {
               try {
                  throw passThrough(e2);
               } catch (IllegalStateException e3) {
                  e1 = e3;
                  throw passThrough(e1);
               }
            }
            try {
               // No retry needed: the first-pass result is returned.
               return found;
            } catch (IllegalStateException e2) {
               e1 = e2;
            }
            throw passThrough(e1);
         }
         // Second pass with true in the last slot; its result is returned as is, even if it is
         // again the same object.
         Object[] bindingArgs = ReflectionBridge.args(lookupHigh, (char) lookupMiddle, item, (short) lookupLow, true);
         Method bindingMethod = ReflectionBridge.method(667899216146213721L, key);
         try {
            reporter = (ErrorReporter) bindingMethod.invoke(this, bindingArgs);
            return reporter;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   // Walks the registrations and returns the reporter whose item matches, falling back to the default handler.
   private ErrorReporter lookupDelegate(int keyHigh, char keyMiddle, Item item, short keyLow, boolean viaBindings) {
      try {
         // Same packing as the public methods: keyHigh in bits 32-63, keyMiddle in bits 16-31,
         // keyLow in bits 0-15.
         long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
         // Each derived key feeds one kind of call below: bindingsKey the call that yields an
         // Iterable from a registration, itemKey both calls that yield an Item, reporterKey the
         // call that yields the returned ErrorReporter, primaryKey the call whose result is then
         // asked for its Item.
         long bindingsKey = key ^ 0x69d493966563L;
         long itemKey = key ^ 0x608c86164fc7L;
         long reporterKey = key ^ 0x254217228806L;
         long primaryKey = key ^ 0x55f5c2af0c95L;
         String[] flags = StringTable.controlFlags();
         try {
            // A null item is answered at once with the value of a field of this; returning early
            // also keeps item.equals below from being called on null. The same field id supplies
            // the fallback when the registrations run out.
            if (item == null) {
               return (ErrorDialogHandler) ReflectionBridge.field(-4723322048218999395L, key)
                     .get(this);
            }
         } catch (IllegalStateException e) {
            throw passThrough(e);
         }
         // Two-step field walk: a field of this, then a field of that object, whose no-argument
         // method yields the collection that is iterated.
         Object owner = ReflectionBridge.field(-4723387994185936771L, key).get(this);
         Object source = ReflectionBridge.field(-4733833369735640204L, key).get(owner);
         Object[] sourceArgs = ReflectionBridge.noArgs();
         Method sourceMethod = ReflectionBridge.method(-4733658752235571963L, key);
         Object registrations;
         try {
            registrations = sourceMethod.invoke(source, sourceArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] iteratorArgs = ReflectionBridge.noArgs();
         // The iterator is driven entirely through reflective calls; the two method ids used for
         // stepping it are reused for the bindings iterator further down.
         Method iteratorMethod = ReflectionBridge.method(-4697831560267374809L, key);
         Iterator iterator;
         try {
            iterator = (Iterator) iteratorMethod.invoke(registrations, iteratorArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         nextRegistration: while (true) {
            Object[] hasNextArgs = ReflectionBridge.noArgs();
            Method hasNextMethod = ReflectionBridge.method(-4699635060079824242L, key);
            boolean condition;
            try {
               condition = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            examine: while (true) {
               Object current = null;
               int exhausted;
               // When no element remains, exhausted routes control to the fallback below instead
               // of the comparison.
               if (condition) {
                  Object[] nextArgs = ReflectionBridge.noArgs();
                  Method nextMethod = ReflectionBridge.method(-4700527979239994693L, key);
                  try {
                     current = nextMethod.invoke(iterator, nextArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
                  exhausted = 0;
               } else {
                  exhausted = 1;
               }
               IllegalStateException e1;
               dispatch: while (true) {
                  if (exhausted != 0) {
                     // Fallback after the last registration: the same field read for a null item
                     // is returned when keyHigh is positive.
                     current = (ErrorDialogHandler) ReflectionBridge.field(-4723322048218999395L, key)
                           .get(this);
                     if (keyHigh > 0) {
                        return (ErrorReporter) current;
                     }
                     exhausted = 0;
                     continue;
                  }
                  // Each element is cast to StringTable, so the collection must hold only that
                  // type or a ClassCastException follows.
                  StringTable registration = (StringTable) current;
                  try {
                     // viaBindings selects the search: true scans the registration's bindings,
                     // false compares only against the Item of the registration's primary object.
                     condition = viaBindings;
                  } catch (IllegalStateException e2) {
                     e1 = e2;
                     break;
                  }
                  match: while (true) {
                     Object candidate = null;
                     proceed: {
                        checked: {
                           compared: {
                              IllegalStateException e2;
                              bindingScan: {
                                 try {
                                    if (keyMiddle < '\0' || flags == null) {
                                       break compared;
                                    }
                                    if (!condition) {
                                       break bindingScan;
                                    }
                                 } catch (IllegalStateException e3) {
                                    e1 = e3;
                                    break;
                                 }
                                 // Binding scan: the registration yields an Iterable whose
                                 // elements are cast to ItemReference and compared one by one.
                                 Object[] bindingsArgs = ReflectionBridge.args(bindingsKey);
                                 Method bindingsMethod = ReflectionBridge.method(-4750218008868589836L,
                                       key);
                                 Iterable bindings;
                                 try {
                                    bindings = (Iterable) bindingsMethod.invoke(registration, bindingsArgs);
                                 } catch (InvocationTargetException e3) {
                                    throw e3.getTargetException();
                                 }
                                 Iterator bindingIterator = bindings.iterator();
                                 bindingLoop: while (true) {
                                    Object[] hasMoreArgs = ReflectionBridge.noArgs();
                                    Method hasMoreMethod = ReflectionBridge.method(-4699635060079824242L,
                                          key);
                                    boolean hasMore;
                                    try {
                                       hasMore = (Boolean) hasMoreMethod.invoke(bindingIterator, hasMoreArgs);
                                    } catch (InvocationTargetException e3) {
                                       throw e3.getTargetException();
                                    }
                                    int bindingsDone;
                                    if (hasMore) {
                                       Object[] nextBindingArgs = ReflectionBridge.noArgs();
                                       Method nextBindingMethod = ReflectionBridge.method(-4700527979239994693L,
                                             key);
                                       try {
                                          candidate = nextBindingMethod.invoke(bindingIterator, nextBindingArgs);
                                       } catch (InvocationTargetException e3) {
                                          throw e3.getTargetException();
                                       }
                                       bindingsDone = 0;
                                    } else {
                                       bindingsDone = 1;
                                    }
                                    while (true) {
                                       if (bindingsDone != 0) {
                                          try {
                                             // After the last binding without a match, a positive
                                             // keyHigh and non-null controlFlags move on to the
                                             // next registration.
                                             candidate = flags;
                                             if (keyMiddle >= '\0') {
                                                if (keyHigh > 0) {
                                                   if (candidate == null) {
                                                      break bindingLoop;
                                                   }
                                                   break checked;
                                                }
                                                break proceed;
                                             }
                                          } catch (IllegalStateException e3) {
                                             e2 = e3;
                                             throw passThrough(e2);
                                          }
                                          bindingsDone = 0;
                                          continue;
                                       }
                                       ItemReference binding = (ItemReference) candidate;
                                       Object[] boundArgs = ReflectionBridge.args(itemKey);
                                       Method boundMethod = ReflectionBridge.method(-4690346976643021146L,
                                             key);
                                       Item boundItem;
                                       try {
                                          boundItem = (Item) boundMethod.invoke(binding, boundArgs);
                                       } catch (InvocationTargetException e4) {
                                          throw e4.getTargetException();
                                       }
                                       // Uses item.equals, so equality is defined by the requested
                                       // item's class, not by identity.
                                       condition = item.equals(boundItem);
                                       if (flags == null) {
                                          continue examine;
                                       }
                                       try {
                                          if (keyLow >= 0) {
                                             continue match;
                                          }
                                          // With keyLow negative and equal items, the
                                          // registration's reporter is returned at once, ending
                                          // the search at the first matching binding.
                                          if (condition) {
                                             Object[] reporterArgs = ReflectionBridge.args(reporterKey);
                                             Method reporterMethod = ReflectionBridge.method(-4749552157328156913L,
                                                   key);
                                             try {
                                                return (ErrorReporter) reporterMethod.invoke(registration, reporterArgs);
                                             } catch (InvocationTargetException e4) {
                                                throw e4.getTargetException();
                                             }
                                          }
                                       } catch (IllegalStateException e4) {
                                          throw passThrough(e4);
                                       }
                                       // This break leaves only the innermost loop, so control
                                       // returns to the binding loop and takes the next binding.
                                       if (flags != null) {
                                          break;
                                       }
                                       bindingsDone = 1;
                                    }
                                 }
                              }
                              try {
                                 // Primary comparison: the registration yields one object, whose
                                 // Item is fetched with the same method id as for bindings and
                                 // compared to the requested item.
                                 Object[] primaryArgs = ReflectionBridge.args(primaryKey);
                                 Method primaryMethod = ReflectionBridge.method(-4750695720142729775L,
                                       key);
                                 Object primary;
                                 try {
                                    primary = primaryMethod.invoke(registration, primaryArgs);
                                 } catch (InvocationTargetException e3) {
                                    throw e3.getTargetException();
                                 }
                                 Object[] primaryItemArgs = ReflectionBridge.args(itemKey);
                                 Method primaryItemMethod = ReflectionBridge.method(-4690346976643021146L,
                                       key);
                                 Item primaryItem;
                                 try {
                                    primaryItem = (Item) primaryItemMethod.invoke(primary, primaryItemArgs);
                                 } catch (InvocationTargetException e4) {
                                    throw e4.getTargetException();
                                 }
                                 condition = item.equals(primaryItem);
                                 break compared;
                              } catch (IllegalStateException e3) {
                                 e2 = e3;
                              }
                              throw passThrough(e2);
                           }
                           try {
                              // A match returns the registration's reporter, fetched with the same
                              // id and key as in the binding scan.
                              if (condition) {
                                 Object[] reporterArgs = ReflectionBridge.args(reporterKey);
                                 Method reporterMethod = ReflectionBridge.method(-4749552157328156913L,
                                       key);
                                 try {
                                    return (ErrorReporter) reporterMethod.invoke(registration, reporterArgs);
                                 } catch (InvocationTargetException e2) {
                                    throw e2.getTargetException();
                                 }
                              }
                           } catch (IllegalStateException e2) {
                              throw passThrough(e2);
                           }
                        }
                        candidate = flags;
                     }
                     // candidate holds controlFlags here: null sends control to the fallback,
                     // otherwise the next registration is examined.
                     if (candidate == null) {
                        exhausted = 1;
                        continue dispatch;
                     }
                     continue nextRegistration;
                  }
                  break;
               }
               throw passThrough(e1);
            }
         }
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   // Builds the message for a null argument or result and throws it.
   private static void reportNullResult(int index) {
      // Narrowed to int for every decodeString call, so only its low 32 bits take part in the slot
      // and key computation.
      long stringKey = 77827142538453L;
      String[] flags = StringTable.controlFlags();
      String format;
      chooseFormat: {
         try {
            // Index 3, sent by resolveString for a null text, gets its own format; every other
            // index shares one format.
            switch (index) {
               case 3:
                  break;
               default:
                  // Each decodeString call in this method passes a distinct first argument, which
                  // decodeString folds into the slot, so each names its own entry of the encoded
                  // table.
                  format = decodeString(1959889710 - (char) -11805, -1959889710 - -(char) -19069, (int) stringKey);
                  break chooseFormat;
            }
         } catch (IllegalStateException e) {
            throw passThrough(e);
         }
         format = decodeString(1959889710 - (char) -11804, 1959889710 - (char) -23076, (int) stringKey);
      }
      int size;
      chooseSize: {
         IllegalStateException e;
         try {
            size = index;
            if (flags == null) {
               break chooseSize;
            }
            // Index 3 gets three slots, any other index two; for example index 5 gives new
            // Object[2].
            switch (size) {
               case 3:
                  size = 3;
                  break chooseSize;
               default:
                  break;
            }
         } catch (IllegalStateException e1) {
            try {
               throw passThrough(e1);
            } catch (IllegalStateException e2) {
               e = e2;
               throw passThrough(e);
            }
         }
         try {
            size = 2;
            break chooseSize;
         } catch (IllegalStateException e1) {
            e = e1;
         }
         throw passThrough(e);
      }
      Object[] messageArgs;
      fillFirst: {
         IllegalStateException e;
         firstIsArgument: {
            IllegalStateException e1;
            firstFailed: {
               try {
                  messageArgs = new Object[size];
                  if (flags == null) {
                     break fillFirst;
                  }
                  // The first format argument also depends only on whether the index is 3.
                  switch (index) {
                     case 3:
                        break firstIsArgument;
                     default:
                        break;
                  }
               } catch (IllegalStateException e2) {
                  try {
                     throw passThrough(e2);
                  } catch (IllegalStateException e3) {
                     e1 = e3;
                     break firstFailed;
                  }
               }
               try {
                  try {
                     messageArgs[0] = decodeString(1959889710 - (char) -11803, 1959758640 + (char) -2427, (int) stringKey);
                     if (flags == null) {
                        break firstIsArgument;
                     }
                     break fillFirst;
                  } catch (IllegalStateException e2) {
                     e1 = e2;
                  }
               } catch (IllegalStateException e2) {
                  e = e2;
                  throw passThrough(e);
               }
            }
            try {
               throw passThrough(e1);
            } catch (IllegalStateException e2) {
               e = e2;
               throw passThrough(e);
            }
         }
         try {
            messageArgs[0] = decodeString(1959889710 - (char) -11802, -1959889710 - -(char) -20167, (int) stringKey);
            break fillFirst;
         } catch (IllegalStateException e1) {
            e = e1;
         }
         throw passThrough(e);
      }
      secondDone: {
         IllegalStateException e;
         caseFive: {
            IllegalStateException e1;
            caseFiveFailed: {
               caseFour: {
                  IllegalStateException e2;
                  caseFourFailed: {
                     caseThree: {
                        IllegalStateException e3;
                        caseThreeFailed: {
                           caseTwo: {
                              IllegalStateException e4;
                              caseOneFailed: {
                                 try {
                                    // The second format argument varies by index: 0 and any
                                    // unlisted value use the default text, while 1 to 5 each have
                                    // their own, matching the six report sites in this class.
                                    switch (index) {
                                       case 1:
                                          break;
                                       case 2:
                                          break caseTwo;
                                       case 3:
                                          break caseThree;
                                       case 4:
                                          break caseFour;
                                       case 5:
                                          break caseFive;
                                       default:
                                          messageArgs[1] = decodeString(1959889710 - (char) -11809,
                                                -1959889710 - -(char) -4525, (int) stringKey);
                                          if (flags == null) {
                                             break;
                                          }
                                          break secondDone;
                                    }
                                 } catch (IllegalStateException e5) {
                                    try {
                                       throw passThrough(e5);
                                    } catch (IllegalStateException e6) {
                                       e4 = e6;
                                       break caseOneFailed;
                                    }
                                 }
                                 try {
                                    try {
                                       messageArgs[1] = decodeString(1959889710 - (char) -11808, 1959889710 - (char) -17264,
                                             (int) stringKey);
                                       if (flags == null) {
                                          break caseTwo;
                                       }
                                       break secondDone;
                                    } catch (IllegalStateException e5) {
                                       e4 = e5;
                                    }
                                 } catch (IllegalStateException e5) {
                                    e3 = e5;
                                    break caseThreeFailed;
                                 }
                              }
                              try {
                                 throw passThrough(e4);
                              } catch (IllegalStateException e5) {
                                 e3 = e5;
                                 break caseThreeFailed;
                              }
                           }
                           try {
                              try {
                                 messageArgs[1] = decodeString(1959889710 - (char) -11807, 1959889710 - (char) -26252, (int) stringKey);
                                 if (flags == null) {
                                    break caseThree;
                                 }
                                 break secondDone;
                              } catch (IllegalStateException e4) {
                                 e3 = e4;
                              }
                           } catch (IllegalStateException e4) {
                              e2 = e4;
                              break caseFourFailed;
                           }
                        }
                        try {
                           throw passThrough(e3);
                        } catch (IllegalStateException e4) {
                           e2 = e4;
                           break caseFourFailed;
                        }
                     }
                     try {
                        try {
                           messageArgs[1] = decodeString(1959889710 - (char) -11806, -1959889710 - -(char) -1388, (int) stringKey);
                           if (flags == null) {
                              break caseFour;
                           }
                           break secondDone;
                        } catch (IllegalStateException e3) {
                           e2 = e3;
                        }
                     } catch (IllegalStateException e3) {
                        e1 = e3;
                        break caseFiveFailed;
                     }
                  }
                  try {
                     throw passThrough(e2);
                  } catch (IllegalStateException e3) {
                     e1 = e3;
                     break caseFiveFailed;
                  }
               }
               try {
                  try {
                     messageArgs[1] = decodeString(1959889710 - (char) -11797, -1959889710 - -(char) -19900, (int) stringKey);
                     if (flags == null) {
                        break caseFive;
                     }
                     break secondDone;
                  } catch (IllegalStateException e2) {
                     e1 = e2;
                  }
               } catch (IllegalStateException e2) {
                  e = e2;
                  throw passThrough(e);
               }
            }
            try {
               throw passThrough(e1);
            } catch (IllegalStateException e2) {
               e = e2;
               throw passThrough(e);
            }
         }
         try {
            messageArgs[1] = decodeString(1959889710 - (char) -11796, 1959889710 - (char) -21851, (int) stringKey);
            break secondDone;
         } catch (IllegalStateException e1) {
            e = e1;
         }
         throw passThrough(e);
      }
      thirdDone: {
         IllegalStateException e;
         try {
            // Only index 3 fills a third element, matching its three-slot array.
            switch (index) {
               case 3:
                  break;
               default:
                  if (flags == null) {
                     break;
                  }
                  break thirdDone;
            }
         } catch (IllegalStateException e1) {
            try {
               throw passThrough(e1);
            } catch (IllegalStateException e2) {
               e = e2;
               throw passThrough(e);
            }
         }
         try {
            messageArgs[2] = decodeString(1959889710 - (char) -11795, 1959889710 - (char) -22555, (int) stringKey);
            break thirdDone;
         } catch (IllegalStateException e1) {
            e = e1;
         }
         throw passThrough(e);
      }
      RuntimeException exception;
      built: {
         String message;
         try {
            // String.format fills the chosen format with the decoded arguments; it ignores extra
            // arguments and throws when the format asks for more than the array holds.
            message = String.format(format, messageArgs);
            // Index 3 yields IllegalArgumentException, all others IllegalStateException, the type
            // the callers' catch blocks rethrow through passThrough; IllegalArgumentException
            // skips those blocks and reaches rethrow$ instead.
            switch (index) {
               case 3:
                  break;
               default:
                  exception = new IllegalStateException(message);
                  break built;
            }
         } catch (IllegalStateException e1) {
            throw passThrough(e1);
         }
         exception = new IllegalArgumentException(message);
      }
      // Every path ends here or in an earlier throw, so the method never returns normally.
      throw exception;
   }

   /**
    * Returns its argument unchanged, so throw passThrough(e) rethrows the same
    * IllegalStateException with its original stack trace.
    */
   private static IllegalStateException passThrough(IllegalStateException e) {
      return e;
   }

   /**
    * Decodes the entry at the slot derived from id and salt on first request and caches it; key
    * and salt together set the starting XOR keys.
    */
   private static String decodeString(int id, int key, int salt) {
      // The slot is id and salt XORed with a constant and cut to 16 bits; it must fall inside the
      // 11-entry tables. The same id and salt always give the same slot, which is what makes the
      // cache valid.
      int slot = (id ^ salt ^ 0xffffed9e) & 0xffff;
      if (decryptedStrings[slot] == null) {
         char[] chars = encryptedStrings[slot].toCharArray();
         int shift;
         // The low byte of the first encoded char picks a base from a fixed 256-entry table; value
         // 255 takes the default branch.
         switch (chars[0] & 0xff) {
            case 0: shift = 45; break;
            case 1: shift = 237; break;
            case 2: shift = 95; break;
            case 3: shift = 83; break;
            case 4: shift = 120; break;
            case 5: shift = 13; break;
            case 6: shift = 52; break;
            case 7: shift = 123; break;
            case 8: shift = 71; break;
            case 9: shift = 43; break;
            case 10: shift = 235; break;
            case 11: shift = 223; break;
            case 12: shift = 190; break;
            case 13: shift = 151; break;
            case 14: shift = 220; break;
            case 15: shift = 105; break;
            case 16: shift = 135; break;
            case 17: shift = 27; break;
            case 18: shift = 30; break;
            case 19: shift = 150; break;
            case 20: shift = 102; break;
            case 21: shift = 145; break;
            case 22: shift = 222; break;
            case 23: shift = 37; break;
            case 24: shift = 87; break;
            case 25: shift = 69; break;
            case 26: shift = 84; break;
            case 27: shift = 82; break;
            case 28: shift = 232; break;
            case 29: shift = 51; break;
            case 30: shift = 125; break;
            case 31: shift = 148; break;
            case 32: shift = 168; break;
            case 33: shift = 225; break;
            case 34: shift = 81; break;
            case 35: shift = 80; break;
            case 36: shift = 254; break;
            case 37: shift = 246; break;
            case 38: shift = 48; break;
            case 39: shift = 47; break;
            case 40: shift = 198; break;
            case 41: shift = 216; break;
            case 42: shift = 234; break;
            case 43: shift = 166; break;
            case 44: shift = 11; break;
            case 45: shift = 103; break;
            case 46: shift = 136; break;
            case 47: shift = 134; break;
            case 48: shift = 119; break;
            case 49: shift = 36; break;
            case 50: shift = 1; break;
            case 51: shift = 251; break;
            case 52: shift = 23; break;
            case 53: shift = 33; break;
            case 54: shift = 75; break;
            case 55: shift = 169; break;
            case 56: shift = 249; break;
            case 57: shift = 224; break;
            case 58: shift = 180; break;
            case 59: shift = 28; break;
            case 60: shift = 238; break;
            case 61: shift = 208; break;
            case 62: shift = 113; break;
            case 63: shift = 107; break;
            case 64: shift = 194; break;
            case 65: shift = 111; break;
            case 66: shift = 38; break;
            case 67: shift = 128; break;
            case 68: shift = 29; break;
            case 69: shift = 231; break;
            case 70: shift = 139; break;
            case 71: shift = 129; break;
            case 72: shift = 189; break;
            case 73: shift = 59; break;
            case 74: shift = 178; break;
            case 75: shift = 91; break;
            case 76: shift = 86; break;
            case 77: shift = 74; break;
            case 78: shift = 73; break;
            case 79: shift = 26; break;
            case 80: shift = 96; break;
            case 81: shift = 176; break;
            case 82: shift = 170; break;
            case 83: shift = 42; break;
            case 84: shift = 144; break;
            case 85: shift = 242; break;
            case 86: shift = 68; break;
            case 87: shift = 25; break;
            case 88: shift = 250; break;
            case 89: shift = 255; break;
            case 90: shift = 18; break;
            case 91: shift = 100; break;
            case 92: shift = 127; break;
            case 93: shift = 99; break;
            case 94: shift = 55; break;
            case 95: shift = 181; break;
            case 96: shift = 93; break;
            case 97: shift = 187; break;
            case 98: shift = 159; break;
            case 99: shift = 227; break;
            case 100: shift = 240; break;
            case 101: shift = 186; break;
            case 102: shift = 183; break;
            case 103: shift = 185; break;
            case 104: shift = 53; break;
            case 105: shift = 10; break;
            case 106: shift = 15; break;
            case 107: shift = 182; break;
            case 108: shift = 175; break;
            case 109: shift = 230; break;
            case 110: shift = 9; break;
            case 111: shift = 76; break;
            case 112: shift = 163; break;
            case 113: shift = 200; break;
            case 114: shift = 241; break;
            case 115: shift = 66; break;
            case 116: shift = 203; break;
            case 117: shift = 147; break;
            case 118: shift = 215; break;
            case 119: shift = 101; break;
            case 120: shift = 162; break;
            case 121: shift = 17; break;
            case 122: shift = 140; break;
            case 123: shift = 154; break;
            case 124: shift = 122; break;
            case 125: shift = 5; break;
            case 126: shift = 72; break;
            case 127: shift = 62; break;
            case 128: shift = 252; break;
            case 129: shift = 70; break;
            case 130: shift = 85; break;
            case 131: shift = 54; break;
            case 132: shift = 226; break;
            case 133: shift = 158; break;
            case 134: shift = 143; break;
            case 135: shift = 213; break;
            case 136: shift = 60; break;
            case 137: shift = 89; break;
            case 138: shift = 197; break;
            case 139: shift = 46; break;
            case 140: shift = 133; break;
            case 141: shift = 195; break;
            case 142: shift = 106; break;
            case 143: shift = 7; break;
            case 144: shift = 78; break;
            case 145: shift = 39; break;
            case 146: shift = 196; break;
            case 147: shift = 131; break;
            case 148: shift = 137; break;
            case 149: shift = 167; break;
            case 150: shift = 116; break;
            case 151: shift = 126; break;
            case 152: shift = 117; break;
            case 153: shift = 14; break;
            case 154: shift = 173; break;
            case 155: shift = 165; break;
            case 156: shift = 157; break;
            case 157: shift = 248; break;
            case 158: shift = 6; break;
            case 159: shift = 153; break;
            case 160: shift = 233; break;
            case 161: shift = 114; break;
            case 162: shift = 4; break;
            case 163: shift = 97; break;
            case 164: shift = 98; break;
            case 165: shift = 94; break;
            case 166: shift = 149; break;
            case 167: shift = 172; break;
            case 168: shift = 16; break;
            case 169: shift = 142; break;
            case 170: shift = 92; break;
            case 171: shift = 228; break;
            case 172: shift = 61; break;
            case 173: shift = 32; break;
            case 174: shift = 205; break;
            case 175: shift = 57; break;
            case 176: shift = 31; break;
            case 177: shift = 214; break;
            case 178: shift = 2; break;
            case 179: shift = 24; break;
            case 180: shift = 174; break;
            case 181: shift = 236; break;
            case 182: shift = 171; break;
            case 183: shift = 49; break;
            case 184: shift = 90; break;
            case 185: shift = 79; break;
            case 186: shift = 3; break;
            case 187: shift = 104; break;
            case 188: shift = 12; break;
            case 189: shift = 130; break;
            case 190: shift = 221; break;
            case 191: shift = 218; break;
            case 192: shift = 177; break;
            case 193: shift = 209; break;
            case 194: shift = 199; break;
            case 195: shift = 118; break;
            case 196: shift = 229; break;
            case 197: shift = 155; break;
            case 198: shift = 192; break;
            case 199: shift = 40; break;
            case 200: shift = 164; break;
            case 201: shift = 239; break;
            case 202: shift = 88; break;
            case 203: shift = 8; break;
            case 204: shift = 141; break;
            case 205: shift = 0; break;
            case 206: shift = 253; break;
            case 207: shift = 110; break;
            case 208: shift = 191; break;
            case 209: shift = 206; break;
            case 210: shift = 22; break;
            case 211: shift = 156; break;
            case 212: shift = 138; break;
            case 213: shift = 112; break;
            case 214: shift = 212; break;
            case 215: shift = 161; break;
            case 216: shift = 58; break;
            case 217: shift = 244; break;
            case 218: shift = 63; break;
            case 219: shift = 243; break;
            case 220: shift = 77; break;
            case 221: shift = 19; break;
            case 222: shift = 56; break;
            case 223: shift = 245; break;
            case 224: shift = 201; break;
            case 225: shift = 124; break;
            case 226: shift = 219; break;
            case 227: shift = 188; break;
            case 228: shift = 41; break;
            case 229: shift = 132; break;
            case 230: shift = 65; break;
            case 231: shift = 160; break;
            case 232: shift = 204; break;
            case 233: shift = 247; break;
            case 234: shift = 217; break;
            case 235: shift = 20; break;
            case 236: shift = 210; break;
            case 237: shift = 35; break;
            case 238: shift = 64; break;
            case 239: shift = 193; break;
            case 240: shift = 44; break;
            case 241: shift = 146; break;
            case 242: shift = 152; break;
            case 243: shift = 108; break;
            case 244: shift = 179; break;
            case 245: shift = 109; break;
            case 246: shift = 202; break;
            case 247: shift = 34; break;
            case 248: shift = 67; break;
            case 249: shift = 50; break;
            case 250: shift = 184; break;
            case 251: shift = 211; break;
            case 252: shift = 121; break;
            case 253: shift = 21; break;
            case 254: shift = 207; break;
            default: shift = 115; break;
         }
         int base = shift;
         int mixed;
         // Two starting keys: the low byte of key ^ salt minus base for even positions, the next
         // byte minus base for odd positions, each wrapped into 0..255. Example: key ^ salt =
         // 0x1234 and base 0x40 give evenKey 0x34 - 0x40 = -12, wrapped to 244, and oddKey 0x12 -
         // 0x40 = -46, wrapped to 210.
         int evenKey = ((mixed = key ^ salt) & 0xff) - base;
         if (evenKey < 0) {
            evenKey += 256;
         }
         int oddKey = ((mixed & 0xffff) >>> 8) - base;
         if (oddKey < 0) {
            oddKey += 256;
         }
         // Even and odd positions keep separate running keys; after each char the key is rotated
         // right by 3 within 8 bits and XORed with the char just produced, so each output char
         // depends on every earlier char of the same parity. Example: key 1 becomes (1 >>> 3) | (1
         // << 5) = 32 before that XOR.
         for (int i = 0; i < chars.length; i++) {
            int parity = i % 2;
            int pos = i;
            char ch = chars[pos];
            if (parity == 0) {
               chars[pos] = (char) (ch ^ evenKey);
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
            } else {
               chars[pos] = (char) (ch ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
            }
         }
         // Interned and cached, so later calls for this slot return the identical String without
         // decoding again.
         decryptedStrings[slot] = new String(chars).intern();
      }
      return decryptedStrings[slot];
   }

   /**
    * Throws any Throwable, checked or not, without declaring it: the cast to T is unchecked and
    * erased, and T is inferred as RuntimeException at the call sites. The RuntimeException return
    * type lets callers write throw rethrow$(e) to end the path for the compiler; the method itself
    * never returns.
    */
   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
