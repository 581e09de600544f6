/*
 * Wraps a RemoteHandle delegate so that every overridden method except sendEvent first calls a
 * looked-up service object and then forwards a call to a handle held in a field of this proxy.
 * Each step goes through ReflectionBridge: a static lookup method returns the service, a second
 * method is invoked on it, and a field read yields the handle that receives the forwarded call.
 * The constructor submits a ProxyTask built from this proxy to the given FeedbackSource,
 * subscribes two listeners, and then may update Guard's primary flag. onTargetChanged checks a
 * previous and a current view model with a call shaped like isCompatible and, when that returns
 * true, hands a Context from a call shaped like findContext to a looked-up service. A three-entry
 * string table is decoded on demand by decodeString, and rethrow lets checked exceptions leave
 * methods that declare none.
 */
package com.intellij.ide.remoteproxy;

import com.intellij.ide.remote.AccountSettings;
import com.intellij.ide.dialogs.FeedbackSource;
import com.intellij.ide.remote.session.ActionGroupModel;
import com.intellij.ide.remote.session.ClientTarget;
import com.intellij.ide.remote.session.HostTarget;
import com.intellij.ide.remote.session.ItemViewModel;
import com.intellij.ide.remote.session.RemoteHandle;
import com.intellij.ide.remote.session.ServerTarget;
import com.intellij.ide.statistics.Context;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.CompletionStage;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Fields and methods are reached reflectively through ReflectionBridge by hashed keys.
class RemoteProxy extends BaseProxy<RemoteHandle> implements RemoteHandle {
  /**
   * Declared with the same type that the constructor's view model listener reads and writes
   * through ReflectionBridge; nothing in this class assigns it by name.
   */
  private @Nullable ItemViewModel target;

  /**
   * Runs its steps in a fixed order: it clears a field, hands a ProxyTask to source, subscribes a
   * group listener and then a view model listener, and finally sets Guard's primary flag unless
   * the early return near the end is taken. key selects the reflective members, and its sign
   * chooses the branch near the end.
   */
  RemoteProxy(long key, RemoteHandle delegate, FeedbackSource source) {
    super(delegate);
    // Both derived keys come from key by XOR with fixed masks, and listenKey is shared by the two
    // subscriptions below.
    long taskKey = key ^ 0x5f14d911a5e9L;
    long listenKey = key ^ 0x1f44688e8f8aL;
    try {
      // This field is set to null before the task is submitted and before either listener is
      // registered.
      ReflectionBridge.field(6525500178685720516L, key).set(this, null);
      // The task wraps this proxy and source, and taskKey is packed into the same argument array
      // for the method invoked on source.
      Object[] taskArgs = ReflectionBridge.args(new ProxyTask(this, source), taskKey);
      Method submit = ReflectionBridge.method(6645770180753079064L, key);
      try {
        submit.invoke(source, taskArgs);
      } catch (InvocationTargetException e) {
        // getTargetException rethrows the exception that the invoked method itself threw, not the
        // reflective wrapper, so callers see the original failure; every reflective call in this
        // class is handled this way.
        throw e.getTargetException();
      }
      // The primary flag is read here, before either subscription runs, and kept as savedFlag;
      // when key is positive and the account setting is enabled, this earlier reading decides the
      // flag written at the end.
      boolean flag = Guard.primaryFlag();
      // This handle and secondHandle below come from the same field key read twice, so each
      // subscription uses the value the field holds at its own moment.
      RemoteHandle firstHandle = (RemoteHandle) ReflectionBridge.field(6534938021793968965L, key).get(this);
      // The argument array joins a static field value, listenKey and the listener; the second
      // subscription has the same shape with a different static field value.
      Object[] groupArgs = ReflectionBridge.args(ReflectionBridge.field(6652622168457490636L, key).get(null),
          listenKey, (Consumer<ActionGroupModel>) model -> {
            try {
              // The lambda ignores the constructor's key and works from its own fixed key, from
              // which it derives both the lookup parts and argKey.
              long groupKey = 87725563831049L;
              long packed = groupKey ^ 0x1acf1570b0ddL;
              // The 64-bit value is split into three parts: bits 32 to 63 as an int, bits 16 to 31
              // as a char and bits 0 to 15 as a short. For example, 0x0000000100020003 gives high
              // 1, middle 2 and low 3; sendEvent shows the reverse assembly.
              int high = (int) (packed >>> 32);
              int middle = (int) (packed << 32 >>> 48);
              int low = (int) (packed << 48 >>> 48);
              long argKey = groupKey ^ 0x24bbe8b705faL;
              try {
                // A null model is ignored: nothing is looked up or called, and the lambda returns
                // normally.
                if (model != null) {
                  Object[] lookupArgs = ReflectionBridge.args(high, (char) middle, (short) low);
                  Method lookup = ReflectionBridge.method(-2112282495242883496L, groupKey);
                  Object service;
                  try {
                    // A null receiver makes this a static call, and its result is the object the
                    // next call acts on.
                    service = lookup.invoke(null, lookupArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  // The call passes a static field value and argKey; the model is not among the
                  // arguments, so here only whether it is null matters.
                  Object[] callArgs = ReflectionBridge.args(ReflectionBridge.field(-2263146502991816692L,
                      groupKey).get(null), argKey);
                  Method call = ReflectionBridge.method(-2257930171715551722L, groupKey);
                  try {
                    call.invoke(service, callArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
                return;
              } catch (IllegalStateException e) {
                // unwrap returns the exception unchanged, so this catch rethrows the same object.
                throw unwrap(e);
              }
            } catch (Throwable t) {
              // Any Throwable, checked ones included, leaves the Consumer through rethrow
              // unwrapped, even though accept declares no checked exceptions.
              throw rethrow(t);
            }
          });
      Method subscribe = ReflectionBridge.method(6650238480659772668L, key);
      boolean savedFlag;
      try {
        subscribe.invoke(firstHandle, groupArgs);
        // savedFlag is assigned only after the subscribe call returns; if that call throws,
        // control goes to the outer catch and the flag is never written.
        savedFlag = flag;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      boolean enabled;
      try {
        RemoteHandle secondHandle = (RemoteHandle) ReflectionBridge.field(6534938021793968965L, key).get(this);
        Object[] viewArgs = ReflectionBridge.args(ReflectionBridge.field(6678630647136462454L, key).get(null),
            listenKey, (Consumer<ItemViewModel>) viewModel -> {
              try {
                // Like the group listener, this one uses its own fixed key instead of the
                // constructor's key.
                long viewKey = 72299740239715L;
                long changeKey = viewKey ^ 0x65241781b4ceL;
                // swap the stored view model and report the change
                ItemViewModel previous = (ItemViewModel) ReflectionBridge.field(-7799818238559273334L, viewKey).get(this);
                // Reading before writing is what pairs the previous value with the new one;
                // reversing these two lines would pass the new model as both.
                ReflectionBridge.field(-7799818238559273334L, viewKey).set(this, viewModel);
                // The arguments are the change key, then the previous model, then the new one, the
                // same order as onTargetChanged's parameters.
                Object[] changeArgs = ReflectionBridge.args(changeKey, previous, viewModel);
                Method onChange = ReflectionBridge.method(-7799758726414411043L, viewKey);
                try {
                  onChange.invoke(null, changeArgs);
                  return;
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (Throwable t) {
                throw rethrow(t);
              }
            });
        // The method key is the same as for the first subscription, so both listeners register
        // through one method, here on the handle value read just above.
        Method subscribeView = ReflectionBridge.method(6650238480659772668L, key);
        try {
          subscribeView.invoke(secondHandle, viewArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The remaining steps choose the value written to Guard's primary flag. With a positive
        // key and the setting disabled, the constructor returns here and the flag is left
        // untouched. With a positive key and the setting enabled, savedFlag is used. With a zero
        // or negative key, the setting itself is used.
        enabled = AccountSettings.isEnabled();
        if (key > 0L) {
          if (!enabled) {
            return;
          }
          enabled = savedFlag;
        }
      } catch (IllegalStateException e) {
        try {
          // Both catch levels pass the same exception back through unwrap, which returns it
          // unchanged, so it reaches the outer catch as it was.
          throw unwrap(e);
        } catch (IllegalStateException e2) {
          throw unwrap(e2);
        }
      }
      // The flag is written inverted: for example, a positive key with the setting enabled and
      // savedFlag true stores false.
      Guard.setPrimaryFlag(!enabled);
    } catch (Throwable t) {
      // Any exception from the steps above, including those taken out of reflective wrappers,
      // leaves the constructor through rethrow without being declared.
      throw rethrow(t);
    }
  }

  /**
   * Looks up a service, gets a state value by a reflective call on this proxy, applies it to the
   * service together with a static field value, and only then forwards to the handle field. If any
   * step throws, the later steps do not run and the handle is not called.
   */
  @Override
  public void syncState(long key) {
    try {
      long lookupKey = key ^ 0x675f2849cc79L;
      int high = (int) (lookupKey >>> 32);
      int middle = (int) (lookupKey << 32 >>> 48);
      int low = (int) (lookupKey << 48 >>> 48);
      long stateKey = key ^ 0x2b0eb7d29de6L;
      long applyKey = key ^ 0x547e9e2d7dabL;
      // XOR with zero leaves the key as it is, so the handle receives the same key this method was
      // given.
      long forwardKey = key ^ 0L;
      Object[] lookupArgs = ReflectionBridge.args(high, (char) middle, (short) low);
      Method lookup = ReflectionBridge.method(-7058310688913173764L, key);
      Object service;
      try {
        service = lookup.invoke(null, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The static value and the state are both obtained before apply, whose arguments are
      // applyKey, then the static value, then the state.
      Object constant = ReflectionBridge.field(-7202325445868610660L, key).get(null);
      Object[] stateArgs = ReflectionBridge.args(stateKey);
      Method stateMethod = ReflectionBridge.method(-7175302241938091089L, key);
      Object state;
      try {
        // The receiver is this proxy, so the state depends on the proxy at call time.
        state = stateMethod.invoke(this, stateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] applyArgs = ReflectionBridge.args(applyKey, constant, state);
      Method apply = ReflectionBridge.method(-7202269780938377701L, key);
      try {
        apply.invoke(service, applyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      RemoteHandle handle = (RemoteHandle) ReflectionBridge.field(-7264040749937397051L, key).get(this);
      Object[] forwardArgs = ReflectionBridge.args(forwardKey);
      Method forward = ReflectionBridge.method(-7205133977701046091L, key);
      try {
        forward.invoke(handle, forwardArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Uses a fixed key rather than a parameter, calls the looked-up service with callKey, and then
   * returns the CompletionStage produced by the handle field's method. The proxy attaches no
   * stages of its own, so completion and failure of the returned stage belong to the handle.
   */
  @Override
  public CompletionStage<Void> shutdownAsync() {
    try {
      long key = 1763655234807L;
      long lookupKey = key ^ 0x549c846a6723L;
      int high = (int) (lookupKey >>> 32);
      int middle = (int) (lookupKey << 32 >>> 48);
      int low = (int) (lookupKey << 48 >>> 48);
      long callKey = key ^ 0x7c46a0805cfbL;
      Object[] lookupArgs = ReflectionBridge.args(high, (char) middle, (short) low);
      Method lookup = ReflectionBridge.method(3842102717126244774L, key);
      Object service;
      try {
        service = lookup.invoke(null, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = ReflectionBridge.args(callKey);
      Method call = ReflectionBridge.method(3987308267703727502L, key);
      try {
        call.invoke(service, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The handle is read after the service call, so it is whatever value the field holds once
      // that call has returned.
      RemoteHandle handle = (RemoteHandle) ReflectionBridge.field(3488814918330177951L, key).get(this);
      Object[] forwardArgs = ReflectionBridge.noArgs();
      Method forward = ReflectionBridge.method(3488534009322256318L, key);
      try {
        // The raw cast is unchecked, and the stage is returned as it came, without any check of
        // its element type.
        return (CompletionStage) forward.invoke(handle, forwardArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Same two steps as shutdownAsync with its own fixed key and member keys: a call on the
   * looked-up service, then a no-argument call on the handle field. The service call comes first,
   * so if it throws, the handle is never called.
   */
  @Override
  public void dispose() {
    try {
      long key = 107625563285944L;
      long lookupKey = key ^ 0x34e4a116ba6cL;
      int high = (int) (lookupKey >>> 32);
      int middle = (int) (lookupKey << 32 >>> 48);
      int low = (int) (lookupKey << 48 >>> 48);
      long callKey = key ^ 0x614c3daa39f5L;
      Object[] lookupArgs = ReflectionBridge.args(high, (char) middle, (short) low);
      Method lookup = ReflectionBridge.method(-1720792422282976023L, key);
      Object service;
      try {
        service = lookup.invoke(null, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = ReflectionBridge.args(callKey);
      Method call = ReflectionBridge.method(-1358041968447709823L, key);
      try {
        call.invoke(service, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      RemoteHandle handle = (RemoteHandle) ReflectionBridge.field(-1358500667687467824L, key).get(this);
      Object[] forwardArgs = ReflectionBridge.noArgs();
      Method forward = ReflectionBridge.method(-1358108496065192467L, key);
      try {
        forward.invoke(handle, forwardArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Follows the dispose pattern with its own keys; the handle is called only after the service
   * call returns normally.
   */
  @Override
  public void close() {
    try {
      long key = 37845199677604L;
      long lookupKey = key ^ 0x776da3cfbb70L;
      int high = (int) (lookupKey >>> 32);
      int middle = (int) (lookupKey << 32 >>> 48);
      int low = (int) (lookupKey << 48 >>> 48);
      long callKey = key ^ 0x675b74c8626bL;
      Object[] lookupArgs = ReflectionBridge.args(high, (char) middle, (short) low);
      Method lookup = ReflectionBridge.method(-1656541940591974923L, key);
      Object service;
      try {
        service = lookup.invoke(null, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = ReflectionBridge.args(callKey);
      Method call = ReflectionBridge.method(-1424380155608118541L, key);
      try {
        call.invoke(service, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      RemoteHandle handle = (RemoteHandle) ReflectionBridge.field(-1424860012680673844L, key).get(this);
      Object[] forwardArgs = ReflectionBridge.noArgs();
      Method forward = ReflectionBridge.method(-1424327242720197845L, key);
      try {
        forward.invoke(handle, forwardArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Differs from close in how the service call gets its key: callKey is split into an int, a char
   * and a short, as the lookup key is, instead of being passed as one long.
   */
  @Override
  public void reset() {
    try {
      long key = 81225008057218L;
      long lookupKey = key ^ 0x1cd98da1d856L;
      int high = (int) (lookupKey >>> 32);
      int middle = (int) (lookupKey << 32 >>> 48);
      int low = (int) (lookupKey << 48 >>> 48);
      long callKey = key ^ 0x32a45425059cL;
      int callHigh = (int) (callKey >>> 32);
      int callMiddle = (int) (callKey << 32 >>> 48);
      int callLow = (int) (callKey << 48 >>> 48);
      Object[] lookupArgs = ReflectionBridge.args(high, (char) middle, (short) low);
      Method lookup = ReflectionBridge.method(-8492473513740548397L, key);
      Object service;
      try {
        service = lookup.invoke(null, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = ReflectionBridge.args(callHigh, (char) callMiddle, (short) callLow);
      Method call = ReflectionBridge.method(-8132825156099368068L, key);
      try {
        call.invoke(service, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      RemoteHandle handle = (RemoteHandle) ReflectionBridge.field(-8133629664113662230L, key).get(this);
      Object[] forwardArgs = ReflectionBridge.noArgs();
      Method forward = ReflectionBridge.method(-8132877759411560514L, key);
      try {
        forward.invoke(handle, forwardArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Only forwards: there is no service lookup, just one field read and one call on the handle.
   */
  @Override
  public void sendEvent(int keyHigh, char keyMiddle, short keyLow) {
    try {
      // the three parts form one 64-bit key
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      // Since forwardKey equals key, splitting it again gives back exactly the three parts that
      // came in: for keyHigh 1, keyMiddle 2 and keyLow 3, key is 0x0000000100020003, and high,
      // middle and low are 1, 2 and 3 again.
      long forwardKey = key ^ 0L;
      int high = (int) (forwardKey >>> 32);
      int middle = (int) (forwardKey << 32 >>> 48);
      int low = (int) (forwardKey << 48 >>> 48);
      // The handle field is read on each call, so events go to whatever value it holds at that
      // moment.
      RemoteHandle handle = (RemoteHandle) ReflectionBridge.field(-7818015797264385419L, key).get(this);
      Object[] forwardArgs = ReflectionBridge.args(high, (char) middle, (short) low);
      Method forward = ReflectionBridge.method(-7713622328781263698L, key);
      try {
        forward.invoke(handle, forwardArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Same service-then-handle pattern as close, with its own fixed key.
   */
  @Override
  public void flush() {
    try {
      long key = 60411706484799L;
      long lookupKey = key ^ 0x63f7942f7bebL;
      int high = (int) (lookupKey >>> 32);
      int middle = (int) (lookupKey << 32 >>> 48);
      int low = (int) (lookupKey << 48 >>> 48);
      long callKey = key ^ 0x6d43533f424bL;
      Object[] lookupArgs = ReflectionBridge.args(high, (char) middle, (short) low);
      Method lookup = ReflectionBridge.method(2997659554585142638L, key);
      Object service;
      try {
        service = lookup.invoke(null, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = ReflectionBridge.args(callKey);
      Method call = ReflectionBridge.method(3215448586558047041L, key);
      try {
        call.invoke(service, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      RemoteHandle handle = (RemoteHandle) ReflectionBridge.field(3216403306433889623L, key).get(this);
      Object[] forwardArgs = ReflectionBridge.noArgs();
      Method forward = ReflectionBridge.method(3215504091397312757L, key);
      try {
        forward.invoke(handle, forwardArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Like syncState, but the service call receives callKey split into three parts with the state
   * between them, and no static field value; the handle then receives the unchanged key.
   */
  @Override
  public void update(long key) {
    try {
      long lookupKey = key ^ 0x2a229423df82L;
      int high = (int) (lookupKey >>> 32);
      int middle = (int) (lookupKey << 32 >>> 48);
      int low = (int) (lookupKey << 48 >>> 48);
      long stateKey = key ^ 0x66730bb88e1dL;
      long callKey = key ^ 0x75ad5b73af34L;
      int callHigh = (int) (callKey >>> 32);
      int callMiddle = (int) (callKey << 32 >>> 48);
      int callLow = (int) (callKey << 48 >>> 48);
      long forwardKey = key ^ 0L;
      Object[] lookupArgs = ReflectionBridge.args(high, (char) middle, (short) low);
      Method lookup = ReflectionBridge.method(-8218899245477478137L, key);
      Object service;
      try {
        service = lookup.invoke(null, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] stateArgs = ReflectionBridge.args(stateKey);
      Method stateMethod = ReflectionBridge.method(-8099871414080946092L, key);
      Object state;
      try {
        state = stateMethod.invoke(this, stateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The order here is int, char, state, then short, unlike the lookup call, which carries no
      // state.
      Object[] callArgs = ReflectionBridge.args(callHigh, (char) callMiddle, state, (short) callLow);
      Method call = ReflectionBridge.method(-8577289845620517699L, key);
      try {
        call.invoke(service, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      RemoteHandle handle = (RemoteHandle) ReflectionBridge.field(-8589565082702257858L, key).get(this);
      Object[] forwardArgs = ReflectionBridge.args(forwardKey);
      Method forward = ReflectionBridge.method(-8145853244970590457L, key);
      try {
        forward.invoke(handle, forwardArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Checks the previous and current view models, and only when the check returns true looks up a
   * service and registers a context with it. The check's argument shape matches isCompatible, and
   * the context call's matches findContext. A false result makes the method return without any
   * further call.
   */
  static private void onTargetChanged(@Nullable long key, @Nullable ItemViewModel previous, @Nullable ItemViewModel current) {
    try {
      long compareKey = key ^ 0x27770feccb5cL;
      long lookupKey = key ^ 0x71e3a9b57079L;
      int high = (int) (lookupKey >>> 32);
      int middle = (int) (lookupKey << 32 >>> 48);
      int low = (int) (lookupKey << 48 >>> 48);
      long contextKey = key ^ 0x13925b699380L;
      long registerKey = key ^ 0x6fa6644eb85eL;
      try {
        Object[] compareArgs = ReflectionBridge.args(compareKey, previous, current);
        Method compare = ReflectionBridge.method(2813719051920953053L, key);
        boolean compatible;
        try {
          // The result is unboxed from Boolean, so a null return would throw NullPointerException
          // here, which the outer catch passes on.
          compatible = (Boolean) compare.invoke(null, compareArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (compatible) {
          Object[] lookupArgs = ReflectionBridge.args(high, (char) middle, (short) low);
          Method lookup = ReflectionBridge.method(2453267107488493308L, key);
          Object service;
          try {
            service = lookup.invoke(null, lookupArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The context is built from the previous model, not the current one.
          Object[] contextArgs = ReflectionBridge.args(previous, contextKey);
          Method contextMethod = ReflectionBridge.method(2813810646961395470L, key);
          Object context;
          try {
            context = contextMethod.invoke(null, contextArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] registerArgs = ReflectionBridge.args(registerKey, context);
          Method register = ReflectionBridge.method(2813864776299805984L, key);
          try {
            register.invoke(service, registerArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return;
      } catch (IllegalStateException e) {
        throw unwrap(e);
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * With the secondary flag set, the answer is whether previous is a ClientTarget, whatever the
   * key. With the flag clear and a positive key, a null previous gives false; otherwise, a
   * ClientTarget current gives whether previous is a ServerTarget, and any other current gives
   * whether current is a HostTarget. With the flag clear and a zero or negative key, previous
   * takes current's place in the first test. Example: key 5, flag clear, previous a ServerTarget
   * and current a ClientTarget returns true.
   */
  private static boolean isCompatible(@Nullable long key, @Nullable ItemViewModel previous, @Nullable ItemViewModel current) {
    boolean alternate = Guard.secondaryFlag();
    ItemViewModel checked;
    try {
      checked = previous;
      if (key > 0L && !alternate) {
        if (checked == null) {
          // The explicit null test runs only on this branch; elsewhere a null previous just fails
          // each instanceof test.
          return false;
        }
        checked = current;
      }
    } catch (IllegalStateException e) {
      throw unwrap(e);
    }
    boolean isClient;
    try {
      // instanceof is false for null, so a null checked value never counts as a ClientTarget.
      isClient = checked instanceof ClientTarget;
      if (alternate) {
        return isClient;
      }
      if (isClient) {
        return previous instanceof ServerTarget;
      }
    } catch (IllegalStateException e) {
      throw unwrap(e);
    }
    return current instanceof HostTarget;
  }

  /**
   * Looks up a Context for the view model and, depending on Guard's primary flag, may replace a
   * null result with a static fallback. For a zero or positive key, a null that remains is passed
   * to a check call with the argument 0; for a negative key the check is skipped and the value is
   * returned as found.
   */
  static private @NotNull Context findContext(@Nullable ItemViewModel viewModel, long key) {
    try {
      long lookupKey = key ^ 0x3e3b5f5057e1L;
      boolean flag = Guard.primaryFlag();
      Object[] lookupArgs = ReflectionBridge.args(lookupKey, viewModel);
      Method lookup = ReflectionBridge.method(-5436033848162968712L, key);
      Context found;
      boolean useFallback;
      try {
        found = (Context) lookup.invoke(null, lookupArgs);
        // useFallback takes the flag read before the lookup, so a change to the flag during the
        // lookup does not affect this decision.
        useFallback = flag;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Context result;
      try {
        result = found;
      } catch (IllegalStateException e) {
        throw unwrap(e);
      }
      if (useFallback) {
        // A non-null lookup result is kept; only null is replaced, and the static field value used
        // instead may itself be null.
        result = result != null ? found
            : (Context) ReflectionBridge.field(-5508476729480691344L, key).get(null);
      }
      try {
        // report a null result through the not-null check
        if (key >= 0L && result == null) {
          // The single argument 0 matches the int parameter of fail.
          Object[] failArgs = ReflectionBridge.args(0);
          Method failMethod = ReflectionBridge.method(-5435962208580136905L, key);
          try {
            failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      } catch (IllegalStateException e) {
        throw unwrap(e);
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Always throws IllegalStateException; the message is a format string filled with two more
   * strings, all three taken from decodeString with the local key as mask.
   */
  private static void fail(int code) {
    long key = 77842797748534L;
    String message = String.format(decodeString(810405810 + (char) -432, -810405810 + -(char) -18799, (int) key),
        decodeString(810405810 + (char) -431, -810405810 + -(char) -16632, (int) key),
        decodeString(810405810 + (char) -434, -810405810 + -(char) -3842, (int) key));
    throw new IllegalStateException(message);
  }

  /**
   * Returns its argument unchanged, so each catch that calls it rethrows the same exception
   * object.
   */
  private static IllegalStateException unwrap(IllegalStateException ex) {
    return ex;
  }

  // encoded string table and its lazily filled decoded counterpart
  static private final String[] encodedStrings;
  /**
   * Each slot starts null and is filled on the first decodeString call for that slot; both arrays
   * have three slots.
   */
  static private final String[] decodedStrings;

  static {
    // The three slots are filled in order through count, so the packed form must hold no more than
    // three chunks.
    String[] strings = new String[3];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    // chunkLength gives the size of the first chunk; each later chunk's size is stored as the
    // single char just before it.
    char chunkLength = '*';
    int position = -1;
    while (true) {
      // position starts at -1 so that this increment makes the first chunk begin at 0; on later
      // passes it steps over the length char read below.
      position++;
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      // The do-while runs its body before testing, so each chunk must hold at least one char.
      do {
        int mix;
        // The mix value cycles with period 7 over the char index, restarting at 0 for each chunk,
        // and each char is XORed with 67 XOR that value.
        switch (index % 7) {
        case 0:
          mix = 43;
          break;
        case 1:
          mix = 55;
          break;
        case 2:
          mix = 79;
          break;
        case 3:
          mix = 41;
          break;
        case 4:
          mix = 54;
          break;
        case 5:
          mix = 54;
          break;
        default:
          mix = 88;
          break;
        }
        chars[index] = (char) (chars[index] ^ (67 ^ mix));
        index++;
      } while (index < chars.length);
      // Interning makes equal strings from the table share one instance.
      strings[count++] = new String(chars).intern();
      // After moving past the chunk, a position still inside packed points at the next length
      // char; otherwise the loop ends.
      if ((position += chunkLength) < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      break;
    }
    encodedStrings = strings;
    // The decoded table starts empty and is filled lazily by decodeString.
    decodedStrings = new String[3];
  }

  // Decodes the string at the slot selected by id and mask once and caches it.
  static private String decodeString(int id, int salt, int mask) {
    // Only the low 16 bits of id XOR mask XOR 0x2f34 form the slot, which must fall within the
    // three-entry tables or the array access throws.
    int slot = (id ^ mask ^ 0x2f34) & 0xffff;
    // A filled slot is returned directly, so salt only matters on the first call for each slot.
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int seed;
      // The seed is chosen by the low byte of the first encoded char through a fixed table that
      // covers all 256 byte values, with default taking the last one.
      switch (chars[0] & 0x00FF) {
      case 0x0:
        seed = 0x4E;
        break;
      case 0x1:
        seed = 0xFB;
        break;
      case 0x2:
        seed = 0x4A;
        break;
      case 0x3:
        seed = 0x31;
        break;
      case 0x4:
        seed = 0xA1;
        break;
      case 0x5:
        seed = 0x9F;
        break;
      case 0x6:
        seed = 0x60;
        break;
      case 0x7:
        seed = 0x46;
        break;
      case 0x8:
        seed = 0X8D;
        break;
      case 0x9:
        seed = 0x41;
        break;
      case 0xA:
        seed = 0XB1;
        break;
      case 0xB:
        seed = 0X76;
        break;
      case 0xC:
        seed = 0x3D;
        break;
      case 0xD:
        seed = 0xE3;
        break;
      case 0xE:
        seed = 0x52;
        break;
      case 0xF:
        seed = 0XAF;
        break;
      case 0x10:
        seed = 0X2;
        break;
      case 0x11:
        seed = 0xE9;
        break;
      case 0x12:
        seed = 0x37;
        break;
      case 0x13:
        seed = 0xC7;
        break;
      case 0x14:
        seed = 0XBC;
        break;
      case 0x15:
        seed = 0X6E;
        break;
      case 0x16:
        seed = 0XA;
        break;
      case 0x17:
        seed = 0XC1;
        break;
      case 0x18:
        seed = 0x5E;
        break;
      case 0x19:
        seed = 0x2B;
        break;
      case 0x1A:
        seed = 0X9C;
        break;
      case 0x1B:
        seed = 0XC;
        break;
      case 0x1C:
        seed = 0x65;
        break;
      case 0x1D:
        seed = 0X86;
        break;
      case 0x1E:
        seed = 0X1B;
        break;
      case 0x1F:
        seed = 0x7B;
        break;
      case 0x20:
        seed = 0xB0;
        break;
      case 0x21:
        seed = 0x2F;
        break;
      case 0x22:
        seed = 0x3A;
        break;
      case 0x23:
        seed = 0x88;
        break;
      case 0x24:
        seed = 0X8C;
        break;
      case 0x25:
        seed = 0XEF;
        break;
      case 0x26:
        seed = 0X6F;
        break;
      case 0x27:
        seed = 0x17;
        break;
      case 0x28:
        seed = 0XBD;
        break;
      case 0x29:
        seed = 0x3E;
        break;
      case 0x2A:
        seed = 0x6C;
        break;
      case 0x2B:
        seed = 0xB3;
        break;
      case 0x2C:
        seed = 0xA4;
        break;
      case 0x2D:
        seed = 0xF4;
        break;
      case 0x2E:
        seed = 0x58;
        break;
      case 0x2F:
        seed = 0xF6;
        break;
      case 0x30:
        seed = 0x6A;
        break;
      case 0x31:
        seed = 0x30;
        break;
      case 0x32:
        seed = 0XBA;
        break;
      case 0x33:
        seed = 0x24;
        break;
      case 0x34:
        seed = 0x56;
        break;
      case 0x35:
        seed = 0x28;
        break;
      case 0x36:
        seed = 0x33;
        break;
      case 0x37:
        seed = 0x2E;
        break;
      case 0x38:
        seed = 0XA6;
        break;
      case 0x39:
        seed = 0XC8;
        break;
      case 0x3A:
        seed = 0XD2;
        break;
      case 0x3B:
        seed = 0XA3;
        break;
      case 0x3C:
        seed = 0x81;
        break;
      case 0x3D:
        seed = 0X9B;
        break;
      case 0x3E:
        seed = 0XA5;
        break;
      case 0x3F:
        seed = 0X90;
        break;
      case 0x40:
        seed = 0x74;
        break;
      case 0x41:
        seed = 0XDF;
        break;
      case 0x42:
        seed = 0x53;
        break;
      case 0x43:
        seed = 0X98;
        break;
      case 0x44:
        seed = 0x36;
        break;
      case 0x45:
        seed = 0XC4;
        break;
      case 0x46:
        seed = 0X83;
        break;
      case 0x47:
        seed = 0xD9;
        break;
      case 0x48:
        seed = 0xDD;
        break;
      case 0x49:
        seed = 0xF2;
        break;
      case 0x4A:
        seed = 0XA8;
        break;
      case 0x4B:
        seed = 0x21;
        break;
      case 0x4C:
        seed = 0XC6;
        break;
      case 0x4D:
        seed = 0xEB;
        break;
      case 0x4E:
        seed = 0X70;
        break;
      case 0x4F:
        seed = 0x49;
        break;
      case 0x50:
        seed = 0x1A;
        break;
      case 0x51:
        seed = 0x38;
        break;
      case 0x52:
        seed = 0XC2;
        break;
      case 0x53:
        seed = 0xD6;
        break;
      case 0x54:
        seed = 0x62;
        break;
      case 0x55:
        seed = 0x2C;
        break;
      case 0x56:
        seed = 0X8E;
        break;
      case 0x57:
        seed = 0x4;
        break;
      case 0x58:
        seed = 0x2D;
        break;
      case 0x59:
        seed = 0x15;
        break;
      case 0x5A:
        seed = 0X94;
        break;
      case 0x5B:
        seed = 0X99;
        break;
      case 0x5C:
        seed = 0xF1;
        break;
      case 0x5D:
        seed = 0X92;
        break;
      case 0x5E:
        seed = 0x75;
        break;
      case 0x5F:
        seed = 0x4D;
        break;
      case 0x60:
        seed = 0xE1;
        break;
      case 0x61:
        seed = 0XAA;
        break;
      case 0x62:
        seed = 0x6B;
        break;
      case 0x63:
        seed = 0X96;
        break;
      case 0x64:
        seed = 0XC5;
        break;
      case 0x65:
        seed = 0x3F;
        break;
      case 0x66:
        seed = 0xF8;
        break;
      case 0x67:
        seed = 0x23;
        break;
      case 0x68:
        seed = 0XA9;
        break;
      case 0x69:
        seed = 0x14;
        break;
      case 0x6A:
        seed = 0xE4;
        break;
      case 0x6B:
        seed = 0x68;
        break;
      case 0x6C:
        seed = 0xD1;
        break;
      case 0x6D:
        seed = 0x79;
        break;
      case 0x6E:
        seed = 0XAE;
        break;
      case 0x6F:
        seed = 0x64;
        break;
      case 0x70:
        seed = 0x1;
        break;
      case 0x71:
        seed = 0x18;
        break;
      case 0x72:
        seed = 0x27;
        break;
      case 0x73:
        seed = 0x25;
        break;
      case 0x74:
        seed = 0xE6;
        break;
      case 0x75:
        seed = 0x4C;
        break;
      case 0x76:
        seed = 0x1F;
        break;
      case 0x77:
        seed = 0X89;
        break;
      case 0x78:
        seed = 0xFF;
        break;
      case 0x79:
        seed = 0x19;
        break;
      case 0x7A:
        seed = 0x51;
        break;
      case 0x7B:
        seed = 0x3;
        break;
      case 0x7C:
        seed = 0x13;
        break;
      case 0x7D:
        seed = 0x78;
        break;
      case 0x7E:
        seed = 0x34;
        break;
      case 0x7F:
        seed = 0xF3;
        break;
      case 0x80:
        seed = 0xCF;
        break;
      case 0x81:
        seed = 0X9E;
        break;
      case 0x82:
        seed = 0x7D;
        break;
      case 0x83:
        seed = 0X93;
        break;
      case 0x84:
        seed = 0x9;
        break;
      case 0x85:
        seed = 0x5C;
        break;
      case 0x86:
        seed = 0x97;
        break;
      case 0x87:
        seed = 0xD7;
        break;
      case 0x88:
        seed = 0X95;
        break;
      case 0x89:
        seed = 0xF5;
        break;
      case 0x8A:
        seed = 0X8F;
        break;
      case 0x8B:
        seed = 0x6;
        break;
      case 0x8C:
        seed = 0XCA;
        break;
      case 0x8D:
        seed = 0x61;
        break;
      case 0x8E:
        seed = 0xEC;
        break;
      case 0x8F:
        seed = 0x7;
        break;
      case 0x90:
        seed = 0XE;
        break;
      case 0x91:
        seed = 0x7E;
        break;
      case 0x92:
        seed = 0x16;
        break;
      case 0x93:
        seed = 0xF7;
        break;
      case 0x94:
        seed = 0XA7;
        break;
      case 0x95:
        seed = 0x26;
        break;
      case 0x96:
        seed = 0x48;
        break;
      case 0x97:
        seed = 0XD4;
        break;
      case 0x98:
        seed = 0x77;
        break;
      case 0x99:
        seed = 0X9A;
        break;
      case 0x9A:
        seed = 0xDB;
        break;
      case 0x9B:
        seed = 0xD3;
        break;
      case 0x9C:
        seed = 0x55;
        break;
      case 0x9D:
        seed = 0x5;
        break;
      case 0x9E:
        seed = 0XAB;
        break;
      case 0x9F:
        seed = 0xF0;
        break;
      case 0xA0:
        seed = 0x3C;
        break;
      case 0xA1:
        seed = 0xCC;
        break;
      case 0xA2:
        seed = 0XB4;
        break;
      case 0xA3:
        seed = 0xD0;
        break;
      case 0xA4:
        seed = 0XB6;
        break;
      case 0xA5:
        seed = 0XC9;
        break;
      case 0xA6:
        seed = 0xF;
        break;
      case 0xA7:
        seed = 0xF9;
        break;
      case 0xA8:
        seed = 0xD5;
        break;
      case 0xA9:
        seed = 0x66;
        break;
      case 0xAA:
        seed = 0x7A;
        break;
      case 0xAB:
        seed = 0x4F;
        break;
      case 0xAC:
        seed = 0xFE;
        break;
      case 0xAD:
        seed = 0x4B;
        break;
      case 0xAE:
        seed = 0xCE;
        break;
      case 0xAF:
        seed = 0x7C;
        break;
      case 0xB0:
        seed = 0x5A;
        break;
      case 0xB1:
        seed = 0x2A;
        break;
      case 0xB2:
        seed = 0xAC;
        break;
      case 0xB3:
        seed = 0XBE;
        break;
      case 0xB4:
        seed = 0xFC;
        break;
      case 0xB5:
        seed = 0x8B;
        break;
      case 0xB6:
        seed = 0x42;
        break;
      case 0xB7:
        seed = 0x1C;
        break;
      case 0xB8:
        seed = 0XDA;
        break;
      case 0xB9:
        seed = 0XD;
        break;
      case 0xBA:
        seed = 0xD8;
        break;
      case 0xBB:
        seed = 0x6D;
        break;
      case 0xBC:
        seed = 0x5D;
        break;
      case 0xBD:
        seed = 0x39;
        break;
      case 0xBE:
        seed = 0x50;
        break;
      case 0xBF:
        seed = 0x5B;
        break;
      case 0xC0:
        seed = 0XBF;
        break;
      case 0xC1:
        seed = 0x9D;
        break;
      case 0xC2:
        seed = 0x57;
        break;
      case 0xC3:
        seed = 0x8;
        break;
      case 0xC4:
        seed = 0XA2;
        break;
      case 0xC5:
        seed = 0x72;
        break;
      case 0xC6:
        seed = 0xEE;
        break;
      case 0xC7:
        seed = 0x67;
        break;
      case 0xC8:
        seed = 0xE5;
        break;
      case 0xC9:
        seed = 0x59;
        break;
      case 0xCA:
        seed = 0x1D;
        break;
      case 0xCB:
        seed = 0XB8;
        break;
      case 0xCC:
        seed = 0xDC;
        break;
      case 0xCD:
        seed = 0x47;
        break;
      case 0xCE:
        seed = 0X20;
        break;
      case 0xCF:
        seed = 0xFD;
        break;
      case 0xD0:
        seed = 0xB;
        break;
      case 0xD1:
        seed = 0X85;
        break;
      case 0xD2:
        seed = 0x44;
        break;
      case 0xD3:
        seed = 0x3B;
        break;
      case 0xD4:
        seed = 0XAD;
        break;
      case 0xD5:
        seed = 0xE2;
        break;
      case 0xD6:
        seed = 0x73;
        break;
      case 0xD7:
        seed = 0X8A;
        break;
      case 0xD8:
        seed = 0xE0;
        break;
      case 0xD9:
        seed = 0X87;
        break;
      case 0xDA:
        seed = 0XB5;
        break;
      case 0xDB:
        seed = 0xA0;
        break;
      case 0xDC:
        seed = 0XB7;
        break;
      case 0xDD:
        seed = 0xE7;
        break;
      case 0xDE:
        seed = 0x11;
        break;
      case 0xDF:
        seed = 0x29;
        break;
      case 0xE0:
        seed = 0xFA;
        break;
      case 0xE1:
        seed = 0x0;
        break;
      case 0xE2:
        seed = 0XB2;
        break;
      case 0xE3:
        seed = 0x91;
        break;
      case 0xE4:
        seed = 0x54;
        break;
      case 0xE5:
        seed = 0XC3;
        break;
      case 0xE6:
        seed = 0xDE;
        break;
      case 0xE7:
        seed = 0XCB;
        break;
      case 0xE8:
        seed = 0x5F;
        break;
      case 0xE9:
        seed = 0x84;
        break;
      case 0xEA:
        seed = 0x7F;
        break;
      case 0xEB:
        seed = 0x45;
        break;
      case 0xEC:
        seed = 0x43;
        break;
      case 0xED:
        seed = 0x12;
        break;
      case 0xEE:
        seed = 0x71;
        break;
      case 0xEF:
        seed = 0x80;
        break;
      case 0xF0:
        seed = 0x69;
        break;
      case 0xF1:
        seed = 0x35;
        break;
      case 0xF2:
        seed = 0x22;
        break;
      case 0xF3:
        seed = 0XB9;
        break;
      case 0xF4:
        seed = 0x10;
        break;
      case 0xF5:
        seed = 0xEA;
        break;
      case 0xF6:
        seed = 0XBB;
        break;
      case 0xF7:
        seed = 0x63;
        break;
      case 0xF8:
        seed = 0x82;
        break;
      case 0xF9:
        seed = 0xE8;
        break;
      case 0xFA:
        seed = 0x1E;
        break;
      case 0xFB:
        seed = 0XCD;
        break;
      case 0xFC:
        seed = 0xED;
        break;
      case 0xFD:
        seed = 0x40;
        break;
      case 0xFE:
        seed = 0xC0;
        break;
      default:
        seed = 0x32;
      }
      // salt and mask are combined first; the low byte then gives the starting key for even
      // positions and the next byte the one for odd positions, each reduced by seed.
      int mixed = salt ^ mask;
      int evenKey = (mixed & 0xff) - seed;
      // Adding 256 once brings a negative difference back into 0 to 255, since both operands are
      // bytes: for example, a byte of 0x10 with seed 0x20 gives -16 and then 240.
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - seed;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate running keys, so the two interleaved sequences change
      // independently of each other.
      for (int i = 0x0; i < chars.length; i++) {
        if (i % 0x2 == 0x0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          // After each char is XORed, its key is rotated right by 3 bits within one byte and mixed
          // with the char just produced; key 0x01 rotates to 0x20, as the low bit moves to bit 5.
          // Because the output feeds the key, one changed char alters every later char of the same
          // parity, and the & 0xff keeps the key to one byte.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }

      // The result is cached and interned, so later calls for this slot return the same instance.
      decodedStrings[slot] = new String(chars).intern();
    }

    return decodedStrings[slot];
  }

  /**
   * Throws t unchanged. T is inferred as an unchecked type at each call site, so no throws clause
   * is needed even for a checked exception, and the erased cast checks nothing at runtime. The
   * RuntimeException return type lets callers write throw rethrow(t) so the compiler treats that
   * path as ending there; the method never returns normally.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
    throw (T) t;
  }

}
