/*
 * Holds a wrapped account model, a final boolean and an optional label, and exposes display name,
 * description, enabled, visible, rename and refresh operations whose work is done by fields and
 * methods looked up at run time through ReflectionBridge from a constant id plus the caller's long
 * key. Most methods derive further keys by XORing the incoming key with a constant, then pass them
 * whole or split into int, char and short parts that checkFlag and refresh join back together.
 * setName and refresh cancel a still-running task held in a Future field before starting new work,
 * and setName stores the new task back in that field. updateChildren and notifyListeners walk
 * listener collections read from fields. Message text comes from a string table built in the
 * static initializer and decoded on demand by decodeString; failed argument checks go through
 * initStrings, which ends by throwing.
 */
package com.intellij.ide.dialogs;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.account.AccountSettings;
import com.intellij.ide.remote.proxy.AccountInfo;
import com.intellij.ide.proxy.FeedbackResult;
import com.intellij.ide.proxy.FeedbackSession;
import com.intellij.ide.remote.proxy.ProxyException;
import com.intellij.ide.proxy.ResponseWrapper;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.concurrent.Future;
import java.util.function.Consumer;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Fields and methods are reached reflectively through MemberResolver, keyed by the long arguments.
public class RemoteSessionAction extends RemoteSettingBase {
  /**
   * Assigned once in the constructor; a null wrapper makes the constructor call initStrings first,
   * which throws before this field is assigned.
   */
  @NotNull
  private final ResponseWrapper<AccountInfo> modelRef;
  /**
   * Copied from the constructor's boolean argument and never reassigned because it is final.
   */
  private final boolean alive;
  /**
   * Optional text from the constructor; may be null.
   */
  @Nullable
  private final String label;
  /**
   * The only non-final boolean instance field besides the inherited state, so it can change after
   * construction.
   */
  private boolean started;
  /**
   * Declared as a Future so a running task can be tested for completion and cancelled before it is
   * replaced.
   */
  private Future<?> pendingTask;
  /**
   * Filled once by the static initializer with 18 entries that decodeString turns into text.
   */
  private static final String[] encodedStrings;
  /**
   * Cache parallel to encodedStrings: a slot stays null until decodeString first decodes that
   * index, after which the same interned String is returned.
   */
  private static final String[] decodedStrings;

  // Decrypts the string table read by decodeString
  static {
    // Eighteen slots; the loop writes one entry per chunk, so the chunks across both passes must
    // total eighteen.
    String[] strings = new String[18];
    int count = 0;
    String source = "";
    int sourceLength = "".length();
    // The first chunk's length comes from the char '$', which widens to 36; later lengths are read
    // from the source text itself.
    int chunkLength = '$';
    int offset = -1;
    // Base mask XORed with the per-position value below; the second pass switches it to 12.
    int mask = 92;
    boolean lastPart = false;
    while (true) {
      offset++;
      char[] chars = source.substring(offset, offset + chunkLength).toCharArray();
      int index = 0;
      // skipCheck makes the inner body run once before the length test takes over.
      boolean skipCheck = chars.length <= 1;
      while (skipCheck || chars.length > index) {
        skipCheck = false;
        int shift;
        // The per-character value cycles with period 7 over the chunk; for example, at index 9 the
        // case is 9 % 7 = 2, so shift is 112, and with mask 92 the char is XORed with 92 ^ 112 =
        // 44.
        switch (index % 7) {
          case 0:
            shift = 26;
            break;
          case 1:
            shift = 34;
            break;
          case 2:
            shift = 112;
            break;
          case 3:
            shift = 92;
            break;
          case 4:
            shift = 46;
            break;
          case 5:
            shift = 44;
            break;
          default:
            shift = 40;
            break;
        }
        chars[index] = (char) (chars[index] ^ (mask ^ shift));
        index++;
      }
      // Interning lets identical decoded chunks share one String instance.
      strings[count++] = new String(chars).intern();
      // Chunks are length-prefixed: after a chunk the offset lands on a length char, which sets
      // the next chunk length, and the offset++ at the top of the loop then skips that length
      // char.
      if ((offset += chunkLength) < sourceLength) {
        chunkLength = source.charAt(offset);
        continue;
      }
      // Two passes are made over two sources; the second pass ends the loop because lastPart is
      // already true when its source runs out.
      if (lastPart) {
        break;
      }
      source = "";
      sourceLength = "".length();
      // Second pass starts with chunk length 17 and mask 12 instead of 36 and 92.
      chunkLength = '\u0011';
      offset = -1;
      mask = 12;
      lastPart = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[18];
  }

  /**
   * Only the wrapper argument is checked; a null wrapper leads to initStrings(0), which throws
   * IllegalArgumentException since kind 0 is not 3, so no instance is created.
   */
  public RemoteSessionAction(RemoteSessionProxy proxy,
                             @NotNull long key,
                             @NotNull ResponseWrapper turbocardtype,
                             @Nullable boolean checked,
                             @Nullable String isEnabledLabel) {
    super(proxy);
    if (turbocardtype == null) {
      initStrings(0);
    }
    this.modelRef = turbocardtype;
    this.alive = checked;
    this.label = isEnabledLabel;
  }

  /**
   * Returns the String produced by invoking a looked-up method on a looked-up field's value, using
   * the key XORed with a constant and split into three parts.
   */
  @Nullable
  public String getDisplayName(long key) {
    try {
      long packed = key ^ 0x4c0b2e33d3d2L;
      // Splitting, for example packed 0x123456789ABC: high is the top 32 bits, 0x1234; middle is
      // bits 16 to 31, 0x5678; low is the bottom 16 bits, 0x9ABC, which becomes a negative short
      // but checkFlag restores it unchanged.
      int high = (int) (packed >>> 32);
      int middle = (int) (packed << 32 >>> 48);
      int low = (int) (packed << 48 >>> 48);
      Object model = ReflectionBridge.field(-7438941861910319829L, key).get(this);
      Object[] args = ReflectionBridge.args(high, (char) middle, (short) low);
      Method method = ReflectionBridge.method(-7455680433300027781L, key);
      try {
        return (String) method.invoke(model, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      // Checked throwables leave through sneakyThrow, so the method needs no throws clause.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  protected void initialize(@NotNull FeedbackResult flags, long key) {
    try {
      long childKey = key ^ 0x56ab7f76f807L;
      try {
        if (flags == null) {
          Object[] args = ReflectionBridge.args(1);
          Method method = ReflectionBridge.method(-2740623380092972849L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw wrapException(e);
      }
      // This argument shape, a long, a FeedbackResult and a boolean, matches updateChildren's
      // parameters.
      Object[] args = ReflectionBridge.args(childKey, flags, false);
      Method method = ReflectionBridge.method(-2741483961791118509L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Asks detailType for a flag with the split derived key; if the flag is true the method returns
   * without changing state, otherwise it sets a boolean field to true and notifies each listener
   * in a collection field with addRes. When currentSettings() is non-null it also pushes values to
   * listeners in two collection fields and may recheck the flag first.
   */
  private void updateChildren(@NotNull long key, @NotNull FeedbackResult detailType, boolean addRes) {
    try {
      long packed = key ^ 0x31b9828fc6a3L;
      int high = (int) (packed >>> 32);
      int middle = (int) (packed << 32 >>> 48);
      int low = (int) (packed << 48 >>> 48);
      // Whether this is null selects the branches below; with null no listener loops run before
      // the flag decides the outcome.
      AccountSettings[] settings = CardKind.currentSettings();
      if (settings != null && detailType == null) {
        Object[] args = ReflectionBridge.args(2);
        Method method = ReflectionBridge.method(2445471249671612616L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object listeners;
      collect: {
        Object[] args = ReflectionBridge.args(high, (char) middle, (short) low);
        Method method = ReflectionBridge.method(2848794580212473615L, key);
        boolean flag;
        try {
          // The flag is read before any listener is told anything, so a true result with null
          // settings leaves both the field and the listeners untouched.
          flag = (Boolean) method.invoke(detailType, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (settings != null) {
          // Value listeners are updated only when the first flag read is false; each receives the
          // result of a getter called on a field value with a key split from a fixed constant.
          if (!flag) {
            ((Collection) ReflectionBridge.field(2778995635888345405L, key).get(this))
                .forEach((Consumer<ValueListener>) listener -> {
                  try {
                    // Lambdas use a fixed key constant instead of the enclosing method's key, so
                    // their lookups do not depend on the caller's argument.
                    long lambdaKey = 9224283192153L;
                    long valueKey = lambdaKey ^ 0x60eeb6c83b10L;
                    int valueHigh = (int) (valueKey >>> 32);
                    int valueMiddle = (int) (valueKey << 32 >>> 48);
                    int valueLow = (int) (valueKey << 48 >>> 48);
                    Object model = ReflectionBridge.field(9166884535963479935L, lambdaKey).get(this);
                    Object[] valueArgs = ReflectionBridge.args(valueHigh, (char) valueMiddle, (short) valueLow);
                    Method getter = ReflectionBridge.method(8725429198540027711L, lambdaKey);
                    Object value;
                    try {
                      value = getter.invoke(model, valueArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Object[] updateArgs = ReflectionBridge.args(value);
                    Method update = ReflectionBridge.method(8667572967463355556L, lambdaKey);
                    try {
                      update.invoke(listener, updateArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                  }
                });
          }
          ((Collection) ReflectionBridge.field(2778886983123926595L, key).get(this))
              .forEach((Consumer<SettingListener>) listener -> {
                try {
                  long lambdaKey = 90481834674488L;
                  Object[] childArgs = ReflectionBridge.args(lambdaKey ^ 0x6a29a7cffceeL, detailType);
                  Method childUpdate = ReflectionBridge.method(5568812536399661248L, lambdaKey);
                  try {
                    childUpdate.invoke(listener, childArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                } catch (Throwable thrown) {
                  throw sneakyThrow(thrown);
                }
              });
          // For a non-positive key the recheck is skipped and the final loop is handed the
          // settings value instead of the listener field.
          if (key <= 0L) {
            listeners = settings;
            break collect;
          }
          // The flag is read a second time after the listeners ran, since those calls come before
          // this decision and the result may differ.
          Object[] recheckArgs = ReflectionBridge.args(high, (char) middle, (short) low);
          Method recheck = ReflectionBridge.method(2848794580212473615L, key);
          try {
            flag = (Boolean) recheck.invoke(detailType, recheckArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // A true flag ends the method here, before the boolean field is set and before any
        // listener is notified.
        if (flag) {
          return;
        }
        // The field is set before the notification loop, so listeners called below already see it
        // as true.
        ReflectionBridge.field(2445703946672968661L, key).setBoolean(this, true);
        listeners = ReflectionBridge.field(2778886983123926595L, key).get(this);
      }
      ((Collection) listeners).forEach((Consumer<SettingListener>) listener -> {
        try {
          long lambdaKey = 119474709258759L;
          Object[] listenerArgs = ReflectionBridge.args(lambdaKey ^ 0x608ab7bd151dL, addRes);
          Method notify = ReflectionBridge.method(-1844022079430998967L, lambdaKey);
          try {
            notify.invoke(listener, listenerArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  @Nls
  public String getDescription(long turbocardtype) {
    try {
      long nameKey = turbocardtype ^ 0x36e2fc4b2a4fL;
      long stateKey = turbocardtype ^ 0x1f5efd53a3c5L;
      int high = (int) (stateKey >>> 32);
      int middle = (int) (stateKey << 32 >>> 48);
      int low = (int) (stateKey << 48 >>> 48);
      AccountSettings[] settings = CardKind.currentSettings();
      Object[] nameArgs = ReflectionBridge.args(nameKey);
      // The name may be null; a null name with a non-negative key and non-null settings takes the
      // label path below instead of the state path.
      Method nameGetter = ReflectionBridge.method(-5580243485043381412L, turbocardtype);
      String name;
      try {
        name = (String) nameGetter.invoke(this, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String description;
      describe: {
        withName: {
          String labelKey = name;
          Object[] params = settings;
          // With a non-negative key and non-null settings, a non-null name skips straight to the
          // running-state check; a null name is replaced by a string read from a field.
          if (turbocardtype >= 0L && settings != null) {
            if (labelKey != null) {
              break withName;
            }
            labelKey = (String) ReflectionBridge.field(-5580315760250960390L, turbocardtype).get(this);
          }
          String labelText;
          // Label text selection: a non-positive key formats labelKey with settings as parameters;
          // otherwise null settings formats it with no parameters, a null labelKey is replaced by
          // a decoded key, and a non-null labelKey takes the field's string directly.
          if (turbocardtype <= 0L) {
            labelText = IdeBundle.message(labelKey, params);
          } else if (params == null) {
            labelText = IdeBundle.message(labelKey, new Object[0]);
          } else if (labelKey == null) {
            labelKey = decodeString(-1075822560 - 25292, 1075822560 + 29428, (int) turbocardtype);
            labelText = IdeBundle.message(labelKey, new Object[0]);
          } else {
            labelText = (String) ReflectionBridge.field(-5580315760250960390L, turbocardtype).get(this);
          }
          // The four-argument message combines the label text with three decoded strings.
          description = IdeBundle.message(decodeString(-1075822560 - 25291, 1075822560 + 28599, (int) turbocardtype),
                                          labelText,
                                          decodeString(-1075822560 - 25290, 1075822560 + 25184, (int) turbocardtype),
                                          decodeString(-1075822560 - 25289, -1075822560 + -(char) -26359, (int) turbocardtype));
          // With a non-negative key and null settings the four-argument message is not final:
          // control continues to the running-state check, which overwrites description.
          if (turbocardtype >= 0L && settings == null) {
            break withName;
          }
          break describe;
        }
        Object[] stateArgs = ReflectionBridge.args(high, (char) middle, (short) low);
        Method stateGetter = ReflectionBridge.method(-5580170776096349253L, turbocardtype);
        boolean running;
        try {
          // The running state is read through an instance method with the split stateKey.
          running = (Boolean) stateGetter.invoke(this, stateArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // When running, one message is used and kept if the key is negative or settings is
        // non-null; in every other case, including not running, a second message with the name
        // replaces it.
        if (running) {
          description = IdeBundle.message(decodeString(-1075822560 - 25296, 1075822560 + (char) -22089, (int) turbocardtype), name);
          if (turbocardtype < 0L || settings != null) {
            break describe;
          }
        }
        description = IdeBundle.message(decodeString(-1075822560 - 25295, 1075822560 + (char) -29237, (int) turbocardtype), name);
      }
      try {
        // For non-negative keys a null description triggers a static call with 3 before returning;
        // IllegalArgumentException passes through wrapException unchanged.
        if (turbocardtype >= 0L && description == null) {
          Object[] args = ReflectionBridge.args(3);
          Method method = ReflectionBridge.method(-5580712682265117771L, turbocardtype);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return description;
      } catch (IllegalArgumentException e) {
        throw wrapException(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Reads a field through ReflectionBridge and returns the unboxed Boolean from a method invoked
   * on its value with a derived key.
   */
  public boolean isEnabled(long key) {
    try {
      long disposedKey = key ^ 0x730f3a68119fL;
      Object model = ReflectionBridge.field(-6864717833929599661L, key).get(this);
      Object[] args = ReflectionBridge.args(disposedKey);
      Method method = ReflectionBridge.method(-6345301603233271984L, key);
      try {
        return (Boolean) method.invoke(model, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Cancels an unfinished pending task, asks a field's object for a FeedbackSession built from
   * newName, starts it through an instance method and stores the returned task back in the
   * pending-task field. A ProxyException from creating or starting the session is turned into a
   * message by a static call and passed to an instance method instead of being thrown.
   */
  public void setName(@NotNull long key, @NotNull String newName) {
    try {
      long nameKey = key ^ 0x490c1c44b822L;
      long sessionKey = key ^ 0x63cdf7a445f2L;
      long errorKey = key ^ 0x3938c9aca8f0L;
      int high = (int) (errorKey >>> 32);
      int middle = (int) (errorKey << 32 >>> 48);
      int low = (int) (errorKey << 48 >>> 48);
      long reportKey = key ^ 0x2468f3aa928eL;
      AccountSettings[] settings = CardKind.currentSettings();
      try {
        // A null name triggers a static call with 4; a ProxyException raised there is rethrown
        // unchanged through wrapException.
        if (newName == null) {
          Object[] args = ReflectionBridge.args(4);
          Method method = ReflectionBridge.method(5438516454335382081L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (ProxyException e) {
        throw wrapException(e);
      }
      ProxyException failure;
      attempt: {
        Object target;
        Object[] args;
        prepare: {
          release: {
            target = this;
            // With a non-negative key and null settings, cancellation is skipped and control goes
            // straight to loading the session source.
            if (key >= 0L) {
              if (settings == null) {
                break release;
              }
              target = ReflectionBridge.field(5438419288741704756L, key).get(target);
            }
            // An existing task is checked for completion and cancelled with true only when not yet
            // done; a finished task is left alone and simply replaced later.
            if ((Future) target != null) {
              target = this;
              args = settings;
              if (key < 0L) {
                break prepare;
              }
              Object pending = ReflectionBridge.field(5438419288741704756L, key).get(target);
              Object[] doneArgs = ReflectionBridge.noArgs();
              Method isDone = ReflectionBridge.method(5654315285230593505L, key);
              boolean done;
              try {
                done = (Boolean) isDone.invoke(pending, doneArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (!done) {
                Object running = ReflectionBridge.field(5438419288741704756L, key).get(this);
                Object[] cancelArgs = ReflectionBridge.args(true);
                Method cancel = ReflectionBridge.method(5656395923231069356L, key);
                try {
                  cancel.invoke(running, cancelArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
            }
            target = this;
          }
          // The object asked for a session is always re-read from this instance, since target was
          // reset to this above.
          target = ReflectionBridge.field(5438247923983892112L, key).get(target);
          args = ReflectionBridge.args(newName, nameKey);
        }
        try {
          Method method = ReflectionBridge.method(5491926980004302801L, key);
          FeedbackSession session;
          try {
            session = (FeedbackSession) method.invoke(target, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] startArgs = ReflectionBridge.args(session, sessionKey);
          Method start = ReflectionBridge.method(5438342518824155835L, key);
          Object task;
          try {
            task = start.invoke(this, startArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The new task goes into the same field the cancellation check reads, so the next call
          // to setName cancels it if it is still running.
          ReflectionBridge.field(5438419288741704756L, key).set(this, task);
          return;
        } catch (ProxyException e) {
          failure = e;
        }
      }
      // The failure is passed with the split errorKey to a static method whose result becomes the
      // reported message.
      Object[] errorArgs = ReflectionBridge.args(high, (char) middle, (short) low, failure);
      Method errorMessage = ReflectionBridge.method(5490435541105868304L, key);
      Object message;
      try {
        message = errorMessage.invoke(null, errorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] reportArgs = ReflectionBridge.args(message, reportKey);
      Method report = ReflectionBridge.method(5438655974908845613L, key);
      try {
        report.invoke(this, reportArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Rebuilds the long key from three parts and returns a boolean field read through
   * ReflectionBridge.
   */
  public boolean checkFlag(int keyHigh, char id, short of) {
    try {
      // The shifts undo the sign extension of the char and short: for parts 0x1234, 0x5678 and the
      // short 0x9ABC, the short widens to 0xFFFFFFFFFFFF9ABC, and shifting left 48 then right 48
      // without sign gives 0x9ABC, so the result is 0x123456789ABC.
      return ReflectionBridge.field(1245869785349170663L,
          (long) keyHigh << 32 | (long) id << 48 >>> 32 | (long) of << 48 >>> 48).getBoolean(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public boolean isVisible(long key) {
    try {
      // Returns a boolean field directly; no state is changed.
      return ReflectionBridge.field(7093068998300520522L, key).getBoolean(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void refresh(int keyHigh, char keyMiddle, short keyLow) {
    try {
      // Same reassembly as checkFlag, so a key split by getDisplayName or setName round-trips
      // exactly.
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long childKey = key ^ 0x24627462c24bL;
      AccountSettings[] settings = CardKind.currentSettings();
      // Cancellation runs only when settings is non-null and a task is present; an unfinished task
      // is cancelled with true before new work starts.
      if (settings != null && (Future) ReflectionBridge.field(-2036907797032313610L, key).get(this) != null) {
        Object pending = ReflectionBridge.field(-2036907797032313610L, key).get(this);
        Object[] doneArgs = ReflectionBridge.noArgs();
        Method isDone = ReflectionBridge.method(-1821003003113140957L, key);
        boolean done;
        try {
          done = (Boolean) isDone.invoke(pending, doneArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!done) {
          Object running = ReflectionBridge.field(-2036907797032313610L, key).get(this);
          Object[] cancelArgs = ReflectionBridge.args(true);
          Method cancel = ReflectionBridge.method(-1820060362060759954L, key);
          try {
            cancel.invoke(running, cancelArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      Object[] sessionArgs = ReflectionBridge.noArgs();
      Method sessionFactory = ReflectionBridge.method(-1916673523224667051L, key);
      Object session;
      try {
        // A new session is obtained from a static method with no arguments.
        session = sessionFactory.invoke(null, sessionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The instance method is invoked with the derived key, the new session and true; initialize
      // makes the same kind of call with false.
      Object[] args = ReflectionBridge.args(childKey, session, true);
      Method method = ReflectionBridge.method(-2037817166004831969L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  void notifyListeners(long key) {
    try {
      ((Collection) ReflectionBridge.field(610218372981706916L, key).get(this))
          .forEach((Consumer<SettingListener>) listener -> {
            try {
              long lambdaKey = 438462876958L;
              long packed = lambdaKey ^ 0x7bed25b0d485L;
              Object[] args = ReflectionBridge.args(this, (int) (packed >>> 32),
                  (char) (int) (packed << 32 >>> 48), (short) (int) (packed << 48 >>> 48));
              Method method = ReflectionBridge.method(-8542897265167859165L, lambdaKey);
              try {
                method.invoke(listener, args);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (Throwable thrown) {
              throw sneakyThrow(thrown);
            }
          });
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Builds the message for the given argument kind and throws; kind 3 raises IllegalStateException
  private static void initStrings(int type) {
    // Fixed key used for every decodeString call here, so the messages do not depend on any
    // caller's key.
    long key = 76985223803908L;
    AccountSettings[] settings = CardKind.currentSettings();
    String localizedMessage;
    switch (type) {
      case 3:
        localizedMessage = decodeString(-2065007850 - -9377, -2065007850 - -21325, (int) key);
        break;
      default:
        localizedMessage = decodeString(-2065007850 - -9376, 2065007850 - 29584, (int) key);
        break;
    }
    int initParams = type;
    if (settings != null) {
      // With settings present, the array has 2 slots for kind 3 and 3 for any other kind, matching
      // the writes below: kind 3 never writes slot 2.
      initParams = type == 3 ? 2 : 3;
    }
    Object[] objects = new Object[initParams];
    if (settings != null) {
      switch (type) {
        case 1:
        case 2:
          objects[0] = decodeString(-2065007850 - -9379, -2065007850 - -22448, (int) key);
          break;
        case 3:
          objects[0] = decodeString(-2065007850 - -9380, -2065007850 - -27432, (int) key);
          break;
        case 4:
          objects[0] = decodeString(-2065007850 - -9381, 2065007850 - 7804, (int) key);
          break;
        default:
          objects[0] = decodeString(-2065007850 - -9378, -2065007850 - -(char) -32081, (int) key);
          break;
      }
    }

    // The missing break is deliberate: for other kinds with null settings, slot 1 is written and
    // then overwritten by the case 3 string.
    switch (type) {
      default:
        objects[1] = decodeString(-2065007850 - -9382, -2065007850 - -31681, (int) key);
        if (settings != null) {
          break;
        }
      case 3:
        objects[1] = decodeString(-2065007850 - -9383, -2065007850 - -15351, (int) key);
    }

    // Fall-through chain: with null settings each case writes slot 2 and falls into the next, so
    // the case 4 string ends up in slot 2 whatever the kind; with settings present each kind keeps
    // its own value.
    switch (type) {
      default:
        objects[2] = decodeString(-2065007850 - -9384, -2065007850 - -14246, (int) key);
        if (settings != null) {
          break;
        }
      case 1:
        objects[2] = decodeString(-2065007850 - -9385, -2065007850 - -1862, (int) key);
        if (settings != null) {
          break;
        }
      case 2:
        objects[2] = decodeString(-2065007850 - -9354, -2065007850 - -13971, (int) key);
        if (settings != null) {
          break;
        }
      case 3:
        if (settings != null) {
          break;
        }
      case 4:
        objects[2] = decodeString(-2065007850 - -9355, -2065007850 - -8492, (int) key);
    }

    // The array becomes the format arguments, so its length must cover every placeholder in the
    // chosen format.
    String message = String.format(localizedMessage, objects);
    switch (type) {
      case 3:
        throw new IllegalStateException(message);
      default:
        throw new IllegalArgumentException(message);
    }

  }

  /**
   * Returns its argument unchanged so callers can write throw wrapException(e) and keep the
   * original exception type and stack trace.
   */
  private static Exception wrapException(Exception var){
    return var;
  }

  /**
   * Picks a table slot from key1 and key3, decodes it on first use and caches the result; key2 XOR
   * key3 seeds the two running keys.
   */
  private static String decodeString(int key1, int key2, int key3) {
    // The slot index is the low 16 bits of key1 XOR key3 XOR 27572; callers choose key1 so that it
    // lands in the 0..17 range of the table.
    int index = (key1 ^ key3 ^ 27572) & '\uffff';

    if (decodedStrings[index] == null) {
      char[] encoded = encodedStrings[index].toCharArray();
      int initValue;
      // The low byte of the first encoded char picks a starting value from a 256-way table; the
      // default branch covers byte 255.
      switch (encoded[0] & 255) {
        case 0:
          initValue = 79;
          break;
        case 1:
          initValue = 140;
          break;
        case 2:
          initValue = 104;
          break;
        case 3:
          initValue = 22;
          break;
        case 4:
          initValue = 46;
          break;
        case 5:
          initValue = 53;
          break;
        case 6:
          initValue = 45;
          break;
        case 7:
          initValue = 243;
          break;
        case 8:
          initValue = 125;
          break;
        case 9:
          initValue = 105;
          break;
        case 10:
          initValue = 14;
          break;
        case 11:
          initValue = 29;
          break;
        case 12:
          initValue = 57;
          break;
        case 13:
          initValue = 108;
          break;
        case 14:
          initValue = 165;
          break;
        case 15:
          initValue = 56;
          break;
        case 16:
          initValue = 117;
          break;
        case 17:
          initValue = 48;
          break;
        case 18:
          initValue = 38;
          break;
        case 19:
          initValue = 82;
          break;
        case 20:
          initValue = 231;
          break;
        case 21:
          initValue = 127;
          break;
        case 22:
          initValue = 154;
          break;
        case 23:
          initValue = 139;
          break;
        case 24:
          initValue = 92;
          break;
        case 25:
          initValue = 106;
          break;
        case 26:
          initValue = 18;
          break;
        case 27:
          initValue = 180;
          break;
        case 28:
          initValue = 66;
          break;
        case 29:
          initValue = 204;
          break;
        case 30:
          initValue = 194;
          break;
        case 31:
          initValue = 91;
          break;
        case 32:
          initValue = 47;
          break;
        case 33:
          initValue = 124;
          break;
        case 34:
          initValue = 86;
          break;
        case 35:
          initValue = 40;
          break;
        case 36:
          initValue = 85;
          break;
        case 37:
          initValue = 7;
          break;
        case 38:
          initValue = 253;
          break;
        case 39:
          initValue = 30;
          break;
        case 40:
          initValue = 172;
          break;
        case 41:
          initValue = 167;
          break;
        case 42:
          initValue = 31;
          break;
        case 43:
          initValue = 33;
          break;
        case 44:
          initValue = 168;
          break;
        case 45:
          initValue = 160;
          break;
        case 46:
          initValue = 19;
          break;
        case 47:
          initValue = 67;
          break;
        case 48:
          initValue = 249;
          break;
        case 49:
          initValue = 176;
          break;
        case 50:
          initValue = 131;
          break;
        case 51:
          initValue = 221;
          break;
        case 52:
          initValue = 102;
          break;
        case 53:
          initValue = 206;
          break;
        case 54:
          initValue = 215;
          break;
        case 55:
          initValue = 200;
          break;
        case 56:
          initValue = 94;
          break;
        case 57:
          initValue = 49;
          break;
        case 58:
          initValue = 34;
          break;
        case 59:
          initValue = 236;
          break;
        case 60:
          initValue = 12;
          break;
        case 61:
          initValue = 254;
          break;
        case 62:
          initValue = 173;
          break;
        case 63:
          initValue = 81;
          break;
        case 64:
          initValue = 77;
          break;
        case 65:
          initValue = 41;
          break;
        case 66:
          initValue = 135;
          break;
        case 67:
          initValue = 51;
          break;
        case 68:
          initValue = 59;
          break;
        case 69:
          initValue = 145;
          break;
        case 70:
          initValue = 28;
          break;
        case 71:
          initValue = 225;
          break;
        case 72:
          initValue = 141;
          break;
        case 73:
          initValue = 42;
          break;
        case 74:
          initValue = 169;
          break;
        case 75:
          initValue = 95;
          break;
        case 76:
          initValue = 83;
          break;
        case 77:
          initValue = 122;
          break;
        case 78:
          initValue = 223;
          break;
        case 79:
          initValue = 60;
          break;
        case 80:
          initValue = 232;
          break;
        case 81:
          initValue = 216;
          break;
        case 82:
          initValue = 207;
          break;
        case 83:
          initValue = 151;
          break;
        case 84:
          initValue = 210;
          break;
        case 85:
          initValue = 188;
          break;
        case 86:
          initValue = 37;
          break;
        case 87:
          initValue = 238;
          break;
        case 88:
          initValue = 32;
          break;
        case 89:
          initValue = 250;
          break;
        case 90:
          initValue = 129;
          break;
        case 91:
          initValue = 20;
          break;
        case 92:
          initValue = 88;
          break;
        case 93:
          initValue = 147;
          break;
        case 94:
          initValue = 9;
          break;
        case 95:
          initValue = 186;
          break;
        case 96:
          initValue = 170;
          break;
        case 97:
          initValue = 78;
          break;
        case 98:
          initValue = 13;
          break;
        case 99:
          initValue = 84;
          break;
        case 100:
          initValue = 72;
          break;
        case 101:
          initValue = 187;
          break;
        case 102:
          initValue = 142;
          break;
        case 103:
          initValue = 23;
          break;
        case 104:
          initValue = 146;
          break;
        case 105:
          initValue = 44;
          break;
        case 106:
          initValue = 230;
          break;
        case 107:
          initValue = 203;
          break;
        case 108:
          initValue = 198;
          break;
        case 109:
          initValue = 197;
          break;
        case 110:
          initValue = 68;
          break;
        case 111:
          initValue = 219;
          break;
        case 112:
          initValue = 193;
          break;
        case 113:
          initValue = 255;
          break;
        case 114:
          initValue = 217;
          break;
        case 115:
          initValue = 247;
          break;
        case 116:
          initValue = 174;
          break;
        case 117:
          initValue = 24;
          break;
        case 118:
          initValue = 54;
          break;
        case 119:
          initValue = 183;
          break;
        case 120:
          initValue = 241;
          break;
        case 121:
          initValue = 152;
          break;
        case 122:
          initValue = 25;
          break;
        case 123:
          initValue = 123;
          break;
        case 124:
          initValue = 237;
          break;
        case 125:
          initValue = 101;
          break;
        case 126:
          initValue = 93;
          break;
        case 127:
          initValue = 99;
          break;
        case 128:
          initValue = 128;
          break;
        case 129:
          initValue = 113;
          break;
        case 130:
          initValue = 248;
          break;
        case 131:
          initValue = 220;
          break;
        case 132:
          initValue = 39;
          break;
        case 133:
          initValue = 159;
          break;
        case 134:
          initValue = 36;
          break;
        case 135:
          initValue = 134;
          break;
        case 136:
          initValue = 212;
          break;
        case 137:
          initValue = 156;
          break;
        case 138:
          initValue = 50;
          break;
        case 139:
          initValue = 164;
          break;
        case 140:
          initValue = 70;
          break;
        case 141:
          initValue = 115;
          break;
        case 142:
          initValue = 87;
          break;
        case 143:
          initValue = 89;
          break;
        case 144:
          initValue = 179;
          break;
        case 145:
          initValue = 222;
          break;
        case 146:
          initValue = 214;
          break;
        case 147:
          initValue = 21;
          break;
        case 148:
          initValue = 149;
          break;
        case 149:
          initValue = 177;
          break;
        case 150:
          initValue = 52;
          break;
        case 151:
          initValue = 161;
          break;
        case 152:
          initValue = 150;
          break;
        case 153:
          initValue = 76;
          break;
        case 154:
          initValue = 65;
          break;
        case 155:
          initValue = 5;
          break;
        case 156:
          initValue = 244;
          break;
        case 157:
          initValue = 2;
          break;
        case 158:
          initValue = 136;
          break;
        case 159:
          initValue = 100;
          break;
        case 160:
          initValue = 155;
          break;
        case 161:
          initValue = 69;
          break;
        case 162:
          initValue = 148;
          break;
        case 163:
          initValue = 4;
          break;
        case 164:
          initValue = 11;
          break;
        case 165:
          initValue = 252;
          break;
        case 166:
          initValue = 201;
          break;
        case 167:
          initValue = 240;
          break;
        case 168:
          initValue = 208;
          break;
        case 169:
          initValue = 118;
          break;
        case 170:
          initValue = 116;
          break;
        case 171:
          initValue = 110;
          break;
        case 172:
          initValue = 229;
          break;
        case 173:
          initValue = 114;
          break;
        case 174:
          initValue = 218;
          break;
        case 175:
          initValue = 181;
          break;
        case 176:
          initValue = 103;
          break;
        case 177:
          initValue = 195;
          break;
        case 178:
          initValue = 235;
          break;
        case 179:
          initValue = 185;
          break;
        case 180:
          initValue = 26;
          break;
        case 181:
          initValue = 233;
          break;
        case 182:
          initValue = 80;
          break;
        case 183:
          initValue = 126;
          break;
        case 184:
          initValue = 97;
          break;
        case 185:
          initValue = 189;
          break;
        case 186:
          initValue = 245;
          break;
        case 187:
          initValue = 63;
          break;
        case 188:
          initValue = 58;
          break;
        case 189:
          initValue = 175;
          break;
        case 190:
          initValue = 234;
          break;
        case 191:
          initValue = 1;
          break;
        case 192:
          initValue = 16;
          break;
        case 193:
          initValue = 111;
          break;
        case 194:
          initValue = 190;
          break;
        case 195:
          initValue = 64;
          break;
        case 196:
          initValue = 166;
          break;
        case 197:
          initValue = 242;
          break;
        case 198:
          initValue = 138;
          break;
        case 199:
          initValue = 246;
          break;
        case 200:
          initValue = 209;
          break;
        case 201:
          initValue = 205;
          break;
        case 202:
          initValue = 96;
          break;
        case 203:
          initValue = 74;
          break;
        case 204:
          initValue = 182;
          break;
        case 205:
          initValue = 133;
          break;
        case 206:
          initValue = 171;
          break;
        case 207:
          initValue = 10;
          break;
        case 208:
          initValue = 178;
          break;
        case 209:
          initValue = 43;
          break;
        case 210:
          initValue = 98;
          break;
        case 211:
          initValue = 251;
          break;
        case 212:
          initValue = 227;
          break;
        case 213:
          initValue = 71;
          break;
        case 214:
          initValue = 75;
          break;
        case 215:
          initValue = 107;
          break;
        case 216:
          initValue = 8;
          break;
        case 217:
          initValue = 61;
          break;
        case 218:
          initValue = 158;
          break;
        case 219:
          initValue = 192;
          break;
        case 220:
          initValue = 132;
          break;
        case 221:
          initValue = 211;
          break;
        case 222:
          initValue = 157;
          break;
        case 223:
          initValue = 73;
          break;
        case 224:
          initValue = 143;
          break;
        case 225:
          initValue = 119;
          break;
        case 226:
          initValue = 239;
          break;
        case 227:
          initValue = 199;
          break;
        case 228:
          initValue = 226;
          break;
        case 229:
          initValue = 213;
          break;
        case 230:
          initValue = 120;
          break;
        case 231:
          initValue = 112;
          break;
        case 232:
          initValue = 0;
          break;
        case 233:
          initValue = 163;
          break;
        case 234:
          initValue = 196;
          break;
        case 235:
          initValue = 15;
          break;
        case 236:
          initValue = 191;
          break;
        case 237:
          initValue = 228;
          break;
        case 238:
          initValue = 130;
          break;
        case 239:
          initValue = 202;
          break;
        case 240:
          initValue = 224;
          break;
        case 241:
          initValue = 35;
          break;
        case 242:
          initValue = 17;
          break;
        case 243:
          initValue = 55;
          break;
        case 244:
          initValue = 90;
          break;
        case 245:
          initValue = 27;
          break;
        case 246:
          initValue = 6;
          break;
        case 247:
          initValue = 184;
          break;
        case 248:
          initValue = 162;
          break;
        case 249:
          initValue = 62;
          break;
        case 250:
          initValue = 153;
          break;
        case 251:
          initValue = 109;
          break;
        case 252:
          initValue = 3;
          break;
        case 253:
          initValue = 121;
          break;
        case 254:
          initValue = 137;
          break;
        default:
          initValue = 144;
        }

      int shift = initValue;
      // Two 8-bit keys come from key2 XOR key3, minus shift mod 256; for example, if the low 16
      // bits are 0x0310 and shift is 22, j is 16 - 22 + 256 = 250 and k is 3 - 22 + 256 = 237.
      int i = (key2 ^ key3) & 255;
      int j = i - shift < 0 ? i - shift + 256 : i - shift;
      i = ((key2 ^ key3) & '\uffff') >>> 8;
      int k = i - shift < 0 ? i - shift + 256 : i - shift;

      // Even positions use j and odd positions use k; after each char is XORed, its key rotates
      // right by 3 within 8 bits and is XORed with the decoded char, so each step depends on the
      // previous output, as in 250 rotating to 95.
      for (int n = 0; n < encoded.length; n++) {
        switch (n % 2) {
          case 0:
            encoded[n] = (char) (encoded[n] ^ j);
            j = (j >>> 3 | j << 5) ^ encoded[n];
            j = j & 255;
            break;
          case 1:
            encoded[n] = (char) (encoded[n] ^ k);
            k = (k >>> 3 | k << 5) ^ encoded[n];
            k = k & 255;
        }
      }

      // Interned and cached, so later calls with the same index skip decoding and return the same
      // instance.
      decodedStrings[index] = new String(encoded).intern();
    }

    return decodedStrings[index];
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased at run time, so a checked throwable is rethrown as is, without
    // wrapping.
    throw (T) thrown;
  }
}
