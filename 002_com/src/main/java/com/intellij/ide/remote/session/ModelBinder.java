/*
 * Connects a session's item view models to a root panel presenter and to backend events. The
 * constructor rejects null arguments and checks the view-model list. It then builds vmByKey,
 * locates root in the list (throwing IllegalStateException with the item's text when none is
 * found), binds item and backend, and registers listeners so that added view models, session
 * events and action results are forwarded. Nearly every call is reflective: a method or field is
 * looked up through ReflectionBridge by a fixed id and a key, InvocationTargetException is
 * unwrapped to its cause, and any Throwable leaves through rethrow undeclared. Exception messages
 * and null-report formats come from a 22-slot string table that the static initializer fills and
 * decode turns into text on first use.
 */
package com.intellij.ide.remote.session;

import com.intellij.ide.account.AccountSettings;
import com.intellij.ide.remote.Item;
import com.intellij.ide.dialogs.CardKind;
import com.intellij.ide.remote.events.SessionEvent;
import com.intellij.ide.remote.proxy.ActionPresentation;
import com.intellij.ide.remote.proxy.ActionResult;
import com.intellij.ide.remote.proxy.Backend;
import com.intellij.ide.remote.proxy.Bindings;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

/**
 * Each ReflectionBridge lookup pairs a fixed long id with a key, so every method receives a long
 * key and derives its per-call keys from it by XOR with constants. Lambdas carry their own fixed
 * keys instead of the one their enclosing method received. Several methods also take a snapshot of
 * SessionFlags.current() at their start, and whether that snapshot is null, together with the sign
 * of the key, decides which branch runs.
 */
public class ModelBinder extends SessionHandler implements SessionListener {
  /**
   * Assigned once in the constructor from the map returned by the reflected grouping call on the
   * incoming list. It is assigned before root is located and before bind runs, so anything those
   * steps read through this already sees it set.
   */
  private final Map<ActionPresentation, ItemViewModel> vmByKey;
  /**
   * Set in the constructor from the result of a reflected call made on the outcome of the
   * PanelPresenter.class lookup, cast to PanelPresenter. The supplier given to that call builds
   * the IllegalStateException that names the item.
   */
  private final PanelPresenter root;
  /**
   * Not read or written by name anywhere in this class. The boolean that the constructor clears
   * and onVmAdded sets is reached through ReflectionBridge.field lookups instead.
   */
  private boolean initialized;
  /**
   * Holds the table entries after the static initializer's character-level pass. decode must still
   * transform an entry before it is readable, and it indexes this array by slot.
   */
  private static final String[] encodedStrings;
  /**
   * Cache that runs parallel to encodedStrings with the same 22 slots. A slot stays null until
   * decode first fills it, and after that decode returns the cached interned string for that slot.
   */
  private static final String[] decodedStrings;

  // Unpacks the encoded string table
  static {
    // Each decoded chunk goes into the next free slot, so count ends equal to the number of chunks
    // read across both segments, and that number must not exceed the 22 slots allocated here.
    String[] strings = new String[22];
    int count = 0;
    String data = "";
    int length = ""
        .length();
    // Length of the first chunk. Every later chunk length is read from the character right after
    // the previous chunk. The offset++ at the top of the loop then steps past that length
    // character to the chunk's first character.
    char chunkLength = '\u0012';
    int offset = -1;
    decoding: while (true) {
      // The first segment is decoded with seed 18 and phase -1. When its data runs out, the code
      // switches to a second segment that uses seed 10 and phase 0.
      int seed = 18;
      offset++;
      String chunk = data.substring(offset, offset + chunkLength);
      int phase = -1;
      while (true) {
        int currentPhase = phase;
        char[] chars = chunk.toCharArray();
        int end = chars.length;
        int index = 0;
        int currentSeed = seed;
        int checkEnd;
        if (end <= 1) {
          checkEnd = 0;
        } else {
          checkEnd = 1;
        }
        // Alternates between an end-of-chunk check and decoding a single character. currentSeed is
        // never zero here, so the inner loop breaks after each character and the end check runs
        // again before the next one.
        while (true) {
          if (checkEnd != 0) {
            if (end <= index) {
              String value = new String(chars).intern();
              // Phase -1 (first segment) falls to the default branch, which moves on to the second
              // segment when its data runs out. Phase 0 (second segment) publishes the finished
              // arrays when its data runs out and leaves the whole loop.
              switch (currentPhase) {
                case 0:
                  strings[count++] = value;
                  if ((offset += chunkLength) < length) {
                    chunkLength = data.charAt(offset);
                    break;
                  }
                  // Both static arrays are assigned only at the very end, after every chunk of
                  // both segments has been stored, so decode can run only once the whole table has
                  // been built.
                  encodedStrings = strings;
                  decodedStrings = new String[22];
                  break decoding;
                default:
                  strings[count++] = value;
                  if ((offset += chunkLength) < length) {
                    chunkLength = data.charAt(offset);
                    continue decoding;
                  }
                  // Switches to the second segment. offset is reset to -1 so that the offset++
                  // below lands on its first character, and the first chunk of that segment is 10
                  // characters long.
                  data = "";
                  length = ""
                      .length();
                  chunkLength = '\n';
                  offset = -1;
                  break;
              }
              seed = 10;
              offset++;
              chunk = data.substring(offset, offset + chunkLength);
              phase = 0;
              break;
            }
            checkEnd = 0;
            continue;
          }
          int decodeSeed = currentSeed;
          int position = index;
          while (true) {
            char original = chars[position];
            int mask;
            // The mask repeats every seven characters and is combined with the seed. With seed 18
            // and index 8 the index%7 == 1 mask applies, so that character is XORed with 18 ^ 81,
            // which is 67.
            switch (index % 7) {
              case 0:
                mask = 4;
                break;
              case 1:
                mask = 81;
                break;
              case 2:
                mask = 57;
                break;
              case 3:
                mask = 44;
                break;
              case 4:
                mask = 37;
                break;
              case 5:
                mask = 102;
                break;
              default:
                mask = 44;
                break;
            }
            chars[position] = (char) (original ^ (decodeSeed ^ mask));
            index++;
            if (currentSeed != 0) {
              checkEnd = 1;
              break;
            }
            decodeSeed = currentSeed;
            position = currentSeed;
          }
        }
      }
    }
  }

  public ModelBinder(@NotNull AccountSettings accountSettings, @NotNull Item item, @NotNull Backend backend,
      @NotNull long key, @NotNull List list) throws IllegalAccessException {
    // Each derived key is handed to one of the reflected calls below. listenerKey and eventKey use
    // the same constant and so always hold the same value. The flags snapshot taken next later
    // decides whether the per-view-model loop keeps going.
    long superKey = key ^ 0x164564883907L;
    long checkKey = key ^ 0xc00975de7fcL;
    long groupKey = key ^ 0x3dcb14838b09L;
    long findKey = key ^ 0x6d28b63469cbL;
    long bindKey = key ^ 0x7bcf16c92013L;
    long listenerKey = key ^ 0x15c612ff559aL;
    long eventKey = key ^ 0x15c612ff559aL;
    String[] flags = SessionFlags.current();
    // Indices 0 to 3 name accountSettings, item, backend and list in that order. reportNull throws
    // IllegalArgumentException for every index except 7, so a null argument stops construction
    // before the superclass constructor is reached.
    if (accountSettings == null) {
      reportNull(0);
    }
    if (item == null) {
      reportNull(1);
    }
    if (backend == null) {
      reportNull(2);
    }
    if (list == null) {
      reportNull(3);
    }
    // The Bindings handed to the superclass is read from a static field (get(null)) rather than
    // passed in by the caller. The superclass receives superKey rather than key itself.
    super(superKey, accountSettings, item, backend,
        (Bindings) ReflectionBridge.field(-8740078575179124792L, key).get(null));
    // Everything below runs inside one try, so any Throwable, checked or not, leaves unchanged
    // through rethrow. Each reflected call also unwraps InvocationTargetException, so callers see
    // the target's own exception rather than the reflective wrapper.
    try {
      // A boolean field of this is cleared first, before any listener that could read it is
      // registered.
      ReflectionBridge.field(-8743439804333612684L, key).setBoolean(this, false);
      Object[] checkArgs = ReflectionBridge.args(checkKey, list);
      Method checkMethod = ReflectionBridge.method(-8743324126232801695L, key);
      try {
        // Validates list through a reflected method of this that takes (checkKey, list), the same
        // layout as requireViewModels. Any exception it throws aborts construction before vmByKey
        // is set.
        checkMethod.invoke(this, checkArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] groupArgs = ReflectionBridge.args(list, groupKey);
      Method groupMethod = ReflectionBridge.method(-8743257377819704510L, key);
      Map map;
      try {
        // The returned object is cast to Map and assigned to vmByKey as is. A result of another
        // type would throw ClassCastException here.
        map = (Map) groupMethod.invoke(this, groupArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      vmByKey = map;
      Object[] findArgs = ReflectionBridge.args(findKey, list, PanelPresenter.class);
      Method findMethod = ReflectionBridge.method(-8743180313268440921L, key);
      Object match;
      try {
        // Looks for a PanelPresenter in list through a reflected method of this that takes
        // (findKey, list, class), the same layout as findFirstMatch, which returns an Optional.
        match = findMethod.invoke(this, findArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // The supplier builds a message that places String.valueOf(item) between two table strings
      // decoded with its own fixed key. item is non-null at this point, because a null item
      // already made reportNull throw.
      Object[] orElseArgs = ReflectionBridge.args((Supplier<IllegalStateException>) () -> {
        long stringKey = 86874631285212L;
        String itemText = String.valueOf(item);
        return new IllegalStateException(decode(-327806070 - -25556, -327806070 - -25178, (int) stringKey) + itemText
            + decode(-327806070 - -25554, -327806070 - -5320, (int) stringKey));
      });
      Method orElseMethod = ReflectionBridge.method(-8743713308493749839L, key);
      Object presenter;
      try {
        presenter = orElseMethod.invoke(match, orElseArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // root is assigned before the bind call and the listener registrations that follow. Any of
      // those calls that reads this object's fields therefore already sees root set.
      root = (PanelPresenter) presenter;
      Object[] bindArgs = ReflectionBridge.args(bindKey, item, backend);
      Method bindMethod = ReflectionBridge.method(-8743630269541819263L, key);
      try {
        // Binds item and backend through a reflected method of this that takes (bindKey, item,
        // backend), the same layout as bind.
        bindMethod.invoke(this, bindArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // Registers, through a method of this, a consumer of added view models keyed by a static
      // field value and listenerKey. The consumer uses its own fixed lambdaKey and forwards each
      // added model to a reflected method of this that takes (long, ItemViewModel), as onVmAdded
      // does.
      Object[] listenerArgs = ReflectionBridge.args(ReflectionBridge.field(-8743597677388302160L,
          key).get(null), listenerKey, (Consumer<ItemViewModel>) added -> {
        try {
          long lambdaKey = 87224818834037L;
          Object[] addArgs = ReflectionBridge.args(lambdaKey ^ 0x1994cf7efb69L, added);
          Method addMethod = ReflectionBridge.method(-7427231741939298853L, lambdaKey);
          try {
            addMethod.invoke(this, addArgs);
            return;
          } catch (InvocationTargetException inner) {
            throw inner.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      Method listenerMethod = ReflectionBridge.method(-8757821872156363349L, key);
      try {
        listenerMethod.invoke(this, listenerArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] iteratorArgs = ReflectionBridge.noArgs();
      Method iteratorMethod = ReflectionBridge.method(-8832825131612610544L, key);
      Iterator iterator;
      try {
        // Walks list with a reflected iterator, hasNext and next. Each element is cast to
        // ItemViewModel, so an element of another type throws ClassCastException and ends
        // construction.
        iterator = (Iterator) iteratorMethod.invoke(list, iteratorArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      while (true) {
        Object[] hasNextArgs = ReflectionBridge.noArgs();
        Method hasNextMethod = ReflectionBridge.method(-8833551284985640671L, key);
        boolean hasNext;
        try {
          hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        if (!hasNext) {
          break;
        }
        Object[] nextArgs = ReflectionBridge.noArgs();
        Method nextMethod = ReflectionBridge.method(-8832896367180795628L, key);
        Object next;
        try {
          next = nextMethod.invoke(iterator, nextArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        ItemViewModel vm = (ItemViewModel) next;
        try {
          // Subscribes this to the session events of each view model. The consumer forwards each
          // event, together with a key split into int, char and short parts, to a reflected method
          // of this. The consumer itself is handed to a reflected method called on vm.
          Object[] handlerArgs = ReflectionBridge.args(ReflectionBridge.field(-8766054925691102969L,
              key).get(null), eventKey, (Consumer<SessionEvent>) event -> {
            try {
              long lambdaKey = 67087857379841L;
              long packed = lambdaKey ^ 0x3e73a17702d0L;
              // The packed value is split into its high 32 bits, the next 16 bits and the low 16
              // bits. A receiver that reassembles them the way allViewModels does gets back the
              // same long.
              Object[] eventArgs = ReflectionBridge.args(ReflectionBridge.field(7522278355598751547L,
                  lambdaKey).get(null), (int) (packed >>> 32), (char) (int) (packed << 32 >>> 48),
                  (short) (int) (packed << 48 >>> 48), event);
              Method eventMethod = ReflectionBridge.method(7507977785533987620L, lambdaKey);
              try {
                eventMethod.invoke(this, eventArgs);
                return;
              } catch (InvocationTargetException inner) {
                throw inner.getTargetException();
              }
            } catch (Throwable thrown) {
              throw rethrow(thrown);
            }
          });
          Method handlerMethod = ReflectionBridge.method(-8765572591123812628L, key);
          try {
            handlerMethod.invoke(vm, handlerArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          // Decides whether to visit the next view model. With flags non-null the loop continues.
          // With flags null and a positive key the constructor returns at once and skips the
          // action-result registration below. With flags null and a key of zero or less, only the
          // first element is visited before the loop ends. An empty list goes straight to that
          // registration.
          String[] currentFlags = flags;
          if (key > 0L) {
            if (currentFlags == null) {
              return;
            }
            currentFlags = flags;
          }
          if (currentFlags != null) {
            continue;
          }
        } catch (IllegalStateException ex) {
          throw passThrough(ex);
        }
        break;
      }
      // Registers, through the same method id as the earlier listener registration, a consumer of
      // action results that hands each result to every ItemViewModel in list. list is captured by
      // the lambda, so the models reached are those in list when a result arrives, not those
      // present while the constructor ran.
      Object[] logArgs = ReflectionBridge.args(ReflectionBridge.field(-8765369763005233758L,
          key).get(null), listenerKey, (Consumer<ActionResult>) result -> list.forEach((Consumer<ItemViewModel>) target -> {
        try {
          long lambdaKey = 72370931805240L;
          long packed = lambdaKey ^ 0x42a59131c4e9L;
          Object[] resultArgs = ReflectionBridge.args(ReflectionBridge.field(-5882143941237297753L,
              lambdaKey).get(null), (int) (packed >>> 32), (char) (int) (packed << 32 >>> 48),
              (short) (int) (packed << 48 >>> 48), result);
          Method resultMethod = ReflectionBridge.method(-5886009770161629280L, lambdaKey);
          try {
            resultMethod.invoke(target, resultArgs);
            return;
          } catch (InvocationTargetException inner) {
            throw inner.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      }));
      Method logMethod = ReflectionBridge.method(-8757821872156363349L, key);
      try {
        logMethod.invoke(this, logArgs);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * With a non-negative key and non-null flags, three checks run in order, and each failure throws
   * IllegalStateException with the item's text. A reflected boolean query on list must return
   * false, list must contain a PanelPresenter, and it must contain a LicenseServerModel.
   */
  private void requireViewModels(@NotNull long key, @NotNull List list) {
    try {
      long entityKey = key ^ 0x65999216484cL;
      String[] flags = SessionFlags.current();
      Object resolved;
      resolve: {
        checkArgument: {
          IllegalStateException failure;
          try {
            resolved = list;
            // With flags null, list itself is carried forward as the resolved value, and both the
            // null check and the item lookup are skipped.
            if (flags == null) {
              break resolve;
            }
            if (resolved != null) {
              break checkArgument;
            }
          } catch (IllegalStateException caught) {
            try {
              throw passThrough(caught);
            } catch (IllegalStateException again) {
              failure = again;
              throw passThrough(failure);
            }
          }
          try {
            // Code 4 marks a null list and goes to a static reflected report method. If that call
            // returns normally, execution continues with the item lookup.
            Object[] reportArgs = ReflectionBridge.args(4);
            Method reportMethod = ReflectionBridge.method(7014116210656724387L, key);
            try {
              reportMethod.invoke(null, reportArgs);
              break checkArgument;
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          } catch (IllegalStateException caught) {
            failure = caught;
          }
          throw passThrough(failure);
        }
        Object[] entityArgs = ReflectionBridge.args(ReflectionBridge.field(7042284142504686140L,
            key).get(null), entityKey);
        Method entityMethod = ReflectionBridge.method(7029651125365733716L, key);
        try {
          // The item is fetched only to build message text and is not otherwise used by the
          // checks.
          resolved = entityMethod.invoke(this, entityArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      Item item = (Item) resolved;
      boolean matched;
      verified: {
        IllegalStateException pending;
        IllegalStateException rethrown;
        failed: {
          String[] currentFlags;
          checkLicense: {
            checkPanel: {
              nonEmpty: {
                IllegalStateException failure;
                try {
                  Object[] emptyArgs = ReflectionBridge.noArgs();
                  Method emptyMethod = ReflectionBridge.method(7088082601359222152L, key);
                  try {
                    // matched first holds the answer of a reflected boolean query on list. A true
                    // answer raises the first IllegalStateException further down.
                    matched = (Boolean) emptyMethod.invoke(list, emptyArgs);
                  } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                  }
                  currentFlags = flags;
                  // With a negative key the PanelPresenter check is skipped, and control reaches
                  // the license block with matched still holding the query answer. There a true
                  // answer leads to the LicenseServerModel search and a false one throws.
                  if (key < 0L) {
                    break checkLicense;
                  }
                  if (currentFlags == null) {
                    break checkPanel;
                  }
                  if (!matched) {
                    break nonEmpty;
                  }
                } catch (IllegalStateException caught) {
                  try {
                    throw passThrough(caught);
                  } catch (IllegalStateException again) {
                    failure = again;
                    throw passThrough(failure);
                  }
                }
                try {
                  String itemText = String.valueOf(item);
                  throw new IllegalStateException(decode(1825018680 - (char) -10767,
                      1825018680 - (char) -16304, (int) key) + itemText
                      + decode(1825018680 - (char) -10766, 1825018680 - (char) -11600, (int) key));
                } catch (IllegalStateException caught) {
                  failure = caught;
                }
                throw passThrough(failure);
              }
              // ContainerUtil.exists stops at the first PanelPresenter it finds. Because
              // instanceof is false for null, null elements count as non-matches.
              matched = ContainerUtil.exists(list, candidate -> isPanelPresenter((ItemViewModel) candidate));
            }
            try {
              if (key < 0L) {
                break verified;
              }
              currentFlags = flags;
            } catch (IllegalStateException caught) {
              pending = caught;
              break failed;
            }
          }
          // Reached with matched holding the PanelPresenter result. A false value throws
          // IllegalStateException naming the item, and a true value goes on to the license search.
          // With flags null the block ends with matched unchanged.
          licensePresent: {
            try {
              if (currentFlags == null) {
                break verified;
              }
              if (matched) {
                break licensePresent;
              }
            } catch (IllegalStateException caught) {
              pending = caught;
              break failed;
            }
            try {
              String itemText = String.valueOf(item);
              throw new IllegalStateException(decode(1825018680 - (char) -10765, 1824887610 + (char) -4724,
                  (int) key) + itemText + decode(1825018680 - (char) -10764, -1825018680 - -(char) -12159, (int) key));
            } catch (IllegalStateException caught) {
              rethrown = caught;
              throw passThrough(rethrown);
            }
          }
          // The final verdict is whether any element is a LicenseServerModel. The block after the
          // verified label throws when this is false.
          matched = ContainerUtil.exists(list, candidate -> isLicenseServerModel((ItemViewModel) candidate));
          break verified;
        }
        try {
          throw passThrough(pending);
        } catch (IllegalStateException caught) {
          rethrown = caught;
        }
        throw passThrough(rethrown);
      }
      try {
        // Last failure point: a false matched produces the third pair of table strings, again with
        // the item's text placed between them.
        if (!matched) {
          String itemText = String.valueOf(item);
          throw new IllegalStateException(decode(1825018680 - (char) -10763, 1825018680 - (char) -11457, (int) key)
              + itemText + decode(1825018680 - (char) -10762, -1825018680 - -(char) -3122, (int) key));
        }
        return;
      } catch (IllegalStateException caught) {
        throw passThrough(caught);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Requires item and backend, using report codes 5 and 6; the backend check is skipped for a
   * negative key. Installs a view-model factory and binds two key sets. When backend reports item
   * as its own source, it subscribes each view model from a reflected collection to card events in
   * both directions.
   */
  private void bind(@NotNull long key, @NotNull Item item, @NotNull Backend backend) {
    try {
      long ownerKey = key ^ 0x2f326ff758e6L;
      // Each packed value is split into high 32 bits, middle 16 bits and low 16 bits so it can be
      // passed as (int, char, short). A packed value of 0x1234_5678_9ABC gives the parts 0x1234,
      // 0x5678 and 0x9ABC.
      long bindPacked = key ^ 0x728ea832ccffL;
      int bindHigh = (int) (bindPacked >>> 32);
      int bindMiddle = (int) (bindPacked << 32 >>> 48);
      int bindLow = (int) (bindPacked << 48 >>> 48);
      long sourcePacked = key ^ 0x3eace9f21994L;
      int sourceHigh = (int) (sourcePacked >>> 32);
      int sourceMiddle = (int) (sourcePacked << 32 >>> 48);
      int sourceLow = (int) (sourcePacked << 48 >>> 48);
      long pathKey = key ^ 0x10fe17804712L;
      long actionListKey = key ^ 0x23a2f1b6143dL;
      long groupsPacked = key ^ 0x602e7e70a0c2L;
      int groupsHigh = (int) (groupsPacked >>> 32);
      int groupsMiddle = (int) (groupsPacked << 32 >>> 48);
      int groupsLow = (int) (groupsPacked << 48 >>> 48);
      long resetKey = key ^ 0x6e0904367589L;
      long sessionKey = key ^ 0x6e0904367589L;
      String[] flags = SessionFlags.current();
      try {
        if (item == null) {
          Object[] reportArgs = ReflectionBridge.args(5);
          Method reportMethod = ReflectionBridge.method(-6433301596425944500L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
      } catch (IllegalStateException ex) {
        throw passThrough(ex);
      }
      itemBound: {
        try {
          if (key < 0L) {
            break itemBound;
          }
          if (backend == null) {
            Object[] reportArgs = ReflectionBridge.args(6);
            Method reportMethod = ReflectionBridge.method(-6433301596425944500L, key);
            try {
              reportMethod.invoke(null, reportArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          }
        } catch (IllegalStateException ex) {
          throw passThrough(ex);
        }
        // Installs a factory that maps a model state and an ActionPresentation to a view model. It
        // is passed, together with ownerKey and three static field values, to a reflected method
        // of this.
        Object[] itemBindArgs = ReflectionBridge.args(ReflectionBridge.field(-6432270617468217181L,
            key).get(null), ownerKey, ReflectionBridge.field(-6466687306756739970L, key).get(null),
            ReflectionBridge.field(-6433374649807545135L, key).get(null),
            (BiFunction<ModelState, ActionPresentation, ItemViewModel>) (state, presentation) -> {
          try {
            long lambdaKey = 7158401296741L;
            long packed = lambdaKey ^ 0x3495df258b62L;
            int high = (int) (packed >>> 32);
            int middle = (int) (packed << 32 >>> 48);
            int low = (int) (packed << 48 >>> 48);
            String[] lambdaFlags = SessionFlags.current();
            Object resolved;
            resolvedState: {
              lookup: {
                IllegalStateException failure;
                try {
                  // The factory first queries state with its own packed key. A non-null answer
                  // returns a PanelPresenter read from a field of this. A null answer looks
                  // presentation up in a collection read from another field of this.
                  Object[] stateArgs = ReflectionBridge.args(high, (char) middle, (short) low);
                  Method stateMethod = ReflectionBridge.method(7716127044121289771L, lambdaKey);
                  try {
                    resolved = stateMethod.invoke(state, stateArgs);
                  } catch (InvocationTargetException inner) {
                    throw inner.getTargetException();
                  }
                  // With flags null, the query answer itself is returned, cast to ItemViewModel.
                  if (lambdaFlags == null) {
                    break resolvedState;
                  }
                  if (resolved == null) {
                    break lookup;
                  }
                } catch (IllegalStateException caught) {
                  try {
                    throw passThrough(caught);
                  } catch (IllegalStateException again) {
                    failure = again;
                    throw passThrough(failure);
                  }
                }
                try {
                  return (PanelPresenter) ReflectionBridge.field(7778396716878306857L, lambdaKey).get(this);
                } catch (IllegalStateException caught) {
                  failure = caught;
                }
                throw passThrough(failure);
              }
              Object viewModels = ReflectionBridge.field(7778791286333745612L, lambdaKey).get(this);
              Object[] getArgs = ReflectionBridge.args(presentation);
              Method getMethod = ReflectionBridge.method(7495803017385163179L, lambdaKey);
              try {
                // Whatever the collection returns for presentation is passed through as the
                // factory's result.
                resolved = getMethod.invoke(viewModels, getArgs);
              } catch (InvocationTargetException inner) {
                throw inner.getTargetException();
              }
            }
            return (ItemViewModel) resolved;
          } catch (Throwable thrown) {
            throw rethrow(thrown);
          }
        });
        Method itemBindMethod = ReflectionBridge.method(-6432388050120348086L, key);
        try {
          itemBindMethod.invoke(this, itemBindArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      // The keys of a map-valued field of this are copied into a new ArrayList before being handed
      // on. The callee therefore gets a snapshot that later changes to that map do not affect.
      Object backendKind = ReflectionBridge.field(-6433164431976480474L, key).get(null);
      Object backends = ReflectionBridge.field(-6433209490106391417L, key).get(this);
      Object[] keySetArgs = ReflectionBridge.noArgs();
      Method keySetMethod = ReflectionBridge.method(-6520591981325971336L, key);
      Set set;
      try {
        set = (Set) keySetMethod.invoke(backends, keySetArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] backendBindArgs = ReflectionBridge.args(backendKind, bindHigh, (char) bindMiddle, (short) bindLow,
          new ArrayList(set));
      Method backendBindMethod = ReflectionBridge.method(-6476458867352718069L, key);
      try {
        backendBindMethod.invoke(this, backendBindArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // A second binding through the same method id and packed bind key, this time pairing two
      // static field values instead of a key list.
      Object[] defaultBindArgs = ReflectionBridge.args(ReflectionBridge.field(-6433374649807545135L,
          key).get(null), bindHigh, (char) bindMiddle, (short) bindLow,
          ReflectionBridge.field(-6509951134924693519L, key).get(null));
      Method defaultBindMethod = ReflectionBridge.method(-6476458867352718069L, key);
      try {
        defaultBindMethod.invoke(this, defaultBindArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] sourceArgs = ReflectionBridge.args(sourceHigh, (char) sourceMiddle, (short) sourceLow);
      Method sourceMethod = ReflectionBridge.method(-6471519374479736005L, key);
      Item source;
      try {
        // backend reports an Item through a reflected call. The card wiring below runs only when
        // that is the very same instance as item, compared with == rather than equals.
        source = (Item) sourceMethod.invoke(backend, sourceArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      if (item == source) {
        Object[] pathArgs = ReflectionBridge.args(pathKey);
        Method pathMethod = ReflectionBridge.method(-6481177617920313575L, key);
        String path;
        try {
          // A non-null path from backend is passed, with a static field value and an empty
          // ActionEntry array, to a reflected method of this. A null path skips that call, but the
          // view-model collection is still fetched.
          path = (String) pathMethod.invoke(backend, pathArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        Object groups;
        collected: {
          try {
            groups = path;
            if (key < 0L) {
              break collected;
            }
            if (groups != null) {
              Object[] actionListArgs = ReflectionBridge.args(actionListKey,
                  ReflectionBridge.field(-6439485534878342169L, key).get(null), path,
                  new ActionEntry[0]);
              Method actionListMethod = ReflectionBridge.method(-6459975027863697005L, key);
              try {
                actionListMethod.invoke(this, actionListArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
            }
          } catch (IllegalStateException ex) {
            throw passThrough(ex);
          }
          Object[] groupsArgs = ReflectionBridge.args(groupsHigh, (char) groupsMiddle, (short) groupsLow);
          Method groupsMethod = ReflectionBridge.method(-6432984323958763846L, key);
          try {
            // groups is replaced by the collection that a reflected method of this returns for the
            // packed groups key. That method takes (int, char, short), like allViewModels.
            groups = groupsMethod.invoke(this, groupsArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        Object[] iteratorArgs = ReflectionBridge.noArgs();
        Method iteratorMethod = ReflectionBridge.method(-6523187428820303869L, key);
        Object iterable = groups;
        Iterator iterator;
        try {
          iterator = (Iterator) iteratorMethod.invoke(iterable, iteratorArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        // For each view model two card-event consumers are set up. One is registered on this and
        // forwards events to vm; the other is registered on vm and forwards events to this. Both
        // are keyed by the same static field value and by resetKey and sessionKey, which are
        // equal.
        do {
          Object[] hasNextArgs = ReflectionBridge.noArgs();
          Method hasNextMethod = ReflectionBridge.method(-6522461135856899790L, key);
          boolean hasNext;
          try {
            hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          // The method returns once the iterator is exhausted. With flags null the do-while stops
          // after the first element.
          if (!hasNext) {
            return;
          }
          Object[] nextArgs = ReflectionBridge.noArgs();
          Method nextMethod = ReflectionBridge.method(-6523389007461576441L, key);
          Object next;
          try {
            next = nextMethod.invoke(iterator, nextArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          ItemViewModel vm = (ItemViewModel) next;
          Object[] resetArgs = ReflectionBridge.args(ReflectionBridge.field(-6439485534878342169L,
              key).get(null), resetKey, (Consumer<CardEvent>) event -> {
            try {
              long lambdaKey = 58094554863228L;
              long packed = lambdaKey ^ 0x37a18bd13eadL;
              Object[] eventArgs = ReflectionBridge.args(ReflectionBridge.field(6120426155602121141L,
                  lambdaKey).get(null), (int) (packed >>> 32), (char) (int) (packed << 32 >>> 48),
                  (short) (int) (packed << 48 >>> 48), event);
              Method eventMethod = ReflectionBridge.method(6058683215255268836L, lambdaKey);
              try {
                eventMethod.invoke(vm, eventArgs);
                return;
              } catch (InvocationTargetException inner) {
                throw inner.getTargetException();
              }
            } catch (Throwable thrown) {
              throw rethrow(thrown);
            }
          });
          Method resetMethod = ReflectionBridge.method(-6456318365136841288L, key);
          try {
            resetMethod.invoke(this, resetArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          Object[] sessionArgs = ReflectionBridge.args(ReflectionBridge.field(-6439485534878342169L,
              key).get(null), sessionKey, (Consumer<CardEvent>) event -> {
            try {
              long lambdaKey = 105650107873561L;
              long packed = lambdaKey ^ 0x63612fb911c8L;
              Object[] eventArgs = ReflectionBridge.args(ReflectionBridge.field(8905107304891072208L,
                  lambdaKey).get(null), (int) (packed >>> 32), (char) (int) (packed << 32 >>> 48),
                  (short) (int) (packed << 48 >>> 48), event);
              Method eventMethod = ReflectionBridge.method(8874887422077888572L, lambdaKey);
              try {
                eventMethod.invoke(this, eventArgs);
                return;
              } catch (InvocationTargetException inner) {
                throw inner.getTargetException();
              }
            } catch (Throwable thrown) {
              throw rethrow(thrown);
            }
          });
          Method sessionMethod = ReflectionBridge.method(-6464611718769996033L, key);
          try {
            sessionMethod.invoke(vm, sessionArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        } while (flags != null);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  private List allViewModels(int high, char middle, short low) {
    try {
      // Reassembles the long that callers split into three parts: 0x1234 for high, 0x5678 for
      // middle and 0x9ABC for low give 0x1234_5678_9ABC. The << 48 >>> 48 on low drops the sign
      // extension of the negative short 0x9ABC, and middle is a char, which never sign-extends.
      long key = (long) high << 32 | (long) middle << 48 >>> 32 | (long) low << 48 >>> 48;
      Object registry = ReflectionBridge.field(466903368619115589L, key).get(this);
      Object[] sizeArgs = ReflectionBridge.noArgs();
      Method sizeMethod = ReflectionBridge.method(375426399886774875L, key);
      int size;
      try {
        size = (Integer) sizeMethod.invoke(registry, sizeArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // Capacity is the registry size plus one for the element added first, so filling the list
      // needs no resize.
      ArrayList list = new ArrayList<>(size + 1);
      try {
        // One element read from a field of this goes first, and the registry's values follow in
        // the order its values view yields them. The list is new on each call, so the caller may
        // change it freely.
        Object[] addArgs = ReflectionBridge.args(ReflectionBridge.field(467105318446494624L,
            key).get(this));
        Method addMethod = ReflectionBridge.method(490321211713041519L, key);
        try {
          addMethod.invoke(list, addArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        Object entries = ReflectionBridge.field(466903368619115589L, key).get(this);
        Object[] valuesArgs = ReflectionBridge.noArgs();
        Method valuesMethod = ReflectionBridge.method(399737691799086847L, key);
        Object values;
        try {
          values = valuesMethod.invoke(entries, valuesArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        Object[] addAllArgs = ReflectionBridge.args(values);
        Method addAllMethod = ReflectionBridge.method(467200032215114342L, key);
        try {
          addAllMethod.invoke(list, addAllArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        if (high > 0 && list == null) {
          Object[] reportArgs = ReflectionBridge.args(7);
          Method reportMethod = ReflectionBridge.method(466740925094470286L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        return list;
      } catch (IllegalStateException ex) {
        throw passThrough(ex);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Rebinds the view models of the current item when state changes. With flags null or no current
   * item it returns without doing anything.
   */
  @Override
  public void onStateChanged(long key) {
    try {
      long itemKey = key ^ 0x6bac42ce8300L;
      long listPacked = key ^ 0xb74f97ec05cL;
      int listHigh = (int) (listPacked >>> 32);
      int listMiddle = (int) (listPacked << 32 >>> 48);
      int listLow = (int) (listPacked << 48 >>> 48);
      String[] flags = SessionFlags.current();
      // The current item is looked up through a reflected method of this, using a static field
      // value and itemKey.
      Object[] itemArgs = ReflectionBridge.args(ReflectionBridge.field(-6127369220951672464L,
          key).get(null), itemKey);
      Method itemMethod = ReflectionBridge.method(-6142249901313904104L, key);
      Object found;
      try {
        found = itemMethod.invoke(this, itemArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Item item = (Item) found;
      String[] currentFlags = flags;
      present: {
        IllegalStateException failure;
        try {
          // A null flags snapshot returns before the item is even checked, and a null item also
          // returns, so a state change without a current item is ignored.
          if (currentFlags == null) {
            return;
          }
          if (item != null) {
            break present;
          }
        } catch (IllegalStateException caught) {
          try {
            throw passThrough(caught);
          } catch (IllegalStateException again) {
            failure = again;
            throw passThrough(failure);
          }
        }
        try {
          return;
        } catch (IllegalStateException caught) {
          failure = caught;
        }
        throw passThrough(failure);
      }
      Object kind = ReflectionBridge.field(-6133111240090672931L, key).get(null);
      // The view models for item come from a reflected method of this that takes the item. They
      // are then bound, together with a static kind value, under the packed list key.
      Object[] viewModelsArgs = ReflectionBridge.args(item);
      Method viewModelsMethod = ReflectionBridge.method(-6190986000250991416L, key);
      Object viewModels;
      try {
        viewModels = viewModelsMethod.invoke(this, viewModelsArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] bindArgs = ReflectionBridge.args(kind, listHigh, (char) listMiddle, (short) listLow, viewModels);
      Method bindMethod = ReflectionBridge.method(-6143605869703644760L, key);
      try {
        bindMethod.invoke(this, bindArgs);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Activates an added LicenseServerModel at most once per binder. The work runs only when the
   * model's state is an exact Marker instance, a static support check passes, and the list from
   * its model state yields true.
   */
  private void onVmAdded(long key, ItemViewModel vm) {
    try {
      long stateKey = key ^ 0x356f52064a91L;
      long supportKey = key ^ 0xa9a5e1ca053L;
      long emptyKey = key ^ 0x2c9e2d74b6b9L;
      long listPacked = key ^ 0x64d73dfb831bL;
      int listHigh = (int) (listPacked >>> 32);
      int listMiddle = (int) (listPacked << 32 >>> 48);
      int listLow = (int) (listPacked << 48 >>> 48);
      long activatePacked = key ^ 0x1378679ad68dL;
      int activateHigh = (int) (activatePacked >>> 32);
      int activateMiddle = (int) (activatePacked << 32 >>> 48);
      int activateLow = (int) (activatePacked << 48 >>> 48);
      String[] flags = SessionFlags.current();
      ItemViewModel candidate;
      accepted: {
        boolean matches;
        checked: {
          try {
            // The boolean read here is the one set true at the end of this method, so after one
            // successful activation every later call returns at this point.
            matches = ReflectionBridge.field(7172073824108856405L, key).getBoolean(this);
            if (flags == null) {
              break checked;
            }
            if (matches) {
              return;
            }
          } catch (IllegalStateException ex) {
            throw passThrough(ex);
          }
          try {
            candidate = vm;
            if (flags == null) {
              break accepted;
            }
            // Only LicenseServerModel instances get past this check, and any other view model is
            // ignored.
            matches = candidate instanceof LicenseServerModel;
          } catch (IllegalStateException ex) {
            throw passThrough(ex);
          }
        }
        if (!matches) {
          return;
        }
        candidate = vm;
      }
      LicenseServerModel model = (LicenseServerModel) candidate;
      Object target;
      resolvedState: {
        IllegalStateException failure;
        IllegalStateException rethrown;
        failed: {
          try {
            Object[] stateArgs = ReflectionBridge.args(ReflectionBridge.field(7163284354842092722L,
                key).get(null), stateKey);
            Method stateMethod = ReflectionBridge.method(7167682369678681951L, key);
            Object state;
            try {
              state = stateMethod.invoke(vm, stateArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            // The state returned for vm must be the exact Marker instance held in a static field.
            // References are compared, not equals, and any other state ends the call.
            if (state != (Marker) ReflectionBridge.field(7164764867510089224L, key).get(null)) {
              return;
            }
            target = model;
            if (flags == null) {
              break resolvedState;
            }
          } catch (IllegalStateException caught) {
            try {
              throw passThrough(caught);
            } catch (IllegalStateException again) {
              failure = again;
              break failed;
            }
          }
          try {
            try {
              Object[] supportArgs = ReflectionBridge.args(supportKey, target);
              Method supportMethod = ReflectionBridge.method(7173088742518863055L, key);
              boolean supported;
              try {
                // A static reflected predicate on the model must return true; false ends the call
                // with nothing activated.
                supported = (Boolean) supportMethod.invoke(null, supportArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              if (!supported) {
                return;
              }
            } catch (IllegalStateException caught) {
              failure = caught;
              break failed;
            }
            Object[] modelStateArgs = ReflectionBridge.args(ReflectionBridge.field(7163498484002568414L,
                key).get(null), stateKey);
            Method modelStateMethod = ReflectionBridge.method(7167682369678681951L, key);
            try {
              // A second state query on vm, with a different static field value, yields the
              // ModelState that decides activation.
              target = modelStateMethod.invoke(vm, modelStateArgs);
              break resolvedState;
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          } catch (IllegalStateException caught) {
            rethrown = caught;
            throw passThrough(rethrown);
          }
        }
        try {
          throw passThrough(failure);
        } catch (IllegalStateException caught) {
          rethrown = caught;
        }
        throw passThrough(rethrown);
      }
      ModelState modelState = (ModelState) target;
      IllegalStateException stateFailure;
      activate: {
        InvocationTargetException invocationFailure;
        invocationFailed: {
          Object result;
          evaluated: {
            IllegalStateException pending;
            IllegalStateException rethrown;
            pendingFailed: {
              String[] currentFlags;
              listChecked: {
                listLoaded: {
                  IllegalStateException failure;
                  try {
                    result = modelState;
                    currentFlags = flags;
                    if (key < 0L) {
                      break listChecked;
                    }
                    if (currentFlags == null) {
                      break listLoaded;
                    }
                    // With a positive key and non-null flags, activation is skipped when a
                    // reflected boolean query on modelState returns true. Otherwise a list is
                    // fetched from modelState with the packed list key.
                    Object[] emptyArgs = ReflectionBridge.args(emptyKey);
                    Method emptyMethod = ReflectionBridge.method(7164574283865468390L, key);
                    Object receiver = result;
                    boolean empty;
                    try {
                      empty = (Boolean) emptyMethod.invoke(receiver, emptyArgs);
                    } catch (InvocationTargetException ex) {
                      throw ex.getTargetException();
                    }
                    if (empty) {
                      return;
                    }
                  } catch (IllegalStateException caught) {
                    try {
                      throw passThrough(caught);
                    } catch (IllegalStateException again) {
                      failure = again;
                      throw passThrough(failure);
                    }
                  }
                  try {
                    Object[] listArgs = ReflectionBridge.args(listHigh, (char) listMiddle, (short) listLow);
                    Method listMethod = ReflectionBridge.method(7164207660286110802L, key);
                    try {
                      result = listMethod.invoke(modelState, listArgs);
                      break listLoaded;
                    } catch (InvocationTargetException ex) {
                      throw ex.getTargetException();
                    }
                  } catch (IllegalStateException caught) {
                    failure = caught;
                  }
                  throw passThrough(failure);
                }
                try {
                  if (key <= 0L) {
                    break evaluated;
                  }
                  currentFlags = flags;
                } catch (IllegalStateException caught) {
                  pending = caught;
                  break pendingFailed;
                }
              }
              listFetched: {
                try {
                  if (currentFlags == null) {
                    break listFetched;
                  }
                  if (result == null) {
                    break activate;
                  }
                } catch (IllegalStateException caught) {
                  pending = caught;
                  break pendingFailed;
                }
                try {
                  Object[] listArgs = ReflectionBridge.args(listHigh, (char) listMiddle, (short) listLow);
                  Method listMethod = ReflectionBridge.method(7164207660286110802L, key);
                  try {
                    result = listMethod.invoke(modelState, listArgs);
                  } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                  }
                } catch (IllegalStateException caught) {
                  rethrown = caught;
                  throw passThrough(rethrown);
                }
              }
              try {
                // The fetched value must be a List. The boolean that a reflected query on it
                // returns becomes the activation decision.
                List list = (List) result;
                Object[] isEmptyArgs = ReflectionBridge.noArgs();
                Method isEmptyMethod = ReflectionBridge.method(6953766064416401237L, key);
                try {
                  result = isEmptyMethod.invoke(list, isEmptyArgs);
                  break evaluated;
                } catch (InvocationTargetException caught) {
                  invocationFailure = caught;
                  break invocationFailed;
                }
              } catch (IllegalStateException caught) {
                stateFailure = caught;
                throw passThrough(stateFailure);
              }
            }
            try {
              throw passThrough(pending);
            } catch (IllegalStateException caught) {
              rethrown = caught;
            }
            throw passThrough(rethrown);
          }
          try {
            boolean proceed;
            try {
              if (false) {
                throw (InvocationTargetException) null;
              }
              proceed = (Boolean) result;
            } catch (InvocationTargetException caught) {
              invocationFailure = caught;
              break invocationFailed;
            }
            // Activation happens only when that boolean is true. False ends the call with the flag
            // still unset, so a later added model can try again.
            if (proceed) {
              break activate;
            }
            return;
          } catch (IllegalStateException caught) {
            stateFailure = caught;
            throw passThrough(stateFailure);
          }
        }
        try {
          // A failure inside the list query surfaces as the query's own exception rather than the
          // reflective wrapper.
          throw invocationFailure.getTargetException();
        } catch (IllegalStateException caught) {
          stateFailure = caught;
          throw passThrough(stateFailure);
        }
      }
      try {
        Object[] activateArgs = ReflectionBridge.args(activateHigh, (char) activateMiddle, (short) activateLow);
        Method activateMethod = ReflectionBridge.method(7176628439886723534L, key);
        try {
          // The model is activated before the flag is set, so an exception from activation leaves
          // the flag false and a later call can retry.
          activateMethod.invoke(model, activateArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        ReflectionBridge.field(7172073824108856405L, key).setBoolean(this, true);
        return;
      } catch (IllegalStateException caught) {
        stateFailure = caught;
      }
      throw passThrough(stateFailure);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * With a positive key and non-null flags, returns true only when card has a non-null state, a
   * reflected boolean query on that state returns false, and the kind read from the state is the
   * same instance as a CardKind held in a static field.
   */
  private static boolean isSessionCard(@NotNull long key, @NotNull CardModel card) {
    try {
      long stateKey = key ^ 0x3ff50c1aeac2L;
      long emptyKey = key ^ 0x2604736816eaL;
      long kindPacked = key ^ 0x6e4d63e72348L;
      int kindHigh = (int) (kindPacked >>> 32);
      int kindMiddle = (int) (kindPacked << 32 >>> 48);
      int kindLow = (int) (kindPacked << 48 >>> 48);
      String[] flags = SessionFlags.current();
      Object resolved;
      resolve: {
        checkArgument: {
          IllegalStateException failure;
          try {
            resolved = card;
            if (flags == null) {
              break resolve;
            }
            if (resolved != null) {
              break checkArgument;
            }
          } catch (IllegalStateException caught) {
            try {
              throw passThrough(caught);
            } catch (IllegalStateException again) {
              failure = again;
              throw passThrough(failure);
            }
          }
          try {
            // Code 8 marks a null card and goes to a static reflected report method. If that call
            // returns normally, the state lookup still runs.
            Object[] reportArgs = ReflectionBridge.args(8);
            Method reportMethod = ReflectionBridge.method(-4334292517403203795L, key);
            try {
              reportMethod.invoke(null, reportArgs);
              break checkArgument;
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          } catch (IllegalStateException caught) {
            failure = caught;
          }
          throw passThrough(failure);
        }
        // The state is read from card through a reflected call with a static field value and
        // stateKey, then cast to ModelState.
        Object[] stateArgs = ReflectionBridge.args(ReflectionBridge.field(-4381638226147645505L,
            key).get(null), stateKey);
        Method stateMethod = ReflectionBridge.method(-4383212200909895924L, key);
        try {
          resolved = stateMethod.invoke(card, stateArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      ModelState state = (ModelState) resolved;
      IllegalStateException failure;
      IllegalStateException rethrown;
      failed: {
        Object value;
        Object expected;
        prepared: {
          try {
            value = state;
            expected = flags;
            // With a positive key and non-null flags, a null state returns false at once. A key of
            // zero or less skips that early return.
            if (key <= 0L) {
              break prepared;
            }
            if (expected != null) {
              if (value == null) {
                return false;
              }
              value = state;
            }
          } catch (IllegalStateException caught) {
            throw passThrough(caught);
          }
          try {
            expected = flags;
          } catch (IllegalStateException caught) {
            failure = caught;
            break failed;
          }
        }
        IllegalStateException compareFailure;
        expectedLoaded: {
          kindLoaded: {
            try {
              if (key < 0L) {
                break expectedLoaded;
              }
              if (expected == null) {
                break kindLoaded;
              }
              // A true answer from a reflected query on the state returns false. Otherwise the
              // kind is fetched from the state with the packed kind key.
              Object[] emptyArgs = ReflectionBridge.args(emptyKey);
              Method emptyMethod = ReflectionBridge.method(-4377880641695412811L, key);
              Object receiver = value;
              boolean empty;
              try {
                empty = (Boolean) emptyMethod.invoke(receiver, emptyArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              if (empty) {
                return false;
              }
            } catch (IllegalStateException caught) {
              failure = caught;
              break failed;
            }
            try {
              Object[] kindArgs = ReflectionBridge.args(kindHigh, (char) kindMiddle, (short) kindLow);
              Method kindMethod = ReflectionBridge.method(-4377663272533308415L, key);
              try {
                value = kindMethod.invoke(state, kindArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
            } catch (IllegalStateException caught) {
              rethrown = caught;
              throw passThrough(rethrown);
            }
          }
          try {
            expected = ReflectionBridge.field(-4392579240606277454L, key).get(null);
          } catch (IllegalStateException caught) {
            compareFailure = caught;
            throw passThrough(compareFailure);
          }
        }
        try {
          // == compares references, so only the exact instance read from the static field produces
          // true.
          if (value == (CardKind) expected) {
            return true;
          }
          return false;
        } catch (IllegalStateException caught) {
          compareFailure = caught;
        }
        throw passThrough(compareFailure);
      }
      try {
        throw passThrough(failure);
      } catch (IllegalStateException caught) {
        rethrown = caught;
      }
      throw passThrough(rethrown);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Builds an ordered map with up to one entry each for the first SettingsOwner, the first
   * LicenseServerModel and the first Settings in list. Each entry is stored under a key read from
   * its own static field, and a type with no match adds nothing.
   */
  private Map groupByKind(@NotNull List list, long key) {
    try {
      long findKey = key ^ 0x50e3a2b7e2c2L;
      try {
        if (list == null) {
          Object[] reportArgs = ReflectionBridge.args(9);
          Method reportMethod = ReflectionBridge.method(982369987490392406L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
      } catch (IllegalStateException ex) {
        throw passThrough(ex);
      }
      // LinkedHashMap keeps insertion order, so iterating the result yields the owner, license and
      // settings entries in that order. A put with a key already present replaces the value but
      // keeps the entry's original position.
      LinkedHashMap map = new LinkedHashMap<>();
      // Each lookup uses the same reflected method with (findKey, list, class), the layout of
      // findFirstMatch. A match is therefore the first element assignable to the class, subclasses
      // included.
      Object[] ownerArgs = ReflectionBridge.args(findKey, list, SettingsOwner.class);
      Method ownerMethod = ReflectionBridge.method(982002555228896174L, key);
      Object owner;
      try {
        owner = ownerMethod.invoke(this, ownerArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // The consumer is handed to a reflected method called on the lookup result. It puts the view
      // model into map under a key read from a static field.
      Object[] ownerPutArgs = ReflectionBridge.args((Consumer<ItemViewModel>) vm -> {
        try {
          long lambdaKey = 96847951822989L;
          Object[] putArgs = ReflectionBridge.args(ReflectionBridge.field(79874326738323712L,
              lambdaKey).get(null), vm);
          Method putMethod = ReflectionBridge.method(133891992259526744L, lambdaKey);
          try {
            putMethod.invoke(map, putArgs);
            return;
          } catch (InvocationTargetException inner) {
            throw inner.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      Method ownerIfPresentMethod = ReflectionBridge.method(964882062155610198L, key);
      try {
        ownerIfPresentMethod.invoke(owner, ownerPutArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] licenseArgs = ReflectionBridge.args(findKey, list, LicenseServerModel.class);
      Method licenseMethod = ReflectionBridge.method(982002555228896174L, key);
      Object license;
      try {
        license = licenseMethod.invoke(this, licenseArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] licensePutArgs = ReflectionBridge.args((Consumer<ItemViewModel>) vm -> {
        try {
          long lambdaKey = 47890115506417L;
          Object[] putArgs = ReflectionBridge.args(ReflectionBridge.field(-5658953697261614290L,
              lambdaKey).get(null), vm);
          Method putMethod = ReflectionBridge.method(-5645299972133834716L, lambdaKey);
          try {
            putMethod.invoke(map, putArgs);
            return;
          } catch (InvocationTargetException inner) {
            throw inner.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      Method licenseIfPresentMethod = ReflectionBridge.method(964882062155610198L, key);
      try {
        licenseIfPresentMethod.invoke(license, licensePutArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] settingsArgs = ReflectionBridge.args(findKey, list, Settings.class);
      Method settingsMethod = ReflectionBridge.method(982002555228896174L, key);
      Object settings;
      try {
        settings = settingsMethod.invoke(this, settingsArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] settingsPutArgs = ReflectionBridge.args((Consumer<ItemViewModel>) vm -> {
        try {
          long lambdaKey = 109378566682667L;
          Object[] putArgs = ReflectionBridge.args(ReflectionBridge.field(-439690849015157599L,
              lambdaKey).get(null), vm);
          Method putMethod = ReflectionBridge.method(-469054541363480322L, lambdaKey);
          try {
            putMethod.invoke(map, putArgs);
            return;
          } catch (InvocationTargetException inner) {
            throw inner.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      Method settingsIfPresentMethod = ReflectionBridge.method(964882062155610198L, key);
      try {
        settingsIfPresentMethod.invoke(settings, settingsPutArgs);
        return map;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private Optional findFirstMatch(long key, List list, Class type) {
    try {
      Object[] ofArgs = ReflectionBridge.args((ItemViewModel) ContainerUtil.find(list,
          candidate -> isInstanceOf(type, (ItemViewModel) candidate)));
      Method ofMethod = ReflectionBridge.method(-1179654127019273263L, key);
      try {
        return (Optional) ofMethod.invoke(null, ofArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static boolean isInstanceOf(Class type, ItemViewModel vm) {
    // isAssignableFrom accepts the class itself and any subclass or implementor. vm must be
    // non-null, since getClass is called on it.
    return type.isAssignableFrom(vm.getClass());
  }

  private static boolean isLicenseServerModel(ItemViewModel vm) {
    // instanceof is false for null, so null elements never match.
    return vm instanceof LicenseServerModel;
  }

  private static boolean isPanelPresenter(ItemViewModel vm) {
    // As with the license check, a null element is simply not a PanelPresenter.
    return vm instanceof PanelPresenter;
  }

  // Reports a null value passed for a @NotNull parameter or returned from a @NotNull method
  private static void reportNull(int index) {
    long key = 41684257015332L;
    String[] flags = SessionFlags.current();
    String format;
    formatChosen: {
      try {
        // Index 7 takes a separate format string from the table, while every other index shares
        // one.
        switch (index) {
          case 7:
            break;
          default:
            format = decode(-1599447210 - -31055, -1599447210 - -29210, (int) key);
            break formatChosen;
        }
      } catch (IllegalStateException caught) {
        throw passThrough(caught);
      }
      format = decode(-1599447210 - -31060, 1599447210 - 13558, (int) key);
    }
    int size;
    sizeChosen: {
      IllegalStateException sizeFailure;
      try {
        // With flags non-null, index 7 formats two arguments and every other index three.
        // String.format ignores surplus arguments but throws MissingFormatArgumentException when
        // the format asks for more than the array holds.
        size = index;
        if (flags == null) {
          break sizeChosen;
        }
        switch (size) {
          case 7:
            size = 2;
            break sizeChosen;
          default:
            break;
        }
      } catch (IllegalStateException caught) {
        try {
          throw passThrough(caught);
        } catch (IllegalStateException again) {
          sizeFailure = again;
          throw passThrough(sizeFailure);
        }
      }
      try {
        size = 3;
        break sizeChosen;
      } catch (IllegalStateException caught) {
        sizeFailure = caught;
      }
      throw passThrough(sizeFailure);
    }
    Object[] arguments;
    firstArgument: {
      IllegalStateException caseEightFailure;
      caseEight: {
        IllegalStateException caseSevenFailure;
        caseSevenFailed: {
          caseSeven: {
            IllegalStateException groupThreeFailure;
            groupThreeFailed: {
              groupThree: {
                IllegalStateException groupTwoFailure;
                groupTwoFailed: {
                  groupTwo: {
                    IllegalStateException groupOneFailure;
                    groupOneFailed: {
                      groupOne: {
                        IllegalStateException defaultFailure;
                        defaultFailed: {
                          try {
                            arguments = new Object[size];
                            if (flags == null) {
                              break firstArgument;
                            }
                            // First argument by index, with flags non-null: 1 and 5 share one
                            // string, 2 and 6 another, and 3, 4 and 9 another. 7 and 8 each have
                            // their own, and 0 or any unlisted index takes the default.
                            switch (index) {
                              case 1:
                              case 5:
                                break groupOne;
                              case 2:
                              case 6:
                                break groupTwo;
                              case 3:
                              case 4:
                              case 9:
                                break groupThree;
                              case 7:
                                break caseSeven;
                              case 8:
                                break caseEight;
                              default:
                                break;
                            }
                          } catch (IllegalStateException caught) {
                            try {
                              throw passThrough(caught);
                            } catch (IllegalStateException again) {
                              defaultFailure = again;
                              break defaultFailed;
                            }
                          }
                          try {
                            try {
                              arguments[0] = decode(-1599447210 - -31061, 1599447210 - 19933, (int) key);
                              if (flags == null) {
                                break groupOne;
                              }
                              break firstArgument;
                            } catch (IllegalStateException caught) {
                              defaultFailure = caught;
                            }
                          } catch (IllegalStateException caught) {
                            groupOneFailure = caught;
                            break groupOneFailed;
                          }
                        }
                        try {
                          throw passThrough(defaultFailure);
                        } catch (IllegalStateException caught) {
                          groupOneFailure = caught;
                          break groupOneFailed;
                        }
                      }
                      try {
                        try {
                          arguments[0] = decode(-1599447210 - -31058, -1599447210 - -24158, (int) key);
                          if (flags == null) {
                            break groupTwo;
                          }
                          break firstArgument;
                        } catch (IllegalStateException caught) {
                          groupOneFailure = caught;
                        }
                      } catch (IllegalStateException caught) {
                        groupTwoFailure = caught;
                        break groupTwoFailed;
                      }
                    }
                    try {
                      throw passThrough(groupOneFailure);
                    } catch (IllegalStateException caught) {
                      groupTwoFailure = caught;
                      break groupTwoFailed;
                    }
                  }
                  try {
                    try {
                      arguments[0] = decode(-1599447210 - -31059, 1599447210 - 23091, (int) key);
                      if (flags == null) {
                        break groupThree;
                      }
                      break firstArgument;
                    } catch (IllegalStateException caught) {
                      groupTwoFailure = caught;
                    }
                  } catch (IllegalStateException caught) {
                    groupThreeFailure = caught;
                    break groupThreeFailed;
                  }
                }
                try {
                  throw passThrough(groupTwoFailure);
                } catch (IllegalStateException caught) {
                  groupThreeFailure = caught;
                  break groupThreeFailed;
                }
              }
              try {
                try {
                  arguments[0] = decode(-1599447210 - -31064, 1599447210 - 32360, (int) key);
                  if (flags == null) {
                    break caseSeven;
                  }
                  break firstArgument;
                } catch (IllegalStateException caught) {
                  groupThreeFailure = caught;
                }
              } catch (IllegalStateException caught) {
                caseSevenFailure = caught;
                break caseSevenFailed;
              }
            }
            try {
              throw passThrough(groupThreeFailure);
            } catch (IllegalStateException caught) {
              caseSevenFailure = caught;
              break caseSevenFailed;
            }
          }
          try {
            try {
              arguments[0] = decode(-1599447210 - -31065, 1599447210 - (char) -31505, (int) key);
              if (flags == null) {
                break caseEight;
              }
              break firstArgument;
            } catch (IllegalStateException caught) {
              caseSevenFailure = caught;
            }
          } catch (IllegalStateException caught) {
            caseEightFailure = caught;
            throw passThrough(caseEightFailure);
          }
        }
        try {
          throw passThrough(caseSevenFailure);
        } catch (IllegalStateException caught) {
          caseEightFailure = caught;
          throw passThrough(caseEightFailure);
        }
      }
      try {
        arguments[0] = decode(-1599447210 - -31062, 1599447210 - (char) -31637, (int) key);
        break firstArgument;
      } catch (IllegalStateException caught) {
        caseEightFailure = caught;
      }
      throw passThrough(caseEightFailure);
    }
    secondArgument: {
      IllegalStateException secondFailure;
      try {
        // Second argument: index 7 takes its own string, and every other index takes the shared
        // default.
        switch (index) {
          case 7:
            break;
          default:
            arguments[1] = decode(-1599447210 - -31063, 1599447210 - (char) -28939, (int) key);
            if (flags == null) {
              break;
            }
            break secondArgument;
        }
      } catch (IllegalStateException caught) {
        try {
          throw passThrough(caught);
        } catch (IllegalStateException again) {
          secondFailure = again;
          throw passThrough(secondFailure);
        }
      }
      try {
        arguments[1] = decode(-1599447210 - -31068, 1599447210 - 12236, (int) key);
        break secondArgument;
      } catch (IllegalStateException caught) {
        secondFailure = caught;
      }
      throw passThrough(secondFailure);
    }
    thirdArgument: {
      IllegalStateException thirdFailure;
      thirdCaseNine: {
        IllegalStateException thirdCaseEightFailure;
        thirdCaseEightFailed: {
          thirdCaseEight: {
            IllegalStateException thirdCaseSevenFailure;
            thirdCaseSevenFailed: {
              thirdCaseSeven: {
                IllegalStateException caseFiveSixFailure;
                caseFiveSixFailed: {
                  caseFiveSix: {
                    IllegalStateException caseFourFailure;
                    thirdSwitchFailed: {
                      try {
                        // Third argument, with flags non-null: 0 to 3 and unlisted indices take
                        // the default, 4 one string, and 5 and 6 another. 8 and 9 have one each,
                        // and index 7 gets none, which fits its two-slot array.
                        switch (index) {
                          case 4:
                            break;
                          case 5:
                          case 6:
                            break caseFiveSix;
                          case 7:
                            break thirdCaseSeven;
                          case 8:
                            break thirdCaseEight;
                          case 9:
                            break thirdCaseNine;
                          default:
                            arguments[2] = decode(-1599447210 - -31069, 1599447210 - (char) -24420,
                                (int) key);
                            if (flags == null) {
                              break;
                            }
                            break thirdArgument;
                        }
                      } catch (IllegalStateException caught) {
                        try {
                          throw passThrough(caught);
                        } catch (IllegalStateException again) {
                          caseFourFailure = again;
                          break thirdSwitchFailed;
                        }
                      }
                      try {
                        try {
                          arguments[2] = decode(-1599447210 - -31066, -1599447210 - -(char) -29089,
                              (int) key);
                          if (flags == null) {
                            break caseFiveSix;
                          }
                          break thirdArgument;
                        } catch (IllegalStateException caught) {
                          caseFourFailure = caught;
                        }
                      } catch (IllegalStateException caught) {
                        caseFiveSixFailure = caught;
                        break caseFiveSixFailed;
                      }
                    }
                    try {
                      throw passThrough(caseFourFailure);
                    } catch (IllegalStateException caught) {
                      caseFiveSixFailure = caught;
                      break caseFiveSixFailed;
                    }
                  }
                  try {
                    try {
                      arguments[2] = decode(-1599447210 - -31067, 1599447210 - 15027, (int) key);
                      if (flags == null) {
                        break thirdCaseSeven;
                      }
                      break thirdArgument;
                    } catch (IllegalStateException caught) {
                      caseFiveSixFailure = caught;
                    }
                  } catch (IllegalStateException caught) {
                    thirdCaseSevenFailure = caught;
                    break thirdCaseSevenFailed;
                  }
                }
                try {
                  throw passThrough(caseFiveSixFailure);
                } catch (IllegalStateException caught) {
                  thirdCaseSevenFailure = caught;
                  break thirdCaseSevenFailed;
                }
              }
              try {
                try {
                  if (flags == null) {
                    break thirdCaseEight;
                  }
                  break thirdArgument;
                } catch (IllegalStateException caught) {
                  thirdCaseSevenFailure = caught;
                }
              } catch (IllegalStateException caught) {
                thirdCaseEightFailure = caught;
                break thirdCaseEightFailed;
              }
            }
            try {
              throw passThrough(thirdCaseSevenFailure);
            } catch (IllegalStateException caught) {
              thirdCaseEightFailure = caught;
              break thirdCaseEightFailed;
            }
          }
          try {
            try {
              arguments[2] = decode(-1599447210 - -31072, 1599447210 - 26136, (int) key);
              if (flags == null) {
                break thirdCaseNine;
              }
              break thirdArgument;
            } catch (IllegalStateException caught) {
              thirdCaseEightFailure = caught;
            }
          } catch (IllegalStateException caught) {
            thirdFailure = caught;
            throw passThrough(thirdFailure);
          }
        }
        try {
          throw passThrough(thirdCaseEightFailure);
        } catch (IllegalStateException caught) {
          thirdFailure = caught;
          throw passThrough(thirdFailure);
        }
      }
      try {
        arguments[2] = decode(-1599447210 - -31073, 1599447210 - (char) -30836, (int) key);
        break thirdArgument;
      } catch (IllegalStateException caught) {
        thirdFailure = caught;
      }
      throw passThrough(thirdFailure);
    }
    RuntimeException error;
    errorBuilt: {
      String message;
      try {
        // For example, index 2 yields three arguments and an IllegalArgumentException, while index
        // 7 yields two and an IllegalStateException. The built exception is thrown at the end in
        // every case, never returned.
        message = String.format(format, arguments);
        switch (index) {
          case 7:
            break;
          default:
            error = new IllegalArgumentException(message);
            break errorBuilt;
        }
      } catch (IllegalStateException caught) {
        throw passThrough(caught);
      }
      error = new IllegalStateException(message);
    }
    throw error;
  }

  /**
   * Returns its argument unchanged, so throw passThrough(e) rethrows the very same exception
   * object.
   */
  private static IllegalStateException passThrough(IllegalStateException exception) {
    return exception;
  }

  // Decodes one entry of the string table and caches the result
  private static String decode(int id, int salt, int key) {
    // slot is the low 16 bits of id ^ key ^ a constant. Callers must pair id and key so that the
    // slot falls within the 22 entries, or the array access throws ArrayIndexOutOfBoundsException.
    int slot = (id ^ key ^ 0xffffde86) & 0xffff;
    // Each slot is decoded once. Later calls with the same slot return the cached string whatever
    // salt they pass.
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int shift;
      // The low byte of the first stored character selects base from a fixed 256-way table. The
      // lookup uses that character as stored, before the loop below transforms it.
      switch (chars[0] & 0xff) {
        case 0: shift = 122; break;
        case 1: shift = 83; break;
        case 2: shift = 222; break;
        case 3: shift = 157; break;
        case 4: shift = 28; break;
        case 5: shift = 165; break;
        case 6: shift = 63; break;
        case 7: shift = 27; break;
        case 8: shift = 112; break;
        case 9: shift = 236; break;
        case 10: shift = 191; break;
        case 11: shift = 17; break;
        case 12: shift = 97; break;
        case 13: shift = 12; break;
        case 14: shift = 23; break;
        case 15: shift = 231; break;
        case 16: shift = 233; break;
        case 17: shift = 171; break;
        case 18: shift = 248; break;
        case 19: shift = 89; break;
        case 20: shift = 152; break;
        case 21: shift = 109; break;
        case 22: shift = 107; break;
        case 23: shift = 16; break;
        case 24: shift = 154; break;
        case 25: shift = 153; break;
        case 26: shift = 186; break;
        case 27: shift = 239; break;
        case 28: shift = 129; break;
        case 29: shift = 137; break;
        case 30: shift = 238; break;
        case 31: shift = 91; break;
        case 32: shift = 80; break;
        case 33: shift = 124; break;
        case 34: shift = 5; break;
        case 35: shift = 45; break;
        case 36: shift = 37; break;
        case 37: shift = 182; break;
        case 38: shift = 6; break;
        case 39: shift = 74; break;
        case 40: shift = 78; break;
        case 41: shift = 216; break;
        case 42: shift = 44; break;
        case 43: shift = 51; break;
        case 44: shift = 72; break;
        case 45: shift = 159; break;
        case 46: shift = 104; break;
        case 47: shift = 220; break;
        case 48: shift = 120; break;
        case 49: shift = 95; break;
        case 50: shift = 62; break;
        case 51: shift = 31; break;
        case 52: shift = 19; break;
        case 53: shift = 200; break;
        case 54: shift = 53; break;
        case 55: shift = 163; break;
        case 56: shift = 29; break;
        case 57: shift = 69; break;
        case 58: shift = 133; break;
        case 59: shift = 58; break;
        case 60: shift = 241; break;
        case 61: shift = 194; break;
        case 62: shift = 209; break;
        case 63: shift = 114; break;
        case 64: shift = 68; break;
        case 65: shift = 253; break;
        case 66: shift = 30; break;
        case 67: shift = 198; break;
        case 68: shift = 237; break;
        case 69: shift = 22; break;
        case 70: shift = 143; break;
        case 71: shift = 240; break;
        case 72: shift = 197; break;
        case 73: shift = 64; break;
        case 74: shift = 40; break;
        case 75: shift = 149; break;
        case 76: shift = 167; break;
        case 77: shift = 244; break;
        case 78: shift = 160; break;
        case 79: shift = 179; break;
        case 80: shift = 66; break;
        case 81: shift = 148; break;
        case 82: shift = 255; break;
        case 83: shift = 20; break;
        case 84: shift = 52; break;
        case 85: shift = 224; break;
        case 86: shift = 99; break;
        case 87: shift = 174; break;
        case 88: shift = 250; break;
        case 89: shift = 177; break;
        case 90: shift = 223; break;
        case 91: shift = 139; break;
        case 92: shift = 54; break;
        case 93: shift = 252; break;
        case 94: shift = 218; break;
        case 95: shift = 208; break;
        case 96: shift = 50; break;
        case 97: shift = 87; break;
        case 98: shift = 170; break;
        case 99: shift = 227; break;
        case 100: shift = 57; break;
        case 101: shift = 118; break;
        case 102: shift = 126; break;
        case 103: shift = 128; break;
        case 104: shift = 103; break;
        case 105: shift = 76; break;
        case 106: shift = 158; break;
        case 107: shift = 188; break;
        case 108: shift = 196; break;
        case 109: shift = 117; break;
        case 110: shift = 32; break;
        case 111: shift = 176; break;
        case 112: shift = 147; break;
        case 113: shift = 105; break;
        case 114: shift = 111; break;
        case 115: shift = 42; break;
        case 116: shift = 234; break;
        case 117: shift = 121; break;
        case 118: shift = 106; break;
        case 119: shift = 125; break;
        case 120: shift = 202; break;
        case 121: shift = 43; break;
        case 122: shift = 18; break;
        case 123: shift = 184; break;
        case 124: shift = 90; break;
        case 125: shift = 193; break;
        case 126: shift = 115; break;
        case 127: shift = 142; break;
        case 128: shift = 195; break;
        case 129: shift = 25; break;
        case 130: shift = 26; break;
        case 131: shift = 35; break;
        case 132: shift = 156; break;
        case 133: shift = 85; break;
        case 134: shift = 48; break;
        case 135: shift = 205; break;
        case 136: shift = 4; break;
        case 137: shift = 199; break;
        case 138: shift = 215; break;
        case 139: shift = 110; break;
        case 140: shift = 134; break;
        case 141: shift = 33; break;
        case 142: shift = 60; break;
        case 143: shift = 75; break;
        case 144: shift = 123; break;
        case 145: shift = 8; break;
        case 146: shift = 201; break;
        case 147: shift = 86; break;
        case 148: shift = 136; break;
        case 149: shift = 55; break;
        case 150: shift = 155; break;
        case 151: shift = 225; break;
        case 152: shift = 175; break;
        case 153: shift = 144; break;
        case 154: shift = 2; break;
        case 155: shift = 101; break;
        case 156: shift = 243; break;
        case 157: shift = 187; break;
        case 158: shift = 15; break;
        case 159: shift = 135; break;
        case 160: shift = 119; break;
        case 161: shift = 212; break;
        case 162: shift = 96; break;
        case 163: shift = 24; break;
        case 164: shift = 116; break;
        case 165: shift = 254; break;
        case 166: shift = 131; break;
        case 167: shift = 36; break;
        case 168: shift = 204; break;
        case 169: shift = 161; break;
        case 170: shift = 140; break;
        case 171: shift = 38; break;
        case 172: shift = 59; break;
        case 173: shift = 151; break;
        case 174: shift = 100; break;
        case 175: shift = 11; break;
        case 176: shift = 41; break;
        case 177: shift = 229; break;
        case 178: shift = 146; break;
        case 179: shift = 221; break;
        case 180: shift = 168; break;
        case 181: shift = 94; break;
        case 182: shift = 79; break;
        case 183: shift = 70; break;
        case 184: shift = 219; break;
        case 185: shift = 183; break;
        case 186: shift = 249; break;
        case 187: shift = 185; break;
        case 188: shift = 81; break;
        case 189: shift = 245; break;
        case 190: shift = 127; break;
        case 191: shift = 13; break;
        case 192: shift = 190; break;
        case 193: shift = 173; break;
        case 194: shift = 150; break;
        case 195: shift = 138; break;
        case 196: shift = 211; break;
        case 197: shift = 226; break;
        case 198: shift = 67; break;
        case 199: shift = 102; break;
        case 200: shift = 178; break;
        case 201: shift = 145; break;
        case 202: shift = 189; break;
        case 203: shift = 49; break;
        case 204: shift = 141; break;
        case 205: shift = 230; break;
        case 206: shift = 21; break;
        case 207: shift = 166; break;
        case 208: shift = 84; break;
        case 209: shift = 251; break;
        case 210: shift = 82; break;
        case 211: shift = 180; break;
        case 212: shift = 98; break;
        case 213: shift = 192; break;
        case 214: shift = 9; break;
        case 215: shift = 92; break;
        case 216: shift = 113; break;
        case 217: shift = 232; break;
        case 218: shift = 71; break;
        case 219: shift = 169; break;
        case 220: shift = 210; break;
        case 221: shift = 132; break;
        case 222: shift = 46; break;
        case 223: shift = 228; break;
        case 224: shift = 164; break;
        case 225: shift = 246; break;
        case 226: shift = 217; break;
        case 227: shift = 203; break;
        case 228: shift = 172; break;
        case 229: shift = 181; break;
        case 230: shift = 108; break;
        case 231: shift = 56; break;
        case 232: shift = 34; break;
        case 233: shift = 242; break;
        case 234: shift = 61; break;
        case 235: shift = 10; break;
        case 236: shift = 14; break;
        case 237: shift = 3; break;
        case 238: shift = 77; break;
        case 239: shift = 39; break;
        case 240: shift = 0; break;
        case 241: shift = 206; break;
        case 242: shift = 7; break;
        case 243: shift = 214; break;
        case 244: shift = 93; break;
        case 245: shift = 130; break;
        case 246: shift = 162; break;
        case 247: shift = 88; break;
        case 248: shift = 65; break;
        case 249: shift = 247; break;
        case 250: shift = 213; break;
        case 251: shift = 235; break;
        case 252: shift = 73; break;
        case 253: shift = 207; break;
        case 254: shift = 1; break;
        default: shift = 47; break;
      }
      int base = shift;
      int mixed;
      // Two running keys come from salt ^ key: the low byte and the next byte. Each is reduced by
      // base and wrapped into 0..255, so a low byte of 5 with a base of 28 gives 5 - 28 + 256 =
      // 233.
      int evenKey = ((mixed = salt ^ key) & 0xff) - base;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - base;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even positions use evenKey and odd positions oddKey. After each character its key is
      // rotated right by three within eight bits and XORed with the character just produced, so
      // each output depends on every earlier one of the same parity; rotating 0x01 gives 0x20
      // before the XOR.
      for (int position = 0; position < chars.length; position++) {
        int parity = position % 2;
        int at = position;
        char current = chars[at];
        if (parity == 0) {
          chars[at] = (char) (current ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        } else {
          chars[at] = (char) (current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      // The result is interned so that equal strings share one instance, and it is stored so the
      // slot is never decoded again.
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  // Throws any exception without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // T is erased, so the cast checks nothing and the throwable leaves as is, checked or not,
    // without any throws clause at the call sites. The RuntimeException return type only lets
    // callers write throw rethrow(t); the method itself never returns.
    throw (T) thrown;
  }
}
