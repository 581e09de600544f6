/*
 * Builds and drives a trial-feedback survey. The constructor checks its arguments, registers
 * callbacks that link the trigger, the participants in the target list and this object, and builds
 * a RemoteProxy panel. collectSurveys turns participants into survey entries by type, each bound
 * to startSurvey, scheduleSurvey or requestSurvey, which all return futures; requestSurvey
 * attaches a completion handler that records a SurveyResult and reports the outcome.
 * openSurveyLink opens, in the browser, a link string obtained from an ErrorReporter. Most calls
 * go through ReflectionBridge lookups keyed by a long id plus a seed-derived key;
 * InvocationTargetException is unwrapped and the cause rethrown unchecked, and messages come from
 * decrypt over the table the static initializer fills.
 */
package com.intellij.ide.remote.session;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.account.AccountSettings;
import com.intellij.ide.reporting.ErrorReporter;
import com.intellij.ide.remote.Item;
import com.intellij.ide.dialogs.CardKind;
import com.intellij.ide.dialogs.FeedbackSource;
import com.intellij.ide.remote.proxy.ActionResult;
import com.intellij.ide.remote.proxy.Backend;
import com.intellij.ide.remote.proxy.Bindings;
import com.intellij.ide.remote.proxy.RemoteProxy;
import com.intellij.ide.remote.statistics.SurveyResult;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.platform.experiment.ab.temporary.ShowTrialSurveyOption;
import com.intellij.account.model.ComponentState;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

/**
 * Extends AbstractSurvey, whose constructor receives a seed-derived value and a Bindings read from
 * a static field, and implements SurveyActions through startSurvey, scheduleSurvey and
 * requestSurvey, each returning a CompletionStage<Void>. The listeners registered in the
 * constructor capture this before panel is assigned, so any change to the order of construction
 * steps has to keep in mind that those listeners may reach a partly built object.
 */
public class TrialSurveyLauncher extends AbstractSurvey implements SurveyActions {
  /**
   * Logger for this class, assigned as the very last step of the static initializer, after the
   * string table and cache are published.
   */
  private static final Logger LOG;

  /**
   * Created empty in the constructor, after the null checks and the first static validation call;
   * being final, the same list instance is kept for the object's lifetime.
   */
  private final List<Participant> items;
  /**
   * Remote panel built once in the constructor from the feedback source, backend and product plus
   * three pieces split out of a seed-derived key; being final, every later use sees that same
   * instance.
   */
  private final RemoteProxy panel;
  /**
   * Executor handed in by the caller, stored as the first assignment inside the constructor's try
   * block, after all seven null checks have passed.
   */
  private final Executor executor;
  /**
   * Decoded string table of 22 entries filled by the static initializer; decrypt indexes it by
   * slot and decodes the chosen entry a second time before caching the result.
   */
  private static final String[] strings;
  /**
   * Per-slot cache of fully decoded strings, the same size as strings; a null slot tells decrypt
   * to decode the matching strings entry and store the result here.
   */
  private static final String[] cache;

  // Расшифровывает таблицу строк и инициализирует логгер.
  static {
    // Output table; index counts the segments stored so far and must stay within the 22 slots, or
    // the store throws ArrayIndexOutOfBoundsException.
    String[] decoded = new String[22];
    int index = 0;
    String encoded = "";
    int encodedLength = encoded.length();
    // Length of the first segment; after each segment the next length is read from the character
    // at the updated position, so the encoded text alternates one length character and that many
    // payload characters.
    char shift = 27;
    int pos = -1;

    block1:
    while (true) {
      // First-pass key; the second pass resets it to 102, and in both passes it is combined with a
      // position-based value for each character.
      int key = 96;
      pos += 1;

      // pos was just advanced past the length character, so the segment starts one character after
      // it and spans shift characters.
      String part = encoded.substring(pos, pos + shift);
      // mode picks the switch branch once a segment is complete: -1 for segments of the first
      // source, 0 after switching to the second source.
      int mode = -1;

      // Per-segment loop: chars is the buffer decoded in place, k the index of the next character
      // and count the segment length.
      while (true) {
        int mode1 = mode;
        int mode2 = mode;
        char[] chars = part.toCharArray();

        int charCount = chars.length;
        int k = 0;
        int count = charCount;
        char[] buf = chars;
        int key1 = key;
        int more;

        // The flag only decides whether the end test or a decode step comes first; either way each
        // character is decoded once, because every decode step sets more to 1 and the end test
        // then clears it.
        if (charCount <= 1) {
          more = 0;
        } else {
          more = 1;
        }

        while (true) {
          if (more != 0) {
            int count2 = count;
            char[] buf2 = buf;
            int key2 = key1;

            count = count2;

            // End of segment: once k reaches the character count the decoded buffer becomes an
            // interned String and is stored by the switch below.
            if (count2 <= k) {
              String item = new String(buf).intern();
              int count3 = count;

              // mode1 was copied from mode when this segment started, so the branch reflects which
              // source the segment came from.
              switch (mode1) {
                case 0:
                  decoded[index++] = item;

                  // Advancing pos by the segment length lands on the next length character; if
                  // that is still inside the text, its value becomes the next segment length and
                  // the outer loop reads the next segment.
                  if ((pos += shift) < encodedLength) {
                    shift = encoded.charAt(pos);
                    break;
                  }

                  // Second source exhausted: the table, a fresh 22-slot cache and the logger are
                  // published in that order and the outer loop is left for good.
                  strings = decoded;
                  cache = new String[22];
                  LOG = Logger.getInstance(TrialSurveyLauncher.class);
                  break block1;

                default:
                  decoded[index++] = item;

                  if ((pos += shift) < encodedLength) {
                    shift = encoded.charAt(pos);
                    continue block1;
                  }

                  // First source exhausted: decoding switches to the second source with a first
                  // segment length of 6 and pos reset to -1, so the next increment starts reading
                  // at index 0.
                  encoded = "";
                  encodedLength = encoded.length();
                  shift = 6;
                  pos = -1;
                  break;
              }

              // The second pass uses key 102 and mode 0, so the switch above takes case 0 from now
              // on and the next end of text finishes initialization.
              key = 102;
              pos += 1;
              part = encoded.substring(pos, pos + shift);
              mode = 0;
              break;
            }

            more = 0;
            continue;
          }

          int keyA = key1;
          char[] bufA = buf;
          int idxA = k;

          while (true) {
            char[] bufB = bufA;
            int idxB = idxA;
            int keyB = keyA;
            char ch = bufA[idxA];
            int mix;

            // Position-dependent mix value cycling with period 7 over k, the index inside the
            // current segment; k restarts at 0 for every segment because it is declared per
            // segment.
            switch (k % 7) {
              case 0:
                mix = 9;
                break;
              case 1:
                mix = 126;
                break;
              case 2:
                mix = 115;
                break;
              case 3:
                mix = 50;
                break;
              case 4:
                mix = 101;
                break;
              case 5:
                mix = 26;
                break;
              default:
                mix = 57;
                break;
            }

            // Each character is XORed with key ^ mix and written back into the same buffer; for
            // example with key 96 and k = 8, 8 % 7 = 1 selects 126, so the mask is 96 ^ 126 = 30.
            bufB[idxB] = (char) (ch ^ (keyB ^ mix));
            ++k;

            // key1 is 96 or 102 here, never 0, so this branch is always taken and control returns
            // to the end test after every character.
            if (key1 != 0) {
              more = 1;
              break;
            }

            keyA = key1;
            bufA = buf;
            idxA = key1;
          }
        }
      }
    }
  }

  /**
   * Every argument besides seed is checked for null, each with its own code 0 to 6 for
   * throwFormatted; the seed then feeds every ReflectionBridge lookup and every derived key in the
   * body, and the listener registrations run in a fixed order ending with the ActionResult
   * listener.
   */
  public TrialSurveyLauncher(@NotNull AccountSettings serverSettings,
                             @NotNull Item ideProduct,
                             @NotNull Backend backend,
                             @NotNull FeedbackSource feedbackSource,
                             @NotNull SurveyTrigger surveyTrigger,
                             @NotNull List targets,
                             @NotNull Executor executor,
                             long seed
  ) throws IllegalAccessException {
    // The superclass receives seed XORed with a fixed mask and a Bindings read from a static field
    // found by id; this runs before the null checks below, so the superclass sees the arguments
    // before they are checked here.
    super(seed ^ 0x4ed08c1ca114L,
        serverSettings,
        ideProduct,
        backend,
        feedbackSource,
        (Bindings) ReflectionBridge.findField(6879878421836855299L, seed).get(null));

    // Derived keys are fixed-mask XORs of the seed; key4 and key5 use the same mask and so always
    // hold equal values.
    long key3 = seed ^ 0x443fee60b01cL;
    long key4 = seed ^ 0x6a9add888ca2L;
    long key5 = seed ^ 0x6a9add888ca2L;
    long key6 = seed ^ 0x22bba5a2b431L;
    // key6 is split into bits 63-32, 31-16 and 15-0; for example 0x0000000A12345678 gives part1 =
    // 0xA, part2 = 0x1234 and part3 = 0x5678, later passed as an int, a char and a short.
    int part1 = (int) (key6 >>> 32);
    int part2 = (int) (key6 << 32 >>> 48);
    int part3 = (int) (key6 << 48 >>> 48);
    long key7 = seed ^ 0x75e860dfd783L;
    // Read once; whether it is null decides, in the loop over targets, between continuing,
    // returning early or stopping.
    String[] guard = Guards.current();

    // Codes follow parameter order, serverSettings 0 through executor 6; throwFormatted always
    // throws, so nothing after a failing check runs.
    if (serverSettings == null) {
      throwFormatted(0);
    }

    if (ideProduct == null) {
      throwFormatted(1);
    }

    if (backend == null) {
      throwFormatted(2);
    }

    if (feedbackSource == null) {
      throwFormatted(3);
    }

    if (surveyTrigger == null) {
      throwFormatted(4);
    }

    if (targets == null) {
      throwFormatted(5);
    }

    if (executor == null) {
      throwFormatted(6);
    }

    // Any Throwable from the body, checked ones included, leaves through rethrow below without
    // being wrapped.
    try {
      this.executor = executor;
      // A static method found by id is invoked with the target list and key3 before any other
      // field is set, so a failure there aborts construction early.
      Object[] args = ReflectionBridge.toArgs(targets, key3);
      Method method = ReflectionBridge.findMethod(6887403634233855984L, seed);

      // Method.invoke wraps exceptions of the called code in InvocationTargetException; rethrowing
      // getTargetException() lets callers see the original exception, and the same pattern follows
      // every reflected call in this class.
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException ex2) {
        throw ex2.getTargetException();
      }

      this.items = new ArrayList<>();

      // First registration: a Consumer<ActionGroupModel> that forwards each group to a reflected
      // method on surveyTrigger, together with a static field value and three pieces of a fixed
      // key; the consumer is handed, with key4, to a method of this.
      Object[] args1 = ReflectionBridge.toArgs(
          ReflectionBridge.findField(6879997489257788388L, seed).get(null),
          key4,
          (Consumer<ActionGroupModel>) group -> {
            try {
              // Keys inside this lambda are fixed numbers rather than derived from seed, so they
              // are the same for every instance; key9 is split into int, char and short exactly as
              // key6 is above.
              long key8 = 20651828023011L;
              long key9 = key8 ^ 0x11bfda40e632L;

              Object[] args12 = ReflectionBridge.toArgs(
                  ReflectionBridge.findField(-8314543344507756542L, key8).get(null),
                  (int) (key9 >>> 32),
                  (char) (int) (key9 << 32 >>> 48),
                  (short) (int) (key9 << 48 >>> 48),
                  group
              );

              Method method12 = ReflectionBridge.findMethod(-8319307023842232965L, key8);

              try {
                method12.invoke(surveyTrigger, args12);
              } catch (InvocationTargetException ex3) {
                throw ex3.getTargetException();
              }
            } catch (Throwable t) {
              // Consumer.accept cannot throw checked exceptions, so any Throwable here goes out
              // through rethrow unchanged.
              throw rethrow(t);
            }
          }
      );

      Method method1 = ReflectionBridge.findMethod(6867294766691708051L, seed);

      try {
        method1.invoke(this, args1);
      } catch (InvocationTargetException ex2) {
        throw ex2.getTargetException();
      }

      // Second registration runs the other way: this consumer calls back into this with the group,
      // and it is registered on surveyTrigger with key5 through the same method id later used on
      // each participant.
      Object[] args2 = ReflectionBridge.toArgs(
          ReflectionBridge.findField(6879997489257788388L, seed).get(null),
          key5,
          (Consumer<ActionGroupModel>) group -> {
            try {
              long key8 = 91079412768597L;
              long key9 = key8 ^ 0x51a1ae943784L;

              Object[] args12 = ReflectionBridge.toArgs(
                  ReflectionBridge.findField(6713335420917264820L, key8).get(null),
                  (int) (key9 >>> 32),
                  (char) (int) (key9 << 32 >>> 48),
                  (short) (int) (key9 << 48 >>> 48),
                  group
              );

              Method method12 = ReflectionBridge.findMethod(6730029130838298224L, key8);

              try {
                method12.invoke(this, args12);
              } catch (InvocationTargetException ex3) {
                throw ex3.getTargetException();
              }
            } catch (Throwable t) {
              throw rethrow(t);
            }
          }
      );

      Method method2 = ReflectionBridge.findMethod(6873075185501468628L, seed);

      try {
        method2.invoke(surveyTrigger, args2);
      } catch (InvocationTargetException ex2) {
        throw ex2.getTargetException();
      }

      // The same instance field is read twice and a different reflected method is called on it
      // each time, first with surveyTrigger and then with the whole target list.
      Object target = ReflectionBridge.findField(6887306749557101689L, seed).get(this);
      Object[] args3 = ReflectionBridge.toArgs(surveyTrigger);
      Method method3 = ReflectionBridge.findMethod(6677409981196014276L, seed);

      try {
        method3.invoke(target, args3);
      } catch (InvocationTargetException ex2) {
        throw ex2.getTargetException();
      }

      Object target1 = ReflectionBridge.findField(6887306749557101689L, seed).get(this);
      Object[] args4 = ReflectionBridge.toArgs(targets);
      Method method4 = ReflectionBridge.findMethod(6693431938331912068L, seed);

      try {
        method4.invoke(target1, args4);
      } catch (InvocationTargetException ex2) {
        throw ex2.getTargetException();
      }

      // The key6 pieces are interleaved with the real arguments: part1 first, part2 as a char
      // after backend, part3 as a short last.
      panel = new RemoteProxy(part1, feedbackSource, backend, (char) part2, ideProduct, (short) part3);

      // A method of this receives the product and key7; it runs after panel is assigned, so
      // anything it reaches through this already sees the panel.
      Object[] args5 = ReflectionBridge.toArgs(ideProduct, key7);
      Method method5 = ReflectionBridge.findMethod(6888079147474860733L, seed);

      try {
        method5.invoke(this, args5);
      } catch (InvocationTargetException ex2) {
        throw ex2.getTargetException();
      }

      // Iteration uses reflected iterator, hasNext and next calls, and each call resolves its
      // Method afresh inside the loop.
      Object[] args6 = ReflectionBridge.noArgs();
      Method method6 = ReflectionBridge.findMethod(6652941499889727784L, seed);
      Iterator iterator;

      try {
        iterator = (Iterator) method6.invoke(targets, args6);
      } catch (InvocationTargetException ex2) {
        throw ex2.getTargetException();
      }

      while (true) {
        Object[] args7 = ReflectionBridge.noArgs();
        Method method7 = ReflectionBridge.findMethod(6651980152023257113L, seed);
        boolean hasNext;

        try {
          hasNext = (Boolean) method7.invoke(iterator, args7);
        } catch (InvocationTargetException ex2) {
          throw ex2.getTargetException();
        }

        if (!hasNext) {
          break;
        }

        Object[] args8 = ReflectionBridge.noArgs();
        Method method8 = ReflectionBridge.findMethod(6652732342277138476L, seed);
        Object value2;

        try {
          value2 = method8.invoke(iterator, args8);
        } catch (InvocationTargetException ex2) {
          throw ex2.getTargetException();
        }

        // Elements are cast to Participant, so a list holding any other type fails here with
        // ClassCastException.
        var pm = (Participant) value2;

        try {
          // Each participant gets three listeners through the same method id, one for Callback,
          // one for ActionGroupModel and one for SurveyResult, each forwarding its value to a
          // different method of this.
          Object[] args9 = ReflectionBridge.toArgs(
              ReflectionBridge.findField(6875504300961977685L, seed).get(null),
              key5,
              (Consumer<Callback>) callback -> {
                try {
                  // As in the other listeners, the fixed key is split into int, char and short and
                  // sent with a static field value and the callback.
                  long key8 = 84766837015815L;
                  long key9 = key8 ^ 0x4e6febaaedd6L;

                  Object[] args12 = ReflectionBridge.toArgs(
                      ReflectionBridge.findField(-8689542883832459945L, key8).get(null),
                      (int) (key9 >>> 32),
                      (char) (int) (key9 << 32 >>> 48),
                      (short) (int) (key9 << 48 >>> 48),
                      callback
                  );

                  Method method12 = ReflectionBridge.findMethod(-8703274346223037406L, key8);

                  try {
                    method12.invoke(this, args12);
                  } catch (InvocationTargetException ex3) {
                    throw ex3.getTargetException();
                  }
                } catch (Throwable t) {
                  throw rethrow(t);
                }
              }
          );

          Method method9 = ReflectionBridge.findMethod(6873075185501468628L, seed);

          try {
            method9.invoke(pm, args9);
          } catch (InvocationTargetException ex2) {
            throw ex2.getTargetException();
          }

          Object[] args10 = ReflectionBridge.toArgs(
              ReflectionBridge.findField(6879997489257788388L, seed).get(null),
              key5,
              (Consumer<ActionGroupModel>) group -> {
                try {
                  long key8 = 92323219951006L;
                  long key9 = key8 ^ 0x50801625a54fL;

                  Object[] args12 = ReflectionBridge.toArgs(
                      ReflectionBridge.findField(-3467332051678289025L, key8).get(null),
                      (int) (key9 >>> 32),
                      (char) (int) (key9 << 32 >>> 48),
                      (short) (int) (key9 << 48 >>> 48),
                      group
                  );

                  Method method12 = ReflectionBridge.findMethod(-3481602504484692805L, key8);

                  try {
                    method12.invoke(this, args12);
                  } catch (InvocationTargetException ex3) {
                    throw ex3.getTargetException();
                  }
                } catch (Throwable t) {
                  throw rethrow(t);
                }
              }
          );

          Method method10 = ReflectionBridge.findMethod(6873075185501468628L, seed);

          try {
            method10.invoke(pm, args10);
          } catch (InvocationTargetException ex2) {
            throw ex2.getTargetException();
          }

          Object[] args11 = ReflectionBridge.toArgs(
              ReflectionBridge.findField(6872713077975515199L, seed).get(null),
              key5,
              (Consumer<SurveyResult>) group -> {
                try {
                  long key8 = 29342137964745L;
                  long key9 = key8 ^ 0x19d8052ab018L;

                  Object[] args12 = ReflectionBridge.toArgs(
                      ReflectionBridge.findField(-2689590275939039757L, key8).get(null),
                      (int) (key9 >>> 32),
                      (char) (int) (key9 << 32 >>> 48),
                      (short) (int) (key9 << 48 >>> 48),
                      group
                  );

                  Method method12 = ReflectionBridge.findMethod(-2667936721158845972L, key8);

                  try {
                    method12.invoke(this, args12);
                  } catch (InvocationTargetException ex3) {
                    throw ex3.getTargetException();
                  }
                } catch (Throwable t) {
                  throw rethrow(t);
                }
              }
          );

          Method method11 = ReflectionBridge.findMethod(6873075185501468628L, seed);

          try {
            method11.invoke(pm, args11);
          } catch (InvocationTargetException ex2) {
            throw ex2.getTargetException();
          }

          // With a non-null guard every participant is handled before the final registration; with
          // a null guard the loop ends after the first participant, returning at once when seed is
          // positive, which skips the ActionResult registration, or otherwise breaking out to it;
          // an empty list goes straight to it.
          String[] guard1 = guard;

          if (seed > 0L) {
            if (guard1 == null) {
              return;
            }

            guard1 = guard;
          }

          if (guard1 != null) {
            continue;
          }
        } catch (IllegalArgumentException ex2) {
          // wrap returns its argument, so an IllegalArgumentException propagates exactly as
          // thrown.
          throw wrap(ex2);
        }

        break;
      }

      // Final registration on this with key4: the ActionResult consumer calls a method on the
      // result with a Bindings supplier, then forwards the result to surveyTrigger, then to each
      // element of targets.
      Object[] args7 = ReflectionBridge.toArgs(
          ReflectionBridge.findField(6873436382151859354L, seed).get(null),
          key4,
          (Consumer<ActionResult>) actionResult -> {
            try {
              long key8 = 33577503671927L;
              long key9 = key8 ^ 0x6e3107709654L;
              long key10 = key8 ^ 0x1dfe65b2aea6L;
              int part4 = (int) (key10 >>> 32);
              int part5 = (int) (key10 << 32 >>> 48);
              int part6 = (int) (key10 << 48 >>> 48);

              // The supplier reads its static Bindings field each time it is called, not once when
              // the lambda is built.
              Object[] args12 = ReflectionBridge.toArgs(
                  ReflectionBridge.findField(-4255429218986863291L, key8).get(null),
                  (Supplier<Bindings>) () -> {
                    try {
                      return (Bindings) ReflectionBridge.findField(-6329731279089496239L, 16921606466135L).get(null);
                    } catch (Throwable t) {
                      throw rethrow(t);
                    }
                  },
                  key9
              );

              Method method12 = ReflectionBridge.findMethod(-4318523600836123179L, key8);

              try {
                method12.invoke(actionResult, args12);
              } catch (InvocationTargetException ex3) {
                throw ex3.getTargetException();
              }

              Object[] args13 = ReflectionBridge.toArgs(
                  ReflectionBridge.findField(-4318615472160978968L, key8).get(null),
                  part4,
                  (char) part5,
                  (short) part6,
                  actionResult
              );

              Method method13 = ReflectionBridge.findMethod(-4314468133876597265L, key8);

              try {
                method13.invoke(surveyTrigger, args13);
              } catch (InvocationTargetException ex3) {
                throw ex3.getTargetException();
              }

              // forEach visits targets in list order and casts each element to Participant inside
              // the consumer; an exception from one participant stops the rest.
              targets.forEach(
                  (Consumer<Participant>) participant -> {
                    try {
                      long key11 = 134651482545470L;
                      long key12 = key11 ^ 0x7901475675efL;

                      Object[] args14 = ReflectionBridge.toArgs(
                          ReflectionBridge.findField(2258650753846615201L, key11).get(null),
                          (int) (key12 >>> 32),
                          (char) (int) (key12 << 32 >>> 48),
                          (short) (int) (key12 << 48 >>> 48),
                          actionResult
                      );

                      Method method14 = ReflectionBridge.findMethod(2258144994347853478L, key11);

                      try {
                        method14.invoke(participant, args14);
                      } catch (InvocationTargetException ex4) {
                        throw ex4.getTargetException();
                      }
                    } catch (Throwable t) {
                      throw rethrow(t);
                    }
                  }
              );
            } catch (Throwable t) {
              throw rethrow(t);
            }
          }
      );

      // Same method id as the first ActionGroupModel registration, again on this; the constructor
      // returns right after this call succeeds.
      Method method7b = ReflectionBridge.findMethod(6867294766691708051L, seed);

      try {
        method7b.invoke(this, args7);
        return;
      } catch (InvocationTargetException ex2) {
        throw ex2.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Validates a target list: a reflected no-argument boolean method on targets is called first;
   * with a non-null guard a true result throws IllegalArgumentException, and a false one falls
   * through to requiring at least one LicenseServerModel in targets, failing with
   * IllegalStateException otherwise.
   */
  private static void checkTargets(List targets, long seed) {
    try {
      String[] guard = Guards.current();
      boolean booleanValue;

      block1:
      {
        block2:
        {
          IllegalArgumentException ex1;

          try {
            Object[] args = ReflectionBridge.noArgs();
            Method method = ReflectionBridge.findMethod(-1403474976225481904L, seed);

            try {
              booleanValue = (Boolean) method.invoke(targets, args);
            } catch (InvocationTargetException ex2) {
              throw ex2.getTargetException();
            }

            // With a null guard the reflected boolean itself is the final test: false throws
            // IllegalStateException and true returns.
            if (guard == null) {
              break block1;
            }

            if (!booleanValue) {
              break block2;
            }
          } catch (IllegalArgumentException ex2) {
            try {
              throw wrap(ex2);
            } catch (IllegalArgumentException ex3) {
              ex1 = ex3;
              throw wrap(ex1);
            }
          }

          try {
            // The message text comes from decrypt with the low 32 bits of seed, so the slot it
            // reads depends on the seed as well as the constants.
            throw new IllegalArgumentException(decrypt(628349580 + 5152, 628349580 - 9584, (int) seed));
          } catch (IllegalArgumentException ex2) {
            ex1 = ex2;
          }

          throw wrap(ex1);
        }

        // exists stops at the first match; an empty list yields false and therefore the
        // IllegalStateException below.
        booleanValue = ContainerUtil.exists(targets, candidate -> isLicenseServerItem((Participant) candidate));
      }

      try {
        if (!booleanValue) {
          throw new IllegalStateException(decrypt(628349580 + 5153, 628349580 - 16216, (int) seed));
        }

        return;
      } catch (IllegalArgumentException ex1) {
        throw wrap(ex1);
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Registers trial actions on this in three calls sharing two key splits: the first passes a
   * factory mapping participants to Runnables, the second passes the product, the third passes the
   * first SurveyTrigger from an instance list.
   */
  private void addTrialActions(Item product, long seed) {
    try {
      long key2 = seed ^ 0x40e9161bc2bdL;
      int part1 = (int) (key2 >>> 32);
      int part2 = (int) (key2 << 32 >>> 48);
      int part3 = (int) (key2 << 48 >>> 48);
      long key3 = seed ^ 0x3f51153e257L;
      int part4 = (int) (key3 >>> 32);
      int part5 = (int) (key3 << 32 >>> 48);
      int part6 = (int) (key3 << 48 >>> 48);

      Object[] args = ReflectionBridge.toArgs(
          ReflectionBridge.findField(-8645851335539698352L, seed).get(null),
          ReflectionBridge.findField(-8645711689024343331L, seed).get(null),
          part1,
          (char) part2,
          (Function<Participant, Runnable>) participant -> {
            long key4 = 11998811501141L;

            try {
              // SurveyTrigger participants get a null Runnable, so no action is made for them; any
              // other participant, null included, gets one.
              if (participant instanceof SurveyTrigger) {
                return null;
              }
            } catch (IllegalArgumentException ex3) {
              throw wrap(ex3);
            }

            // The Runnable searches the instance list for the first SurveyTrigger each time it
            // runs, so it sees the list as it is then; with no SurveyTrigger present, find yields
            // null and null is passed on.
            return () -> {
              try {
                long key5 = 130861591364300L;
                long key6 = key5 ^ 0x74732c346a1dL;

                Object[] args3 = ReflectionBridge.toArgs(
                    ReflectionBridge.findField(22012775297809047L, key5).get(null),
                    (int) (key6 >>> 32),
                    (char) (int) (key6 << 32 >>> 48),
                    (short) (int) (key6 << 48 >>> 48),
                    (Participant) ContainerUtil.find(
                        (List) ReflectionBridge.findField(26355920098823088L, key5).get(this),
                        candidate -> isSurveyTriggerItem((Participant) candidate)
                    )
                );

                Method method3 = ReflectionBridge.findMethod(71204393768555497L, key5);

                try {
                  method3.invoke(this, args3);
                } catch (InvocationTargetException ex4) {
                  throw ex4.getTargetException();
                }
              } catch (Throwable t) {
                throw rethrow(t);
              }
            };
          },
          (short) part3
      );

      Method method = ReflectionBridge.findMethod(-8640754377803540892L, seed);

      try {
        method.invoke(this, args);
      } catch (InvocationTargetException ex2) {
        throw ex2.getTargetException();
      }

      // The product travels with the key3 split; the next call reuses that split and this method
      // id but a different static field and the trigger.
      Object[] args1 = ReflectionBridge.toArgs(
          ReflectionBridge.findField(-8575910692539966597L, seed).get(null),
          part4,
          (char) part5,
          (short) part6,
          product
      );

      Method method1 = ReflectionBridge.findMethod(-8595525046382748765L, seed);

      try {
        method1.invoke(this, args1);
      } catch (InvocationTargetException ex2) {
        throw ex2.getTargetException();
      }

      // Same static field as the second argument of the first call; the list is read from this at
      // call time, and a list without a SurveyTrigger yields null here.
      Object[] args2 = ReflectionBridge.toArgs(
          ReflectionBridge.findField(-8645711689024343331L, seed).get(null),
          part4,
          (char) part5,
          (short) part6,
          (Participant) ContainerUtil.find(
              (List) ReflectionBridge.findField(-8640203061393914886L, seed).get(this),
              candidate -> isSurveyTrigger((Participant) candidate)
          )
      );

      Method method2 = ReflectionBridge.findMethod(-8595525046382748765L, seed);

      try {
        method2.invoke(this, args2);
      } catch (InvocationTargetException ex2) {
        throw ex2.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Turns the participants of targets into survey entries gathered in a new list, each entry built
   * from message text and a supplier that calls back into surveyActions; on the positive-seed,
   * non-null-guard path the list is returned once the iterator is exhausted.
   */
  static List collectSurveys(
      @NotNull long seed,
      @NotNull SurveyActions surveyActions,
      List targets
  ) {
    try {
      long key2 = seed ^ 0xefdb4719decL;
      int part1 = (int) (key2 >>> 32);
      int part2 = (int) (key2 << 32 >>> 48);
      int part3 = (int) (key2 << 48 >>> 48);
      long key3 = seed ^ 0x321e48108679L;
      String[] guard = Guards.current();

      try {
        // A null surveyActions leads to a reflected static call with code 7 before any entries are
        // built.
        if (surveyActions == null) {
          Object[] args = ReflectionBridge.toArgs(7);
          Method method = ReflectionBridge.findMethod(5898687594031421377L, seed);

          try {
            method.invoke(null, args);
          } catch (InvocationTargetException ex1) {
            throw ex1.getTargetException();
          }
        }
      } catch (IllegalArgumentException ex1) {
        throw wrap(ex1);
      }

      // Raw list that receives each new entry through a reflected call on it and is returned as
      // the result.
      ArrayList result = new ArrayList();

      Object[] args1 = ReflectionBridge.noArgs();
      Method method1 = ReflectionBridge.findMethod(5915630363852126051L, seed);
      Iterator iterator;

      try {
        iterator = (Iterator) method1.invoke(targets, args1);
      } catch (InvocationTargetException ex1) {
        throw ex1.getTargetException();
      }

      while (true) {
        Object[] args2 = ReflectionBridge.noArgs();
        Method method2 = ReflectionBridge.findMethod(5916570780191268434L, seed);
        boolean hasNext;

        try {
          hasNext = (Boolean) method2.invoke(iterator, args2);
        } catch (InvocationTargetException ex1) {
          throw ex1.getTargetException();
        }

        // mode 1 means the iterator is exhausted; mode 0 means value holds the next element.
        Object value = null;
        int mode;

        if (hasNext) {
          Object[] args3 = ReflectionBridge.noArgs();
          Method method3 = ReflectionBridge.findMethod(5915537088650176103L, seed);

          try {
            value = method3.invoke(iterator, args3);
          } catch (InvocationTargetException ex1) {
            throw ex1.getTargetException();
          }

          mode = 0;
        } else {
          mode = 1;
        }

        while (true) {
          // Exhausted: for a positive seed the collected list is returned here.
          if (mode != 0) {
            value = result;

            if (seed > 0L) {
              return (List) value;
            }

            mode = 0;
            continue;
          }

          Participant participant = (Participant) value;
          IllegalArgumentException ex1;
          IllegalArgumentException ex2;

          block2:
          {
            boolean flag;
            String[] guard1;

            block3:
            {
              block4:
              {
                block5:
                {
                  IllegalArgumentException ex3;

                  try {
                    // Type tests run in a fixed order, SettingsOwner, then Settings, then
                    // LicenseServerModel, and are independent, so a participant matching several
                    // types yields several entries.
                    flag = participant instanceof SettingsOwner;
                    guard1 = guard;

                    // Sign tests on seed and the guard pick the route; the entry-building code
                    // below runs on the positive-seed, non-null-guard path.
                    if (seed < 0L) {
                      break block3;
                    }

                    if (guard1 == null) {
                      break block4;
                    }

                    if (!flag) {
                      break block5;
                    }
                  } catch (IllegalArgumentException ex4) {
                    try {
                      throw wrap(ex4);
                    } catch (IllegalArgumentException ex5) {
                      ex3 = ex5;
                      throw wrap(ex3);
                    }
                  }

                  try {
                    // A message text is built from a decrypted key and the key2 split with no
                    // format arguments, surveyActions is passed to a static call, and an entry
                    // tied to scheduleSurvey is made with key3 and stored in result.
                    Object[] args3 = ReflectionBridge.toArgs(
                        decrypt(1822004070 - 17005, -1822004070 - -8583, (int) seed), part1, (char) part2,
                        (short) part3, new Object[0]
                    );

                    Method method3 = ReflectionBridge.findMethod(5920620810482397903L, seed);
                    Object value1;

                    try {
                      value1 = method3.invoke(null, args3);
                    } catch (InvocationTargetException ex4) {
                      throw ex4.getTargetException();
                    }

                    Object[] args4 = ReflectionBridge.toArgs(surveyActions);
                    Method method4 = ReflectionBridge.findMethod(5894894703718767761L, seed);

                    try {
                      method4.invoke(null, args4);
                    } catch (InvocationTargetException ex4) {
                      throw ex4.getTargetException();
                    }

                    // The supplier calls scheduleSurvey only when invoked, so nothing is scheduled
                    // while the list is being built.
                    Object[] args5 = ReflectionBridge.toArgs(
                        key3, value1, (Supplier<CompletionStage>) () -> surveyActions.scheduleSurvey()
                    );

                    Method method5 = ReflectionBridge.findMethod(5898748361551125027L, seed);
                    Object value2;

                    try {
                      value2 = method5.invoke(null, args5);
                    } catch (InvocationTargetException ex4) {
                      throw ex4.getTargetException();
                    }

                    Object[] args6 = ReflectionBridge.toArgs(value2);
                    Method method6 = ReflectionBridge.findMethod(5972223413809061007L, seed);

                    try {
                      method6.invoke(result, args6);
                      break block5;
                    } catch (InvocationTargetException ex4) {
                      throw ex4.getTargetException();
                    }
                  } catch (IllegalArgumentException ex4) {
                    ex3 = ex4;
                  }

                  throw wrap(ex3);
                }

                flag = participant instanceof Settings;
              }

              try {
                guard1 = guard;
              } catch (IllegalArgumentException ex3) {
                ex1 = ex3;
                break block2;
              }
            }

            IllegalArgumentException ex3;
            IllegalArgumentException ex4;

            block6:
            {
              block7:
              {
                block8:
                {
                  block9:
                  {
                    try {
                      if (seed <= 0L) {
                        break block7;
                      }

                      if (guard1 == null) {
                        break block8;
                      }

                      if (!flag) {
                        break block9;
                      }
                    } catch (IllegalArgumentException ex5) {
                      ex1 = ex5;
                      break block2;
                    }

                    try {
                      // Settings participants need two texts, each from its own decrypted key, and
                      // their requestSurvey entry is made from both texts without key3, through a
                      // different method id than the other two entries.
                      Object[] args3 = ReflectionBridge.toArgs(
                          decrypt(1822004070 - 17006, -1822004070 - -5072, (int) seed), part1, (char) part2,
                          (short) part3, new Object[0]
                      );

                      Method method3 = ReflectionBridge.findMethod(5920620810482397903L, seed);
                      Object value1;

                      try {
                        value1 = method3.invoke(null, args3);
                      } catch (InvocationTargetException ex5) {
                        throw ex5.getTargetException();
                      }

                      Object[] args6 = ReflectionBridge.toArgs(
                          decrypt(1822004070 - 16999, 1822004070 - 18263, (int) seed), part1, (char) part2,
                          (short) part3, new Object[0]
                      );

                      Method method6 = ReflectionBridge.findMethod(5920620810482397903L, seed);
                      Object value2;

                      try {
                        value2 = method6.invoke(null, args6);
                      } catch (InvocationTargetException ex5) {
                        throw ex5.getTargetException();
                      }

                      Object[] args4 = ReflectionBridge.toArgs(surveyActions);
                      Method method4 = ReflectionBridge.findMethod(5894894703718767761L, seed);

                      try {
                        method4.invoke(null, args4);
                      } catch (InvocationTargetException ex5) {
                        throw ex5.getTargetException();
                      }

                      Object[] args5 = ReflectionBridge.toArgs(
                          value1, value2, (Supplier<CompletionStage>) () -> surveyActions.requestSurvey()
                      );

                      Method method5 = ReflectionBridge.findMethod(5898829148043685881L, seed);
                      Object value3;

                      try {
                        value3 = method5.invoke(null, args5);
                      } catch (InvocationTargetException ex5) {
                        throw ex5.getTargetException();
                      }

                      Object[] args7 = ReflectionBridge.toArgs(value3);
                      Method method6b = ReflectionBridge.findMethod(5972223413809061007L, seed);

                      try {
                        method6b.invoke(result, args7);
                      } catch (InvocationTargetException ex5) {
                        throw ex5.getTargetException();
                      }
                    } catch (IllegalArgumentException ex5) {
                      ex2 = ex5;
                      throw wrap(ex2);
                    }
                  }

                  // LicenseServerModel is tested last; the next block skips its entry when the
                  // guard is null or the test fails.
                  flag = participant instanceof LicenseServerModel;
                }

                try {
                  guard1 = guard;
                } catch (IllegalArgumentException ex5) {
                  ex3 = ex5;
                  break block6;
                }
              }

              block10:
              {
                try {
                  try {
                    if (guard1 == null || !flag) {
                      break block10;
                    }
                  } catch (IllegalArgumentException ex5) {
                    ex3 = ex5;
                    break block6;
                  }

                  // Mirrors the SettingsOwner entry, with the same text lookup, static call and
                  // factory id with key3, but its supplier calls startSurvey.
                  Object[] args3 = ReflectionBridge.toArgs(
                      decrypt(1822004070 - 17000, -1822004070 - -26966, (int) seed), part1, (char) part2,
                      (short) part3, new Object[0]
                  );

                  Method method3 = ReflectionBridge.findMethod(5920620810482397903L, seed);
                  Object value1;

                  try {
                    value1 = method3.invoke(null, args3);
                  } catch (InvocationTargetException ex5) {
                    throw ex5.getTargetException();
                  }

                  Object[] args6 = ReflectionBridge.toArgs(surveyActions);
                  Method method6 = ReflectionBridge.findMethod(5894894703718767761L, seed);

                  try {
                    method6.invoke(null, args6);
                  } catch (InvocationTargetException ex5) {
                    throw ex5.getTargetException();
                  }

                  Object[] args4 = ReflectionBridge.toArgs(
                      key3, value1, (Supplier<CompletionStage>) () -> surveyActions.startSurvey()
                  );

                  Method method4 = ReflectionBridge.findMethod(5898748361551125027L, seed);
                  Object value2;

                  try {
                    value2 = method4.invoke(null, args4);
                  } catch (InvocationTargetException ex5) {
                    throw ex5.getTargetException();
                  }

                  Object[] args5 = ReflectionBridge.toArgs(value2);
                  Method method5 = ReflectionBridge.findMethod(5972223413809061007L, seed);

                  try {
                    ((Boolean) method5.invoke(result, args5)).booleanValue();
                  } catch (InvocationTargetException ex5) {
                    throw ex5.getTargetException();
                  }
                } catch (IllegalArgumentException ex5) {
                  ex4 = ex5;
                  throw wrap(ex4);
                }
              }

              // After one participant, a null guard sets mode 1 to finish, while a non-null guard
              // breaks out to fetch the next element.
              if (guard == null) {
                mode = 1;
                continue;
              }

              break;
            }

            try {
              throw wrap(ex3);
            } catch (IllegalArgumentException ex5) {
              ex4 = ex5;
            }

            throw wrap(ex4);
          }

          try {
            throw wrap(ex1);
          } catch (IllegalArgumentException ex3) {
            ex2 = ex3;
          }

          throw wrap(ex2);
        }
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Runs the survey for the first LicenseServerModel in an instance list: a method of this gets
   * it, the model is asked for a Callback whose reflected result is compared with a CardKind
   * constant, and only on a match is a final method called on the model; a future from a reflected
   * static call with null is returned either way.
   */
  @Override
  public CompletionStage<Void> startSurvey() {
    try {
      // key2 is a fixed constant here, so every call uses the same lookup keys.
      long key2 = 106594299602247L;
      long key3 = key2 ^ 0x6385d1c38d96L;
      int part1 = (int) (key3 >>> 32);
      int part2 = (int) (key3 << 32 >>> 48);
      int part3 = (int) (key3 << 48 >>> 48);
      long key4 = key2 ^ 0x35d6a73cecaL;
      long key5 = key2 ^ 0x52e5058e0740L;
      int part4 = (int) (key5 >>> 32);
      int part5 = (int) (key5 << 32 >>> 48);
      int part6 = (int) (key5 << 48 >>> 48);
      long key6 = key2 ^ 0x254a5fef52d6L;
      int part7 = (int) (key6 >>> 32);
      int part8 = (int) (key6 << 32 >>> 48);
      int part9 = (int) (key6 << 48 >>> 48);
      String[] guard = Guards.current();

      // ContainerUtil.find returns the first match or null, and the list is read through this on
      // every call.
      LicenseServerModel ls = (LicenseServerModel) ContainerUtil.find(
          (List) ReflectionBridge.findField(-1741004751227589573L, key2).get(this),
          candidate -> isLicenseServerModel((Participant) candidate)
      );

      String[] guard1 = guard;

      block1:
      {
        LicenseServerModel model;

        block2:
        {
          IllegalArgumentException ex1;

          try {
            Object[] args = ReflectionBridge.toArgs(
                ReflectionBridge.findField(-1745950289316111076L, key2).get(null), part1, (char) part2, (short) part3, ls
            );

            Method method = ReflectionBridge.findMethod(-1767680505371528094L, key2);

            try {
              method.invoke(this, args);
            } catch (InvocationTargetException ex2) {
              throw ex2.getTargetException();
            }

            model = ls;

            // With a null guard the CardKind comparison is skipped and the final model call always
            // runs.
            if (guard1 == null) {
              break block2;
            }

            Object[] args1 = ReflectionBridge.toArgs(
                ReflectionBridge.findField(-1785264282920074313L, key2).get(null), key4
            );

            Method method1 = ReflectionBridge.findMethod(-1791430920969739516L, key2);
            LicenseServerModel model1 = model;
            Object value;

            try {
              value = method1.invoke(model1, args1);
            } catch (InvocationTargetException ex2) {
              throw ex2.getTargetException();
            }

            // The Callback comes from the model with a static field and key4; a call on it with
            // the key5 split returns the value compared with CardKind.
            Callback callback = (Callback) value;
            Object[] args2 = ReflectionBridge.toArgs(part4, (char) part5, (short) part6);
            Method method2 = ReflectionBridge.findMethod(-1785863229033289719L, key2);
            Object value1;

            try {
              value1 = (Object) method2.invoke(callback, args2);
            } catch (InvocationTargetException ex2) {
              throw ex2.getTargetException();
            }

            // Identity comparison: any value other than that exact CardKind constant leaves block1
            // and skips the final model call.
            if (value1 != (CardKind) ReflectionBridge.findField(-1800787993066126150L, key2).get(null)) {
              break block1;
            }
          } catch (IllegalArgumentException ex2) {
            try {
              throw wrap(ex2);
            } catch (IllegalArgumentException ex3) {
              ex1 = ex3;
              throw wrap(ex1);
            }
          }

          try {
            model = ls;
          } catch (IllegalArgumentException ex2) {
            ex1 = ex2;
            throw wrap(ex1);
          }
        }

        Object[] args = ReflectionBridge.toArgs(part7, (char) part8, (short) part9);
        Method method = ReflectionBridge.findMethod(-1746350226029118059L, key2);
        LicenseServerModel model1 = model;

        try {
          method.invoke(model1, args);
        } catch (InvocationTargetException ex1) {
          throw ex1.getTargetException();
        }
      }

      // toArgs(null) supplies the single null argument for the static call that produces the
      // returned future.
      Object[] args = ReflectionBridge.toArgs(null);
      Method method = ReflectionBridge.findMethod(-1777650907742041937L, key2);

      try {
        return (CompletableFuture) method.invoke(null, args);
      } catch (InvocationTargetException ex1) {
        throw ex1.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Schedules the survey through the first SettingsOwner in an instance list; when none exists it
   * builds a message, passes it with an empty ActionEntry array to a method of this, and returns a
   * future made from an IllegalArgumentException carrying that message instead of throwing.
   */
  @Override
  public CompletionStage<Void> scheduleSurvey() {
    try {
      long key2 = 4857094508342L;
      long key3 = key2 ^ 0xa8f398c4194L;
      int part1 = (int) (key3 >>> 32);
      int part2 = (int) (key3 << 32 >>> 48);
      int part3 = (int) (key3 << 48 >>> 48);
      long key4 = key2 ^ 0x5631027f3f25L;
      long key5 = key2 ^ 0x71d5bfbe7e7L;
      int part4 = (int) (key5 >>> 32);
      int part5 = (int) (key5 << 32 >>> 48);
      int part6 = (int) (key5 << 48 >>> 48);
      String[] guard = Guards.current();

      Participant participant1 = (Participant) ContainerUtil.find(
          (List) ReflectionBridge.findField(-8239386097403591094L, key2).get(this),
          candidate -> isSettingsOwner((Participant) candidate)
      );

      String[] guard1 = guard;

      block1:
      {
        block2:
        {
          try {
            // A null guard skips both branches and returns the ordinary future directly.
            if (guard1 == null) {
              break block1;
            }

            if (participant1 != null) {
              break block2;
            }
          } catch (IllegalArgumentException ex2) {
            throw wrap(ex2);
          }

          // The text goes through a static call with the key3 split and no arguments, so one
          // String serves both the notice and the exception.
          Object[] args = ReflectionBridge.toArgs(
              decrypt(-513532260 - -28137, -513532260 - -(char)-23129, (int) key2), part1, (char) part2,
              (short) part3, new Object[0]
          );

          Method method = ReflectionBridge.findMethod(-8191413094876221769L, key2);
          String text;

          try {
            text = (String) method.invoke(null, args);
          } catch (InvocationTargetException ex2) {
            throw ex2.getTargetException();
          }

          String text1 = text;

          Object[] args1 = ReflectionBridge.toArgs(
              key4,
              ReflectionBridge.findField(-8268325821455629738L, key2).get(null),
              text1,
              new ActionEntry[0]
          );

          Method method1 = ReflectionBridge.findMethod(-8268051035209899381L, key2);

          try {
            method1.invoke(this, args1);
          } catch (InvocationTargetException ex2) {
            throw ex2.getTargetException();
          }

          Object[] args2 = ReflectionBridge.toArgs(new IllegalArgumentException(text1));
          Method method2 = ReflectionBridge.findMethod(-8240168860363260472L, key2);

          try {
            return (CompletableFuture) method2.invoke(null, args2);
          } catch (InvocationTargetException ex2) {
            throw ex2.getTargetException();
          }
        }

        // A found participant goes to a method of this with the key5 split before the ordinary
        // future is returned.
        Object[] args = ReflectionBridge.toArgs(
            ReflectionBridge.findField(-8235878727470614675L, key2).get(null),
            part4,
            (char) part5,
            (short) part6,
            participant1
        );

        Method method = ReflectionBridge.findMethod(-8284781174387499501L, key2);

        try {
          method.invoke(this, args);
        } catch (InvocationTargetException ex1) {
          throw ex1.getTargetException();
        }
      }

      Object[] args1 = ReflectionBridge.toArgs(null);
      Method method1 = ReflectionBridge.findMethod(-8275954261274467618L, key2);

      try {
        return (CompletableFuture) method1.invoke(null, args1);
      } catch (InvocationTargetException ex1) {
        throw ex1.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Requests the survey in two stages: first it settles which value drives the request, then it
   * obtains a CompletableFuture from an instance field and attaches a BiFunction that records and
   * reports success or failure through methods of this.
   */
  @Override
  public CompletionStage<Void> requestSurvey() {
    try {
      long key2 = 71903345633906L;
      long key3 = key2 ^ 0x6de857da052fL;
      long key4 = key2 ^ 0x4212f7c082a3L;
      int part1 = (int) (key4 >>> 32);
      int part2 = (int) (key4 << 32 >>> 48);
      int part3 = (int) (key4 << 48 >>> 48);
      long key5 = key2 ^ 0x22ca4c70c1ffL;
      long key6 = key2 ^ 0x7372238d0875L;
      int part4 = (int) (key6 >>> 32);
      int part5 = (int) (key6 << 32 >>> 48);
      int part6 = (int) (key6 << 48 >>> 48);
      long key7 = key2 ^ 0x34d60a617423L;
      long key8 = key2 ^ 0x138db17da22bL;
      String[] guard = Guards.current();

      Object value;

      block1:
      {
        block2:
        {
          IllegalArgumentException ex1;

          try {
            // With the trial-survey option off, the Bindings check is skipped and value comes from
            // a Callback obtained from this instead.
            if (!ShowTrialSurveyOption.isTrialSurveyEnabled()) {
              break block2;
            }

            Object[] args = ReflectionBridge.toArgs(key3);
            Method method = ReflectionBridge.findMethod(-1661562998104901924L, key2);

            try {
              // value first holds a Bindings from this; if it is exactly the static Bindings
              // constant, the first Settings participant goes to a method of this and a future
              // returns at once, skipping the later stages.
              value = (Bindings) method.invoke(this, args);
            } catch (InvocationTargetException ex2) {
              throw ex2.getTargetException();
            }

            // A null guard keeps this Bindings as value and goes straight to the CardKind
            // comparison.
            if (guard == null) {
              break block1;
            }

            // Any other Bindings joins the disabled-option route below, which replaces value with
            // the Callback result.
            if (value != (Bindings) ReflectionBridge.findField(-1725713226584731788L, key2).get(null)) {
              break block2;
            }
          } catch (IllegalArgumentException ex2) {
            try {
              throw wrap(ex2);
            } catch (IllegalArgumentException ex3) {
              ex1 = ex3;
              throw wrap(ex1);
            }
          }

          Settings settings1 = (Settings) ContainerUtil.find(
              (List) ReflectionBridge.findField(-1665323678469135602L, key2).get(this),
              candidate -> isSettings((Participant) candidate)
          );

          Object[] args = ReflectionBridge.toArgs(
              ReflectionBridge.findField(-1661825094964374999L, key2).get(null), part1, (char) part2,
              (short) part3, settings1
          );

          Method method = ReflectionBridge.findMethod(-1710577975009641641L, key2);

          try {
            method.invoke(this, args);
          } catch (InvocationTargetException ex2) {
            throw ex2.getTargetException();
          }

          Object[] args1 = ReflectionBridge.toArgs(null);
          Method method1 = ReflectionBridge.findMethod(-1701900522868340838L, key2);

          try {
            return (CompletableFuture) method1.invoke(null, args1);
          } catch (InvocationTargetException ex2) {
            throw ex2.getTargetException();
          }
        }

        Object[] args = ReflectionBridge.toArgs(
            ReflectionBridge.findField(-1725909995761415038L, key2).get(null), key5
        );

        Method method = ReflectionBridge.findMethod(-1712193420098801433L, key2);
        Object value1;

        try {
          value1 = method.invoke(this, args);
        } catch (InvocationTargetException ex1) {
          throw ex1.getTargetException();
        }

        // The Callback from this is queried with the key6 split, and its result becomes value.
        Callback callback = (Callback) value1;
        Object[] args1 = ReflectionBridge.toArgs(part4, (char) part5, (short) part6);
        Method method1 = ReflectionBridge.findMethod(-1728688130903840964L, key2);

        try {
          value = (Object) method1.invoke(callback, args1);
        } catch (InvocationTargetException ex1) {
          throw ex1.getTargetException();
        }
      }

      boolean flag;

      try {
        // flag is true only when value is that very CardKind constant; it chooses the future's
        // source and, later, which SurveyResult is recorded.
        flag = value == (CardKind) ReflectionBridge.findField(-1713776564719432817L, key2).get(null);
      } catch (IllegalArgumentException ex1) {
        throw wrap(ex1);
      }

      TrialSurveyLauncher ts;
      CompletableFuture cf;

      block3:
      {
        block4:
        {
          block5:
          {
            IllegalArgumentException ex1;

            try {
              ts = this;

              if (guard == null) {
                break block4;
              }

              // With a non-null guard a method of this first receives a static field and the
              // result of a no-argument static call, with the key4 split.
              Object value1 = ReflectionBridge.findField(-1721071373577690590L, key2).get(null);
              Object[] args = ReflectionBridge.noArgs();
              Method method = ReflectionBridge.findMethod(-1726354790119106452L, key2);
              Object value2;

              try {
                value2 = method.invoke(null, args);
              } catch (InvocationTargetException ex2) {
                throw ex2.getTargetException();
              }

              Object[] args1 = ReflectionBridge.toArgs(value1, part1, (char) part2, (short) part3, value2);
              Method method1 = ReflectionBridge.findMethod(-1710577975009641641L, key2);
              TrialSurveyLauncher self1 = ts;

              try {
                method1.invoke(self1, args1);
              } catch (InvocationTargetException ex2) {
                throw ex2.getTargetException();
              }

              // When flag is false or the guard is null the future comes from the key8 call on the
              // instance field; when flag is true it comes from a key7 call with the result of
              // another no-argument static call.
              if (!flag) {
                break block5;
              }
            } catch (IllegalArgumentException ex2) {
              try {
                throw wrap(ex2);
              } catch (IllegalArgumentException ex3) {
                ex1 = ex3;
                throw wrap(ex1);
              }
            }

            try {
              Object value1 = ReflectionBridge.findField(-1665992665094762457L, key2).get(this);
              Object[] args = ReflectionBridge.noArgs();
              Method method = ReflectionBridge.findMethod(-1454130388499542612L, key2);
              Object value2;

              try {
                value2 = method.invoke(null, args);
              } catch (InvocationTargetException ex2) {
                throw ex2.getTargetException();
              }

              Object[] args1 = ReflectionBridge.toArgs(key7, value2);
              Method method1 = ReflectionBridge.findMethod(-1661471699874038531L, key2);

              try {
                cf = (CompletableFuture) method1.invoke(value1, args1);
                break block3;
              } catch (InvocationTargetException ex2) {
                throw ex2.getTargetException();
              }
            } catch (IllegalArgumentException ex2) {
              ex1 = ex2;
              throw wrap(ex1);
            }
          }

          ts = this;
        }

        Object value1 = ReflectionBridge.findField(-1665992665094762457L, key2).get(ts);
        Object[] args = ReflectionBridge.toArgs(key8);
        Method method = ReflectionBridge.findMethod(-1661542725596857973L, key2);

        try {
          cf = (CompletableFuture) method.invoke(value1, args);
        } catch (InvocationTargetException ex1) {
          throw ex1.getTargetException();
        }
      }

      CompletableFuture cf1 = cf;

      // The handler's second argument is read from an instance field of this, and the reflected
      // call on cf1 returns the future this method hands back.
      Object[] args = ReflectionBridge.toArgs(
          (BiFunction<ComponentState, Throwable, Void>) (text, ex4) -> {
            // Inside the handler keys are fixed numbers; ex4 carries the failure or null on
            // success, and text is the completed value.
            long key10 = 94693973029720L;

            try {
              long key11 = key10 ^ 0x74975e10249eL;
              int part7 = (int) (key11 >>> 32);
              int part8 = (int) (key11 << 32 >>> 48);
              int part9 = (int) (key11 << 48 >>> 48);
              long key12 = key10 ^ 0x556812009b89L;
              int part10 = (int) (key12 >>> 32);
              int part11 = (int) (key12 << 32 >>> 48);
              int part12 = (int) (key12 << 48 >>> 48);
              long key13 = key10 ^ 0x750a05e2ea35L;
              long key14 = key10 ^ 0x15735fed017bL;
              int part13 = (int) (key14 >>> 32);
              int part14 = (int) (key14 << 32 >>> 48);
              int part15 = (int) (key14 << 48 >>> 48);
              String[] guard1 = Guards.current();

              block6:
              {
                IllegalArgumentException ex5;

                block7:
                {
                  IllegalArgumentException ex6;
                  IllegalArgumentException ex7;

                  block8:
                  {
                    try {
                      // Null guard: only the failure report at the end runs, with whatever ex4
                      // holds.
                      if (guard1 == null) {
                        break block6;
                      }

                      if (ex4 != null) {
                        break block7;
                      }
                    } catch (IllegalArgumentException ex8) {
                      try {
                        throw wrap(ex8);
                      } catch (IllegalArgumentException ex9) {
                        ex6 = ex9;
                        break block8;
                      }
                    }

                    SurveyResult surveyResult1;

                    block9:
                    {
                      block10:
                      {
                        try {
                          try {
                            // On success flag selects one of two SurveyResult constants, passed to
                            // a method of this with the key11 split.
                            if (!flag) {
                              break block10;
                            }
                          } catch (IllegalArgumentException ex8) {
                            ex6 = ex8;
                            break block8;
                          }

                          surveyResult1 = (SurveyResult) ReflectionBridge.findField(-1070698458650252003L, key10).get(null);
                          break block9;
                        } catch (IllegalArgumentException ex8) {
                          ex7 = ex8;
                          throw wrap(ex7);
                        }
                      }

                      surveyResult1 = (SurveyResult) ReflectionBridge.findField(-1018574331074345370L, key10).get(null);
                    }

                    SurveyResult surveyResult2 = surveyResult1;

                    try {
                      Object[] args2 = ReflectionBridge.toArgs(part7, surveyResult2, (char) part8, (short) part9);
                      Method method2 = ReflectionBridge.findMethod(-1071032204035545970L, key10);

                      try {
                        method2.invoke(this, args2);
                      } catch (InvocationTargetException ex8) {
                        throw ex8.getTargetException();
                      }

                      // The completed value is converted by a static call and reported with the
                      // key12 split; then another method of this gets a static field, null and
                      // key13.
                      Object value4 = ReflectionBridge.findField(-1065222469862884600L, key10).get(null);

                      Object[] args3 = ReflectionBridge.toArgs(text);
                      Method method3 = ReflectionBridge.findMethod(-1069185986070015051L, key10);
                      Object value5;

                      try {
                        value5 = method3.invoke(null, args3);
                      } catch (InvocationTargetException ex8) {
                        throw ex8.getTargetException();
                      }

                      Object[] args4 = ReflectionBridge.toArgs(
                          value4, part10, (char) part11, (short) part12, value5
                      );

                      Method method4 = ReflectionBridge.findMethod(-1051351781877915011L, key10);

                      try {
                        method4.invoke(this, args4);
                      } catch (InvocationTargetException ex8) {
                        throw ex8.getTargetException();
                      }

                      Object[] args5 = ReflectionBridge.toArgs(
                          ReflectionBridge.findField(-1067543274500522440L, key10).get(null), null, key13
                      );

                      Method method5 = ReflectionBridge.findMethod(-1070895118862383597L, key10);

                      try {
                        method5.invoke(this, args5);
                      } catch (InvocationTargetException ex8) {
                        throw ex8.getTargetException();
                      }

                      if (guard1 == null) {
                        break block7;
                      }

                      // Success returns null, the Void result of the handler.
                      return null;
                    } catch (IllegalArgumentException ex8) {
                      ex5 = ex8;
                      throw wrap(ex5);
                    }
                  }

                  try {
                    throw wrap(ex6);
                  } catch (IllegalArgumentException ex8) {
                    ex7 = ex8;
                  }

                  throw wrap(ex7);
                }

                // On failure a first report uses a static conversion of null, then the code below
                // reports again with a value built from ex4, so a failed future yields two
                // reports.
                try {
                  Object value4 = ReflectionBridge.findField(-1065222469862884600L, key10).get(null);

                  Object[] args2 = ReflectionBridge.toArgs(null);
                  Method method2 = ReflectionBridge.findMethod(-1069185986070015051L, key10);
                  Object value5;

                  try {
                    value5 = method2.invoke(null, args2);
                  } catch (InvocationTargetException ex6) {
                    throw ex6.getTargetException();
                  }

                  Object[] args3 = ReflectionBridge.toArgs(
                      value4, part10, (char) part11, (short) part12, value5
                  );

                  Method method3 = ReflectionBridge.findMethod(-1051351781877915011L, key10);

                  try {
                    method3.invoke(this, args3);
                  } catch (InvocationTargetException ex6) {
                    throw ex6.getTargetException();
                  }
                } catch (IllegalArgumentException ex6) {
                  ex5 = ex6;
                  throw wrap(ex5);
                }
              }

              Object value4 = ReflectionBridge.findField(-1067543274500522440L, key10).get(null);

              // ex4 is converted with the key14 split and reported; the handler returns null
              // rather than rethrowing it.
              Object[] args2 = ReflectionBridge.toArgs(ex4, part13, (char) part14, (short) part15);
              Method method2 = ReflectionBridge.findMethod(-1071121406573388818L, key10);
              Object value5;

              try {
                value5 = method2.invoke(null, args2);
              } catch (InvocationTargetException ex5) {
                throw ex5.getTargetException();
              }

              Object[] args3 = ReflectionBridge.toArgs(
                  value4, part10, (char) part11, (short) part12, value5
              );

              Method method3 = ReflectionBridge.findMethod(-1051351781877915011L, key10);

              try {
                method3.invoke(this, args3);
                return null;
              } catch (InvocationTargetException ex5) {
                throw ex5.getTargetException();
              }
            } catch (Throwable t) {
              throw rethrow(t);
            }
          },
          ReflectionBridge.findField(-1665822506989779225L, key2).get(this)
      );

      Method method = ReflectionBridge.findMethod(-1726512840013022860L, key2);

      try {
        return (CompletableFuture) method.invoke(cf1, args);
      } catch (InvocationTargetException ex1) {
        throw ex1.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Makes a SurveyCommand through a static factory that receives text twice plus the supplier; for
   * a non-negative seed a null command leads to a reflected static call with code 8, and the
   * command is returned afterwards.
   */
  @NotNull
  private static SurveyCommand createAction(long seed, String text, Supplier supplier) {
    try {
      try {
        Object[] args = ReflectionBridge.toArgs(text, text, supplier);
        Method method = ReflectionBridge.findMethod(-2907658752523130496L, seed);
        SurveyCommand command1;

        try {
          command1 = (SurveyCommand) method.invoke(null, args);
        } catch (InvocationTargetException ex1) {
          throw ex1.getTargetException();
        }

        if (seed >= 0L && command1 == null) {
          Object[] args1 = ReflectionBridge.toArgs(8);
          Method method1 = ReflectionBridge.findMethod(-2907800321836215880L, seed);

          try {
            method1.invoke(null, args1);
          } catch (InvocationTargetException ex1) {
            throw ex1.getTargetException();
          }
        }

        return command1;
      } catch (IllegalArgumentException ex1) {
        throw wrap(ex1);
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * The SurveyLinkCommand constructor takes the supplier first, then url and title, unlike this
   * method's parameter order.
   */
  private static SurveyCommand createLinkAction(String url, String title, final Supplier<CompletionStage<Void>> runnable) {
    return new SurveyLinkCommand(runnable, url, title);
  }

  /**
   * Opens a link in the default browser: an ErrorReporter comes from a call on an instance field
   * with key2, an Item from a method of this with key3, and the reporter turns that Item, false
   * and key4 into the string passed to BrowserUtil.browse.
   */
  @Override
  public void openSurveyLink(long seed) {
    try {
      long key2 = seed ^ 0x7c1589aaa839L;
      long key3 = seed ^ 0x51f60f07b420L;
      long key4 = seed ^ 0x56fb68c7ea14L;

      Object value = ReflectionBridge.findField(-7071621573106270869L, seed).get(this);
      Object[] args = ReflectionBridge.toArgs(key2);
      Method method = ReflectionBridge.findMethod(-7049986997031798992L, seed);
      ErrorReporter reporter1;

      try {
        reporter1 = (ErrorReporter) method.invoke(value, args);
      } catch (InvocationTargetException ex1) {
        throw ex1.getTargetException();
      }

      ErrorReporter reporter2 = reporter1;

      Object[] args1 = ReflectionBridge.toArgs(
          ReflectionBridge.findField(-7073171005253202352L, seed).get(null), key3
      );

      Method method1 = ReflectionBridge.findMethod(-7069980593906744008L, seed);
      Object value1;

      try {
        value1 = method1.invoke(this, args1);
      } catch (InvocationTargetException ex1) {
        throw ex1.getTargetException();
      }

      Object[] args2 = ReflectionBridge.toArgs((Item) value1, false, key4);
      Method method2 = ReflectionBridge.findMethod(-7049816207669524371L, seed);
      String text;

      try {
        text = (String) method2.invoke(reporter2, args2);
      } catch (InvocationTargetException ex1) {
        throw ex1.getTargetException();
      }

      BrowserUtil.browse(text);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Predicates for ContainerUtil.find and exists; instanceof makes each return false for null, and
   * isSurveyTrigger and isSurveyTriggerItem test the same type, as do isLicenseServerModel and
   * isLicenseServerItem.
   */
  private static boolean isSettings(Participant participant) {
    return participant instanceof Settings;
  }

  private static boolean isSettingsOwner(Participant participant) {
    return participant instanceof SettingsOwner;
  }

  private static boolean isLicenseServerModel(Participant participant) {
    return participant instanceof LicenseServerModel;
  }

  private static boolean isSurveyTrigger(Participant participant) {
    return participant instanceof SurveyTrigger;
  }

  private static boolean isSurveyTriggerItem(Participant participant) {
    return participant instanceof SurveyTrigger;
  }

  private static boolean isLicenseServerItem(Participant participant) {
    return participant instanceof LicenseServerModel;
  }

  /**
   * Always throws: it picks a format template, sizes an argument array, fills its slots from
   * decrypted texts chosen by code, formats, and throws IllegalStateException for code 8 or
   * IllegalArgumentException for any other code.
   */
  private static void throwFormatted(int code) {
    // Fixed seed, so a given code always decrypts the same texts.
    long seed = 29206905956131L;
    String[] guard = Guards.current();
    String template;

    block1:
    {
      try {
        // Code 8 gets its own template; every other code shares one.
        switch (code) {
          case 8:
            break;
          default:
            template = decrypt(1128381630 - (char)-26579, -1128381630 - -28798, (int) seed);
            break block1;
        }
      } catch (IllegalArgumentException ex1) {
        throw wrap(ex1);
      }

      template = decrypt(1128381630 - (char)-26592, 1128381630 - 31940, (int) seed);
    }

    int argCount;

    block3:
    {
      IllegalArgumentException ex1;

      try {
        // With a non-null guard the length is 2 for code 8 and 3 otherwise, matching the slots
        // filled below; with a null guard the code itself becomes the length.
        argCount = code;

        if (guard == null) {
          break block3;
        }

        switch (argCount) {
          case 8:
            argCount = 2;
            break block3;
          default:
            break;
        }
      } catch (IllegalArgumentException ex2) {
        try {
          throw wrap(ex2);
        } catch (IllegalArgumentException ex3) {
          ex1 = ex3;
          throw wrap(ex1);
        }
      }

      try {
        argCount = 3;
        break block3;
      } catch (IllegalArgumentException ex2) {
        ex1 = ex2;
      }

      throw wrap(ex1);
    }

    Object[] args;

    block5:
    {
      IllegalArgumentException ex1;

      block6:
      {
        IllegalArgumentException ex2;

        block7:
        {
          block8:
          {
            IllegalArgumentException ex3;

            block9:
            {
              block10:
              {
                IllegalArgumentException ex4;

                block11:
                {
                  block12:
                  {
                    IllegalArgumentException ex5;

                    block13:
                    {
                      block14:
                      {
                        IllegalArgumentException ex6;

                        block15:
                        {
                          block16:
                          {
                            IllegalArgumentException ex7;

                            block17:
                            {
                              block18:
                              {
                                IllegalArgumentException ex8;

                                block19:
                                {
                                  block20:
                                  {
                                    IllegalArgumentException ex9;

                                    block21:
                                    {
                                      try {
                                        args = new Object[argCount];

                                        if (guard == null) {
                                          break block5;
                                        }

                                        // Each case breaks out to the block whose end holds that
                                        // code's text: 1 lands after block20, 2 after block18, and
                                        // so on down to 8 after block6; 0 and any other value fall
                                        // through to the first assignment.
                                        switch (code) {
                                          case 1:
                                            break block20;
                                          case 2:
                                            break block18;
                                          case 3:
                                            break block16;
                                          case 4:
                                            break block14;
                                          case 5:
                                            break block12;
                                          case 6:
                                            break block10;
                                          case 7:
                                            break block8;
                                          case 8:
                                            break block6;
                                          default:
                                            break;
                                        }
                                      } catch (IllegalArgumentException ex10) {
                                        try {
                                          throw wrap(ex10);
                                        } catch (IllegalArgumentException ex11) {
                                          ex9 = ex11;
                                          break block21;
                                        }
                                      }

                                      // Every args[0] assignment is followed by break block5,
                                      // jumping past all remaining cases once slot 0 is set.
                                      try {
                                        try {
                                          args[0] = decrypt(1128381630 - (char)-26593, 1128381630 - (char)-18372, (int) seed);

                                          if (guard == null) {
                                            break block20;
                                          }

                                          break block5;
                                        } catch (IllegalArgumentException ex10) {
                                          ex9 = ex10;
                                        }
                                      } catch (IllegalArgumentException ex10) {
                                        ex8 = ex10;
                                        break block19;
                                      }
                                    }

                                    try {
                                      throw wrap(ex9);
                                    } catch (IllegalArgumentException ex10) {
                                      ex8 = ex10;
                                      break block19;
                                    }
                                  }

                                  try {
                                    try {
                                      args[0] = decrypt(1128381630 - (char)-26590, 1128381630 - (char)-19631, (int) seed);

                                      if (guard == null) {
                                        break block18;
                                      }

                                      break block5;
                                    } catch (IllegalArgumentException ex9) {
                                      ex8 = ex9;
                                    }
                                  } catch (IllegalArgumentException ex9) {
                                    ex7 = ex9;
                                    break block17;
                                  }
                                }

                                try {
                                  throw wrap(ex8);
                                } catch (IllegalArgumentException ex9) {
                                  ex7 = ex9;
                                  break block17;
                                }
                              }

                              try {
                                try {
                                  args[0] = decrypt(1128381630 - (char)-26591, -1128381630 - -(char)-23824, (int) seed);

                                  if (guard == null) {
                                    break block16;
                                  }

                                  break block5;
                                } catch (IllegalArgumentException ex8) {
                                  ex7 = ex8;
                                }
                              } catch (IllegalArgumentException ex8) {
                                ex6 = ex8;
                                break block15;
                              }
                            }

                            try {
                              throw wrap(ex7);
                            } catch (IllegalArgumentException ex8) {
                              ex6 = ex8;
                              break block15;
                            }
                          }

                          try {
                            try {
                              args[0] = decrypt(1128381630 - (char)-26588, 1128381630 - 31084, (int) seed);

                              if (guard == null) {
                                break block14;
                              }

                              break block5;
                            } catch (IllegalArgumentException ex7) {
                              ex6 = ex7;
                            }
                          } catch (IllegalArgumentException ex7) {
                            ex5 = ex7;
                            break block13;
                          }
                        }

                        try {
                          throw wrap(ex6);
                        } catch (IllegalArgumentException ex7) {
                          ex5 = ex7;
                          break block13;
                        }
                      }

                      try {
                        try {
                          args[0] = decrypt(1128381630 - (char)-26589, -1128381630 - -24571, (int) seed);

                          if (guard == null) {
                            break block12;
                          }

                          break block5;
                        } catch (IllegalArgumentException ex6) {
                          ex5 = ex6;
                        }
                      } catch (IllegalArgumentException ex6) {
                        ex4 = ex6;
                        break block11;
                      }
                    }

                    try {
                      throw wrap(ex5);
                    } catch (IllegalArgumentException ex6) {
                      ex4 = ex6;
                      break block11;
                    }
                  }

                  try {
                    try {
                      args[0] = decrypt(1128381630 - (char)-26586, 1128381630 - (char)-25766, (int) seed);

                      if (guard == null) {
                        break block10;
                      }

                      break block5;
                    } catch (IllegalArgumentException ex5) {
                      ex4 = ex5;
                    }
                  } catch (IllegalArgumentException ex5) {
                    ex3 = ex5;
                    break block9;
                  }
                }

                try {
                  throw wrap(ex4);
                } catch (IllegalArgumentException ex5) {
                  ex3 = ex5;
                  break block9;
                }
              }

              try {
                try {
                  args[0] = decrypt(1128381630 - (char)-26587, -1128381630 - -30498, (int) seed);

                  if (guard == null) {
                    break block8;
                  }

                  break block5;
                } catch (IllegalArgumentException ex4) {
                  ex3 = ex4;
                }
              } catch (IllegalArgumentException ex4) {
                ex2 = ex4;
                break block7;
              }
            }

            try {
              throw wrap(ex3);
            } catch (IllegalArgumentException ex4) {
              ex2 = ex4;
              break block7;
            }
          }

          try {
            try {
              args[0] = decrypt(1128381630 - (char)-26568, -1128381630 - -26498, (int) seed);

              if (guard == null) {
                break block6;
              }

              break block5;
            } catch (IllegalArgumentException ex3) {
              ex2 = ex3;
            }
          } catch (IllegalArgumentException ex3) {
            ex1 = ex3;
            throw wrap(ex1);
          }
        }

        try {
          throw wrap(ex2);
        } catch (IllegalArgumentException ex3) {
          ex1 = ex3;
          throw wrap(ex1);
        }
      }

      try {
        args[0] = decrypt(1128381630 - (char)-26569, -1128381630 - -(char)-19709, (int) seed);
        break block5;
      } catch (IllegalArgumentException ex2) {
        ex1 = ex2;
      }

      throw wrap(ex1);
    }

    block23:
    {
      IllegalArgumentException ex1;

      try {
        // Slot 1 has one text for code 8 and another for every other code.
        switch (code) {
          case 8:
            break;
          default:
            args[1] = decrypt(1128381630 - (char)-26566, -1128381630 - -25086, (int) seed);

            if (guard == null) {
              break;
            }

            break block23;
        }
      } catch (IllegalArgumentException ex2) {
        try {
          throw wrap(ex2);
        } catch (IllegalArgumentException ex3) {
          ex1 = ex3;
          throw wrap(ex1);
        }
      }

      try {
        args[1] = decrypt(1128381630 - (char)-26567, 1128381630 - 24066, (int) seed);
        break block23;
      } catch (IllegalArgumentException ex2) {
        ex1 = ex2;
      }

      throw wrap(ex1);
    }

    block25:
    {
      IllegalArgumentException ex1;
      IllegalArgumentException ex2;

      block26:
      {
        try {
          // Slot 2 stays unset for code 8, whose array has two slots; code 7 has its own text and
          // all other codes share one.
          switch (code) {
            case 7:
              break;
            case 8:
              break block25;
            default:
              args[2] = decrypt(1128381630 - (char)-26564, -1128381630 - -16066, (int) seed);

              if (guard == null) {
                break;
              }

              break block25;
          }
        } catch (IllegalArgumentException ex3) {
          try {
            throw wrap(ex3);
          } catch (IllegalArgumentException ex4) {
            ex1 = ex4;
            break block26;
          }
        }

        try {
          try {
            args[2] = decrypt(1128381630 - (char)-26565, 1128381630 - 17015, (int) seed);
            break block25;
          } catch (IllegalArgumentException ex3) {
            ex1 = ex3;
          }
        } catch (IllegalArgumentException ex3) {
          ex2 = ex3;
          throw wrap(ex2);
        }
      }

      try {
        throw wrap(ex1);
      } catch (IllegalArgumentException ex3) {
        ex2 = ex3;
      }

      throw wrap(ex2);
    }

    RuntimeException ex1;

    block28:
    {
      String message;

      try {
        // For example code 3 gives a three-slot array with the code-3 text in slot 0 and the
        // shared texts in slots 1 and 2, all substituted into the shared template.
        message = String.format(template, args);

        switch (code) {
          case 8:
            break;
          default:
            ex1 = new IllegalArgumentException(message);
            break block28;
        }
      } catch (IllegalArgumentException ex2) {
        throw wrap(ex2);
      }

      ex1 = new IllegalStateException(message);
    }

    // The chosen exception is thrown here, so callers never regain control from this method.
    throw ex1;
  }

  /**
   * Returns its argument, so each throw wrap(e) in this class rethrows the very exception that was
   * caught.
   */
  private static IllegalArgumentException wrap(IllegalArgumentException args64) {
    return args64;
  }

  /**
   * Расшифровывает строку из таблицы по индексу и ключам и кэширует результат.
   */
  private static String decrypt(int code, int key, int seed) {
    // slot mixes code, seed and a fixed mask and keeps the low 16 bits; it must fall in 0 to 21,
    // the size of strings and cache, or indexing throws ArrayIndexOutOfBoundsException.
    int slot = (code ^ seed ^ 0x3b5) & 0xffff;

    // Only an empty slot is decoded; later calls landing on the same slot return the cached String
    // even when key or seed differ.
    if (cache[slot] == null) {
      char[] chars = strings[slot].toCharArray();
      int table;

      // The low byte of the entry's first character selects a table value; that character is then
      // decoded in the loop like the others.
      switch (chars[0] & 0xff) {
        case 0 -> table = 228;
        case 1 -> table = 190;
        case 2 -> table = 147;
        case 3 -> table = 112;
        case 4 -> table = 104;
        case 5 -> table = 82;
        case 6 -> table = 88;
        case 7 -> table = 54;
        case 8 -> table = 214;
        case 9 -> table = 11;
        case 10 -> table = 52;
        case 11 -> table = 204;
        case 12 -> table = 139;
        case 13 -> table = 32;
        case 14 -> table = 38;
        case 15 -> table = 123;
        case 16 -> table = 241;
        case 17 -> table = 31;
        case 18 -> table = 154;
        case 19 -> table = 206;
        case 20 -> table = 186;
        case 21 -> table = 40;
        case 22 -> table = 144;
        case 23 -> table = 143;
        case 24 -> table = 84;
        case 25 -> table = 115;
        case 26 -> table = 41;
        case 27 -> table = 211;
        case 28 -> table = 34;
        case 29 -> table = 181;
        case 30 -> table = 251;
        case 31 -> table = 173;
        case 32 -> table = 148;
        case 33 -> table = 234;
        case 34 -> table = 12;
        case 35 -> table = 42;
        case 36 -> table = 111;
        case 37 -> table = 81;
        case 38 -> table = 126;
        case 39 -> table = 20;
        case 40 -> table = 166;
        case 41 -> table = 18;
        case 42 -> table = 142;
        case 43 -> table = 164;
        case 44 -> table = 162;
        case 45 -> table = 197;
        case 46 -> table = 151;
        case 47 -> table = 16;
        case 48 -> table = 1;
        case 49 -> table = 33;
        case 50 -> table = 187;
        case 51 -> table = 105;
        case 52 -> table = 193;
        case 53 -> table = 48;
        case 54 -> table = 63;
        case 55 -> table = 202;
        case 56 -> table = 125;
        case 57 -> table = 9;
        case 58 -> table = 59;
        case 59 -> table = 79;
        case 60 -> table = 39;
        case 61 -> table = 210;
        case 62 -> table = 231;
        case 63 -> table = 35;
        case 64 -> table = 243;
        case 65 -> table = 95;
        case 66 -> table = 227;
        case 67 -> table = 239;
        case 68 -> table = 158;
        case 69 -> table = 74;
        case 70 -> table = 183;
        case 71 -> table = 203;
        case 72 -> table = 184;
        case 73 -> table = 124;
        case 74 -> table = 8;
        case 75 -> table = 4;
        case 76 -> table = 27;
        case 77 -> table = 182;
        case 78 -> table = 229;
        case 79 -> table = 73;
        case 80 -> table = 149;
        case 81 -> table = 238;
        case 82 -> table = 242;
        case 83 -> table = 226;
        case 84 -> table = 150;
        case 85 -> table = 246;
        case 86 -> table = 87;
        case 87 -> table = 67;
        case 88 -> table = 3;
        case 89 -> table = 195;
        case 90 -> table = 97;
        case 91 -> table = 172;
        case 92 -> table = 96;
        case 93 -> table = 58;
        case 94 -> table = 225;
        case 95 -> table = 215;
        case 96 -> table = 57;
        case 97 -> table = 100;
        case 98 -> table = 61;
        case 99 -> table = 248;
        case 100 -> table = 230;
        case 101 -> table = 138;
        case 102 -> table = 198;
        case 103 -> table = 129;
        case 104 -> table = 165;
        case 105 -> table = 131;
        case 106 -> table = 86;
        case 107 -> table = 91;
        case 108 -> table = 220;
        case 109 -> table = 93;
        case 110 -> table = 6;
        case 111 -> table = 121;
        case 112 -> table = 168;
        case 113 -> table = 191;
        case 114 -> table = 28;
        case 115 -> table = 65;
        case 116 -> table = 29;
        case 117 -> table = 208;
        case 118 -> table = 71;
        case 119 -> table = 135;
        case 120 -> table = 45;
        case 121 -> table = 232;
        case 122 -> table = 114;
        case 123 -> table = 26;
        case 124 -> table = 21;
        case 125 -> table = 218;
        case 126 -> table = 253;
        case 127 -> table = 254;
        case 128 -> table = 15;
        case 129 -> table = 177;
        case 130 -> table = 98;
        case 131 -> table = 50;
        case 132 -> table = 252;
        case 133 -> table = 236;
        case 134 -> table = 53;
        case 135 -> table = 66;
        case 136 -> table = 51;
        case 137 -> table = 137;
        case 138 -> table = 70;
        case 139 -> table = 106;
        case 140 -> table = 72;
        case 141 -> table = 240;
        case 142 -> table = 24;
        case 143 -> table = 194;
        case 144 -> table = 160;
        case 145 -> table = 223;
        case 146 -> table = 179;
        case 147 -> table = 119;
        case 148 -> table = 132;
        case 149 -> table = 102;
        case 150 -> table = 219;
        case 151 -> table = 23;
        case 152 -> table = 10;
        case 153 -> table = 130;
        case 154 -> table = 133;
        case 155 -> table = 153;
        case 156 -> table = 245;
        case 157 -> table = 136;
        case 158 -> table = 14;
        case 159 -> table = 213;
        case 160 -> table = 62;
        case 161 -> table = 189;
        case 162 -> table = 47;
        case 163 -> table = 44;
        case 164 -> table = 175;
        case 165 -> table = 207;
        case 166 -> table = 167;
        case 167 -> table = 152;
        case 168 -> table = 49;
        case 169 -> table = 64;
        case 170 -> table = 212;
        case 171 -> table = 127;
        case 172 -> table = 249;
        case 173 -> table = 78;
        case 174 -> table = 83;
        case 175 -> table = 146;
        case 176 -> table = 99;
        case 177 -> table = 169;
        case 178 -> table = 201;
        case 179 -> table = 7;
        case 180 -> table = 163;
        case 181 -> table = 200;
        case 182 -> table = 188;
        case 183 -> table = 117;
        case 184 -> table = 2;
        case 185 -> table = 174;
        case 186 -> table = 221;
        case 187 -> table = 19;
        case 188 -> table = 5;
        case 189 -> table = 250;
        case 190 -> table = 43;
        case 191 -> table = 178;
        case 192 -> table = 22;
        case 193 -> table = 30;
        case 194 -> table = 118;
        case 195 -> table = 25;
        case 196 -> table = 192;
        case 197 -> table = 80;
        case 198 -> table = 55;
        case 199 -> table = 141;
        case 200 -> table = 216;
        case 201 -> table = 156;
        case 202 -> table = 37;
        case 203 -> table = 122;
        case 204 -> table = 247;
        case 205 -> table = 157;
        case 206 -> table = 244;
        case 207 -> table = 13;
        case 208 -> table = 90;
        case 209 -> table = 180;
        case 210 -> table = 92;
        case 211 -> table = 185;
        case 212 -> table = 116;
        case 213 -> table = 134;
        case 214 -> table = 94;
        case 215 -> table = 176;
        case 216 -> table = 235;
        case 217 -> table = 155;
        case 218 -> table = 255;
        case 219 -> table = 75;
        case 220 -> table = 205;
        case 221 -> table = 60;
        case 222 -> table = 0;
        case 223 -> table = 170;
        case 224 -> table = 224;
        case 225 -> table = 217;
        case 226 -> table = 171;
        case 227 -> table = 103;
        case 228 -> table = 233;
        case 229 -> table = 237;
        case 230 -> table = 109;
        case 231 -> table = 222;
        case 232 -> table = 120;
        case 233 -> table = 69;
        case 234 -> table = 113;
        case 235 -> table = 209;
        case 236 -> table = 140;
        case 237 -> table = 145;
        case 238 -> table = 46;
        case 239 -> table = 161;
        case 240 -> table = 107;
        case 241 -> table = 199;
        case 242 -> table = 108;
        case 243 -> table = 89;
        case 244 -> table = 76;
        case 245 -> table = 128;
        case 246 -> table = 85;
        case 247 -> table = 77;
        case 248 -> table = 68;
        case 249 -> table = 17;
        case 250 -> table = 101;
        case 251 -> table = 56;
        case 252 -> table = 110;
        case 253 -> table = 36;
        case 254 -> table = 159;
        default -> table = 196;
      }

      int base = table;
      int combined;
      // Low byte of key ^ seed minus the table value, brought back into 0 to 255; for example 10
      // with table 40 gives -30 + 256 = 226.
      int lowKey = ((combined = key ^ seed) & 0xff) - table;

      if (lowKey < 0) {
        lowKey += 256;
      }

      // Same for bits 8 to 15 of key ^ seed, used for odd positions.
      int highKey = ((combined & 0xffff) >>> 8) - table;

      if (highKey < 0) {
        highKey += 256;
      }

      // Even positions use lowKey, odd ones highKey; after each character its key is rotated right
      // by 3 within 8 bits and XORed with the decoded character, so each result depends on all
      // earlier characters of the same parity.
      for (int j = 0; j < chars.length; j++) {
        int parity = j % 2;
        int index = j;
        char ch = chars[index];

        if (parity == 0) {
          chars[index] = (char) (ch ^ lowKey);
          // For example lowKey 1 rotates to (1 >>> 3 | 1 << 5) = 32, and with a decoded 'A' (65)
          // the next lowKey is (32 ^ 65) & 0xff = 97.
          lowKey = ((lowKey >>> 3 | lowKey << 5) ^ chars[j]) & 0xff;
        } else {
          chars[index] = (char) (ch ^ highKey);
          highKey = ((highKey >>> 3 | highKey << 5) ^ chars[j]) & 0xff;
        }
      }

      // Interned so equal texts share one instance; the slot keeps it for later calls.
      cache[slot] = new String(chars).intern();
    }

    return cache[slot];
  }

  /**
   * Пробрасывает любое исключение, не объявляя его в throws.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable var63) throws T {
    // The cast to T, inferred as RuntimeException at call sites, lets checked exceptions pass
    // without a throws clause; the declared return type lets callers write throw rethrow(t), so
    // the compiler treats that path as ending.
    throw (T)var63;
  }
}
