/*
 * Adapts a session-bound action node. The constructor validates its arguments, builds the
 * NodeModel state and caches two boolean checks. initializeAsync then either hands control to the
 * inherited initializeAsync, or computes an UpdateStatus and, unless that status reports done,
 * schedules refresh on the Application instead. Most calls go through ReflectionBridge, which
 * resolves methods and fields from a numeric id plus a 48-bit value; each method packs that value
 * from three int-like parameters and XORs it with constants to get per-call keys. Message text
 * comes from a seven-entry string table that the static initializer fills and lookupString reads
 * lazily.
 */
package com.intellij.ide.proxy;

import com.intellij.account.model.ComponentState;
import com.intellij.ide.remote.ActionEvent2;
import com.intellij.ide.remote.ActionResult;
import com.intellij.ide.remote.Item;
import com.intellij.ide.remote.proxy.ActionPresentation;
import com.intellij.ide.remote.proxy.ActionUpdateThread2;
import com.jetbrains.codeWithMe.model.ReflectionBridge;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.util.NlsContexts;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;

/**
 * Keeps the session in its own field as well as passing it to the superclass, plus two flags
 * computed once at construction. Every reflective failure leaves through rethrow, so no method
 * here declares checked exceptions.
 */
final class ClientActionHandler extends NodeModel {
  /**
   * Set before the superclass constructor runs, so superclass code that reaches overridden methods
   * during construction already sees it.
   */
  final CollabSession session;
  /**
   * Result of a static reflective check on the scheme with enabledKey; fixed after construction.
   */
  private final boolean enabled;
  /**
   * Result of a second static reflective check on the scheme with focusedKey; fixed after
   * construction.
   */
  private final boolean focused;
  /**
   * Filled by the static initializer with entries in the order they were extracted; lookupString
   * indexes it by slot and only reads it.
   */
  private static final String[] encryptedStrings;
  /**
   * Lazily filled cache parallel to encryptedStrings; a null entry means that slot has not been
   * looked up yet.
   */
  private static final String[] stringCache;

  /**
   * Walks a source string as a sequence of chunks, XOR-transforms each chunk and appends the
   * result to decoded. It runs in two passes over two sources, and both passes share one counter,
   * so together they must produce at most seven entries.
   */
  static
  {
    String[] decoded = new String[7];
    int count = 0;
    String source = "";
    int sourceLength = ""
      .length();
    // Length of the first chunk of the first pass; each later length is read from the source char
    // just before its chunk.
    char chunkLength = ')';
    // Starts at -1 because each round pre-increments position before taking a chunk; in later
    // rounds that increment steps over the length char.
    int position = -1;
    decoding:
    while (true) {
      // Per-chunk XOR seed for the first pass; the second pass uses 46.
      int seed = 74;
      position++;
      String chunk = source.substring(position, position + chunkLength);
      // -1 marks the first pass, handled by the default branch below; 0 marks the second pass,
      // handled by case 0.
      int stage = -1;
      while (true) {
        int currentStage = stage;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int offset = 0;
        int limit = charCount;
        char[] buffer = chars;
        int xorSeed = seed;
        int ready;
        // ready selects whether the next loop turn first checks for the end of the chunk (1) or
        // transforms the char at offset (0); each transformed char sets it back to 1.
        if (charCount <= 1) {
          ready = 0;
        }
        else {
          ready = 1;
        }
        while (true) {
          if (ready != 0) {
            // All chars are done: the chunk is interned and stored, and the pass either moves to
            // the next chunk or ends.
            if (limit <= offset) {
              String text = new String(buffer).intern();
              // The stage says which pass produced this chunk.
              switch (currentStage) {
                case 0:
                  decoded[count++] = text;
                  // Advance past the chunk; if the source has more, the char at the new position
                  // is the next chunk's length.
                  if ((position += chunkLength) < sourceLength) {
                    chunkLength = source.charAt(position);
                    break;
                  }
                  // Second pass exhausted: publish the table and an empty cache of the same size,
                  // then leave the initializer.
                  encryptedStrings = decoded;
                  stringCache = new String[7];
                  break decoding;
                default:
                  decoded[count++] = text;
                  if ((position += chunkLength) < sourceLength) {
                    chunkLength = source.charAt(position);
                    // continue decoding restarts the outer loop, which resets seed to 74 and stage
                    // to -1 for the next first-pass chunk.
                    continue decoding;
                  }
                  // First pass exhausted: switch to the second source, with a first chunk of 22
                  // chars, and reset position for the pre-increment.
                  source = "";
                  sourceLength = ""
                    .length();
                  chunkLength = '\u0016';
                  position = -1;
                  break;
              }
              // Second-pass chunks use seed 46 and stage 0. The break leaves the ready loop, so
              // the stage loop rebuilds its locals from the new chunk.
              seed = 46;
              position++;
              chunk = source.substring(position, position + chunkLength);
              stage = 0;
              break;
            }
            // Limit not reached: go transform the char at offset.
            ready = 0;
            continue;
          }
          int key = xorSeed;
          char[] target = buffer;
          int slot = offset;
          while (true) {
            char original = target[slot];
            int mask;
            // The mask cycles through seven values by position, so position 7 reuses the mask of
            // position 0.
            switch (offset % 7) {
              case 0:
                mask = 53;
                break;
              case 1:
                mask = 46;
                break;
              case 2:
                mask = 68;
                break;
              case 3:
                mask = 99;
                break;
              case 4:
                mask = 43;
                break;
              case 5:
                mask = 65;
                break;
              default:
                mask = 25;
                break;
            }
            // Each char is XORed with the pass seed and the positional mask. XOR with the same
            // pair restores the input, so the transform is its own inverse.
            target[slot] = (char)(original ^ (key ^ mask));
            offset++;
            // Seeds are only ever 74 or 46, so after one char the loop always returns to the limit
            // check.
            if (xorSeed != 0) {
              ready = 1;
              break;
            }
            key = xorSeed;
            target = buffer;
            slot = xorSeed;
          }
        }
      }
    }
  }

  /**
   * Builds the node for one client action; the three numeric parameters are packed into a 48-bit
   * value, and every reflective lookup key below is derived from it.
   */
  ClientActionHandler(CollabSession session,
                      int clientId,
                      @NotNull String actionId,
                      @NotNull Item actionContext,
                      @NotNull ActionPresentation presentation,
                      @NlsContexts.DetailedDescription char orderNumber,
                      ActionUpdateThread2 updateThread,
                      @NlsContexts.DetailedDescription ActionEvent2 actionEvent,
                      short schemeLength,
                      String scheme
  ) {
    // Packs clientId into bits 32 and up, orderNumber into bits 16-31 and the low 16 bits of
    // schemeLength into bits 0-15. For clientId 1, orderNumber 2 and schemeLength 3 the value is
    // 0x100020003; a schemeLength of -1 contributes 0xFFFF.
    long value = (long)clientId << 32 | (long)orderNumber << 48 >>> 32 | (long)schemeLength << 48 >>> 48;
    long permissionKey = value ^ 0x1d97ece26547L;
    // Splits permissionKey into the three parts checkPermission takes. checkPermission repacks
    // them the same way, so its value equals permissionKey exactly.
    int permissionHigh = (int)(permissionKey >>> 32);
    int permissionMid = (int)(permissionKey << 32 >>> 48);
    int permissionLow = (int)(permissionKey << 48 >>> 48);
    long superKey = value ^ 0x378b320d4082L;
    long enabledKey = value ^ 0x395a5fffe6c9L;
    long focusedKey = value ^ 0x5cee94267ff7L;
    // Null presentation and updateThread are rejected before any state is set. fail never returns
    // normally, and index 1 makes it choose a different first message argument.
    if (presentation == null) {
      fail(0);
    }
    if (updateThread == null) {
      fail(1);
    }
    this.session = session;
    // When checkPermission accepts the scheme, the superclass receives null in its place;
    // otherwise it receives the scheme itself.
    super(
      superKey,
      session,
      actionId,
      actionContext,
      presentation,
      updateThread,
      actionEvent,
      checkPermission(permissionHigh, (char)permissionMid, (short)permissionLow, scheme) ? null : scheme
    );
    try {
      // enabled and focused come from static methods, invoked with a null receiver, that are given
      // the scheme and a per-flag key; the Boolean result is unboxed, so a null return would fail
      // here.
      Object[] enabledArgs = ReflectionBridge.args(scheme, enabledKey);
      Method enabledCheck = ReflectionBridge.method(929826064903963327L, value);
      boolean enabledValue;
      try {
        enabledValue = (Boolean)enabledCheck.invoke(null, enabledArgs);
      }
      catch (InvocationTargetException ex) {
        // Unwraps reflection's wrapper so the target method's own exception propagates; the outer
        // catch then passes it through rethrow unchecked.
        throw ex.getTargetException();
      }
      this.enabled = enabledValue;
      Object[] focusedArgs = ReflectionBridge.args(scheme, focusedKey);
      Method focusedCheck = ReflectionBridge.method(929910046314460053L, value);
      boolean focusedValue;
      try {
        focusedValue = (Boolean)focusedCheck.invoke(null, focusedArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      this.focused = focusedValue;
    }
    catch (Throwable undeclared) {
      // rethrow lets checked exceptions leave a constructor that declares none; the throw keyword
      // only satisfies the compiler, because rethrow itself throws.
      throw rethrow(undeclared);
    }
  }

  /**
   * Runs the inherited initializeAsync in three cases: when cancelled, when both reflected flags
   * of this are clear and schemeCapacity is positive, or when the computed status reports done.
   * Otherwise it schedules refresh on the Application and returns without calling super. It
   * returns with no work when the token array is null, or when the first flag is clear and
   * schemeCapacity is not positive.
   */
  @Override
  public void initializeAsync(int schemeCapacity, boolean cancelled, char keyPart, short schemeLength) {
    try {
      // Same 48-bit packing as the constructor: schemeCapacity high, keyPart in bits 16-31,
      // schemeLength low.
      long value = (long)schemeCapacity << 32 | (long)keyPart << 48 >>> 32 | (long)schemeLength << 48 >>> 48;
      long argsKey = value ^ 0x62266b2ccfddL;
      int argsHigh = (int)(argsKey >>> 32);
      int argsMid = (int)(argsKey << 32 >>> 48);
      int argsLow = (int)(argsKey << 48 >>> 48);
      long stateKey = value ^ 0x5b120d10a65dL;
      long resultKey = value ^ 0x7a2adc25c59cL;
      long statusKey = value ^ 0x3612d3c76cb2L;
      // XOR with 0 leaves value unchanged, so superHigh, superMid and superLow reproduce
      // schemeCapacity, keyPart and schemeLength; the super call gets the caller's own arguments.
      long superKey = value ^ 0L;
      int superHigh = (int)(superKey >>> 32);
      int superMid = (int)(superKey << 32 >>> 48);
      int superLow = (int)(superKey << 48 >>> 48);
      // A null token array ends this method immediately; otherwise it is the default argument
      // array for the result call.
      String[] guard = ControlFlags.tokens();
      NodeModel target;
      // The labeled blocks act as jumps. break delegate lands on target = this followed by the
      // super call, and break invokeSuper goes straight to the super call. Each rethrow label
      // lands on a step that throws the captured exception again.
      invokeSuper:
      {
        delegate:
        {
          IllegalArgumentException error;
          IllegalArgumentException lastError;
          rethrowFourth:
          {
            IllegalArgumentException thirdError;
            rethrowThird:
            {
              IllegalArgumentException secondError;
              rethrowSecond:
              {
                IllegalArgumentException firstError;
                rethrowFirst:
                {
                  // Every IllegalArgumentException handler in this method ends by throwing the
                  // same exception object again, because propagate returns its argument unchanged;
                  // the chain only changes which label the exception travels through.
                  try {
                    if (guard == null) {
                      return;
                    }
                    // Cancellation skips the whole update and delegates immediately.
                    if (cancelled) {
                      break delegate;
                    }
                  }
                  catch (IllegalArgumentException ex) {
                    try {
                      throw propagate(ex);
                    }
                    catch (IllegalArgumentException rethrown) {
                      firstError = rethrown;
                      break rethrowFirst;
                    }
                  }
                  Object receiver;
                  Object[] arguments;
                  resolved:
                  {
                    lookup:
                    {
                      flagged:
                      {
                        try {
                          try {
                            receiver = this;
                            arguments = guard;
                            // A non-positive schemeLength skips both flag reads and invokes the
                            // result method on this, with the token array as arguments.
                            if (schemeLength <= 0) {
                              break resolved;
                            }
                            if (arguments == null || keyPart < '\0') {
                              break lookup;
                            }
                          }
                          catch (IllegalArgumentException ex) {
                            firstError = ex;
                            break rethrowFirst;
                          }
                          // First reflected boolean field of this; when it is set, the receiver is
                          // resolved through fields below instead of using this.
                          if (ReflectionBridge.field(1637612811713020127L, value)
                            .getBoolean(receiver)) {
                            break flagged;
                          }
                        }
                        catch (IllegalArgumentException ex) {
                          secondError = ex;
                          break rethrowSecond;
                        }
                        try {
                          try {
                            // Reached only when the first flag is clear.
                            if (schemeCapacity <= 0) {
                              return;
                            }
                            target = this;
                            if (guard == null) {
                              break invokeSuper;
                            }
                          }
                          catch (IllegalArgumentException ex) {
                            thirdError = ex;
                            break rethrowThird;
                          }
                          // Second reflected boolean field; when it is also clear, the update is
                          // skipped and super runs.
                          if (!ReflectionBridge.field(1637523757802899353L, value)
                            .getBoolean(target)) {
                            break delegate;
                          }
                        }
                        catch (IllegalArgumentException ex) {
                          error = ex;
                          break rethrowFourth;
                        }
                      }
                      try {
                        receiver = this;
                      }
                      catch (IllegalArgumentException ex) {
                        lastError = ex;
                        throw propagate(lastError);
                      }
                    }
                    // Resolves the receiver in two steps, a field of this and then a field of that
                    // object; the arguments come from argsKey split into three parts, in the same
                    // way the constructor splits permissionKey.
                    Object sessionValue = ReflectionBridge.field(1637188649186899880L, value).get(receiver);
                    receiver = ReflectionBridge.field(1569701957310018746L, value).get(sessionValue);
                    arguments = ReflectionBridge.args(argsHigh, (char)argsMid, (short)argsLow);
                  }
                  // The method resolved here yields the ActionResult that the status is built
                  // from.
                  Method resultMethod = ReflectionBridge.method(1577385589507089544L, value);
                  Object invokeTarget = receiver;
                  Object[] invokeArgs = arguments;
                  ActionResult result;
                  try {
                    result = (ActionResult)resultMethod.invoke(invokeTarget, invokeArgs);
                  }
                  catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                  }
                  UpdateStatus status;
                  statusReady:
                  {
                    fallback:
                    {
                      ActionResult stateSource;
                      Object[] stateArgs;
                      IllegalArgumentException stateError;
                      argsLoaded:
                      {
                        try {
                          stateSource = result;
                          stateArgs = guard;
                          // A negative schemeCapacity keeps the token array as the state
                          // arguments. Otherwise a null result goes straight to the fallback
                          // status, and a non-null one is queried with empty arguments.
                          if (schemeCapacity < 0) {
                            break argsLoaded;
                          }
                          if (stateArgs != null) {
                            if (stateSource == null) {
                              break fallback;
                            }
                            stateSource = result;
                          }
                        }
                        catch (IllegalArgumentException ex) {
                          throw propagate(ex);
                        }
                        try {
                          stateArgs = ReflectionBridge.emptyArgs();
                        }
                        catch (IllegalArgumentException ex) {
                          stateError = ex;
                          throw propagate(stateError);
                        }
                      }
                      try {
                        // Reads a ComponentState from the result; a null state also leads to the
                        // fallback status.
                        Method stateMethod = ReflectionBridge.method(1570912161155983692L,
                                                                     value);
                        ActionResult stateReceiver = stateSource;
                        Object[] stateArguments = stateArgs;
                        ComponentState state;
                        try {
                          state = (ComponentState)stateMethod.invoke(stateReceiver, stateArguments);
                        }
                        catch (InvocationTargetException ex) {
                          throw ex.getTargetException();
                        }
                        if (state != null) {
                          // The same field of this is read twice: once as the receiver of the
                          // status method and once to reach the model object.
                          Object sessionField = ReflectionBridge.field(1637188649186899880L,
                                                                       value).get(this);
                          Object sessionCopy = ReflectionBridge.field(1637188649186899880L,
                                                                      value).get(this);
                          Object model = ReflectionBridge.field(1569701957310018746L,
                                                                value).get(sessionCopy);
                          Object[] modelArgs = ReflectionBridge.args(stateKey);
                          Method modelMethod = ReflectionBridge.method(1577573861636796925L,
                                                                       value);
                          Object modelValue;
                          try {
                            modelValue = modelMethod.invoke(model, modelArgs);
                          }
                          catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                          }
                          // The status method is called with resultKey, the model's value and the
                          // original result, on the object held in that field of this.
                          Object[] statusArgs = ReflectionBridge.args(resultKey, modelValue, result);
                          Method statusMethod = ReflectionBridge.method(1571202518256094747L,
                                                                        value);
                          try {
                            status = (UpdateStatus)statusMethod.invoke(sessionField, statusArgs);
                            break statusReady;
                          }
                          catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                          }
                        }
                        break fallback;
                      }
                      catch (IllegalArgumentException ex) {
                        stateError = ex;
                      }
                      throw propagate(stateError);
                    }
                    // Fallback status, read from a static field with a null receiver, used when
                    // the result or its state is null.
                    status = (UpdateStatus)ReflectionBridge.field(1571533039583690367L, value).get(null);
                  }
                  UpdateStatus currentStatus = status;
                  IllegalArgumentException updateError;
                  try {
                    Object statusValue = guard;
                    // A char is never negative and the token array is known to be non-null here,
                    // so the status method is always invoked with statusKey, and its Boolean
                    // decides the next step.
                    if (keyPart >= '\0') {
                      if (statusValue == null) {
                        return;
                      }
                      Object[] statusArgs = ReflectionBridge.args(statusKey);
                      Method statusMethod = ReflectionBridge.method(1570580197625731399L, value);
                      try {
                        statusValue = statusMethod.invoke(currentStatus, statusArgs);
                      }
                      catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                      }
                    }
                    boolean done = (Boolean)statusValue;
                    // A done status hands control to the inherited initializeAsync instead of
                    // refreshing.
                    if (done) {
                      break delegate;
                    }
                  }
                  catch (IllegalArgumentException ex) {
                    try {
                      throw propagate(ex);
                    }
                    catch (IllegalArgumentException rethrown) {
                      updateError = rethrown;
                      throw propagate(updateError);
                    }
                  }
                  try {
                    // Otherwise refresh is passed to an Application method as a Runnable, and this
                    // call returns without the super call; the Runnable holds a reference to this.
                    Application application = ApplicationManager.getApplication();
                    Object[] refreshArgs = ReflectionBridge.args((Runnable)this::refresh);
                    Method scheduleMethod = ReflectionBridge.method(1559811382147546350L, value);
                    try {
                      scheduleMethod.invoke(application, refreshArgs);
                      return;
                    }
                    catch (InvocationTargetException ex) {
                      throw ex.getTargetException();
                    }
                  }
                  catch (IllegalArgumentException ex) {
                    updateError = ex;
                  }
                  throw propagate(updateError);
                }
                // Each level passes the exception from the level above through propagate and
                // throws it, so the same object finally reaches the caller.
                try {
                  throw propagate(firstError);
                }
                catch (IllegalArgumentException ex) {
                  secondError = ex;
                }
              }
              try {
                throw propagate(secondError);
              }
              catch (IllegalArgumentException ex) {
                thirdError = ex;
              }
            }
            try {
              throw propagate(thirdError);
            }
            catch (IllegalArgumentException ex) {
              error = ex;
            }
          }
          try {
            throw propagate(error);
          }
          catch (IllegalArgumentException ex) {
            lastError = ex;
          }
          throw propagate(lastError);
        }
        // target is only ever this; the cast lets the call reach the private helper that invokes
        // the superclass method.
        target = this;
      }
      ((ClientActionHandler)target).superInitializeAsync(superHigh, cancelled, (char)superMid, (short)superLow);
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Runs two static reflective checks on the scheme, with keys derived from the repacked value,
   * and returns true as soon as one passes. The result is therefore their OR, except that with a
   * null token array the first check's result is returned alone.
   */
  private static boolean checkPermission(int schemeCapacity, char keyPart, short schemeLength, String scheme) {
    try {
      // Because the constructor's split of permissionKey is repacked here the same way, value
      // equals that permissionKey.
      long value = (long)schemeCapacity << 32 | (long)keyPart << 48 >>> 32 | (long)schemeLength << 48 >>> 48;
      long firstKey = value ^ 0x24cdb31d838eL;
      long secondKey = value ^ 0x417978c41ab0L;
      String[] guard = ControlFlags.tokens();
      IllegalArgumentException error;
      IllegalArgumentException lastError;
      failed:
      {
        boolean result;
        try {
          Object[] arguments = ReflectionBridge.args(scheme, firstKey);
          Method check = ReflectionBridge.method(7611218020725319672L, value);
          try {
            result = (Boolean)check.invoke(null, arguments);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          if (guard == null) {
            return result;
          }
          if (result) {
            result = true;
            return result;
          }
        }
        catch (IllegalArgumentException ex) {
          try {
            throw propagate(ex);
          }
          catch (IllegalArgumentException rethrown) {
            error = rethrown;
            break failed;
          }
        }
        try {
          try {
            // Reached only when the first check returned false.
            Object[] arguments = ReflectionBridge.args(scheme, secondKey);
            Method check = ReflectionBridge.method(7611270104482944722L, value);
            try {
              result = (Boolean)check.invoke(null, arguments);
            }
            catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            if (guard == null) {
              return result;
            }
          }
          catch (IllegalArgumentException ex) {
            error = ex;
            break failed;
          }
          if (result) {
            result = true;
            return result;
          }
          return false;
        }
        catch (IllegalArgumentException ex) {
          lastError = ex;
          throw propagate(lastError);
        }
      }
      // Any IllegalArgumentException from either check is thrown again unchanged after passing
      // through propagate.
      try {
        throw propagate(error);
      }
      catch (IllegalArgumentException ex) {
        lastError = ex;
      }
      throw propagate(lastError);
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Passes a table string, selected using the low 32 bits of value, followed by s to a static
   * reflective check and returns its Boolean; checkCondition has the same shape with its own ids.
   */
  private static boolean checkFlag(String s, long value) {
    try {
      // (int)value keeps the low 32 bits; lookupString XORs it into the slot index, so value must
      // map to an existing slot.
      Object[] arguments = ReflectionBridge.args(lookupString(-1013040030 - 24510, -1013040030 - 26071, (int)value), s);
      Method check = ReflectionBridge.method(-1629233762893265855L, value);
      try {
        return (Boolean)check.invoke(null, arguments);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Same flow as checkFlag, with its own string ids and method id; a null Boolean from the check
   * would fail at unboxing.
   */
  private static boolean checkCondition(String s, long value) {
    try {
      Object[] arguments = ReflectionBridge.args(lookupString(138672060 + 19935, 138672060 + 19346, (int)value), s);
      Method check = ReflectionBridge.method(8096813739870068095L, value);
      try {
        return (Boolean)check.invoke(null, arguments);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Run later through the Runnable that initializeAsync schedules. Reads an owner object and a
   * presentation through reflected fields and methods, then calls an update method on the owner
   * with that presentation, false, a key and a boolean field of this.
   */
  private void refresh() {
    try {
      // Fixed value, because refresh has no parameters to pack; the three keys are XOR offsets of
      // it.
      long value = 11803976927887L;
      long ownerKey = value ^ 0x44f0d4583d1bL;
      long presentationKey = value ^ 0x324050671192L;
      long updateKey = value ^ 0x53eb04baffffL;
      // The same field of this is read twice: its object supplies the owner through a method call,
      // and a nested field of it supplies the model that yields the presentation.
      Object sessionValue = ReflectionBridge.field(609715234348476774L, value).get(this);
      Object[] ownerArgs = ReflectionBridge.args(ownerKey);
      Method ownerMethod = ReflectionBridge.method(821502138078975506L, value);
      Object owner;
      try {
        owner = ownerMethod.invoke(sessionValue, ownerArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object sessionCopy = ReflectionBridge.field(609715234348476774L, value).get(this);
      Object model = ReflectionBridge.field(794570039018187380L, value).get(sessionCopy);
      Object[] presentationArgs = ReflectionBridge.args(presentationKey);
      Method presentationMethod = ReflectionBridge.method(800379602124688266L, value);
      Object presentation;
      try {
        presentation = presentationMethod.invoke(model, presentationArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // Arguments are positional: the presentation, the literal false, updateKey, then a boolean
      // field read from this at call time.
      Object[] updateArgs = ReflectionBridge.args(presentation, false, updateKey,
                                                  ReflectionBridge.field(610226264958097751L, value).getBoolean(this));
      Method updateMethod = ReflectionBridge.method(795056707604296745L, value);
      try {
        updateMethod.invoke(owner, updateArgs);
        return;
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Formats a message from a table format string and three table arguments, then throws it as
   * IllegalArgumentException; it never returns normally.
   */
  private static void fail(int index) {
    // Fixed value whose low 32 bits become the key for every lookupString call here.
    long value = 43795823016711L;
    String[] guard = ControlFlags.tokens();
    String format;
    Object[] arguments;
    formatted:
    {
      IllegalArgumentException error;
      alternate:
      {
        IllegalArgumentException firstError;
        rethrowFirst:
        {
          try {
            format = lookupString(41549190 - (char)-4592, 41549190 - (char)-5530, (int)value);
            arguments = new Object[3];
            // With a null token array the first argument stays null; otherwise index 1 takes the
            // alternate first argument and every other index the default one.
            if (guard == null) {
              break formatted;
            }
            switch (index) {
              case 1:
                break alternate;
              default:
                break;
            }
          }
          catch (IllegalArgumentException ex) {
            try {
              throw propagate(ex);
            }
            catch (IllegalArgumentException rethrown) {
              firstError = rethrown;
              break rethrowFirst;
            }
          }
          try {
            try {
              arguments[0] = lookupString(41549190 - (char)-4593, -41549190 - -(char)-8579, (int)value);
              if (guard == null) {
                break alternate;
              }
              break formatted;
            }
            catch (IllegalArgumentException ex) {
              firstError = ex;
            }
          }
          catch (IllegalArgumentException ex) {
            error = ex;
            throw propagate(error);
          }
        }
        try {
          throw propagate(firstError);
        }
        catch (IllegalArgumentException ex) {
          error = ex;
          throw propagate(error);
        }
      }
      try {
        arguments[0] = lookupString(41549190 - (char)-4586, -41549190 - -(char)-22989, (int)value);
        break formatted;
      }
      catch (IllegalArgumentException ex) {
        error = ex;
      }
      throw propagate(error);
    }
    // Arguments 1 and 2 are filled on every path, after the first argument has been chosen.
    arguments[1] = lookupString(41549190 - (char)-4587, 41549190 - (char)-18501, (int)value);
    arguments[2] = lookupString(41549190 - (char)-4588, 41549190 - (char)-14427, (int)value);
    String message = String.format(format, arguments);
    throw new IllegalArgumentException(message);
  }

  /**
   * Returns its argument unchanged so call sites can write throw propagate(e); nothing is wrapped
   * or recorded.
   */
  private static IllegalArgumentException propagate(IllegalArgumentException e) {
    return e;
  }

  // Decodes an entry of the encrypted string table once and caches it.
  private static String lookupString(int id, int salt, int key) {
    // Only the low 16 bits of id ^ key ^ 0x3473 are used, and the result must fall in 0..6 or the
    // array access throws; for example id ^ key == 0x3475 gives slot 6.
    int slot = (id ^ key ^ 0x3473) & 0xffff;
    // The cache is keyed by slot alone, so later calls with a different salt return whatever the
    // first call for that slot produced.
    if (stringCache[slot] == null) {
      char[] chars = encryptedStrings[slot].toCharArray();
      int mask;
      // The low byte of the entry's first char picks the starting mask from a fixed 256-way table.
      // That char is then transformed like the rest, so entries must be non-empty.
      switch (chars[0] & 0xff) {
        case 0: mask = 190; break;
        case 1: mask = 203; break;
        case 2: mask = 35; break;
        case 3: mask = 242; break;
        case 4: mask = 224; break;
        case 5: mask = 197; break;
        case 6: mask = 73; break;
        case 7: mask = 76; break;
        case 8: mask = 182; break;
        case 9: mask = 211; break;
        case 10: mask = 60; break;
        case 11: mask = 23; break;
        case 12: mask = 192; break;
        case 13: mask = 27; break;
        case 14: mask = 220; break;
        case 15: mask = 72; break;
        case 16: mask = 10; break;
        case 17: mask = 3; break;
        case 18: mask = 96; break;
        case 19: mask = 61; break;
        case 20: mask = 195; break;
        case 21: mask = 41; break;
        case 22: mask = 208; break;
        case 23: mask = 246; break;
        case 24: mask = 139; break;
        case 25: mask = 141; break;
        case 26: mask = 113; break;
        case 27: mask = 83; break;
        case 28: mask = 215; break;
        case 29: mask = 255; break;
        case 30: mask = 200; break;
        case 31: mask = 131; break;
        case 32: mask = 12; break;
        case 33: mask = 97; break;
        case 34: mask = 67; break;
        case 35: mask = 17; break;
        case 36: mask = 49; break;
        case 37: mask = 175; break;
        case 38: mask = 201; break;
        case 39: mask = 20; break;
        case 40: mask = 115; break;
        case 41: mask = 152; break;
        case 42: mask = 235; break;
        case 43: mask = 34; break;
        case 44: mask = 174; break;
        case 45: mask = 107; break;
        case 46: mask = 250; break;
        case 47: mask = 22; break;
        case 48: mask = 160; break;
        case 49: mask = 244; break;
        case 50: mask = 138; break;
        case 51: mask = 59; break;
        case 52: mask = 184; break;
        case 53: mask = 135; break;
        case 54: mask = 189; break;
        case 55: mask = 114; break;
        case 56: mask = 155; break;
        case 57: mask = 209; break;
        case 58: mask = 154; break;
        case 59: mask = 147; break;
        case 60: mask = 123; break;
        case 61: mask = 43; break;
        case 62: mask = 159; break;
        case 63: mask = 31; break;
        case 64: mask = 146; break;
        case 65: mask = 28; break;
        case 66: mask = 193; break;
        case 67: mask = 104; break;
        case 68: mask = 102; break;
        case 69: mask = 129; break;
        case 70: mask = 11; break;
        case 71: mask = 238; break;
        case 72: mask = 164; break;
        case 73: mask = 176; break;
        case 74: mask = 158; break;
        case 75: mask = 191; break;
        case 76: mask = 16; break;
        case 77: mask = 54; break;
        case 78: mask = 221; break;
        case 79: mask = 183; break;
        case 80: mask = 85; break;
        case 81: mask = 37; break;
        case 82: mask = 81; break;
        case 83: mask = 33; break;
        case 84: mask = 218; break;
        case 85: mask = 32; break;
        case 86: mask = 137; break;
        case 87: mask = 251; break;
        case 88: mask = 14; break;
        case 89: mask = 236; break;
        case 90: mask = 156; break;
        case 91: mask = 143; break;
        case 92: mask = 118; break;
        case 93: mask = 233; break;
        case 94: mask = 225; break;
        case 95: mask = 30; break;
        case 96: mask = 87; break;
        case 97: mask = 58; break;
        case 98: mask = 199; break;
        case 99: mask = 9; break;
        case 100: mask = 110; break;
        case 101: mask = 237; break;
        case 102: mask = 228; break;
        case 103: mask = 24; break;
        case 104: mask = 47; break;
        case 105: mask = 188; break;
        case 106: mask = 133; break;
        case 107: mask = 134; break;
        case 108: mask = 140; break;
        case 109: mask = 126; break;
        case 110: mask = 145; break;
        case 111: mask = 18; break;
        case 112: mask = 212; break;
        case 113: mask = 231; break;
        case 114: mask = 99; break;
        case 115: mask = 125; break;
        case 116: mask = 79; break;
        case 117: mask = 88; break;
        case 118: mask = 172; break;
        case 119: mask = 70; break;
        case 120: mask = 180; break;
        case 121: mask = 178; break;
        case 122: mask = 181; break;
        case 123: mask = 45; break;
        case 124: mask = 86; break;
        case 125: mask = 162; break;
        case 126: mask = 94; break;
        case 127: mask = 92; break;
        case 128: mask = 153; break;
        case 129: mask = 74; break;
        case 130: mask = 89; break;
        case 131: mask = 151; break;
        case 132: mask = 71; break;
        case 133: mask = 0; break;
        case 134: mask = 112; break;
        case 135: mask = 2; break;
        case 136: mask = 127; break;
        case 137: mask = 217; break;
        case 138: mask = 117; break;
        case 139: mask = 216; break;
        case 140: mask = 46; break;
        case 141: mask = 63; break;
        case 142: mask = 95; break;
        case 143: mask = 84; break;
        case 144: mask = 167; break;
        case 145: mask = 5; break;
        case 146: mask = 69; break;
        case 147: mask = 157; break;
        case 148: mask = 13; break;
        case 149: mask = 7; break;
        case 150: mask = 6; break;
        case 151: mask = 204; break;
        case 152: mask = 119; break;
        case 153: mask = 51; break;
        case 154: mask = 82; break;
        case 155: mask = 248; break;
        case 156: mask = 62; break;
        case 157: mask = 232; break;
        case 158: mask = 149; break;
        case 159: mask = 245; break;
        case 160: mask = 150; break;
        case 161: mask = 207; break;
        case 162: mask = 198; break;
        case 163: mask = 77; break;
        case 164: mask = 26; break;
        case 165: mask = 254; break;
        case 166: mask = 253; break;
        case 167: mask = 64; break;
        case 168: mask = 108; break;
        case 169: mask = 50; break;
        case 170: mask = 206; break;
        case 171: mask = 240; break;
        case 172: mask = 194; break;
        case 173: mask = 128; break;
        case 174: mask = 179; break;
        case 175: mask = 213; break;
        case 176: mask = 249; break;
        case 177: mask = 205; break;
        case 178: mask = 66; break;
        case 179: mask = 36; break;
        case 180: mask = 247; break;
        case 181: mask = 148; break;
        case 182: mask = 53; break;
        case 183: mask = 105; break;
        case 184: mask = 130; break;
        case 185: mask = 109; break;
        case 186: mask = 48; break;
        case 187: mask = 90; break;
        case 188: mask = 177; break;
        case 189: mask = 252; break;
        case 190: mask = 101; break;
        case 191: mask = 116; break;
        case 192: mask = 241; break;
        case 193: mask = 56; break;
        case 194: mask = 42; break;
        case 195: mask = 98; break;
        case 196: mask = 78; break;
        case 197: mask = 122; break;
        case 198: mask = 214; break;
        case 199: mask = 29; break;
        case 200: mask = 222; break;
        case 201: mask = 165; break;
        case 202: mask = 132; break;
        case 203: mask = 57; break;
        case 204: mask = 19; break;
        case 205: mask = 91; break;
        case 206: mask = 25; break;
        case 207: mask = 187; break;
        case 208: mask = 169; break;
        case 209: mask = 55; break;
        case 210: mask = 40; break;
        case 211: mask = 243; break;
        case 212: mask = 124; break;
        case 213: mask = 136; break;
        case 214: mask = 196; break;
        case 215: mask = 4; break;
        case 216: mask = 144; break;
        case 217: mask = 1; break;
        case 218: mask = 39; break;
        case 219: mask = 166; break;
        case 220: mask = 75; break;
        case 221: mask = 234; break;
        case 222: mask = 163; break;
        case 223: mask = 100; break;
        case 224: mask = 227; break;
        case 225: mask = 210; break;
        case 226: mask = 65; break;
        case 227: mask = 219; break;
        case 228: mask = 44; break;
        case 229: mask = 168; break;
        case 230: mask = 38; break;
        case 231: mask = 142; break;
        case 232: mask = 173; break;
        case 233: mask = 186; break;
        case 234: mask = 68; break;
        case 235: mask = 120; break;
        case 236: mask = 229; break;
        case 237: mask = 223; break;
        case 238: mask = 52; break;
        case 239: mask = 103; break;
        case 240: mask = 226; break;
        case 241: mask = 185; break;
        case 242: mask = 170; break;
        case 243: mask = 230; break;
        case 244: mask = 15; break;
        case 245: mask = 80; break;
        case 246: mask = 8; break;
        case 247: mask = 161; break;
        case 248: mask = 239; break;
        case 249: mask = 106; break;
        case 250: mask = 111; break;
        case 251: mask = 202; break;
        case 252: mask = 121; break;
        case 253: mask = 171; break;
        case 254: mask = 21; break;
        default: mask = 93; break;
      }
      int shift = mask;
      int mixed;
      // Two running keys start from the low and second bytes of salt ^ key, each minus the mask
      // and wrapped into 0..255. With salt ^ key = 0x1234 and mask 0x40, evenKey is 0x34 - 0x40 +
      // 256 = 244 and oddKey is 0x12 - 0x40 + 256 = 210.
      int evenKey = ((mixed = salt ^ key) & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even positions use evenKey and odd positions oddKey, so the two keys evolve independently.
      for (int pos = 0; pos < chars.length; pos++) {
        int parity = pos % 2;
        int current = pos;
        char original = chars[current];
        if (parity == 0) {
          chars[current] = (char)(original ^ evenKey);
          // After each char the key is rotated right by 3 within a byte and mixed with the char
          // just produced, so key 1 rotates to 32 before mixing. Each output therefore depends on
          // all earlier outputs of the same parity.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        }
        else {
          chars[current] = (char)(original ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      // Interned, so repeated lookups and equal strings share one instance.
      stringCache[slot] = new String(chars).intern();
    }
    return stringCache[slot];
  }

  /**
   * The unchecked cast lets T be inferred as an unchecked type at each call site, so any
   * Throwable, checked or not, is thrown without being declared. The RuntimeException return type
   * only lets callers write throw rethrow(e).
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T)thrown;
  }

  /**
   * Exposes the inherited initializeAsync, which the override hides; initializeAsync calls it
   * through a cast reference once it decides not to refresh.
   */
  private void superInitializeAsync(int high, boolean cancelled, char mid, short low) {
    super.initializeAsync(high, cancelled, mid, low);
  }
}
