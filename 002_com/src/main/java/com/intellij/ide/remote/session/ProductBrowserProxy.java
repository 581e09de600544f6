/*
 * Builds and drives a settings model for picking an item from a list and opening related links in
 * the browser. Almost every step is a reflective call: ReflectionBridge.method or
 * ReflectionBridge.field resolves a target from a long id plus a key derived from the caller's
 * long argument. Each call is followed by the same unwrap, so the callee's own exception surfaces
 * rather than InvocationTargetException. The constructor stores its collaborators, runs validate,
 * then initialize. Initialize fills model properties, registers a view-model factory and
 * listeners, chooses a preferred item, and registers an action handler. The public methods
 * refresh, reload, check-and-update, or browse on demand; decode lazily unpacks message strings
 * from two static tables.
 */
package com.intellij.ide.remote.session;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.account.AccountSettings;
import com.intellij.ide.reporting.ErrorReporter;
import com.intellij.ide.remote.Item;
import com.intellij.ide.remote.events.ChangeEvent;
import com.intellij.ide.dialogs.FeedbackSource;
import com.intellij.ide.remote.proxy.ActionPresentation;
import com.intellij.ide.remote.proxy.ActionResult;
import com.intellij.ide.remote.proxy.Backend;
import com.intellij.ide.remote.proxy.ProxyContext;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.account.model.ComponentState;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

/**
 * The five overridden public methods each take one long and pass it, or values XORed from it, into
 * every reflective lookup they make, so all of them depend on receiving the same kind of value the
 * constructor received.
 */
public class ProductBrowserProxy extends RemoteModelProxy implements DialogSettings {
  private static final Logger LOG = Logger.getInstance(ProductBrowserProxy.class);

  /**
   * The four constructor arguments are kept in these final fields, which are all assigned before
   * validate or initialize runs, so reflective reads through get(this) during construction see
   * them populated.
   */
  @NotNull private final AccountSettings accountSettings;
  private final Map<Item, ItemViewModel> pluginStates;
  private final Backend state;
  private final FeedbackSource handler;
  /**
   * Shared application executor obtained once per instance from AppExecutorUtil.
   */
  private final Executor executor = AppExecutorUtil.getAppExecutorService();
  /**
   * Holds the twelve entries produced by the static initializer; decode reads an entry here the
   * first time its index is requested.
   */
  private static final String[] encodedStrings;
  /**
   * Lazily filled cache parallel to encodedStrings: decode stores each decoded entry at the same
   * index and returns the cached copy on later calls.
   */
  private static final String[] decodedStrings;

  // Unpacks the length-prefixed string segments used by decode().
  static {
    // Sized for twelve entries; count is the next free slot and grows by one per unpacked segment
    // across both passes.
    String[] decoded = new String[12];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    // A char is used here as a number: its character code is the length of the first segment to
    // read.
    char segmentLength = '+';
    // Starts at -1 because the loop increments position before its first substring, so the first
    // segment begins at index 0.
    int position = -1;
    int segmentKey = 39;
    boolean secondPass = false;
    while (true) {
      position++;
      // Copies the current segment of segmentLength characters starting at position into a mutable
      // array.
      char[] chars = packed.substring(position, position + segmentLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask cycles through seven values by character index, so characters 0 and 7 share a
        // mask, as do 1 and 8, and so on.
        switch (index % 7) {
          case 0:
            mask = 63;
            break;
          case 1:
            mask = 75;
            break;
          case 2:
            mask = 54;
            break;
          case 3:
            mask = 53;
            break;
          case 4:
            mask = 56;
            break;
          case 5:
            mask = 84;
            break;
          default:
            mask = 64;
            break;
        }
        // Each character is XORed with segmentKey XOR the cycle mask; because XOR is its own
        // inverse, applying the same mask twice would restore the input.
        chars[index] = (char)(chars[index] ^ (segmentKey ^ mask));
        index++;
      } while (index < chars.length);
      // Interned so equal unpacked strings share one instance.
      decoded[count++] = new String(chars).intern();
      // Advances past the segment just read; if more input remains, the character at the new
      // position is read as the next segment's length, and the loop's leading increment then steps
      // over that length character.
      if ((position += segmentLength) < packedLength) {
        segmentLength = packed.charAt(position);
        continue;
      }
      // The first time the input runs out, the loop switches to the second packed string; the
      // second time, it stops.
      if (secondPass) {
        break;
      }
      // Sets up the second pass with its own input, first segment length and XOR key, and resets
      // position to -1 for the same leading increment.
      packed = "";
      packedLength = "".length();
      segmentLength = '\u0010';
      position = -1;
      segmentKey = 13;
      secondPass = true;
    }
    // Publishes the unpacked entries and an empty cache of the same size for decode.
    encodedStrings = decoded;
    decodedStrings = new String[12];
  }

  /**
   * Derives every key from productFeedPropertyStorage: the superclass receives it XORed with a
   * constant, and validate and initialize each get their own XORed value. Any Throwable raised
   * here, checked or not, escapes the constructor unchanged through sneakyThrow.
   */
  ProductBrowserProxy(
    @NotNull long productFeedPropertyStorage,
    @NotNull AccountSettings accountSettings,
    @NotNull FeedbackSource handler,
    @NotNull Backend state,
    @NotNull Map<Item, ItemViewModel> pluginStates
  ) throws IllegalAccessException {
    // The ProxyContext handed to the superclass is read from a static field, since get(null) is
    // used, located by ReflectionBridge.field from an id and the storage value.
    super(productFeedPropertyStorage ^ 0x1a3bd292ce95L,
      (ProxyContext)ReflectionBridge.field(4801714220495203294L, productFeedPropertyStorage).get(null));
    // Splits a derived 64-bit key into three parts: the high 32 bits, bits 16 to 31, and the low
    // 16 bits. For example, 0x0000_1234_5678_9ABC gives high 0x1234, middle 0x5678 and low 0x9ABC.
    long validateKey = productFeedPropertyStorage ^ 0x431f3a6b1328L;
    int validateHigh = (int)(validateKey >>> 32);
    int validateMid = (int)(validateKey << 32 >>> 48);
    int validateLow = (int)(validateKey << 48 >>> 48);
    long initializeKey = productFeedPropertyStorage ^ 0x1b447b238c12L;
    try {
      this.accountSettings = accountSettings;
      this.pluginStates = pluginStates;
      this.state = state;
      this.handler = handler;
      // The three parts are boxed as int, char and short, the parameter shape of the private
      // validate method; validate rebuilds the full key from them.
      Object[] validateArgs = ReflectionBridge.args(validateHigh, (char)validateMid, (short)validateLow);
      Method validateCall = ReflectionBridge.method(4832500276036442770L, productFeedPropertyStorage);
      try {
        // Invoked on this after the fields are set; if the target throws, the unwrap below
        // rethrows that exception, so a failed validation aborts construction before initialize.
        validateCall.invoke(this, validateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A single long argument, matching the shape of the private initialize method.
      Object[] initializeArgs = ReflectionBridge.args(initializeKey);
      Method initializeCall = ReflectionBridge.method(4832513997206405917L, productFeedPropertyStorage);
      try {
        initializeCall.invoke(this, initializeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      // Rethrows anything caught, including checked exceptions, without wrapping; the throw
      // keyword only satisfies the compiler, since sneakyThrow itself throws.
      throw sneakyThrow(t);
    }
  }

  /**
   * Reads an object from an instance field and invokes a reflectively located method on it with a
   * null first argument and a key XORed from the argument.
   */
  @Override
  public void refresh(long productFeedPropertyStorage) {
    try {
      long refreshKey = productFeedPropertyStorage ^ 0xea59ecf3aeL;
      Object target = ReflectionBridge.field(-9082120498587148602L, productFeedPropertyStorage).get(this);
      Object[] refreshArgs = ReflectionBridge.args(null, refreshKey);
      Method refreshCall = ReflectionBridge.method(-9182403881370381295L, productFeedPropertyStorage);
      try {
        refreshCall.invoke(target, refreshArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Calls a static method, since the target is null, passing an instance field value, true, null
   * and an XORed key, in that order.
   */
  @Override
  public void reloadPlugins(long productFeedPropertyStorage) {
    try {
      Object[] reloadArgs = ReflectionBridge.args(ReflectionBridge.field(-6207765680376219926L, productFeedPropertyStorage).get(this),
        true, null, productFeedPropertyStorage ^ 0x2a0e098e3819L);
      Method reloadCall = ReflectionBridge.method(-6288389062299752747L, productFeedPropertyStorage);
      try {
        reloadCall.invoke(null, reloadArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * When ModelProperty.markers() returns null, the check and update steps are skipped and only the
   * final apply call runs on the backend. Otherwise, a false check result ends the method early,
   * and nothing is applied.
   */
  @Override
  public void checkAndUpdate(long productFeedPropertyStorage) {
    try {
      long checkKey = productFeedPropertyStorage ^ 0xa9e0a7242deL;
      long updateKey = productFeedPropertyStorage ^ 0x4801bc2addfeL;
      long applyKey = productFeedPropertyStorage ^ 0x15dab3fbd0cdL;
      String[] markers = ModelProperty.markers();
      // The Backend is read from an instance field rather than from the state field directly; the
      // same field is read again after the update step.
      Backend backend = (Backend)ReflectionBridge.field(4152697116971594107L, productFeedPropertyStorage).get(this);
      if (markers != null) {
        Object[] checkArgs = ReflectionBridge.args(checkKey);
        Method check = ReflectionBridge.method(4153033251946736983L, productFeedPropertyStorage);
        boolean needed;
        try {
          // The result is unboxed as a Boolean; a non-Boolean or null return would fail here with
          // a ClassCastException or NullPointerException.
          needed = (Boolean)check.invoke(backend, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!needed) {
          return;
        }
        // The update target is a different instance field than the backend, invoked with its own
        // XORed key.
        Object updater = ReflectionBridge.field(4156470136080164509L, productFeedPropertyStorage).get(this);
        Object[] updateArgs = ReflectionBridge.args(updateKey);
        Method update = ReflectionBridge.method(4092582553434230582L, productFeedPropertyStorage);
        try {
          update.invoke(updater, updateArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Re-reads the backend field so the apply call below works on whatever the field holds
        // after the update, not on the value captured before it.
        backend = (Backend)ReflectionBridge.field(4152697116971594107L, productFeedPropertyStorage).get(this);
      }
      // Runs on both paths, with or without markers, as long as the check did not return early.
      Object[] applyArgs = ReflectionBridge.args(applyKey);
      Method apply = ReflectionBridge.method(4153804952577780625L, productFeedPropertyStorage);
      try {
        apply.invoke(backend, applyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Does no browsing on the calling thread: it wraps the work in a Runnable and hands it to a
   * method invoked on an instance field's value.
   */
  @Override
  public void openInBrowser(long productFeedPropertyStorage) {
    try {
      Object executorTarget = ReflectionBridge.field(5630425488266672257L, productFeedPropertyStorage).get(this);
      // The task's keys are fixed constants, not derived from the method argument, so the task's
      // lookups do not depend on the caller's value.
      Object[] taskArgs = ReflectionBridge.args((Runnable)() -> {
        try {
          long browseKey = 116008220146470L;
          long urlKey = browseKey ^ 0x1052ed3f488aL;
          // Any Exception from reading the URL or from BrowserUtil.browse is logged at error level
          // through a Logger read from a static field, and the task then ends normally. Other
          // Throwables, such as Errors, propagate out of the task through sneakyThrow.
          try {
            Object[] urlArgs = ReflectionBridge.args(urlKey);
            Method readUrl = ReflectionBridge.method(-5084191315249427717L, browseKey);
            String url;
            try {
              // The URL comes from a static method call, since the target is null.
              url = (String)readUrl.invoke(null, urlArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            BrowserUtil.browse(url);
          } catch (Exception e) {
            ((Logger)ReflectionBridge.field(-5180112373153969261L, browseKey).get(null)).error(e);
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      // The submission method is resolved with the caller's key, unlike the lookups inside the
      // task.
      Method submit = ReflectionBridge.method(5720078078449986307L, productFeedPropertyStorage);
      try {
        submit.invoke(executorTarget, taskArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Fails when the current item is not accepted; the key arrives split into three parts.
  private void validate(int keyHigh, char keyMid, short keyLow) {
    try {
      // Reverses the constructor's split. The char is non-negative, so (long)keyMid << 48 >>> 32
      // places its 16 bits at bits 16 to 31. The short is sign-extended, so << 48 >>> 48 masks it
      // back to 16 bits. For example, high 0x1234, middle 0x5678 and low (short)0x9ABC rebuild
      // 0x1234_5678_9ABC.
      long key = (long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48;
      // The key for reading the current item is derived from the rebuilt key and split again into
      // the same three-part shape.
      long currentKey = key ^ 0x64bb328a3122L;
      int currentHigh = (int)(currentKey >>> 32);
      int currentMid = (int)(currentKey << 32 >>> 48);
      int currentLow = (int)(currentKey << 48 >>> 48);
      Object selectionSource = ReflectionBridge.field(5781338727911594209L, key).get(this);
      Object[] currentArgs = ReflectionBridge.args(currentHigh, (char)currentMid, (short)currentLow);
      Method readCurrent = ReflectionBridge.method(5844112591797757830L, key);
      Item current;
      try {
        // Reads the current Item from an instance field's object; the result may be null.
        current = (Item)readCurrent.invoke(selectionSource, currentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Holds the item first and the accept result later; its final value must unbox to Boolean at
      // the check below.
      Object accepted = current;
      // The accept call runs only when the middle part of the key is nonzero; in that branch, a
      // null current item ends validation without error.
      if (keyMid > '\0') {
        if (accepted == null) {
          return;
        }
        // Asks an object read from another instance field to judge the current item; its Boolean
        // answer replaces the item in accepted.
        Object checker = ReflectionBridge.field(5781270099307382462L, key).get(this);
        Object[] acceptArgs = ReflectionBridge.args(current);
        Method accept = ReflectionBridge.method(5944961683833356828L, key);
        try {
          accepted = accept.invoke(checker, acceptArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // A true result returns normally; false falls through to the IllegalStateException.
      if ((Boolean)accepted) {
        return;
      }
      // The exception message comes from decode; its first two arguments are constant expressions,
      // and the low 32 bits of the key are the third, so the key selects which table entry and
      // stream key are used.
      throw new IllegalStateException(decode(-1727240460 - -28438, 1727240460 - 22140, (int)key));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Runs once from the constructor after validate. In order, it sets two properties from converted
   * source values, registers a view-model factory, and attaches feedback and change listeners to a
   * binding. It then sets the item list, chooses and sets a preferred item, binds the
   * presentation, and registers an action handler. Finally, it makes a closing static call. A null
   * result from ModelProperty.markers() ends the method early before the action handler and the
   * closing call, and a non-positive argument skips several of these steps.
   */
  private void initialize(long productFeedPropertyStorage) {
    try {
      // Every key here is the argument XORed with its own constant. Keys passed as three parts are
      // split into high 32 bits, bits 16 to 31, and low 16 bits. Single-long keys are passed
      // whole.
      long primaryKey = productFeedPropertyStorage ^ 0x648c236c8c70L;
      int primaryHigh = (int)(primaryKey >>> 32);
      int primaryMid = (int)(primaryKey << 32 >>> 48);
      int primaryLow = (int)(primaryKey << 48 >>> 48);
      long setKey = productFeedPropertyStorage ^ 0xf769d24a4e8L;
      int setHigh = (int)(setKey >>> 32);
      int setMid = (int)(setKey << 32 >>> 48);
      int setLow = (int)(setKey << 48 >>> 48);
      long secondaryKey = productFeedPropertyStorage ^ 0x710eb0b178daL;
      long registerKey = productFeedPropertyStorage ^ 0x4c6a9a6c8402L;
      int registerHigh = (int)(registerKey >>> 32);
      int registerMid = (int)(registerKey << 32 >>> 48);
      int registerLow = (int)(registerKey << 48 >>> 48);
      long selectedKey = productFeedPropertyStorage ^ 0x3ce073c2ae18L;
      int selectedHigh = (int)(selectedKey >>> 32);
      int selectedMid = (int)(selectedKey << 32 >>> 48);
      int selectedLow = (int)(selectedKey << 48 >>> 48);
      long feedbackKey = productFeedPropertyStorage ^ 0x22b609e4d8bL;
      long changeKey = productFeedPropertyStorage ^ 0x13f131201d9eL;
      long preferredKey = productFeedPropertyStorage ^ 0x4354dce47183L;
      int preferredHigh = (int)(preferredKey >>> 32);
      int preferredMid = (int)(preferredKey << 32 >>> 48);
      int preferredLow = (int)(preferredKey << 48 >>> 48);
      long installedKey = productFeedPropertyStorage ^ 0x3ec3b60637eL;
      long presentationKey = productFeedPropertyStorage ^ 0x5bf5d2a43e4dL;
      int presentationHigh = (int)(presentationKey >>> 32);
      int presentationMid = (int)(presentationKey << 32 >>> 48);
      int presentationLow = (int)(presentationKey << 48 >>> 48);
      long viewKey = productFeedPropertyStorage ^ 0x6fae2694e7b4L;
      // Uses the same constant as setKey, so the bind parts equal the set parts.
      long bindKey = productFeedPropertyStorage ^ 0xf769d24a4e8L;
      int bindHigh = (int)(bindKey >>> 32);
      int bindMid = (int)(bindKey << 32 >>> 48);
      int bindLow = (int)(bindKey << 48 >>> 48);
      // Uses the same constant as changeKey, so the action handler and change listener receive the
      // same key value.
      long actionKey = productFeedPropertyStorage ^ 0x13f131201d9eL;
      long finishKey = productFeedPropertyStorage ^ 0x1b5b886216cfL;
      int finishHigh = (int)(finishKey >>> 32);
      int finishMid = (int)(finishKey << 32 >>> 48);
      int finishLow = (int)(finishKey << 48 >>> 48);
      // Read once; its nullness decides several branches below, and the nested lambdas read their
      // own copies.
      String[] markers = ModelProperty.markers();

      // The property identifier comes from a static field. The value comes from an instance
      // field's object, is converted by a static method, and is stored through a setter on this
      // that takes property, key parts and value.
      Object firstProperty = ReflectionBridge.field(-3582864859441894711L, productFeedPropertyStorage).get(null);
      Object firstSource = ReflectionBridge.field(-3526653593889599427L, productFeedPropertyStorage).get(this);
      Object[] primaryArgs = ReflectionBridge.args(primaryHigh, (char)primaryMid, (short)primaryLow);
      Method readPrimary = ReflectionBridge.method(-3569393238183247777L, productFeedPropertyStorage);
      Object primaryValue;
      try {
        primaryValue = readPrimary.invoke(firstSource, primaryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] convertFirstArgs = ReflectionBridge.args(primaryValue);
      Method convertFirst = ReflectionBridge.method(-3582570501784163116L, productFeedPropertyStorage);
      Object firstValue;
      try {
        firstValue = convertFirst.invoke(null, convertFirstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Every property write in this method goes through the same setter, resolved from the same
      // id, with the setKey parts; only the property and the value change.
      Object[] setFirstArgs = ReflectionBridge.args(firstProperty, setHigh, (char)setMid, (short)setLow, firstValue);
      Method setFirst = ReflectionBridge.method(-3600202385108673252L, productFeedPropertyStorage);
      try {
        setFirst.invoke(this, setFirstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Repeats the first property's read, convert and set sequence from the same source field,
      // but reads with a single long key instead of three parts.
      Object secondProperty = ReflectionBridge.field(-3582242466164341768L, productFeedPropertyStorage).get(null);
      Object secondSource = ReflectionBridge.field(-3526653593889599427L, productFeedPropertyStorage).get(this);
      Object[] secondaryArgs = ReflectionBridge.args(secondaryKey);
      Method readSecondary = ReflectionBridge.method(-3596423546201449951L, productFeedPropertyStorage);
      Object secondaryValue;
      try {
        secondaryValue = readSecondary.invoke(secondSource, secondaryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] convertSecondArgs = ReflectionBridge.args(secondaryValue);
      Method convertSecond = ReflectionBridge.method(-3582570501784163116L, productFeedPropertyStorage);
      Object secondValue;
      try {
        secondValue = convertSecond.invoke(null, convertSecondArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] setSecondArgs = ReflectionBridge.args(secondProperty, setHigh, (char)setMid, (short)setLow, secondValue);
      Method setSecond = ReflectionBridge.method(-3600202385108673252L, productFeedPropertyStorage);
      try {
        setSecond.invoke(this, setSecondArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Registers a factory with two static field values and the register key parts. The factory
      // is a Function that builds an ItemViewModel for each Item; the short key part is passed
      // last, after the function.
      Object[] registerArgs = ReflectionBridge.args(ReflectionBridge.field(-3530378861351123270L, productFeedPropertyStorage).get(null),
        ReflectionBridge.field(-3530304334934893682L, productFeedPropertyStorage).get(null), registerHigh, (char)registerMid,
        (Function<Item, ItemViewModel>)item -> {
          try {
            // Fixed key local to the factory; its lookups do not use the initialize argument.
            long viewModelKey = 129443549265697L;
            long refreshKey = viewModelKey ^ 0x7db92f2417acL;
            String[] viewMarkers = ModelProperty.markers();
            // Builds the model through a factory object read from an instance field; the result is
            // cast to ItemViewModel, so any other type fails here.
            Object factory = ReflectionBridge.field(-4892858189978326372L, viewModelKey).get(this);
            Object[] createArgs = ReflectionBridge.args(item);
            Method create = ReflectionBridge.method(-4737221547872620561L, viewModelKey);
            Object created;
            try {
              created = create.invoke(factory, createArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            ItemViewModel createdModel = (ItemViewModel)created;
            // With no markers, the new model is returned without the follow-up call.
            if (viewMarkers == null) {
              return createdModel;
            }
            // Only models that are also ItemBinding receive the extra call, made with a key
            // derived from the fixed one.
            if (createdModel instanceof ItemBinding) {
              ItemBinding createdBinding = (ItemBinding)createdModel;
              Object[] refreshArgs = ReflectionBridge.args(refreshKey);
              Method refreshCall = ReflectionBridge.method(-4892184053305223485L, viewModelKey);
              try {
                refreshCall.invoke(createdBinding, refreshArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            return createdModel;
          } catch (Throwable t) {
            throw sneakyThrow(t);
          }
        }, (short)registerLow);
      Method register = ReflectionBridge.method(-3554796756973055781L, productFeedPropertyStorage);
      try {
        register.invoke(this, registerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Reads the selected Item, which may be null. It is used both to find the binding for
      // listeners and later as a fallback for the preferred item.
      Object selectionSource = ReflectionBridge.field(-3530495920356882469L, productFeedPropertyStorage).get(this);
      Object[] selectedArgs = ReflectionBridge.args(selectedHigh, (char)selectedMid, (short)selectedLow);
      Method readSelected = ReflectionBridge.method(-3593822839595681604L, productFeedPropertyStorage);
      Item selected;
      try {
        selected = (Item)readSelected.invoke(selectionSource, selectedArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Three exits. If markers exist and nothing is selected, the default flag is set to true and
      // the items are queried. If markers exist, an item is selected and the argument is positive,
      // the listeners are attached and the items are queried without setting the default. A
      // non-positive argument skips both, leaving itemsSource equal to markers.
      Object itemsSource;
      resolved: {
        query: {
          markDefault: {
            Object bindingTarget;
            bindLookup: {
              bindingTarget = selected;
              // Without markers, the selected item itself is used as the binding target, with no
              // resolver call.
              if (markers == null) {
                break bindLookup;
              }
              // With markers and no selection, the method jumps straight to setting the default
              // flag, and no listeners are attached.
              if (bindingTarget == null) {
                break markDefault;
              }
              // Maps the selected item to its binding through an object read from an instance
              // field.
              Object resolver = ReflectionBridge.field(-3530423135016494716L, productFeedPropertyStorage).get(this);
              Object[] resolveArgs = ReflectionBridge.args(selected);
              Method resolve = ReflectionBridge.method(-3649468609433461513L, productFeedPropertyStorage);
              try {
                bindingTarget = resolve.invoke(resolver, resolveArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            // The target is cast to ItemBinding; a value of another type fails here.
            ItemBinding binding = (ItemBinding)bindingTarget;
            // Feedback listener setup: a key and two static field values, then a Consumer that
            // receives a Pair of a CardEvent and a ComponentState.
            Object[] feedbackArgs = ReflectionBridge.args(feedbackKey,
              ReflectionBridge.field(-3578448758709762967L, productFeedPropertyStorage).get(null),
              ReflectionBridge.field(-3583941823094661994L, productFeedPropertyStorage).get(null),
              (Consumer<Pair>)pair -> {
                try {
                  // Fixed key for the listener's own lookups, independent of the initialize
                  // argument.
                  long eventKey = 120685257160244L;
                  long checkKey = eventKey ^ 0x179d47bc2191L;
                  long lookupKey = eventKey ^ 0x5fd457331433L;
                  int lookupHigh = (int)(lookupKey >>> 32);
                  int lookupMid = (int)(lookupKey << 32 >>> 48);
                  int lookupLow = (int)(lookupKey << 48 >>> 48);
                  long flagKey = eventKey ^ 0x6eb4837e9ee5L;
                  int flagHigh = (int)(flagKey >>> 32);
                  int flagMid = (int)(flagKey << 32 >>> 48);
                  int flagLow = (int)(flagKey << 48 >>> 48);
                  String[] eventMarkers = ModelProperty.markers();
                  // The pair's first element must be a CardEvent and its second a ComponentState,
                  // or the casts throw.
                  CardEvent event = (CardEvent)pair.first;
                  ComponentState componentState = (ComponentState)pair.second;
                  ModelProperty property;
                  boolean present;
                  // present becomes true if a lookup on the event yields a non-null value.
                  // Otherwise, it is true only if the component state is non-null. Without
                  // markers, the event itself stands in for the lookup result, so present is true
                  // whenever the event is non-null.
                  decided: {
                    checkState: {
                      Object candidate;
                      lookup: {
                        property = (ModelProperty)ReflectionBridge.field(-841880808117665002L, eventKey).get(null);
                        candidate = event;
                        if (eventMarkers == null) {
                          break lookup;
                        }
                        Object[] checkArgs = ReflectionBridge.args(checkKey);
                        Method check = ReflectionBridge.method(-845105143723869490L, eventKey);
                        boolean skipLookup;
                        try {
                          // A true answer skips the lookup and decides present from the component
                          // state alone.
                          skipLookup = (Boolean)check.invoke(candidate, checkArgs);
                        } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                        }
                        if (skipLookup) {
                          break checkState;
                        }
                        Object[] lookupArgs = ReflectionBridge.args(lookupHigh, (char)lookupMid, (short)lookupLow);
                        Method find = ReflectionBridge.method(-845449762030945414L, eventKey);
                        try {
                          // The lookup result replaces the event as the candidate; a null result
                          // falls through to the component-state test.
                          candidate = find.invoke(event, lookupArgs);
                        } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                        }
                      }
                      if (candidate != null) {
                        present = true;
                        break decided;
                      }
                    }
                    present = componentState != null;
                  }
                  // Stores present as a Boolean under a property read from a static field, through
                  // a setter on this that takes the three flag key parts.
                  Object[] flagArgs = ReflectionBridge.args(property, flagHigh, (char)flagMid, (short)flagLow,
                    Boolean.valueOf(present));
                  Method setFlag = ReflectionBridge.method(-863315899349768431L, eventKey);
                  try {
                    setFlag.invoke(this, flagArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                } catch (Throwable t) {
                  throw sneakyThrow(t);
                }
              });
            Method listenFeedback = ReflectionBridge.method(-3556936991924606395L, productFeedPropertyStorage);
            try {
              // The listener is attached to the binding, so its events only arrive after this
              // call.
              listenFeedback.invoke(binding, feedbackArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // Change listener setup: each ChangeEvent is forwarded to a method on this, together
            // with a static field value and the three parts of a fixed key.
            Object[] changeArgs = ReflectionBridge.args(ReflectionBridge.field(-3576789070585458429L, productFeedPropertyStorage).get(null),
              changeKey, (Consumer<ChangeEvent>)change -> {
                try {
                  long changeHandlerKey = 77354928339268L;
                  long forwardKey = changeHandlerKey ^ 0x452d23991195L;
                  Object[] forwardArgs = ReflectionBridge.args(ReflectionBridge.field(8872648794651272318L, changeHandlerKey).get(null),
                    (int)(forwardKey >>> 32), (char)(int)(forwardKey << 32 >>> 48), (short)(int)(forwardKey << 48 >>> 48), change);
                  Method forward = ReflectionBridge.method(8895956556016314465L, changeHandlerKey);
                  try {
                    forward.invoke(this, forwardArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                } catch (Throwable t) {
                  throw sneakyThrow(t);
                }
              });
            Method listenChanges = ReflectionBridge.method(-3576306581413468440L, productFeedPropertyStorage);
            try {
              listenChanges.invoke(binding, changeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // Preloads itemsSource with markers so the non-positive branch leaves it defined when
            // it skips the query.
            itemsSource = markers;
            if (productFeedPropertyStorage <= 0L) {
              break resolved;
            }
            if (itemsSource != null) {
              break query;
            }
          }
          // Marks a property read from a static field as true; reached when markers exist but
          // nothing is selected, or when markers are null and the argument is positive.
          Object[] defaultArgs = ReflectionBridge.args(ReflectionBridge.field(-3576869519291336421L, productFeedPropertyStorage).get(null),
            setHigh, (char)setMid, (short)setLow, Boolean.valueOf(true));
          Method setDefault = ReflectionBridge.method(-3600202385108673252L, productFeedPropertyStorage);
          try {
            setDefault.invoke(this, defaultArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // The items come from the same resolver field that maps the selected item to its binding,
        // called with no arguments.
        Object itemsResolver = ReflectionBridge.field(-3530423135016494716L, productFeedPropertyStorage).get(this);
        Object[] queryArgs = ReflectionBridge.noArgs();
        Method listItems = ReflectionBridge.method(-3632916315987478417L, productFeedPropertyStorage);
        try {
          itemsSource = listItems.invoke(itemsResolver, queryArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object[] itemsArgs = ReflectionBridge.args(itemsSource);
      Method toList = ReflectionBridge.method(-3530787850862018991L, productFeedPropertyStorage);
      List items;
      try {
        // A static method turns the source into a List, which is both stored as a property and
        // used below to choose the preferred item.
        items = (List)toList.invoke(null, itemsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] itemsPropertyArgs = ReflectionBridge.args(ReflectionBridge.field(-3530692106706137053L, productFeedPropertyStorage).get(null),
        setHigh, (char)setMid, (short)setLow, items);
      Method setItems = ReflectionBridge.method(-3600202385108673252L, productFeedPropertyStorage);
      try {
        setItems.invoke(this, itemsPropertyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Reads a previously preferred Item from the same source object as the selection; it may be
      // null.
      Object preferenceSource = ReflectionBridge.field(-3530495920356882469L, productFeedPropertyStorage).get(this);
      Object[] readPreferredArgs = ReflectionBridge.args(preferredHigh, (char)preferredMid, (short)preferredLow);
      Method readPreferred = ReflectionBridge.method(-3591631068026524884L, productFeedPropertyStorage);
      Item preferred;
      try {
        preferred = (Item)readPreferred.invoke(preferenceSource, readPreferredArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Falls back to the selected item or the first listed one, then swaps in the default if needed.
      applied: {
        // With markers and a positive argument: a non-null preferred item goes to the membership
        // check below. Otherwise, the selected item is used if non-null, else the first listed
        // item, else null when the list is empty. A non-positive argument leaves the preferred
        // property unset.
        apply: {
          verify: {
            Item candidate;
            String[] candidateMarkers;
            firstPass: {
              candidate = preferred;
              candidateMarkers = markers;
              // With a non-positive argument, the method later exits the whole block without
              // setting the preferred property.
              if (productFeedPropertyStorage <= 0L) {
                break firstPass;
              }
              // A preferred item already present skips every fallback and goes straight to the
              // membership check.
              if (candidateMarkers != null) {
                if (candidate != null) {
                  break verify;
                }
                // Replaces a missing preferred item with the selected one, which may also be null.
                candidate = selected;
              }
              candidateMarkers = markers;
            }
            fallback: {
              // A candidate that is still null moves on to the first-item fallback.
              if (candidateMarkers != null) {
                if (candidate == null) {
                  break fallback;
                }
                candidate = selected;
              }
              // The non-null selected item becomes the preferred value and is stored without the
              // membership check.
              preferred = candidate;
              if (productFeedPropertyStorage <= 0L) {
                break applied;
              }
              if (markers != null) {
                break apply;
              }
            }
            // Picks items.get(0) as the preferred item; an empty list stores the unchanged
            // null-or-prior preferred value instead.
            firstItem: {
              Object first;
              pick: {
                if (productFeedPropertyStorage <= 0L) {
                  break firstItem;
                }
                first = items;
                // Without markers, the list object itself is taken as first and cast to Item.
                if (markers == null) {
                  break pick;
                }
                Object[] emptyArgs = ReflectionBridge.noArgs();
                Method isEmpty = ReflectionBridge.method(-3628239224959530384L, productFeedPropertyStorage);
                boolean empty;
                try {
                  empty = (Boolean)isEmpty.invoke(first, emptyArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (empty) {
                  break apply;
                }
                // Index 0 is requested only after the emptiness test, so get never runs on an
                // empty list.
                Object[] getArgs = ReflectionBridge.args(0);
                Method getFirst = ReflectionBridge.method(-3594123615368149741L, productFeedPropertyStorage);
                try {
                  first = getFirst.invoke(items, getArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              preferred = (Item)first;
            }
            // With a positive argument and markers, the first item is stored directly; without
            // markers, it goes through the membership check.
            if (productFeedPropertyStorage > 0L) {
              if (markers == null) {
                break verify;
              }
              break apply;
            }
            break applied;
          }
          Item replacement;
          replace: {
            boolean flag;
            check: {
              // A preferred item that the list already contains is kept as is.
              Object[] containsArgs = ReflectionBridge.args(preferred);
              Method contains = ReflectionBridge.method(-3588275611607922264L, productFeedPropertyStorage);
              try {
                flag = (Boolean)contains.invoke(items, containsArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (markers == null) {
                break check;
              }
              if (flag) {
                break apply;
              }
              replacement = preferred;
              if (markers == null) {
                break replace;
              }
              // For an item missing from the list, a static check that takes the item and a key,
              // the shape of isPluginInstalled, decides whether to replace it.
              Object[] installedArgs = ReflectionBridge.args(replacement, installedKey);
              Method installed = ReflectionBridge.method(-3530619296769998323L, productFeedPropertyStorage);
              try {
                flag = (Boolean)installed.invoke(null, installedArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            // A false check keeps the preferred item unchanged.
            if (!flag) {
              break apply;
            }
            // Replaced by an Item read from a static field when the preferred item is absent from
            // the list but the check above returned true.
            replacement = (Item)ReflectionBridge.field(-3592675658606962999L, productFeedPropertyStorage).get(null);
          }
          preferred = replacement;
        }
        // Stores the final preferred item, possibly null, under a property read from a static
        // field, which is the same field registered earlier alongside the factory.
        Object[] preferredPropertyArgs = ReflectionBridge.args(ReflectionBridge.field(-3530304334934893682L, productFeedPropertyStorage).get(null),
          setHigh, (char)setMid, (short)setLow, preferred);
        Method setPreferred = ReflectionBridge.method(-3600202385108673252L, productFeedPropertyStorage);
        try {
          setPreferred.invoke(this, preferredPropertyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // Reads the ActionPresentation from the same source object as the selection and the
      // preferred item.
      Object presentationSource = ReflectionBridge.field(-3530495920356882469L, productFeedPropertyStorage).get(this);
      Object[] presentationArgs = ReflectionBridge.args(presentationHigh, (char)presentationMid, (short)presentationLow);
      Method readPresentation = ReflectionBridge.method(-3530569178105718836L, productFeedPropertyStorage);
      ActionPresentation presentation;
      try {
        presentation = (ActionPresentation)readPresentation.invoke(presentationSource, presentationArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Looks up the current view model on this, using the static field also passed at factory
      // registration and the view key.
      Object[] viewArgs = ReflectionBridge.args(ReflectionBridge.field(-3530378861351123270L, productFeedPropertyStorage).get(null), viewKey);
      Method findView = ReflectionBridge.method(-3569564209213876564L, productFeedPropertyStorage);
      Object viewLookup;
      try {
        viewLookup = findView.invoke(this, viewArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ItemViewModel currentView = (ItemViewModel)viewLookup;
      actions: {
        bindPresentation: {
          // A null markers result returns here, skipping the presentation binding, the action
          // handler and the closing call.
          if (markers == null) {
            return;
          }
          // A non-positive argument skips the binding and the action registration but still runs
          // the closing call.
          if (productFeedPropertyStorage <= 0L) {
            break actions;
          }
          // Only a view model that is also an ItemBinding receives the presentation; otherwise,
          // the binding step is skipped and the action handler is still registered.
          if (!(currentView instanceof ItemBinding)) {
            break bindPresentation;
          }
          ItemBinding viewBinding = (ItemBinding)currentView;
          Object[] bindArgs = ReflectionBridge.args(ReflectionBridge.field(-3553496033203735354L, productFeedPropertyStorage).get(null),
            bindHigh, (char)bindMid, (short)bindLow, presentation);
          Method bind = ReflectionBridge.method(-3579802466182695007L, productFeedPropertyStorage);
          try {
            bind.invoke(viewBinding, bindArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // The action handler receives an ActionResult, applies a context to it, and passes that
        // result to every view model the registry lists.
        Object[] actionArgs = ReflectionBridge.args(ReflectionBridge.field(-3576103763028423258L, productFeedPropertyStorage).get(null),
          actionKey, (Consumer<ActionResult>)result -> {
            try {
              // Fixed key for the handler, independent of the initialize argument.
              long resultKey = 43070361531769L;
              // The context is supplied lazily through a Supplier that reads a ProxyContext from a
              // static field each time it is invoked.
              Object[] contextArgs = ReflectionBridge.args(ReflectionBridge.field(8646792598193497675L, resultKey).get(null),
                (Supplier<ProxyContext>)() -> {
                  try {
                    return (ProxyContext)ReflectionBridge.field(-5997357899411421768L, 17754516467277L).get(null);
                  } catch (Throwable t) {
                    throw sneakyThrow(t);
                  }
                }, resultKey ^ 0x5794c1c4255aL);
              Method applyContext = ReflectionBridge.method(8583786190165055195L, resultKey);
              try {
                applyContext.invoke(result, contextArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // The registry is read from an instance field when an action arrives, not when the
              // handler is registered.
              Object registry = ReflectionBridge.field(8521164469624627396L, resultKey).get(this);
              Object[] listArgs = ReflectionBridge.noArgs();
              Method listViewModels = ReflectionBridge.method(8365737210669995882L, resultKey);
              Collection viewModels;
              try {
                viewModels = (Collection)listViewModels.invoke(registry, listArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // Each model gets the same result object, with a static field value and the three
              // parts of another fixed key.
              viewModels.forEach((Consumer<ItemViewModel>)model -> {
                try {
                  long notifyKey = 74985450180307L;
                  long forwardResultKey = notifyKey ^ 0x474553806602L;
                  Object[] notifyArgs = ReflectionBridge.args(ReflectionBridge.field(915753139307810636L, notifyKey).get(null),
                    (int)(forwardResultKey >>> 32), (char)(int)(forwardResultKey << 32 >>> 48),
                    (short)(int)(forwardResultKey << 48 >>> 48), result);
                  Method notifyResult = ReflectionBridge.method(917525601734636875L, notifyKey);
                  try {
                    notifyResult.invoke(model, notifyArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                } catch (Throwable t) {
                  throw sneakyThrow(t);
                }
              });
            } catch (Throwable t) {
              throw sneakyThrow(t);
            }
          });
        Method registerAction = ReflectionBridge.method(-3570807637657879121L, productFeedPropertyStorage);
        try {
          registerAction.invoke(this, actionArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The closing call is static and receives the finish key parts, this, and the same source
      // object used for the two property reads.
      Object[] finishArgs = ReflectionBridge.args(finishHigh, (char)finishMid, (short)finishLow, this,
        ReflectionBridge.field(-3526653593889599427L, productFeedPropertyStorage).get(this));
      Method finish = ReflectionBridge.method(-3526715304236695833L, productFeedPropertyStorage);
      try {
        finish.invoke(null, finishArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Lists plugins through a static call. Returns true as soon as one plugin's product code matches
   * the item's code according to a static comparison method, and false for an empty list.
   */
  private static boolean isPluginInstalled(@NotNull Item item, long key) {
    try {
      long pluginsKey = key ^ 0x554be9ec0407L;
      int pluginsHigh = (int)(pluginsKey >>> 32);
      int pluginsMid = (int)(pluginsKey << 32 >>> 48);
      int pluginsLow = (int)(pluginsKey << 48 >>> 48);
      Object[] pluginsArgs = ReflectionBridge.args(pluginsHigh, (char)pluginsMid, (short)pluginsLow);
      Method listPlugins = ReflectionBridge.method(-5955397857696730669L, key);
      List plugins;
      try {
        plugins = (List)listPlugins.invoke(null, pluginsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return ContainerUtil.exists(plugins, plugin -> {
        try {
          long codeKey = 85486969142054L;
          long readCodeKey = codeKey ^ 0xed929f33cf7L;
          // getProductCode may return null for a plugin; the comparison method receives that value
          // as is.
          String productCode = ((IdeaPluginDescriptor)plugin).getProductCode();
          Object[] readArgs = ReflectionBridge.args(readCodeKey);
          Method readCode = ReflectionBridge.method(-5020690195071684161L, codeKey);
          Object itemCode;
          try {
            // The item's code is read again for each plugin, inside the predicate.
            itemCode = readCode.invoke(item, readArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] compareArgs = ReflectionBridge.args(productCode, itemCode);
          Method compare = ReflectionBridge.method(-5002747105335519312L, codeKey);
          try {
            return (Boolean)compare.invoke(null, compareArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Reads an ErrorReporter, finds an Item, and computes a flag with a check shaped like isCurrent
   * on this. The flag is inverted when markers exist. The reporter builds a link from item, flag
   * and key, and the link is opened with BrowserUtil.browse on the calling thread.
   */
  @Override
  public void browseLink(long productFeedPropertyStorage) {
    try {
      long reporterKey = productFeedPropertyStorage ^ 0x7c1589aaa839L;
      long itemKey = productFeedPropertyStorage ^ 0x51f60f07b420L;
      long currentKey = productFeedPropertyStorage ^ 0x2305ed4bbce6L;
      long linkKey = productFeedPropertyStorage ^ 0x56fb68c7ea14L;
      // Only the nullness of this array matters here; it decides whether the flag is inverted.
      String[] markers = ModelProperty.markers();
      Object reporterSource = ReflectionBridge.field(-7163159746622652165L, productFeedPropertyStorage).get(this);
      Object[] reporterArgs = ReflectionBridge.args(reporterKey);
      Method readReporter = ReflectionBridge.method(-7049986997031798992L, productFeedPropertyStorage);
      ErrorReporter reporter;
      try {
        reporter = (ErrorReporter)readReporter.invoke(reporterSource, reporterArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] itemArgs = ReflectionBridge.args(ReflectionBridge.field(-7163563784035088358L, productFeedPropertyStorage).get(null), itemKey);
      Method findItem = ReflectionBridge.method(-7069980593906744008L, productFeedPropertyStorage);
      Object found;
      try {
        found = findItem.invoke(this, itemArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Item item = (Item)found;
      Object[] currentArgs = ReflectionBridge.args(currentKey, item);
      // Takes a key and the found item, the same argument shape as isCurrent.
      Method checkCurrent = ReflectionBridge.method(-7163097216949312495L, productFeedPropertyStorage);
      boolean linkFlag;
      try {
        linkFlag = (Boolean)checkCurrent.invoke(this, currentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (markers != null) {
        linkFlag = !linkFlag;
      }
      // The argument order is item, flag, key; the reporter returns the link as a String.
      Object[] linkArgs = ReflectionBridge.args(item, linkFlag, linkKey);
      Method buildLink = ReflectionBridge.method(-7049816207669524371L, productFeedPropertyStorage);
      String link;
      try {
        link = (String)buildLink.invoke(reporter, linkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      BrowserUtil.browse(link);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Reads the current item from an instance field's object with a three-part key and compares it
   * with info; the equality test is done by info's equals.
   */
  private boolean isCurrent(@NotNull long productFeedPropertyStorage, @NotNull Item info) {
    try {
      long currentKey = productFeedPropertyStorage ^ 0x21bdb71a416aL;
      int currentHigh = (int)(currentKey >>> 32);
      int currentMid = (int)(currentKey << 32 >>> 48);
      int currentLow = (int)(currentKey << 48 >>> 48);
      Object selectionSource = ReflectionBridge.field(2338271969577887913L, productFeedPropertyStorage).get(this);
      Object[] currentArgs = ReflectionBridge.args(currentHigh, (char)currentMid, (short)currentLow);
      Method readCurrent = ReflectionBridge.method(2401034838211450830L, productFeedPropertyStorage);
      Item current;
      try {
        current = (Item)readCurrent.invoke(selectionSource, currentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return info.equals(current);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Decodes and caches an entry of the string table.
  private static String decode(int enc1, int enc2, int dec) {
    // The table index is the low 16 bits of enc1 XOR dec XOR the constant. For example, if enc1 ^
    // dec were 0xffff850B, XOR 0xffff8509 gives 2, so entry 2 is used. An index of 12 or more
    // would throw ArrayIndexOutOfBoundsException.
    int index = (enc1 ^ dec ^ 0xffff8509) & 0xffff;
    // Each entry is decoded once; later calls with the same index return the cached string,
    // whatever enc2 and dec they pass.
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int seed;
      // The first character's low byte selects a seed through a fixed table; that same character
      // is also decoded, at position 0, by the loop below.
      switch (chars[0] & 0xff) {
        case 0:
          seed = 196;
          break;
        case 1:
          seed = 97;
          break;
        case 2:
          seed = 98;
          break;
        case 3:
          seed = 227;
          break;
        case 4:
          seed = 24;
          break;
        case 5:
          seed = 89;
          break;
        case 6:
          seed = 45;
          break;
        case 7:
          seed = 108;
          break;
        case 8:
          seed = 59;
          break;
        case 9:
          seed = 178;
          break;
        case 10:
          seed = 215;
          break;
        case 11:
          seed = 139;
          break;
        case 12:
          seed = 26;
          break;
        case 13:
          seed = 148;
          break;
        case 14:
          seed = 69;
          break;
        case 15:
          seed = 224;
          break;
        case 16:
          seed = 44;
          break;
        case 17:
          seed = 47;
          break;
        case 18:
          seed = 205;
          break;
        case 19:
          seed = 171;
          break;
        case 20:
          seed = 38;
          break;
        case 21:
          seed = 134;
          break;
        case 22:
          seed = 17;
          break;
        case 23:
          seed = 122;
          break;
        case 24:
          seed = 127;
          break;
        case 25:
          seed = 87;
          break;
        case 26:
          seed = 76;
          break;
        case 27:
          seed = 100;
          break;
        case 28:
          seed = 31;
          break;
        case 29:
          seed = 193;
          break;
        case 30:
          seed = 218;
          break;
        case 31:
          seed = 66;
          break;
        case 32:
          seed = 7;
          break;
        case 33:
          seed = 211;
          break;
        case 34:
          seed = 155;
          break;
        case 35:
          seed = 192;
          break;
        case 36:
          seed = 101;
          break;
        case 37:
          seed = 232;
          break;
        case 38:
          seed = 198;
          break;
        case 39:
          seed = 46;
          break;
        case 40:
          seed = 200;
          break;
        case 41:
          seed = 15;
          break;
        case 42:
          seed = 30;
          break;
        case 43:
          seed = 204;
          break;
        case 44:
          seed = 81;
          break;
        case 45:
          seed = 53;
          break;
        case 46:
          seed = 27;
          break;
        case 47:
          seed = 35;
          break;
        case 48:
          seed = 236;
          break;
        case 49:
          seed = 16;
          break;
        case 50:
          seed = 240;
          break;
        case 51:
          seed = 116;
          break;
        case 52:
          seed = 185;
          break;
        case 53:
          seed = 184;
          break;
        case 54:
          seed = 180;
          break;
        case 55:
          seed = 189;
          break;
        case 56:
          seed = 229;
          break;
        case 57:
          seed = 10;
          break;
        case 58:
          seed = 58;
          break;
        case 59:
          seed = 138;
          break;
        case 60:
          seed = 109;
          break;
        case 61:
          seed = 179;
          break;
        case 62:
          seed = 157;
          break;
        case 63:
          seed = 252;
          break;
        case 64:
          seed = 202;
          break;
        case 65:
          seed = 37;
          break;
        case 66:
          seed = 2;
          break;
        case 67:
          seed = 51;
          break;
        case 68:
          seed = 203;
          break;
        case 69:
          seed = 49;
          break;
        case 70:
          seed = 42;
          break;
        case 71:
          seed = 62;
          break;
        case 72:
          seed = 159;
          break;
        case 73:
          seed = 233;
          break;
        case 74:
          seed = 177;
          break;
        case 75:
          seed = 207;
          break;
        case 76:
          seed = 169;
          break;
        case 77:
          seed = 146;
          break;
        case 78:
          seed = 71;
          break;
        case 79:
          seed = 82;
          break;
        case 80:
          seed = 36;
          break;
        case 81:
          seed = 206;
          break;
        case 82:
          seed = 125;
          break;
        case 83:
          seed = 152;
          break;
        case 84:
          seed = 79;
          break;
        case 85:
          seed = 55;
          break;
        case 86:
          seed = 253;
          break;
        case 87:
          seed = 226;
          break;
        case 88:
          seed = 110;
          break;
        case 89:
          seed = 32;
          break;
        case 90:
          seed = 121;
          break;
        case 91:
          seed = 29;
          break;
        case 92:
          seed = 143;
          break;
        case 93:
          seed = 238;
          break;
        case 94:
          seed = 153;
          break;
        case 95:
          seed = 131;
          break;
        case 96:
          seed = 99;
          break;
        case 97:
          seed = 85;
          break;
        case 98:
          seed = 95;
          break;
        case 99:
          seed = 223;
          break;
        case 100:
          seed = 225;
          break;
        case 101:
          seed = 21;
          break;
        case 102:
          seed = 167;
          break;
        case 103:
          seed = 222;
          break;
        case 104:
          seed = 163;
          break;
        case 105:
          seed = 217;
          break;
        case 106:
          seed = 20;
          break;
        case 107:
          seed = 150;
          break;
        case 108:
          seed = 90;
          break;
        case 109:
          seed = 118;
          break;
        case 110:
          seed = 25;
          break;
        case 111:
          seed = 19;
          break;
        case 112:
          seed = 164;
          break;
        case 113:
          seed = 246;
          break;
        case 114:
          seed = 191;
          break;
        case 115:
          seed = 120;
          break;
        case 116:
          seed = 213;
          break;
        case 117:
          seed = 103;
          break;
        case 118:
          seed = 77;
          break;
        case 119:
          seed = 214;
          break;
        case 120:
          seed = 94;
          break;
        case 121:
          seed = 149;
          break;
        case 122:
          seed = 145;
          break;
        case 123:
          seed = 144;
          break;
        case 124:
          seed = 13;
          break;
        case 125:
          seed = 154;
          break;
        case 126:
          seed = 104;
          break;
        case 127:
          seed = 64;
          break;
        case 128:
          seed = 235;
          break;
        case 129:
          seed = 244;
          break;
        case 130:
          seed = 60;
          break;
        case 131:
          seed = 9;
          break;
        case 132:
          seed = 210;
          break;
        case 133:
          seed = 231;
          break;
        case 134:
          seed = 33;
          break;
        case 135:
          seed = 93;
          break;
        case 136:
          seed = 39;
          break;
        case 137:
          seed = 61;
          break;
        case 138:
          seed = 119;
          break;
        case 139:
          seed = 117;
          break;
        case 140:
          seed = 201;
          break;
        case 141:
          seed = 72;
          break;
        case 142:
          seed = 80;
          break;
        case 143:
          seed = 65;
          break;
        case 144:
          seed = 75;
          break;
        case 145:
          seed = 208;
          break;
        case 146:
          seed = 105;
          break;
        case 147:
          seed = 197;
          break;
        case 148:
          seed = 23;
          break;
        case 149:
          seed = 220;
          break;
        case 150:
          seed = 188;
          break;
        case 151:
          seed = 124;
          break;
        case 152:
          seed = 170;
          break;
        case 153:
          seed = 245;
          break;
        case 154:
          seed = 172;
          break;
        case 155:
          seed = 84;
          break;
        case 156:
          seed = 96;
          break;
        case 157:
          seed = 78;
          break;
        case 158:
          seed = 14;
          break;
        case 159:
          seed = 4;
          break;
        case 160:
          seed = 248;
          break;
        case 161:
          seed = 126;
          break;
        case 162:
          seed = 50;
          break;
        case 163:
          seed = 6;
          break;
        case 164:
          seed = 28;
          break;
        case 165:
          seed = 57;
          break;
        case 166:
          seed = 175;
          break;
        case 167:
          seed = 173;
          break;
        case 168:
          seed = 41;
          break;
        case 169:
          seed = 74;
          break;
        case 170:
          seed = 254;
          break;
        case 171:
          seed = 130;
          break;
        case 172:
          seed = 151;
          break;
        case 173:
          seed = 114;
          break;
        case 174:
          seed = 160;
          break;
        case 175:
          seed = 115;
          break;
        case 176:
          seed = 67;
          break;
        case 177:
          seed = 56;
          break;
        case 178:
          seed = 162;
          break;
        case 179:
          seed = 135;
          break;
        case 180:
          seed = 209;
          break;
        case 181:
          seed = 186;
          break;
        case 182:
          seed = 48;
          break;
        case 183:
          seed = 161;
          break;
        case 184:
          seed = 142;
          break;
        case 185:
          seed = 199;
          break;
        case 186:
          seed = 187;
          break;
        case 187:
          seed = 255;
          break;
        case 188:
          seed = 251;
          break;
        case 189:
          seed = 63;
          break;
        case 190:
          seed = 12;
          break;
        case 191:
          seed = 174;
          break;
        case 192:
          seed = 166;
          break;
        case 193:
          seed = 22;
          break;
        case 194:
          seed = 54;
          break;
        case 195:
          seed = 250;
          break;
        case 196:
          seed = 123;
          break;
        case 197:
          seed = 107;
          break;
        case 198:
          seed = 133;
          break;
        case 199:
          seed = 112;
          break;
        case 200:
          seed = 230;
          break;
        case 201:
          seed = 0;
          break;
        case 202:
          seed = 216;
          break;
        case 203:
          seed = 183;
          break;
        case 204:
          seed = 140;
          break;
        case 205:
          seed = 181;
          break;
        case 206:
          seed = 195;
          break;
        case 207:
          seed = 52;
          break;
        case 208:
          seed = 228;
          break;
        case 209:
          seed = 237;
          break;
        case 210:
          seed = 11;
          break;
        case 211:
          seed = 86;
          break;
        case 212:
          seed = 190;
          break;
        case 213:
          seed = 18;
          break;
        case 214:
          seed = 40;
          break;
        case 215:
          seed = 221;
          break;
        case 216:
          seed = 88;
          break;
        case 217:
          seed = 132;
          break;
        case 218:
          seed = 194;
          break;
        case 219:
          seed = 106;
          break;
        case 220:
          seed = 239;
          break;
        case 221:
          seed = 182;
          break;
        case 222:
          seed = 249;
          break;
        case 223:
          seed = 5;
          break;
        case 224:
          seed = 158;
          break;
        case 225:
          seed = 68;
          break;
        case 226:
          seed = 219;
          break;
        case 227:
          seed = 168;
          break;
        case 228:
          seed = 43;
          break;
        case 229:
          seed = 34;
          break;
        case 230:
          seed = 102;
          break;
        case 231:
          seed = 83;
          break;
        case 232:
          seed = 92;
          break;
        case 233:
          seed = 128;
          break;
        case 234:
          seed = 212;
          break;
        case 235:
          seed = 8;
          break;
        case 236:
          seed = 91;
          break;
        case 237:
          seed = 165;
          break;
        case 238:
          seed = 156;
          break;
        case 239:
          seed = 242;
          break;
        case 240:
          seed = 73;
          break;
        case 241:
          seed = 1;
          break;
        case 242:
          seed = 243;
          break;
        case 243:
          seed = 241;
          break;
        case 244:
          seed = 111;
          break;
        case 245:
          seed = 70;
          break;
        case 246:
          seed = 3;
          break;
        case 247:
          seed = 141;
          break;
        case 248:
          seed = 176;
          break;
        case 249:
          seed = 137;
          break;
        case 250:
          seed = 129;
          break;
        case 251:
          seed = 234;
          break;
        case 252:
          seed = 113;
          break;
        case 253:
          seed = 247;
          break;
        case 254:
          seed = 147;
          break;
        // Only the value 255 reaches this arm, since the switch key is masked to eight bits and
        // the listed cases run from 0 to 254.
        default:
          seed = 136;
          break;
      }

      // The two stream keys come from the low 16 bits of enc2 XOR dec.
      int mixed = enc2 ^ dec;
      // The even-position key is the low byte minus the seed, wrapped into 0 to 255. For example,
      // low byte 10 and seed 196 give -186, and adding 256 gives 70.
      int evenKey = (mixed & 0xff) - seed;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // The odd-position key uses bits 8 to 15 of mixed, reduced by the seed with the same wrap.
      int oddKey = ((mixed & 0xffff) >>> 8) - seed;
      if (oddKey < 0) {
        oddKey += 256;
      }

      for (int position = 0; position < chars.length; position++) {
        char current = chars[position];
        // Even and odd positions use separate keys, so each key advances only on its own
        // positions.
        if (position % 2 == 0) {
          chars[position] = (char)(current ^ evenKey);
          // After each character, its key is rotated right by three within eight bits and XORed
          // with the just-decoded character. For example, key 0x01 rotates to 0x20 before that
          // XOR, so every later character on that parity depends on the earlier output.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        } else {
          chars[position] = (char)(current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }

      // Interned before caching so repeated lookups return one shared instance.
      decodedStrings[index] = new String(chars).intern();
    }

    return decodedStrings[index];
  }

  /**
   * Rethrows any Throwable, checked or not, without wrapping: the unchecked cast to T is erased at
   * runtime. The RuntimeException return type lets callers write throw sneakyThrow(t) so the
   * compiler treats the path as ending, although the method itself always throws.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
