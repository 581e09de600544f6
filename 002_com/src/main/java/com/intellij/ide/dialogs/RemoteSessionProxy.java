/*
 * Implements FeedbackSource by sending every operation through ReflectionBridge. Each method turns
 * the caller's key into a long, either passed whole or rebuilt from int, char and short parts. It
 * then looks up fields and methods by numeric id together with that key and invokes them, so the
 * actual receivers and operations are chosen at run time. initialize and connectAsync both first
 * invoke a method resolved on this, then open a FeedbackSession from a factory field; connectAsync
 * does the opening on the shared application executor and finishes its setup on the Swing event
 * thread. Every reflective call unwraps InvocationTargetException to the target's own throwable,
 * and any throwable leaves through rethrowUnchecked. A static table of encoded strings is filled
 * once at class load and decoded lazily by decryptString, which throwInvalidState uses for its
 * message.
 */
package com.intellij.ide.dialogs;

import com.intellij.ide.account.AccountSettings;
import com.intellij.ide.proxy.AccountSession;
import com.intellij.ide.proxy.Credentials;
import com.intellij.ide.proxy.FeedbackSession;
import com.intellij.ide.proxy.ResponseWrapper;
import com.intellij.ide.remote.proxy.AccountInfo;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.codeWithMe.model.ReflectionBridge;
import com.jetbrains.crypto.session.ConfigItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Remote session entry point. Fields and methods are reached reflectively through
 * {@link ReflectionBridge}, selected by an id and the key passed to each call.
 */
public final class RemoteSessionProxy implements FeedbackSource {

  /**
   * Plain ArrayList instances created with each proxy. This class never names them directly; the
   * add and remove methods reach collections only by reflective field lookup, so which collection
   * they touch depends on the id and key.
   */
  final Collection<SessionState> sessionStates = new ArrayList<>();
  final Collection<ClientHandler> clientHandlers = new ArrayList<>();
  /**
   * Final references taken from the constructor as given, with no null check.
   */
  private final AccountSession accountSession;
  /**
   * The only non-final instance field; it starts null, and this class writes fields only through
   * ReflectionBridge.field(...).set. disposeSession casts a reflectively read field to Handler and
   * handles a null result.
   */
  private Handler handler;
  private final Credentials credentials;
  /**
   * Encoded strings produced by the static initializer, indexed by the slot decryptString
   * computes.
   */
  private static final String[] encryptedStrings;
  /**
   * Cache parallel to encryptedStrings, allocated with four slots by the static initializer; each
   * entry stays null until decryptString first fills it.
   */
  private static final String[] decryptedStrings;

  // Fills the encrypted string table.
  static {
    // Receives every chunk from both passes in order. index is never reset between passes, so the
    // combined chunk count must fit in four slots.
    String[] decoded = new String[4];
    int index = 0;
    // Input is laid out as a length char followed by that many chars. offset starts at -1 because
    // each pass increments it before slicing, and the very first chunk's length comes from
    // chunkLength rather than from packed.
    String packed = "";
    int packedLength = ""
      .length();
    char chunkLength = '*';
    int offset = -1;
    outer: while (true) {
      // Seed for the first pass; the second pass switches to 82 before slicing its first chunk.
      int seed = 49;
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      // A pass of -1 routes chunks of the first input to the default branch below; pass 0 marks
      // the second input and ends the whole loop when it runs out.
      int pass = -1;
      while (true) {
        int currentPass = pass;
        int passCopy = pass;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int position = 0;
        int limit = charCount;
        char[] buffer = chars;
        int mixSeed = seed;
        int ready;
        // ready set means the completion check runs next. A chunk of at most one char goes
        // straight to the XOR step, because it cannot already be complete.
        if (charCount <= 1) {
          ready = 0;
        } else {
          ready = 1;
        }
        while (true) {
          if (ready != 0) {
            int limitCopy = limit;
            char[] bufferCopy = buffer;
            int seedCopy = mixSeed;
            limit = limitCopy;
            // position counts transformed chars, so reaching limit means the whole chunk is done
            // and can be stored.
            if (limitCopy <= position) {
              String value = new String(buffer).intern();
              int limitSnapshot = limit;
              // Second pass: the next length char is read if input remains; otherwise decoded
              // becomes the encrypted table, the four-slot cache is allocated and the outer loop
              // ends.
              switch (currentPass) {
                case 0:
                  decoded[index++] = value;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    break;
                  }
                  encryptedStrings = decoded;
                  decryptedStrings = new String[4];
                  break outer;
                default:
                  // First pass: the next chunk restarts the outer loop with seed 49. At the end of
                  // input, packed and packedLength switch to the second input, with a new first
                  // chunk length and offset reset to -1, and control falls through to the setup
                  // below.
                  decoded[index++] = value;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue outer;
                  }
                  packed = "";
                  packedLength = ""
                    .length();
                  chunkLength = '\u001b';
                  offset = -1;
                  break;
              }
              // Shared by both cases that leave the switch: sets the second-pass seed, steps past
              // the length char, slices the chunk and breaks out so a fresh pass starts on it with
              // pass 0.
              seed = 82;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              pass = 0;
              break;
            }
            // Chunk not finished: clearing ready sends control to the XOR step for the next char.
            ready = 0;
            continue;
          }
          int mixKey = mixSeed;
          char[] target = buffer;
          int targetIndex = position;
          while (true) {
            char[] targetChars = target;
            int at = targetIndex;
            int mix = mixKey;
            char original = target[targetIndex];
            int salt;
            // The salt repeats every seven chars, so the value applied depends on the pass seed
            // and position % 7. For position 8, 8 % 7 = 1 gives salt 33, and with seed 49 the char
            // is XORed with 49 ^ 33 = 16.
            switch (position % 7) {
              case 0:
                salt = 4;
                break;
              case 1:
                salt = 33;
                break;
              case 2:
                salt = 26;
                break;
              case 3:
                salt = 124;
                break;
              case 4:
                salt = 60;
                break;
              case 5:
                salt = 28;
                break;
              default:
                salt = 77;
                break;
            }
            targetChars[at] = (char) (original ^ (mix ^ salt));
            position++;
            // mixSeed is only ever 49 or 82 here, both non-zero, so after each char control
            // returns to the completion check and the lines below never run.
            if (mixSeed != 0) {
              ready = 1;
              break;
            }
            mixKey = mixSeed;
            target = buffer;
            targetIndex = mixSeed;
          }
        }
      }
    }
  }

  /**
   * Stores both arguments without checking them; the collections come from their field
   * initializers and the handler field stays null.
   */
  public RemoteSessionProxy(AccountSession accountSession, Credentials credentials) {
    this.accountSession = accountSession;
    this.credentials = credentials;
  }

  /**
   * Reads a field of this, invokes a method on it with arguments built from key ^ 0x7e45abca7efe,
   * and returns the resulting future. When key is positive and the future is null, a static method
   * is first invoked with args(0); with a non-positive key a null future is returned without that
   * call.
   */
  @Override
  @NotNull
  public CompletableFuture requestAsync(long key) {
    try {
      // The argument key and the lookup key differ: ReflectionBridge.args gets the XORed value,
      // while field and method lookups get key itself.
      long argumentKey = key ^ 0x7e45abca7efeL;
      try {
        Object target = ReflectionBridge.field(3541852821916032272L, key).get(this);
        Object[] arguments = ReflectionBridge.args(argumentKey);
        Method requestMethod = ReflectionBridge.method(3547615421748574473L, key);
        CompletableFuture future;
        try {
          // Method.invoke wraps anything the target throws in InvocationTargetException;
          // unwrapping it here lets callers see the target's own exception.
          future = (CompletableFuture) requestMethod.invoke(target, arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (key > 0L && future == null) {
          Object[] reportArguments = ReflectionBridge.args(0);
          Method reportMethod = ReflectionBridge.method(3541635116492552333L, key);
          try {
            reportMethod.invoke(null, reportArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return future;
      } catch (IllegalStateException e) {
        throw wrapIllegalState(e);
      }
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Sets up a session in a fixed order. It invokes a method on this with key ^ 0x7b3cc3be6ed0,
   * resolves a name from config and opens a FeedbackSession through a factory field. It then
   * stores a new SessionHandler wrapping that session, makes two calls on parts of the handler and
   * finally starts it. The handler field must be written before the three reads that follow, since
   * each fetches the handler through the same field id.
   */
  @Override
  public void initialize(ConfigItem config, long key) {
    try {
      long disposeKey = key ^ 0x7b3cc3be6ed0L;
      long nameKey = key ^ 0x270da2b868dbL;
      long openKey = key ^ 0x9b726eaebfdL;
      long startKey = key ^ 0x4bfcc4417a16L;
      // The settings array serves only as a null or non-null flag and, for a non-positive key, as
      // the argument list of the name lookup.
      AccountSettings[] settings = CardKind.loadSettings();
      Object[] disposeArguments = ReflectionBridge.args(disposeKey);
      Method disposeMethod = ReflectionBridge.method(8243821776594010040L, key);
      AccountSettings[] settingsCopy;
      try {
        // Runs before any new session is opened, so its effects come before the field write below.
        disposeMethod.invoke(this, disposeArguments);
        settingsCopy = settings;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String name;
      // name has three outcomes. With a positive key, non-null settings and a null config, name is
      // null and no call is made. With any other positive key, the method is invoked on config
      // with args(nameKey). With a non-positive key, it is invoked on config with the settings
      // array itself as the argument list.
      resolved: {
        ConfigItem source;
        Object[] nameArguments;
        fallback: {
          try {
            source = config;
            nameArguments = settingsCopy;
            if (key <= 0L) {
              break fallback;
            }
            if (nameArguments != null) {
              if (source == null) {
                name = null;
                break resolved;
              }
              source = config;
            }
          } catch (IllegalStateException e) {
            throw wrapIllegalState(e);
          }
          nameArguments = ReflectionBridge.args(nameKey);
        }
        Method nameMethod = ReflectionBridge.method(8242202147930064935L, key);
        ConfigItem receiver = source;
        Object[] invokeArguments = nameArguments;
        try {
          name = (String) nameMethod.invoke(receiver, invokeArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String configName = name;
      Object factory = ReflectionBridge.field(8241699810718998103L, key).get(this);
      Object owner = ReflectionBridge.field(8241795033846250451L, key).get(this);
      Object[] noArguments = ReflectionBridge.noArgs();
      Method contextMethod = ReflectionBridge.method(8241652615832862832L, key);
      Object context;
      try {
        // A null receiver makes this a static-method call; its result becomes the third open
        // argument.
        context = contextMethod.invoke(null, noArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Open arguments are, in order: the name (possibly null), the owner field, the context and
      // openKey.
      Object[] openArguments = ReflectionBridge.args(configName, owner, context, openKey);
      Method openMethod = ReflectionBridge.method(8320668110080677242L, key);
      FeedbackSession session;
      try {
        session = (FeedbackSession) openMethod.invoke(factory, openArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The new handler wraps this proxy and the opened session; the three reads below depend on
      // it being stored through this field first.
      SessionHandler sessionHandler = new SessionHandler(this, session);
      ReflectionBridge.field(8242249490006449218L, key).set(this, sessionHandler);
      Object currentHandler = ReflectionBridge.field(8242249490006449218L, key).get(this);
      // Both calls use one method id. The first applies it to one field of the handler with one
      // field of this as argument; the second uses a different pair.
      Object firstTarget = ReflectionBridge.field(8242091642707641804L, key).get(currentHandler);
      Object[] firstArguments = ReflectionBridge.args(ReflectionBridge.field(8243727135768704987L,
        key).get(this));
      Method firstMethod = ReflectionBridge.method(8242315431999075670L, key);
      try {
        firstMethod.invoke(firstTarget, firstArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object handlerAgain = ReflectionBridge.field(8242249490006449218L, key).get(this);
      Object secondTarget = ReflectionBridge.field(8242050883718523570L, key).get(handlerAgain);
      Object[] secondArguments = ReflectionBridge.args(ReflectionBridge.field(8243693249405646709L,
        key).get(this));
      Method secondMethod = ReflectionBridge.method(8242315431999075670L, key);
      try {
        secondMethod.invoke(secondTarget, secondArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object startTarget = ReflectionBridge.field(8242249490006449218L, key).get(this);
      Object[] startArguments = ReflectionBridge.args(startKey);
      // Start comes last, after both calls, with key ^ 0x4bfcc4417a16 as its argument.
      Method startMethod = ReflectionBridge.method(8242397358656665181L, key);
      try {
        startMethod.invoke(startTarget, startArguments);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Invokes a method resolved on this synchronously, then submits a task to the shared application
   * executor and returns without waiting for it. The task opens a session, waits on it for at most
   * 1000 ms and posts the ResponseWrapper to the Swing event thread, where a RemoteSessionAction
   * is built, set up and stored. newSession and session are captured by the lambdas and used only
   * by the RemoteSessionAction constructor.
   */
  @Override
  public void connectAsync(boolean newSession, @Nullable String session, long key) {
    try {
      Object[] disposeArguments = ReflectionBridge.args(key ^ 0x439760a247fL);
      Method disposeMethod = ReflectionBridge.method(4091677765906445591L, key);
      try {
        disposeMethod.invoke(this, disposeArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The submit method is resolved reflectively below and invoked on this pool, so the task
      // runs off the calling thread.
      ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
      Object[] submitArguments = ReflectionBridge.args((Runnable) () -> {
        try {
          // A fixed key rather than the caller's, so the task's lookups do not depend on the key
          // passed to connectAsync.
          long innerKey = 121214941792003L;
          // Split into the high 32 bits, bits 16 to 31 and the low 16 bits, the inverse of the
          // packing in resolveSession. A packed value of 0x0000000100020003 gives keyHigh 1,
          // keyMiddle 2 and keyLow 3.
          long packedKey = innerKey ^ 0x1f4673e9d263L;
          int keyHigh = (int) (packedKey >>> 32);
          int keyMiddle = (int) (packedKey << 32 >>> 48);
          int keyLow = (int) (packedKey << 48 >>> 48);
          Object factory = ReflectionBridge.field(292479031094552632L, innerKey).get(this);
          Object owner = ReflectionBridge.field(292666374001561020L, innerKey).get(this);
          char keyChar = (char) keyMiddle;
          Object[] noArguments = ReflectionBridge.noArgs();
          Method contextMethod = ReflectionBridge.method(292528427150898719L, innerKey);
          Object context;
          try {
            context = contextMethod.invoke(null, noArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Unlike initialize, this open passes a null first argument and the split key parts,
          // with owner and context placed among them.
          Object[] openArguments = ReflectionBridge.args(null, keyHigh, keyChar, owner, (short) keyLow, context);
          Method openMethod = ReflectionBridge.method(292654012877741302L, innerKey);
          FeedbackSession opened;
          try {
            opened = (FeedbackSession) openMethod.invoke(factory, openArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          FeedbackSession pending = opened;
          // Waits at most 1000 milliseconds on the opened session. The result is cast to
          // ResponseWrapper, so a non-null result of another type fails here with
          // ClassCastException.
          Object[] waitArguments = ReflectionBridge.args(1000L, TimeUnit.MILLISECONDS);
          Method waitMethod = ReflectionBridge.method(463488824875277791L, innerKey);
          Object result;
          try {
            result = waitMethod.invoke(pending, waitArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          ResponseWrapper response = (ResponseWrapper) result;
          // UI work moves to the Swing event dispatch thread; response is captured as an
          // effectively final local.
          SwingUtilities.invokeLater(() -> {
            try {
              // Another fixed key, independent of both outer keys.
              long uiKey = 106183411452206L;
              long actionKey = uiKey ^ 0x3b9e917d7d25L;
              long firstCallKey = uiKey ^ 0x3b3e22a34254L;
              long secondCallKey = uiKey ^ 0x274d8a4aedf9L;
              // The action receives this proxy, a derived key, the response and the caller's
              // newSession and session values.
              RemoteSessionAction action = new RemoteSessionAction(this, actionKey, response, newSession, session);
              // Two calls with one method id, each pairing a field of the action with a field of
              // this, in the same shape as the two calls in initialize.
              Object firstTarget = ReflectionBridge.field(5342318559754993038L, uiKey).get(action);
              Object[] firstArguments = ReflectionBridge.args(ReflectionBridge.field(5342934805541539737L,
                uiKey).get(this));
              Method firstMethod = ReflectionBridge.method(5341523101725510932L, uiKey);
              try {
                firstMethod.invoke(firstTarget, firstArguments);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object secondTarget = ReflectionBridge.field(5342348185620615920L, uiKey).get(action);
              Object[] secondArguments = ReflectionBridge.args(ReflectionBridge.field(5342689279316971319L,
                uiKey).get(this));
              Method secondMethod = ReflectionBridge.method(5341523101725510932L, uiKey);
              try {
                secondMethod.invoke(secondTarget, secondArguments);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // Two further calls on the action itself, each with its own key derived from uiKey
              // by XOR.
              Object[] firstCallArguments = ReflectionBridge.args(firstCallKey);
              Method firstCallMethod = ReflectionBridge.method(5341741483101413012L, uiKey);
              try {
                firstCallMethod.invoke(action, firstCallArguments);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] secondCallArguments = ReflectionBridge.args(secondCallKey);
              Method secondCallMethod = ReflectionBridge.method(5349804857575526551L, uiKey);
              try {
                secondCallMethod.invoke(action, secondCallArguments);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // The action is stored on this only after all four calls succeed; if one throws, the
              // field keeps its earlier value.
              ReflectionBridge.field(5341316433019708416L, uiKey).set(this, action);
            } catch (Throwable thrown) {
              throw rethrowUnchecked(thrown);
            }
          });
        } catch (Throwable thrown) {
          // Thrown on the executor thread, so it does not reach the caller of connectAsync.
          throw rethrowUnchecked(thrown);
        }
      });
      Method submitMethod = ReflectionBridge.method(4181093376687240772L, key);
      try {
        submitMethod.invoke(appExecutorService, submitArguments);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Works on the Handler read from a field of this. With settings present and no handler stored,
   * it returns at once. With settings present and a handler stored, it makes two calls sharing one
   * method id on two fields of the handler. The close call at the end gets the settings array for
   * a negative key; for any other key it gets the three key parts from key ^ 0x6c3e136ef86a, after
   * a boolean check that can end the method early.
   */
  private void disposeSession(long key) {
    try {
      long checkKey = key ^ 0xe382b3379beL;
      long packedKey = key ^ 0x6c3e136ef86aL;
      int keyHigh = (int) (packedKey >>> 32);
      int keyMiddle = (int) (packedKey << 32 >>> 48);
      int keyLow = (int) (packedKey << 48 >>> 48);
      AccountSettings[] settings = CardKind.loadSettings();
      Handler current;
      detached: {
        IllegalStateException failure;
        try {
          // Read through this field id up to four times here; the re-reads pick up whatever the
          // intervening calls leave in the field.
          current = (Handler) ReflectionBridge.field(2067751467804324498L, key).get(this);
          // With no settings, the null check and both calls are skipped, and current goes on to
          // the close step as read.
          if (settings == null) {
            break detached;
          }
          if (current == null) {
            return;
          }
        } catch (IllegalStateException e) {
          // Throwing through wrapIllegalState, catching and throwing again still propagates the
          // same exception object; the nesting changes no behaviour.
          try {
            throw wrapIllegalState(e);
          } catch (IllegalStateException rethrown) {
            failure = rethrown;
            throw wrapIllegalState(failure);
          }
        }
        try {
          Object handlerValue = ReflectionBridge.field(2067751467804324498L, key).get(this);
          Object firstTarget = ReflectionBridge.field(2067628948764781340L, key).get(handlerValue);
          Object[] firstArguments = ReflectionBridge.args(ReflectionBridge.field(2069370063689062667L,
            key).get(this));
          Method firstMethod = ReflectionBridge.method(2068067801077889593L, key);
          try {
            firstMethod.invoke(firstTarget, firstArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Same method id as the first call, applied to another field of the handler with another
          // field of this as its argument.
          Object handlerAgain = ReflectionBridge.field(2067751467804324498L, key).get(this);
          Object secondTarget = ReflectionBridge.field(2067678485048116322L, key).get(handlerAgain);
          Object[] secondArguments = ReflectionBridge.args(ReflectionBridge.field(2069123007382919589L,
            key).get(this));
          Method secondMethod = ReflectionBridge.method(2068067801077889593L, key);
          try {
            secondMethod.invoke(secondTarget, secondArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          current = (Handler) ReflectionBridge.field(2067751467804324498L, key).get(this);
          break detached;
        } catch (IllegalStateException e) {
          failure = e;
        }
        throw wrapIllegalState(failure);
      }
      Object[] arguments;
      argumentsReady: {
        useDefaults: {
          IllegalStateException failure;
          try {
            arguments = settings;
            // A negative key skips the boolean check and passes the settings array itself as the
            // close arguments.
            if (key < 0L) {
              break argumentsReady;
            }
            if (arguments == null) {
              break useDefaults;
            }
            Object[] checkArguments = ReflectionBridge.args(checkKey);
            Method checkMethod = ReflectionBridge.method(2068040634723531108L, key);
            Handler checked = current;
            boolean busy;
            try {
              // Unboxed directly to boolean, so a null result raises NullPointerException here;
              // true ends the method without the close call.
              busy = (Boolean) checkMethod.invoke(checked, checkArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (busy) {
              return;
            }
          } catch (IllegalStateException e) {
            try {
              throw wrapIllegalState(e);
            } catch (IllegalStateException rethrown) {
              failure = rethrown;
              throw wrapIllegalState(failure);
            }
          }
          try {
            current = (Handler) ReflectionBridge.field(2067751467804324498L, key).get(this);
            break useDefaults;
          } catch (IllegalStateException e) {
            failure = e;
          }
          throw wrapIllegalState(failure);
        }
        // Default close arguments are the int, char and short parts of packedKey, in that order.
        arguments = ReflectionBridge.args(keyHigh, (char) keyMiddle, (short) keyLow);
      }
      Method closeMethod = ReflectionBridge.method(2068263467447135076L, key);
      Handler target = current;
      Object[] closeArguments = arguments;
      try {
        closeMethod.invoke(target, closeArguments);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Invokes a method on a field of this with key ^ 0xb4847ab3596, then walks a collection field
   * and passes each ClientHandler a state value. The state is fetched anew for every handler by a
   * method invoked on this, not once for all. A throwable from any handler is rethrown unchecked
   * out of forEach, so later handlers are not reached.
   */
  @Override
  public void fireClientEvent(long key) {
    try {
      long notifyKey = key ^ 0xb4847ab3596L;
      Object target = ReflectionBridge.field(-1987421470490245028L, key).get(this);
      Object[] arguments = ReflectionBridge.args(notifyKey);
      Method notifyMethod = ReflectionBridge.method(-1900230218622436561L, key);
      try {
        notifyMethod.invoke(target, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ((Collection) ReflectionBridge.field(-1987003486503214640L, key).get(this))
        .forEach((Consumer<ClientHandler>) clientHandler -> {
          try {
            // Fixed key for the per-handler lookups, split into int, char and short as in the
            // other three-part calls.
            long innerKey = 85332530717936L;
            long packedKey = innerKey ^ 0x251103f924b9L;
            Object[] stateArguments = ReflectionBridge.args((int) (packedKey >>> 32), (char) (int) (packedKey << 32 >>> 48),
              (short) (int) (packedKey << 48 >>> 48));
            Method stateMethod = ReflectionBridge.method(7485227615107168499L, innerKey);
            Object state;
            try {
              state = stateMethod.invoke(this, stateArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] handlerArguments = ReflectionBridge.args(state);
            Method handlerMethod = ReflectionBridge.method(7485020304920517389L, innerKey);
            try {
              handlerMethod.invoke(clientHandler, handlerArguments);
              return;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
          }
        });
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Packs the three parts into one key, invokes a method on this to get a state and asks that
   * state for a name. It returns the first of two static CardKind fields when the name is null and
   * the second otherwise. For keyHigh 1, keyMiddle 2 and keyLow 3 the key is 0x0000000100020003.
   */
  @Override
  public CardKind resolveSession(int keyHigh, char keyMiddle, short keyLow) {
    try {
      // Shifts bind tighter than |, so keyMiddle lands in bits 16 to 31 and keyLow in bits 0 to
      // 15. The << 48 >>> 48 pair clears keyLow's sign extension, so a keyLow of -1 adds 0xffff,
      // not all ones.
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long stateKey = key ^ 0x158293ddf4aaL;
      try {
        Object[] stateArguments = ReflectionBridge.args(stateKey);
        Method stateMethod = ReflectionBridge.method(4846999876993814279L, key);
        Object state;
        try {
          state = stateMethod.invoke(this, stateArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] noArguments = ReflectionBridge.noArgs();
        Method nameMethod = ReflectionBridge.method(4744886835337415964L, key);
        String name;
        try {
          name = (String) nameMethod.invoke(state, noArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (name == null) {
          // Static field read with a null receiver; the cast fails if the field holds something
          // other than a CardKind.
          return (CardKind) ReflectionBridge.field(4759611895671539228L, key).get(null);
        }
      } catch (IllegalStateException e) {
        throw wrapIllegalState(e);
      }
      return (CardKind) ReflectionBridge.field(4759276363629388212L, key).get(null);
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Reads a field of this, invokes a method on it with arguments from key ^ 0x7be589ea2591 and
   * returns the AccountInfo. A null result with a positive key triggers a static call with args(1)
   * before returning; with a non-positive key the null is returned without it.
   */
  @Override
  @NotNull
  public AccountInfo fetchState(long key) {
    try {
      long argumentKey = key ^ 0x7be589ea2591L;
      try {
        Object target = ReflectionBridge.field(-5192919681817469992L, key).get(this);
        Object[] arguments = ReflectionBridge.args(argumentKey);
        Method fetchMethod = ReflectionBridge.method(-5371828887875716949L, key);
        AccountInfo info;
        try {
          info = (AccountInfo) fetchMethod.invoke(target, arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (key > 0L && info == null) {
          Object[] reportArguments = ReflectionBridge.args(1);
          Method reportMethod = ReflectionBridge.method(-5193124055696146875L, key);
          try {
            reportMethod.invoke(null, reportArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return info;
      } catch (IllegalStateException e) {
        throw wrapIllegalState(e);
      }
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Passes state as the single argument of a method invoked on a field of this; null and duplicate
   * handling is left to that method.
   */
  @Override
  public void addSessionState(SessionState state, long key) {
    try {
      Object target = ReflectionBridge.field(-518137545201517091L, key).get(this);
      Object[] arguments = ReflectionBridge.args(state);
      Method targetMethod = ReflectionBridge.method(-438512698451340840L, key);
      try {
        targetMethod.invoke(target, arguments);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Packs the three key parts as resolveSession does, then passes state to a method invoked on a
   * field of this.
   */
  @Override
  public void removeSessionState(int keyHigh, char keyMiddle, short keyLow, SessionState state) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      Object target = ReflectionBridge.field(6528925971435020169L, key).get(this);
      Object[] arguments = ReflectionBridge.args(state);
      Method targetMethod = ReflectionBridge.method(6595787259979777017L, key);
      try {
        targetMethod.invoke(target, arguments);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Same packing, then hands clientHandler to a method on a field of this, with no checks of its
   * own.
   */
  @Override
  public void removeClientHandler(int keyHigh, char keyMiddle, short keyLow, ClientHandler clientHandler) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      Object target = ReflectionBridge.field(-4213722035456425927L, key).get(this);
      Object[] arguments = ReflectionBridge.args(clientHandler);
      Method targetMethod = ReflectionBridge.method(-4278392210741564270L, key);
      try {
        targetMethod.invoke(target, arguments);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Mirrors removeClientHandler with its own field and method ids; repeated additions are not
   * filtered here.
   */
  @Override
  public void addClientHandler(int keyHigh, char keyMiddle, short keyLow, ClientHandler clientHandler) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      Object target = ReflectionBridge.field(7266813373401719140L, key).get(this);
      Object[] arguments = ReflectionBridge.args(clientHandler);
      Method targetMethod = ReflectionBridge.method(7335131464244952506L, key);
      try {
        targetMethod.invoke(target, arguments);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Builds a message with String.format from a decoded format string and two decoded arguments,
   * then throws it as IllegalStateException. The second argument depends on variant: 1 selects one
   * table entry and any other value selects another. When loadSettings returns null it stays null,
   * which String.format renders as the text null.
   */
  private static void throwInvalidState(int variant) {
    // Fixed key, narrowed to int for every decryptString call, so the slots used here depend only
    // on the id expressions.
    long key = 117471988520981L;
    AccountSettings[] settings = CardKind.loadSettings();
    String format;
    Object[] formatArguments;
    formatted: {
      IllegalStateException failure;
      secondDetail: {
        IllegalStateException pending;
        rethrow: {
          try {
            // Ids are written as constant differences; decryptString combines each with key to
            // pick a slot and with mask to seed its two XOR keys.
            format = decryptString(-338029530 - -15496, 338029530 - 2529, (int) key);
            formatArguments = new Object[2];
            formatArguments[0] = decryptString(-338029530 - -15497, -338029530 - -16438, (int) key);
            if (settings == null) {
              break formatted;
            }
            switch (variant) {
              case 1:
                break secondDetail;
              default:
                break;
            }
          } catch (IllegalStateException e) {
            try {
              throw wrapIllegalState(e);
            } catch (IllegalStateException rethrown) {
              pending = rethrown;
              break rethrow;
            }
          }
          try {
            try {
              formatArguments[1] = decryptString(-338029530 - -15494, -338029530 - -5494, (int) key);
              // settings was already found non-null above, so this path always leaves through
              // break formatted.
              if (settings == null) {
                break secondDetail;
              }
              break formatted;
            } catch (IllegalStateException e) {
              pending = e;
            }
          } catch (IllegalStateException e) {
            failure = e;
            throw wrapIllegalState(failure);
          }
        }
        try {
          throw wrapIllegalState(pending);
        } catch (IllegalStateException e) {
          failure = e;
          throw wrapIllegalState(failure);
        }
      }
      try {
        formatArguments[1] = decryptString(-338029530 - -15495, 338029530 - 14898, (int) key);
        break formatted;
      } catch (IllegalStateException e) {
        failure = e;
      }
      throw wrapIllegalState(failure);
    }
    String message = String.format(format, formatArguments);
    throw new IllegalStateException(message);
  }

  /**
   * Returns its argument unchanged, so throw wrapIllegalState(e) rethrows the very same exception
   * with its original stack trace.
   */
  private static IllegalStateException wrapIllegalState(IllegalStateException isx) {
    return isx;
  }

  // Decrypts the table entry selected by id and key once and caches the result.
  private static String decryptString(int id, int mask, int key) {
    // The slot is the low 16 bits of id ^ key ^ 0xffffc8bb, so it can range from 0 to 65535 while
    // the tables hold four entries; callers must pass ids and keys that combine to 0 through 3.
    int slot = (id ^ key ^ 0xffffc8bb) & 0xffff;
    // The cache is keyed by slot alone, so the first call's mask and key fix the cached text, and
    // later calls for that slot get it back whatever mask they pass.
    if (decryptedStrings[slot] == null) {
      char[] chars = encryptedStrings[slot].toCharArray();
      int shift;
      // The low byte of the first encoded char selects a base from a fixed 256-entry table; the
      // base is subtracted from both starting keys below.
      switch (chars[0] & 0xff) {
        case 0: shift = 210; break;
        case 1: shift = 161; break;
        case 2: shift = 209; break;
        case 3: shift = 85; break;
        case 4: shift = 164; break;
        case 5: shift = 189; break;
        case 6: shift = 37; break;
        case 7: shift = 142; break;
        case 8: shift = 97; break;
        case 9: shift = 157; break;
        case 10: shift = 249; break;
        case 11: shift = 227; break;
        case 12: shift = 113; break;
        case 13: shift = 86; break;
        case 14: shift = 170; break;
        case 15: shift = 123; break;
        case 16: shift = 137; break;
        case 17: shift = 38; break;
        case 18: shift = 54; break;
        case 19: shift = 121; break;
        case 20: shift = 34; break;
        case 21: shift = 213; break;
        case 22: shift = 199; break;
        case 23: shift = 242; break;
        case 24: shift = 13; break;
        case 25: shift = 194; break;
        case 26: shift = 255; break;
        case 27: shift = 232; break;
        case 28: shift = 14; break;
        case 29: shift = 214; break;
        case 30: shift = 98; break;
        case 31: shift = 195; break;
        case 32: shift = 146; break;
        case 33: shift = 60; break;
        case 34: shift = 56; break;
        case 35: shift = 10; break;
        case 36: shift = 71; break;
        case 37: shift = 252; break;
        case 38: shift = 22; break;
        case 39: shift = 33; break;
        case 40: shift = 237; break;
        case 41: shift = 145; break;
        case 42: shift = 144; break;
        case 43: shift = 120; break;
        case 44: shift = 114; break;
        case 45: shift = 228; break;
        case 46: shift = 59; break;
        case 47: shift = 158; break;
        case 48: shift = 69; break;
        case 49: shift = 148; break;
        case 50: shift = 55; break;
        case 51: shift = 174; break;
        case 52: shift = 134; break;
        case 53: shift = 94; break;
        case 54: shift = 26; break;
        case 55: shift = 243; break;
        case 56: shift = 88; break;
        case 57: shift = 196; break;
        case 58: shift = 80; break;
        case 59: shift = 183; break;
        case 60: shift = 93; break;
        case 61: shift = 217; break;
        case 62: shift = 109; break;
        case 63: shift = 66; break;
        case 64: shift = 246; break;
        case 65: shift = 253; break;
        case 66: shift = 212; break;
        case 67: shift = 165; break;
        case 68: shift = 124; break;
        case 69: shift = 160; break;
        case 70: shift = 108; break;
        case 71: shift = 95; break;
        case 72: shift = 179; break;
        case 73: shift = 239; break;
        case 74: shift = 240; break;
        case 75: shift = 101; break;
        case 76: shift = 81; break;
        case 77: shift = 159; break;
        case 78: shift = 251; break;
        case 79: shift = 163; break;
        case 80: shift = 16; break;
        case 81: shift = 62; break;
        case 82: shift = 91; break;
        case 83: shift = 35; break;
        case 84: shift = 115; break;
        case 85: shift = 92; break;
        case 86: shift = 185; break;
        case 87: shift = 169; break;
        case 88: shift = 39; break;
        case 89: shift = 211; break;
        case 90: shift = 25; break;
        case 91: shift = 58; break;
        case 92: shift = 129; break;
        case 93: shift = 150; break;
        case 94: shift = 234; break;
        case 95: shift = 197; break;
        case 96: shift = 52; break;
        case 97: shift = 70; break;
        case 98: shift = 226; break;
        case 99: shift = 7; break;
        case 100: shift = 2; break;
        case 101: shift = 202; break;
        case 102: shift = 67; break;
        case 103: shift = 184; break;
        case 104: shift = 19; break;
        case 105: shift = 131; break;
        case 106: shift = 32; break;
        case 107: shift = 186; break;
        case 108: shift = 49; break;
        case 109: shift = 8; break;
        case 110: shift = 75; break;
        case 111: shift = 72; break;
        case 112: shift = 206; break;
        case 113: shift = 167; break;
        case 114: shift = 223; break;
        case 115: shift = 9; break;
        case 116: shift = 235; break;
        case 117: shift = 4; break;
        case 118: shift = 118; break;
        case 119: shift = 53; break;
        case 120: shift = 208; break;
        case 121: shift = 203; break;
        case 122: shift = 205; break;
        case 123: shift = 177; break;
        case 124: shift = 139; break;
        case 125: shift = 61; break;
        case 126: shift = 224; break;
        case 127: shift = 28; break;
        case 128: shift = 180; break;
        case 129: shift = 220; break;
        case 130: shift = 200; break;
        case 131: shift = 50; break;
        case 132: shift = 44; break;
        case 133: shift = 105; break;
        case 134: shift = 23; break;
        case 135: shift = 87; break;
        case 136: shift = 17; break;
        case 137: shift = 207; break;
        case 138: shift = 51; break;
        case 139: shift = 5; break;
        case 140: shift = 238; break;
        case 141: shift = 11; break;
        case 142: shift = 84; break;
        case 143: shift = 18; break;
        case 144: shift = 1; break;
        case 145: shift = 162; break;
        case 146: shift = 74; break;
        case 147: shift = 250; break;
        case 148: shift = 107; break;
        case 149: shift = 149; break;
        case 150: shift = 77; break;
        case 151: shift = 156; break;
        case 152: shift = 254; break;
        case 153: shift = 136; break;
        case 154: shift = 215; break;
        case 155: shift = 89; break;
        case 156: shift = 127; break;
        case 157: shift = 201; break;
        case 158: shift = 198; break;
        case 159: shift = 119; break;
        case 160: shift = 47; break;
        case 161: shift = 154; break;
        case 162: shift = 6; break;
        case 163: shift = 79; break;
        case 164: shift = 151; break;
        case 165: shift = 138; break;
        case 166: shift = 130; break;
        case 167: shift = 57; break;
        case 168: shift = 132; break;
        case 169: shift = 247; break;
        case 170: shift = 128; break;
        case 171: shift = 3; break;
        case 172: shift = 126; break;
        case 173: shift = 102; break;
        case 174: shift = 30; break;
        case 175: shift = 193; break;
        case 176: shift = 147; break;
        case 177: shift = 45; break;
        case 178: shift = 106; break;
        case 179: shift = 191; break;
        case 180: shift = 117; break;
        case 181: shift = 219; break;
        case 182: shift = 173; break;
        case 183: shift = 135; break;
        case 184: shift = 229; break;
        case 185: shift = 15; break;
        case 186: shift = 133; break;
        case 187: shift = 233; break;
        case 188: shift = 41; break;
        case 189: shift = 166; break;
        case 190: shift = 182; break;
        case 191: shift = 112; break;
        case 192: shift = 48; break;
        case 193: shift = 178; break;
        case 194: shift = 141; break;
        case 195: shift = 248; break;
        case 196: shift = 230; break;
        case 197: shift = 27; break;
        case 198: shift = 78; break;
        case 199: shift = 181; break;
        case 200: shift = 42; break;
        case 201: shift = 29; break;
        case 202: shift = 171; break;
        case 203: shift = 216; break;
        case 204: shift = 73; break;
        case 205: shift = 99; break;
        case 206: shift = 122; break;
        case 207: shift = 187; break;
        case 208: shift = 218; break;
        case 209: shift = 221; break;
        case 210: shift = 90; break;
        case 211: shift = 125; break;
        case 212: shift = 116; break;
        case 213: shift = 152; break;
        case 214: shift = 100; break;
        case 215: shift = 175; break;
        case 216: shift = 31; break;
        case 217: shift = 63; break;
        case 218: shift = 83; break;
        case 219: shift = 0; break;
        case 220: shift = 21; break;
        case 221: shift = 36; break;
        case 222: shift = 236; break;
        case 223: shift = 96; break;
        case 224: shift = 244; break;
        case 225: shift = 12; break;
        case 226: shift = 104; break;
        case 227: shift = 68; break;
        case 228: shift = 222; break;
        case 229: shift = 231; break;
        case 230: shift = 176; break;
        case 231: shift = 168; break;
        case 232: shift = 40; break;
        case 233: shift = 76; break;
        case 234: shift = 43; break;
        case 235: shift = 225; break;
        case 236: shift = 153; break;
        case 237: shift = 190; break;
        case 238: shift = 111; break;
        case 239: shift = 82; break;
        case 240: shift = 24; break;
        case 241: shift = 46; break;
        case 242: shift = 192; break;
        case 243: shift = 245; break;
        case 244: shift = 143; break;
        case 245: shift = 155; break;
        case 246: shift = 188; break;
        case 247: shift = 172; break;
        case 248: shift = 140; break;
        case 249: shift = 204; break;
        case 250: shift = 20; break;
        case 251: shift = 103; break;
        case 252: shift = 110; break;
        case 253: shift = 65; break;
        case 254: shift = 241; break;
        default: shift = 64; break;
      }
      int base = shift;
      int mixed;
      // Starting keys come from mask ^ key: the low byte for even positions and bits 8 to 15 for
      // odd ones, each minus base and wrapped into 0 to 255. With mask ^ key = 0x1234 and base 64,
      // evenKey is 52 - 64 = -12 + 256 = 244, and oddKey is 18 - 64 = -46 + 256 = 210.
      int evenKey = ((mixed = mask ^ key) & 0xff) - base;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - base;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions keep separate running keys, so each key evolves only from chars of
      // its own parity.
      for (int index = 0; index < chars.length; index++) {
        int parity = index % 2;
        int at = index;
        char current = chars[at];
        if (parity == 0) {
          chars[at] = (char) (current ^ evenKey);
          // Rotates the 8-bit key right by three and XORs in the char just produced, so each key
          // depends on all earlier outputs of its parity; a key of 1 rotates to 0x20 before the
          // XOR.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
        } else {
          chars[at] = (char) (current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
        }
      }
      // Interned and cached, so every later call for this slot returns the same String instance.
      decryptedStrings[slot] = new String(chars).intern();
    }
    return decryptedStrings[slot];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    // T is inferred as an unchecked type at each call site, so the compiler needs no throws clause
    // there. The erased cast does nothing at run time, and the original throwable, checked or not,
    // propagates unchanged. The return type lets callers write throw before the call, ending that
    // code path.
    throw (T) thrown;
  }
}
