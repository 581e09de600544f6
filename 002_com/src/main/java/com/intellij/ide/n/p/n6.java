package com.intellij.ide.n.p;

import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.project.Project;
import com.intellij.ui.LicensingFacade;

import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.function.Function;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("unchecked")
public class n6 extends n_ {
  // Instance fields and private methods are also reached reflectively through p.
  private volatile boolean k;
  private final File l;
  private final com.intellij.ide.n.m m;

  private final BiConsumer<? super Project, Boolean> y;
  private final BiConsumer<? super Project, ? super LicensingFacade> a;

  private final Future<? extends Project> u;
  private final Collection<com.intellij.ide.n.M.g> P;
  private final com.intellij.ide.n.E H;
  private final com.intellij.ide.n.K h;
  private final String s;
  private final com.intellij.ide.n.R A;
  private final String Y;

  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  public n6(final com.intellij.ide.n.E hostConfig, final int port, final String key,
            final Collection clients, final String token, final long id, final Future projectFuture,
            final BiConsumer onSuccess, @NotNull final BiConsumer onLicense,
            @NotNull final File cacheDir) {
    final long superKey = id ^ 0x5dd82fd210aal;
    final long handlerKey = id ^ 0x7f63f82e7ce5l;
    final long stateKey = id ^ 0x13e62f1f9d9el;
    final int stateHigh = (int) (stateKey >>> 32);
    final int stateMiddle = (int) (stateKey << 32 >>> 48);
    final int stateLow = (int) (stateKey << 48 >>> 48);
    final long hostKey = id ^ 0x12b1591ba273l;
    final long requestKey = id ^ 0x13d549d33dd1l;
    final long reporterKey = id ^ 0x105539f6fb40l;
    final int reporterHigh = (int) (reporterKey >>> 32);
    final int reporterMiddle = (int) (reporterKey << 32 >>> 48);
    final int reporterLow = (int) (reporterKey << 48 >>> 48);
    if (cacheDir == null) {
      g(0);
    }
    super(new nx(() -> null), superKey);
    try {
      ReflectionBridge.c(2732522034004332747l, id).setBoolean(this, true);
      H = hostConfig;
      Y = token;
      final Object[] copyArgs = ReflectionBridge.a(clients);
      final Method copyMethod = ReflectionBridge.d(2805122004747544440l, id);
      Collection copiedClients;
      try {
        copiedClients = (Collection) copyMethod.invoke(null, copyArgs);
      } catch (final InvocationTargetException e) {
        throw e.getTargetException();
      }
      P = copiedClients;
      this.u = projectFuture;
      this.s = key;
      this.l = cacheDir;
      h = new nT(hostConfig, handlerKey, key, port);
      A = new com.intellij.ide.n.R(stateHigh, (char) stateMiddle, hostConfig, (short) stateLow);
      final Object[] hostArgs = ReflectionBridge.a(hostKey);
      final Method hostMethod = ReflectionBridge.d(2793771724232392431l, id);
      String hostText;
      try {
        hostText = (String) hostMethod.invoke(hostConfig, hostArgs);
      } catch (final InvocationTargetException e) {
        throw e.getTargetException();
      }
      m = new com.intellij.ide.n.V.VX(new com.intellij.ide.n.M.V(requestKey, hostText), reporterHigh,
          (char) reporterMiddle, (short) reporterLow);
      this.y = onSuccess;
      this.a = onLicense;
    } catch (final Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  protected boolean a(final long key) {
    try {
      return ReflectionBridge.c(8054379704071346918l, key).getBoolean(this);
    } catch (final Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public com.intellij.ide.n.m V_5(final long key) {
    try {
      return (com.intellij.ide.n.m) ReflectionBridge.c(3836819334918268872l, key).get(this);
    } catch (final Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  @NotNull
  public com.intellij.ide.n.R V_3(final long key) {
    try {
      try {
        final com.intellij.ide.n.R sessionState = (com.intellij.ide.n.R) ReflectionBridge.c(-5643943415322651046l, key).get(this);
        if (key > 0l && sessionState == null) {
          final Object[] args = ReflectionBridge.a(1);
          final Method reportNull = ReflectionBridge.d(-5643344672625327561l, key);
          try {
            reportNull.invoke(null, args);
          } catch (final InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return sessionState;
      } catch (final IllegalArgumentException e) {
        throw wrapThrowable(e);
      }
    } catch (final Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public String V_6(final int keyHigh, final char keyMiddle, final short keyLow) {
    try {
      final long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      final long formatKey = key ^ 0xc9eb43907b8l;
      final Object[] args = ReflectionBridge.a(decodeString(-1825674030 - 15152, -1825674030 - 10028, (int) key),
          (int) (formatKey >>> 32), (char) (int) (formatKey << 32 >>> 48), (short) (int) (formatKey << 48 >>> 48),
          new Object[]{});
      final Method format = ReflectionBridge.d(-3999681211413944165l, key);
      try {
        return (String) format.invoke(null, args);
      } catch (final InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (final Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  @NotNull
  public com.intellij.ide.n.K V_8(final long key) {
    try {
      try {
        final com.intellij.ide.n.K host = (com.intellij.ide.n.K) ReflectionBridge.c(-787617389465105636l, key).get(this);
        if (key >= 0l && host == null) {
          final Object[] args = ReflectionBridge.a(2);
          final Method reportNull = ReflectionBridge.d(-787027952713906550l, key);
          try {
            reportNull.invoke(null, args);
          } catch (final InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return host;
      } catch (final IllegalArgumentException e) {
        throw wrapThrowable(e);
      }
    } catch (final Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  protected final boolean x(final long key) {
    return false;
  }

  @Override
  public void V(@NotNull final long key, @NotNull final com.intellij.ide.n.B event) {
    try {
      final long iterableKey = key ^ 0x13499fa14a0dl;
      final long collectKey = key ^ 0x74531978558cl;
      final int collectHigh = (int) (collectKey >>> 32);
      final int collectMiddle = (int) (collectKey << 32 >>> 48);
      final int collectLow = (int) (collectKey << 48 >>> 48);
      final long emptyKey = key ^ 0x1be2db13cfc1l;
      final long delayKey = key ^ 0x758bccff9fb2l;
      final long scheduleKey = key ^ 0x57ba4a4337c5l;
      final int scheduleHigh = (int) (scheduleKey >>> 32);
      final int scheduleMiddle = (int) (scheduleKey << 32 >>> 48);
      final int scheduleLow = (int) (scheduleKey << 48 >>> 48);
      final long entryKey = key ^ 0x3995b64c8d64l;
      final long runKey = key ^ 0x4ffaaf43a8efl;
      final String[] table = n_.V();
      Throwable failure;
      run: {
        com.intellij.ide.n.B current;
        checked: {
          nullChecked: {
            IllegalArgumentException invalid;
            try {
              current = event;
              if (table == null) {
                break checked;
              }
              try {
                if (current == null) {
                  final Object[] reportArgs = ReflectionBridge.a(3);
                  final Method reportNull = ReflectionBridge.d(-7723408956765427895l, key);
                  try {
                    reportNull.invoke(null, reportArgs);
                  } catch (final InvocationTargetException ex) {
                    throw ex.getTargetException();
                  }
                }
                break nullChecked;
              } catch (final IllegalArgumentException ex) {
                invalid = ex;
              }
            } catch (final IllegalArgumentException ex) {
              try {
                throw wrapThrowable(ex);
              } catch (final IllegalArgumentException rethrown) {
                invalid = rethrown;
              }
            }
            throw wrapThrowable(invalid);
          }
          try {
            current = event;
          } catch (final Throwable ex) {
            failure = ex;
            break run;
          }
        }
        try {
          final Object[] eventArgs = ReflectionBridge.d();
          final Method eventMethod = ReflectionBridge.d(-7502778595085922039l, key);
          final com.intellij.ide.n.B target = current;
          try {
            eventMethod.invoke(target, eventArgs);
          } catch (final InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        } catch (final Throwable ex) {
          failure = ex;
          break run;
        }
        final Object[] iterableArgs = ReflectionBridge.a((Iterable<Object>) () -> {
          try {
            final long lambdaKey = 125020395404330l;
            final Object[] sourceArgs = ReflectionBridge.a(ReflectionBridge.c(-106360740994424020l, lambdaKey).get(this),
                lambdaKey ^ 0x934f6eddb75l);
            final Method sourceMethod = ReflectionBridge.d(-161168461668209122l, lambdaKey);
            Object source;
            try {
              source = sourceMethod.invoke(null, sourceArgs);
            } catch (final InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            final Object[] mapArgs = ReflectionBridge.a(source, (Function<com.intellij.ide.n.M.g, Vh>) client -> {
              try {
                final long clientKey = 128884214411023l;
                return new Vh(this, client,
                    new com.intellij.ide.n.M.M(client,
                        (String) ReflectionBridge.c(3288729802558393548l, clientKey).get(this),
                        (File) ReflectionBridge.c(3288673555436566854l, clientKey).get(this),
                        clientKey ^ 0x38e159e15266l), clientKey ^ 0x41cc5af37dc7l);
              } catch (final Throwable thrown) {
                throw rethrow(thrown);
              }
            });
            final Method mapMethod = ReflectionBridge.d(-176102043420856632l, lambdaKey);
            try {
              return (Iterator) mapMethod.invoke(null, mapArgs);
            } catch (final InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          } catch (final Throwable thrown) {
            throw rethrow(thrown);
          }
        }, iterableKey);
        final Method iterableMethod = ReflectionBridge.d(-7516029707016460498l, key);
        try {
          iterableMethod.invoke(this, iterableArgs);
        } catch (final InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        final Object[] collectArgs = ReflectionBridge.a(collectHigh, (char) collectMiddle, (short) collectLow, true, null);
        final Method collectMethod = ReflectionBridge.d(-7502085033235752061l, key);
        Collection collection;
        try {
          collection = (Collection) collectMethod.invoke(this, collectArgs);
        } catch (final InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        Object result;
        InvocationTargetException invocationFailure;
        resolved: {
          found: {
            IllegalArgumentException error;
            failedCheck: {
              schedule: {
                IllegalArgumentException pending;
                try {
                  ReflectionBridge.c(-7502800323932141597l, key).setBoolean(this, true);
                  result = collection;
                  if (key < 0l) {
                    break resolved;
                  }
                  if (table == null) {
                    break found;
                  }
                  try {
                    final Object[] emptyArgs = ReflectionBridge.d();
                    final Method isEmpty = ReflectionBridge.d(-7498391094030134962l, key);
                    final Object target = result;
                    boolean empty;
                    try {
                      empty = (Boolean) isEmpty.invoke(target, emptyArgs);
                    } catch (final InvocationTargetException ex) {
                      throw ex.getTargetException();
                    }
                    if (empty) {
                      try {
                        final Object[] reportArgs = ReflectionBridge.a(ReflectionBridge.c(-7499218950008418925l, key).get(null), emptyKey);
                        final Method report = ReflectionBridge.d(-7516006884330835711l, key);
                        try {
                          report.invoke(this, reportArgs);
                        } catch (final InvocationTargetException ex) {
                          throw ex.getTargetException();
                        }
                        if (table != null) {
                          return;
                        }
                      } catch (final IllegalArgumentException ex) {
                        error = ex;
                        break failedCheck;
                      }
                    }
                    break schedule;
                  } catch (final IllegalArgumentException ex) {
                    pending = ex;
                  }
                } catch (final IllegalArgumentException ex) {
                  try {
                    throw wrapThrowable(ex);
                  } catch (final IllegalArgumentException rethrown) {
                    pending = rethrown;
                  }
                }
                try {
                  throw wrapThrowable(pending);
                } catch (final IllegalArgumentException ex) {
                  error = ex;
                  break failedCheck;
                }
              }
              try {
                final Object scheduler = ReflectionBridge.c(-7502070944748586397l, key).get(this);
                final Object[] delayArgs = ReflectionBridge.a(delayKey);
                final Method delayMethod = ReflectionBridge.d(-7501943150323014345l, key);
                long delay;
                try {
                  delay = (Long) delayMethod.invoke(null, delayArgs);
                } catch (final InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
                // The delay is kept between 5 seconds and 15 minutes.
                final Object[] scheduleArgs = ReflectionBridge.a(scheduleHigh, (char) scheduleMiddle,
                    Math.min(Math.max(5000l, delay), 900000l), (short) scheduleLow, this);
                final Method scheduleMethod = ReflectionBridge.d(-7495802279791407725l, key);
                try {
                  scheduleMethod.invoke(scheduler, scheduleArgs);
                } catch (final InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
                final Object[] iteratorArgs = ReflectionBridge.d();
                final Method iteratorMethod = ReflectionBridge.d(-7555182613469202740l, key);
                Object iterator;
                try {
                  iterator = iteratorMethod.invoke(collection, iteratorArgs);
                } catch (final InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
                final Object[] nextArgs = ReflectionBridge.d();
                final Method nextMethod = ReflectionBridge.d(-7552759972693761200l, key);
                try {
                  result = (Object) nextMethod.invoke(iterator, nextArgs);
                  break found;
                } catch (final InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
              } catch (final IllegalArgumentException ex) {
                error = ex;
              }
            }
            throw wrapThrowable(error);
          }
          final Vh entry = (Vh) result;
          final Object[] entryArgs = ReflectionBridge.a(entryKey);
          final Method entryMethod = ReflectionBridge.d(-7499180763179919492l, key);
          try {
            result = entryMethod.invoke(entry, entryArgs);
          } catch (final InvocationTargetException ex) {
            invocationFailure = ex;
            throw invocationFailure.getTargetException();
          }
        }
        com.intellij.ide.n.E host;
        try {
          if (false) {
            throw (InvocationTargetException) null;
          }
          host = (com.intellij.ide.n.E) result;
        } catch (final InvocationTargetException ex) {
          invocationFailure = ex;
          throw invocationFailure.getTargetException();
        }
        final Object[] runArgs = ReflectionBridge.a(ReflectionBridge.c(-7722797778258617097l, key).get(this), runKey,
            (com.intellij.ide.n.V.F) application -> {
          try {
            final long callbackKey = 121908497540375l;
            final Object[] callbackArgs = ReflectionBridge.a(application, callbackKey ^ 0x203868b6924el, host, null);
            final Method callback = ReflectionBridge.d(-1961870856452581049l, callbackKey);
            try {
              callback.invoke(this, callbackArgs);
              return;
            } catch (final InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          } catch (final Throwable thrown) {
            throw rethrow(thrown);
          }
        });
        final Method runMethod = ReflectionBridge.d(-7522110725735348706l, key);
        try {
          runMethod.invoke(null, runArgs);
          return;
        } catch (final InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      final Object[] iterableArgs = ReflectionBridge.a((Iterable<Object>) () -> {
        try {
          final long lambdaKey = 125020395404330l;
          final Object[] sourceArgs = ReflectionBridge.a(ReflectionBridge.c(-106360740994424020l, lambdaKey).get(this),
              lambdaKey ^ 0x934f6eddb75l);
          final Method sourceMethod = ReflectionBridge.d(-161168461668209122l, lambdaKey);
          Object source;
          try {
            source = sourceMethod.invoke(null, sourceArgs);
          } catch (final InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          final Object[] mapArgs = ReflectionBridge.a(source, (Function<com.intellij.ide.n.M.g, Vh>) client -> {
            try {
              final long clientKey = 128884214411023l;
              return new Vh(this, client,
                  new com.intellij.ide.n.M.M(client,
                      (String) ReflectionBridge.c(3288729802558393548l, clientKey).get(this),
                      (File) ReflectionBridge.c(3288673555436566854l, clientKey).get(this),
                      clientKey ^ 0x38e159e15266l), clientKey ^ 0x41cc5af37dc7l);
            } catch (final Throwable thrown) {
              throw rethrow(thrown);
            }
          });
          final Method mapMethod = ReflectionBridge.d(-176102043420856632l, lambdaKey);
          try {
            return (Iterator) mapMethod.invoke(null, mapArgs);
          } catch (final InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        } catch (final Throwable thrown) {
          throw rethrow(thrown);
        }
      }, iterableKey);
      final Method iterableMethod = ReflectionBridge.d(-7516029707016460498l, key);
      try {
        iterableMethod.invoke(this, iterableArgs);
      } catch (final InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      final Object[] collectArgs = ReflectionBridge.a(collectHigh, (char) collectMiddle, (short) collectLow, true, null);
      final Method collectMethod = ReflectionBridge.d(-7502085033235752061l, key);
      Collection collection;
      try {
        collection = (Collection) collectMethod.invoke(this, collectArgs);
      } catch (final InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      finish: {
        Object result;
        InvocationTargetException invocationFailure;
        hostResolved: {
          entryFound: {
            IllegalArgumentException error;
            scheduleNext: {
              IllegalArgumentException pending;
              reportFailed: {
                try {
                  ReflectionBridge.c(-7502800323932141597l, key).setBoolean(this, true);
                  result = collection;
                  if (key <= 0l) {
                    break hostResolved;
                  }
                  if (table == null) {
                    break entryFound;
                  }
                  final Object[] emptyArgs = ReflectionBridge.d();
                  final Method isEmpty = ReflectionBridge.d(-7498391094030134962l, key);
                  final Object target = result;
                  boolean empty;
                  try {
                    empty = (Boolean) isEmpty.invoke(target, emptyArgs);
                  } catch (final InvocationTargetException ex) {
                    throw ex.getTargetException();
                  }
                  if (!empty) {
                    break scheduleNext;
                  }
                } catch (final IllegalArgumentException ex) {
                  try {
                    throw wrapThrowable(ex);
                  } catch (final IllegalArgumentException rethrown) {
                    pending = rethrown;
                    break reportFailed;
                  }
                }
                try {
                  try {
                    final Object[] reportArgs = ReflectionBridge.a(ReflectionBridge.c(-7499218950008418925l, key).get(null), emptyKey);
                    final Method report = ReflectionBridge.d(-7516006884330835711l, key);
                    try {
                      report.invoke(this, reportArgs);
                    } catch (final InvocationTargetException ex) {
                      throw ex.getTargetException();
                    }
                    if (table == null) {
                      break scheduleNext;
                    }
                    break finish;
                  } catch (final IllegalArgumentException ex) {
                    pending = ex;
                  }
                } catch (final IllegalArgumentException ex) {
                  error = ex;
                  throw wrapThrowable(error);
                }
              }
              try {
                throw wrapThrowable(pending);
              } catch (final IllegalArgumentException ex) {
                error = ex;
                throw wrapThrowable(error);
              }
            }
            try {
              final Object scheduler = ReflectionBridge.c(-7502070944748586397l, key).get(this);
              final Object[] delayArgs = ReflectionBridge.a(delayKey);
              final Method delayMethod = ReflectionBridge.d(-7501943150323014345l, key);
              long delay;
              try {
                delay = (Long) delayMethod.invoke(null, delayArgs);
              } catch (final InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              final Object[] scheduleArgs = ReflectionBridge.a(scheduleHigh, (char) scheduleMiddle,
                  Math.min(Math.max(5000l, delay), 900000l), (short) scheduleLow, this);
              final Method scheduleMethod = ReflectionBridge.d(-7495802279791407725l, key);
              try {
                scheduleMethod.invoke(scheduler, scheduleArgs);
              } catch (final InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              final Object[] iteratorArgs = ReflectionBridge.d();
              final Method iteratorMethod = ReflectionBridge.d(-7555182613469202740l, key);
              Object iterator;
              try {
                iterator = iteratorMethod.invoke(collection, iteratorArgs);
              } catch (final InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              final Object[] nextArgs = ReflectionBridge.d();
              final Method nextMethod = ReflectionBridge.d(-7552759972693761200l, key);
              try {
                result = (Object) nextMethod.invoke(iterator, nextArgs);
                break entryFound;
              } catch (final InvocationTargetException ex) {
                throw ex.getTargetException();
              }
            } catch (final IllegalArgumentException ex) {
              error = ex;
            }
            throw wrapThrowable(error);
          }
          final Vh entry = (Vh) result;
          final Object[] entryArgs = ReflectionBridge.a(entryKey);
          final Method entryMethod = ReflectionBridge.d(-7499180763179919492l, key);
          try {
            result = entryMethod.invoke(entry, entryArgs);
          } catch (final InvocationTargetException ex) {
            invocationFailure = ex;
            throw invocationFailure.getTargetException();
          }
        }
        com.intellij.ide.n.E host;
        try {
          if (false) {
            throw (InvocationTargetException) null;
          }
          host = (com.intellij.ide.n.E) result;
        } catch (final InvocationTargetException ex) {
          invocationFailure = ex;
          throw invocationFailure.getTargetException();
        }
        final Object[] runArgs = ReflectionBridge.a(ReflectionBridge.c(-7722797778258617097l, key).get(this), runKey,
            (com.intellij.ide.n.V.F) application -> {
          try {
            final long callbackKey = 121908497540375l;
            final Object[] callbackArgs = ReflectionBridge.a(application, callbackKey ^ 0x203868b6924el, host, null);
            final Method callback = ReflectionBridge.d(-1961870856452581049l, callbackKey);
            try {
              callback.invoke(this, callbackArgs);
              return;
            } catch (final InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          } catch (final Throwable thrown) {
            throw rethrow(thrown);
          }
        });
        final Method runMethod = ReflectionBridge.d(-7522110725735348706l, key);
        try {
          runMethod.invoke(null, runArgs);
        } catch (final InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      throw failure;
    } catch (final Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  protected final void S(final int keyHigh, final char keyMiddle, final short keyLow) {
    try {
      final long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      final long callKey = key ^ 0x64aac5471d03l;
      final Object[] args = ReflectionBridge.a(false, (int) (callKey >>> 32), (char) (int) (callKey << 32 >>> 48),
          (short) (int) (callKey << 48 >>> 48));
      final Method notify = ReflectionBridge.d(6827760388558890823l, key);
      try {
        notify.invoke(this, args);
        return;
      } catch (final InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (final Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  protected final void M(final int keyHigh, final char keyMiddle, final short keyLow) {
    try {
      final long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      final long callKey = key ^ 0x514dea5e75d2l;
      final Object[] args = ReflectionBridge.a(true, (int) (callKey >>> 32), (char) (int) (callKey << 32 >>> 48),
          (short) (int) (callKey << 48 >>> 48));
      final Method notify = ReflectionBridge.d(3895655471273496470l, key);
      try {
        notify.invoke(this, args);
        return;
      } catch (final InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (final Throwable t) {
      throw rethrow(t);
    }
  }

  private void V(final boolean flag, final int keyHigh, final char keyMiddle, final short keyLow) {
    final long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    final String[] table = n_.V();
    try {
      final Object future = ReflectionBridge.c(4883140175155350496l, key).get(this);
      final Object[] getArgs = ReflectionBridge.a(10l, TimeUnit.MILLISECONDS);
      final Method getMethod = ReflectionBridge.d(4650975179406003918l, key);
      Object value;
      try {
        value = getMethod.invoke(future, getArgs);
      } catch (final InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Project project = (Project) value;
      Project current;
      try {
        current = project;
        if (table != null) {
          if (current == null) {
            return;
          }
          current = project;
        }
      } catch (final Throwable e) {
        throw wrapThrowable(e);
      }
      if (!current.isDisposed()) {
        final Application application = ApplicationManager.getApplication();
        Application target;
        Object[] invokeArgs;
        scheduled: {
          try {
            target = application;
            invokeArgs = table;
            if (keyMiddle <= '\0') {
              break scheduled;
            }
            if (invokeArgs != null) {
              if (target == null) {
                return;
              }
              target = application;
            }
          } catch (final Throwable e) {
            throw wrapThrowable(e);
          }
          invokeArgs = ReflectionBridge.a((Runnable) () -> {
            try {
              final long callbackKey = 88131639351935l;
              try {
                if (!project.isDisposed()) {
                  final Object consumer = ReflectionBridge.c(-7434217671676729113l, callbackKey).get(this);
                  final Object[] acceptArgs = ReflectionBridge.a(project, Boolean.valueOf(flag));
                  final Method accept = ReflectionBridge.d(-7270752919645055630l, callbackKey);
                  try {
                    accept.invoke(consumer, acceptArgs);
                  } catch (final InvocationTargetException ex) {
                    throw ex.getTargetException();
                  }
                }
                return;
              } catch (final IllegalArgumentException ex) {
                throw wrapThrowable(ex);
              }
            } catch (final Throwable thrown) {
              throw rethrow(thrown);
            }
          }, ModalityState.nonModal());
        }
        final Method invokeMethod = ReflectionBridge.d(4680054289551065912l, key);
        final Application receiver = target;
        final Object[] args = invokeArgs;
        try {
          invokeMethod.invoke(receiver, args);
        } catch (final InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (final Throwable e) {
      // Failures here are ignored.
    }
  }

  @Override
  @NotNull
  public Deferred V_9(final long key) {
    try {
      final long superKey = key ^ 0l;
      final long mapKey = key ^ 0xaa3ef6f470bl;
      final String[] table = n_.V();
      final Deferred deferred = super.V_9(superKey);
      final String[] tableCopy = table;
      IllegalArgumentException failure;
      IllegalArgumentException rethrown;
      fallback: {
        useDefault: {
          boolean flag;
          checked: {
            IllegalArgumentException error;
            try {
              final Object source = ReflectionBridge.c(-3807159340818414834l, key).get(this);
              final Object[] args = ReflectionBridge.d();
              final Method check = ReflectionBridge.d(-3968755632201358475l, key);
              try {
                flag = (Boolean) check.invoke(source, args);
              } catch (final InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (tableCopy == null) {
                break checked;
              }
              if (!flag) {
                break useDefault;
              }
            } catch (final IllegalArgumentException e) {
              try {
                throw wrapThrowable(e);
              } catch (final IllegalArgumentException inner) {
                error = inner;
                throw wrapThrowable(error);
              }
            }
            try {
              final Object source = ReflectionBridge.c(-3807159340818414834l, key).get(this);
              final Object[] args = ReflectionBridge.d();
              final Method check = ReflectionBridge.d(-4005735172663408268l, key);
              try {
                flag = (Boolean) check.invoke(source, args);
                break checked;
              } catch (final InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (final IllegalArgumentException e) {
              error = e;
            }
            throw wrapThrowable(error);
          }
          try {
            if (flag) {
              break useDefault;
            }
          } catch (final IllegalArgumentException e) {
            failure = e;
            break fallback;
          }
          try {
            final Object[] args = ReflectionBridge.a(GlobalScope.INSTANCE, deferred, (Function<Object, Object>) facade -> {
              try {
                final long lambdaKey = 86375764513801l;
                final String[] lambdaTable = n_.V();
                Object result;
                deliver: {
                  try {
                    result = facade;
                    if (lambdaTable == null) {
                      return result;
                    }
                    if (!(result instanceof LicensingFacade)) {
                      break deliver;
                    }
                  } catch (final Throwable ex) {
                    throw wrapThrowable(ex);
                  }
                  try {
                    final Object projectSource = ReflectionBridge.c(-2980446508118483321l, lambdaKey).get(this);
                    final Object[] sourceArgs = ReflectionBridge.d();
                    final Method sourceMethod = ReflectionBridge.d(-3031071133229540154l, lambdaKey);
                    Object resolved;
                    try {
                      resolved = sourceMethod.invoke(projectSource, sourceArgs);
                    } catch (final InvocationTargetException ex) {
                      throw ex.getTargetException();
                    }
                    final Project project = (Project) resolved;
                    final Application application = ApplicationManager.getApplication();
                    final Object[] laterArgs = ReflectionBridge.a((Runnable) () -> {
                      try {
                        final long listenerKey = 19718153293252l;
                        final Object listener = ReflectionBridge.c(-3499627543657588525l, listenerKey).get(this);
                        final Object[] listenerArgs = ReflectionBridge.a(project, (LicensingFacade) facade);
                        final Method accept = ReflectionBridge.d(-3701297586370034999l, listenerKey);
                        try {
                          accept.invoke(listener, listenerArgs);
                          return;
                        } catch (final InvocationTargetException ex) {
                          throw ex.getTargetException();
                        }
                      } catch (final Throwable thrown) {
                        throw rethrow(thrown);
                      }
                    }, ModalityState.any());
                    final Method laterMethod = ReflectionBridge.d(-3056306717661489569l, lambdaKey);
                    try {
                      laterMethod.invoke(application, laterArgs);
                    } catch (final InvocationTargetException ex) {
                      throw ex.getTargetException();
                    }
                  } catch (final Throwable ignored) {
                    // Failures while passing on the licensing state are ignored.
                  }
                }
                result = facade;
                return result;
              } catch (final Throwable thrown) {
                throw rethrow(thrown);
              }
            }, mapKey);
            final Method map = ReflectionBridge.d(-4005742378485890723l, key);
            Deferred mapped;
            try {
              mapped = (Deferred) map.invoke(null, args);
            } catch (final InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (key > 0l && mapped == null) {
              final Object[] reportArgs = ReflectionBridge.a(5);
              final Method reportNull = ReflectionBridge.d(-3807321866639476560l, key);
              try {
                reportNull.invoke(null, reportArgs);
              } catch (final InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            return mapped;
          } catch (final IllegalArgumentException e) {
            throw wrapThrowable(e);
          }
        }
        try {
          try {
            if (deferred != null) {
              return deferred;
            }
          } catch (final IllegalArgumentException e) {
            failure = e;
            break fallback;
          }
          final Object[] reportArgs = ReflectionBridge.a(4);
          final Method reportNull = ReflectionBridge.d(-3807321866639476560l, key);
          try {
            reportNull.invoke(null, reportArgs);
            return deferred;
          } catch (final InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (final IllegalArgumentException e) {
          rethrown = e;
          throw wrapThrowable(rethrown);
        }
      }
      try {
        throw wrapThrowable(failure);
      } catch (final IllegalArgumentException e) {
        rethrown = e;
      }
      throw wrapThrowable(rethrown);
    } catch (final Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  protected void g(final long key) {
    try {
      final long releaseKey = key ^ 0x5fcd682e3975l;
      final long superKey = key ^ 0l;
      try {
        ReflectionBridge.c(150299546227488565l, key).setBoolean(this, false);
        final Object[] args = ReflectionBridge.a(ReflectionBridge.c(82840088707500556l, key).get(this), releaseKey);
        final Method release = ReflectionBridge.d(107026562438374757l, key);
        try {
          release.invoke(null, args);
        } catch (final InvocationTargetException e) {
          throw e.getTargetException();
        }
      } finally {
        super.g(superKey);
      }
    } catch (final Throwable t) {
      throw rethrow(t);
    }
  }

  // Builds and throws the exception for the given null-check site.
  private static void g(final int index) {
    try {
      final long key = 126039554535676l;
      final String[] table = n_.V();
      String template;
      pickTemplate: {
        try {
          switch (index) {
            case 1:
            case 2:
            case 4:
            case 5:
              break;
            default:
              template = decodeString(555736800 - 5786, -555736800 - -1332, (int) key);
              break pickTemplate;
          }
        } catch (final IllegalArgumentException e) {
          throw wrapThrowable(e);
        }
        template = decodeString(555736800 - 5785, 555736800 - 13976, (int) key);
      }
      int argCount;
      countArgs: {
        IllegalArgumentException error;
        try {
          argCount = index;
          if (table == null) {
            break countArgs;
          }
          switch (argCount) {
            case 1:
            case 2:
            case 4:
            case 5:
              argCount = 2;
              break countArgs;
            default:
              break;
          }
        } catch (final IllegalArgumentException e) {
          try {
            throw wrapThrowable(e);
          } catch (final IllegalArgumentException rethrown) {
            error = rethrown;
            throw wrapThrowable(error);
          }
        }
        try {
          argCount = 3;
          break countArgs;
        } catch (final IllegalArgumentException e) {
          error = e;
        }
        throw wrapThrowable(error);
      }
      Object[] args;
      fillFirst: {
        IllegalArgumentException error;
        thirdCase: {
          IllegalArgumentException pending;
          firstFailed: {
            secondCase: {
              IllegalArgumentException caught;
              firstChecked: {
                try {
                  args = new Object[argCount];
                  if (table == null) {
                    break fillFirst;
                  }
                  switch (index) {
                    case 1:
                    case 2:
                    case 4:
                    case 5:
                      break secondCase;
                    case 3:
                      break thirdCase;
                    default:
                      break;
                  }
                } catch (final IllegalArgumentException e) {
                  try {
                    throw wrapThrowable(e);
                  } catch (final IllegalArgumentException rethrown) {
                    caught = rethrown;
                    break firstChecked;
                  }
                }
                try {
                  try {
                    args[0] = decodeString(555736800 - 5792, -555736800 - 2457, (int) key);
                    if (table == null) {
                      break secondCase;
                    }
                    break fillFirst;
                  } catch (final IllegalArgumentException e) {
                    caught = e;
                  }
                } catch (final IllegalArgumentException e) {
                  pending = e;
                  break firstFailed;
                }
              }
              try {
                throw wrapThrowable(caught);
              } catch (final IllegalArgumentException e) {
                pending = e;
                break firstFailed;
              }
            }
            try {
              try {
                args[0] = decodeString(555736800 - 5791, 555736800 - 16626, (int) key);
                if (table == null) {
                  break thirdCase;
                }
                break fillFirst;
              } catch (final IllegalArgumentException e) {
                pending = e;
              }
            } catch (final IllegalArgumentException e) {
              error = e;
              throw wrapThrowable(error);
            }
          }
          try {
            throw wrapThrowable(pending);
          } catch (final IllegalArgumentException e) {
            error = e;
            throw wrapThrowable(error);
          }
        }
        try {
          args[0] = decodeString(555736800 - 5790, -555736800 - -14780, (int) key);
          break fillFirst;
        } catch (final IllegalArgumentException e) {
          error = e;
        }
        throw wrapThrowable(error);
      }
      fillSecond: {
        IllegalArgumentException error;
        fourthCase: {
          IllegalArgumentException pending;
          secondFailed: {
            secondIndex: {
              IllegalArgumentException caught;
              secondChecked: {
                try {
                  switch (index) {
                    case 1:
                      break;
                    case 2:
                      break secondIndex;
                    case 4:
                    case 5:
                      break fourthCase;
                    default:
                      args[1] = decodeString(555736800 - 5789, 555736800 - 18763, (int) key);
                      if (table == null) {
                        break;
                      }
                      break fillSecond;
                  }
                } catch (final IllegalArgumentException e) {
                  try {
                    throw wrapThrowable(e);
                  } catch (final IllegalArgumentException rethrown) {
                    caught = rethrown;
                    break secondChecked;
                  }
                }
                try {
                  try {
                    args[1] = decodeString(555736800 - 5780, 555736800 - 20453, (int) key);
                    if (table == null) {
                      break secondIndex;
                    }
                    break fillSecond;
                  } catch (final IllegalArgumentException e) {
                    caught = e;
                  }
                } catch (final IllegalArgumentException e) {
                  pending = e;
                  break secondFailed;
                }
              }
              try {
                throw wrapThrowable(caught);
              } catch (final IllegalArgumentException e) {
                pending = e;
                break secondFailed;
              }
            }
            try {
              try {
                args[1] = decodeString(555736800 - 5779, -555736800 - -9617, (int) key);
                if (table == null) {
                  break fourthCase;
                }
                break fillSecond;
              } catch (final IllegalArgumentException e) {
                pending = e;
              }
            } catch (final IllegalArgumentException e) {
              error = e;
              throw wrapThrowable(error);
            }
          }
          try {
            throw wrapThrowable(pending);
          } catch (final IllegalArgumentException e) {
            error = e;
            throw wrapThrowable(error);
          }
        }
        try {
          args[1] = decodeString(555736800 - 5778, -555736800 - 2550, (int) key);
          break fillSecond;
        } catch (final IllegalArgumentException e) {
          error = e;
        }
        throw wrapThrowable(error);
      }
      fillThird: {
        IllegalArgumentException error;
        thirdIndex: {
          IllegalArgumentException pending;
          thirdChecked: {
            try {
              switch (index) {
                case 1:
                case 2:
                case 4:
                case 5:
                  break;
                case 3:
                  break thirdIndex;
                default:
                  args[2] = decodeString(555736800 - 5777, -555736800 - -20859, (int) key);
                  if (table == null) {
                    break;
                  }
                  break fillThird;
              }
            } catch (final IllegalArgumentException e) {
              try {
                throw wrapThrowable(e);
              } catch (final IllegalArgumentException rethrown) {
                pending = rethrown;
                break thirdChecked;
              }
            }
            try {
              try {
                if (table == null) {
                  break thirdIndex;
                }
                break fillThird;
              } catch (final IllegalArgumentException e) {
                pending = e;
              }
            } catch (final IllegalArgumentException e) {
              error = e;
              throw wrapThrowable(error);
            }
          }
          try {
            throw wrapThrowable(pending);
          } catch (final IllegalArgumentException e) {
            error = e;
            throw wrapThrowable(error);
          }
        }
        try {
          args[2] = decodeString(555736800 - 5784, 555736800 - 18884, (int) key);
          break fillThird;
        } catch (final IllegalArgumentException e) {
          error = e;
        }
        throw wrapThrowable(error);
      }
      RuntimeException error;
      build: {
        String message;
        try {
          message = String.format(template, args);
          switch (index) {
            case 1:
            case 2:
            case 4:
            case 5:
              break;
            default:
              error = new IllegalArgumentException(message);
              break build;
          }
        } catch (final IllegalArgumentException e) {
          throw wrapThrowable(e);
        }
        error = new IllegalStateException(message);
      }
      throw error;
    } catch (final Throwable t) {
      throw rethrow(t);
    }
  }

  private static Throwable wrapThrowable(final Throwable t) {
    return t;
  }

  // Decodes an entry of the string table once and caches it.
  private static String decodeString(final int id, final int seed, final int mask) {
    final int slot = (id ^ mask ^ 0xfffff8b8) & 0xffff;
    if (decodedStrings[slot] == null) {
      final char[] charArray = encodedStrings[slot].toCharArray();
      int salt;
      switch (charArray[0] & 0xff) {
        case 0: salt = 88; break;
        case 1: salt = 193; break;
        case 2: salt = 218; break;
        case 3: salt = 255; break;
        case 4: salt = 86; break;
        case 5: salt = 10; break;
        case 6: salt = 8; break;
        case 7: salt = 167; break;
        case 8: salt = 176; break;
        case 9: salt = 50; break;
        case 10: salt = 134; break;
        case 11: salt = 179; break;
        case 12: salt = 59; break;
        case 13: salt = 51; break;
        case 14: salt = 252; break;
        case 15: salt = 164; break;
        case 16: salt = 241; break;
        case 17: salt = 53; break;
        case 18: salt = 89; break;
        case 19: salt = 175; break;
        case 20: salt = 251; break;
        case 21: salt = 201; break;
        case 22: salt = 7; break;
        case 23: salt = 75; break;
        case 24: salt = 114; break;
        case 25: salt = 254; break;
        case 26: salt = 102; break;
        case 27: salt = 126; break;
        case 28: salt = 70; break;
        case 29: salt = 46; break;
        case 30: salt = 58; break;
        case 31: salt = 78; break;
        case 32: salt = 246; break;
        case 33: salt = 154; break;
        case 34: salt = 225; break;
        case 35: salt = 29; break;
        case 36: salt = 36; break;
        case 37: salt = 47; break;
        case 38: salt = 153; break;
        case 39: salt = 18; break;
        case 40: salt = 168; break;
        case 41: salt = 208; break;
        case 42: salt = 0; break;
        case 43: salt = 156; break;
        case 44: salt = 138; break;
        case 45: salt = 203; break;
        case 46: salt = 38; break;
        case 47: salt = 48; break;
        case 48: salt = 6; break;
        case 49: salt = 233; break;
        case 50: salt = 73; break;
        case 51: salt = 57; break;
        case 52: salt = 52; break;
        case 53: salt = 195; break;
        case 54: salt = 243; break;
        case 55: salt = 169; break;
        case 56: salt = 112; break;
        case 57: salt = 30; break;
        case 58: salt = 145; break;
        case 59: salt = 178; break;
        case 60: salt = 76; break;
        case 61: salt = 152; break;
        case 62: salt = 197; break;
        case 63: salt = 80; break;
        case 64: salt = 100; break;
        case 65: salt = 215; break;
        case 66: salt = 37; break;
        case 67: salt = 212; break;
        case 68: salt = 249; break;
        case 69: salt = 157; break;
        case 70: salt = 55; break;
        case 71: salt = 199; break;
        case 72: salt = 118; break;
        case 73: salt = 97; break;
        case 74: salt = 221; break;
        case 75: salt = 15; break;
        case 76: salt = 65; break;
        case 77: salt = 186; break;
        case 78: salt = 31; break;
        case 79: salt = 240; break;
        case 80: salt = 128; break;
        case 81: salt = 183; break;
        case 82: salt = 61; break;
        case 83: salt = 39; break;
        case 84: salt = 123; break;
        case 85: salt = 27; break;
        case 86: salt = 242; break;
        case 87: salt = 83; break;
        case 88: salt = 245; break;
        case 89: salt = 182; break;
        case 90: salt = 109; break;
        case 91: salt = 188; break;
        case 92: salt = 20; break;
        case 93: salt = 119; break;
        case 94: salt = 87; break;
        case 95: salt = 116; break;
        case 96: salt = 82; break;
        case 97: salt = 1; break;
        case 98: salt = 62; break;
        case 99: salt = 132; break;
        case 100: salt = 172; break;
        case 101: salt = 174; break;
        case 102: salt = 124; break;
        case 103: salt = 219; break;
        case 104: salt = 250; break;
        case 105: salt = 155; break;
        case 106: salt = 60; break;
        case 107: salt = 213; break;
        case 108: salt = 140; break;
        case 109: salt = 224; break;
        case 110: salt = 232; break;
        case 111: salt = 141; break;
        case 112: salt = 106; break;
        case 113: salt = 191; break;
        case 114: salt = 11; break;
        case 115: salt = 110; break;
        case 116: salt = 234; break;
        case 117: salt = 66; break;
        case 118: salt = 159; break;
        case 119: salt = 17; break;
        case 120: salt = 238; break;
        case 121: salt = 216; break;
        case 122: salt = 137; break;
        case 123: salt = 81; break;
        case 124: salt = 33; break;
        case 125: salt = 99; break;
        case 126: salt = 90; break;
        case 127: salt = 204; break;
        case 128: salt = 125; break;
        case 129: salt = 74; break;
        case 130: salt = 207; break;
        case 131: salt = 122; break;
        case 132: salt = 166; break;
        case 133: salt = 103; break;
        case 134: salt = 25; break;
        case 135: salt = 236; break;
        case 136: salt = 95; break;
        case 137: salt = 56; break;
        case 138: salt = 214; break;
        case 139: salt = 84; break;
        case 140: salt = 222; break;
        case 141: salt = 19; break;
        case 142: salt = 105; break;
        case 143: salt = 35; break;
        case 144: salt = 136; break;
        case 145: salt = 227; break;
        case 146: salt = 67; break;
        case 147: salt = 235; break;
        case 148: salt = 26; break;
        case 149: salt = 101; break;
        case 150: salt = 230; break;
        case 151: salt = 130; break;
        case 152: salt = 146; break;
        case 153: salt = 217; break;
        case 154: salt = 184; break;
        case 155: salt = 210; break;
        case 156: salt = 129; break;
        case 157: salt = 13; break;
        case 158: salt = 139; break;
        case 159: salt = 49; break;
        case 160: salt = 170; break;
        case 161: salt = 194; break;
        case 162: salt = 206; break;
        case 163: salt = 111; break;
        case 164: salt = 24; break;
        case 165: salt = 5; break;
        case 166: salt = 71; break;
        case 167: salt = 185; break;
        case 168: salt = 158; break;
        case 169: salt = 68; break;
        case 170: salt = 209; break;
        case 171: salt = 43; break;
        case 172: salt = 16; break;
        case 173: salt = 165; break;
        case 174: salt = 23; break;
        case 175: salt = 143; break;
        case 176: salt = 14; break;
        case 177: salt = 161; break;
        case 178: salt = 163; break;
        case 179: salt = 248; break;
        case 180: salt = 64; break;
        case 181: salt = 150; break;
        case 182: salt = 22; break;
        case 183: salt = 3; break;
        case 184: salt = 72; break;
        case 185: salt = 9; break;
        case 186: salt = 4; break;
        case 187: salt = 85; break;
        case 188: salt = 135; break;
        case 189: salt = 69; break;
        case 190: salt = 226; break;
        case 191: salt = 28; break;
        case 192: salt = 171; break;
        case 193: salt = 198; break;
        case 194: salt = 228; break;
        case 195: salt = 40; break;
        case 196: salt = 93; break;
        case 197: salt = 177; break;
        case 198: salt = 200; break;
        case 199: salt = 117; break;
        case 200: salt = 160; break;
        case 201: salt = 42; break;
        case 202: salt = 54; break;
        case 203: salt = 247; break;
        case 204: salt = 41; break;
        case 205: salt = 79; break;
        case 206: salt = 2; break;
        case 207: salt = 239; break;
        case 208: salt = 12; break;
        case 209: salt = 115; break;
        case 210: salt = 190; break;
        case 211: salt = 223; break;
        case 212: salt = 32; break;
        case 213: salt = 96; break;
        case 214: salt = 44; break;
        case 215: salt = 94; break;
        case 216: salt = 192; break;
        case 217: salt = 196; break;
        case 218: salt = 34; break;
        case 219: salt = 121; break;
        case 220: salt = 180; break;
        case 221: salt = 113; break;
        case 222: salt = 127; break;
        case 223: salt = 237; break;
        case 224: salt = 108; break;
        case 225: salt = 244; break;
        case 226: salt = 77; break;
        case 227: salt = 173; break;
        case 228: salt = 107; break;
        case 229: salt = 120; break;
        case 230: salt = 189; break;
        case 231: salt = 98; break;
        case 232: salt = 91; break;
        case 233: salt = 144; break;
        case 234: salt = 253; break;
        case 235: salt = 147; break;
        case 236: salt = 211; break;
        case 237: salt = 148; break;
        case 238: salt = 205; break;
        case 239: salt = 220; break;
        case 240: salt = 162; break;
        case 241: salt = 231; break;
        case 242: salt = 131; break;
        case 243: salt = 181; break;
        case 244: salt = 229; break;
        case 245: salt = 63; break;
        case 246: salt = 149; break;
        case 247: salt = 104; break;
        case 248: salt = 45; break;
        case 249: salt = 133; break;
        case 250: salt = 187; break;
        case 251: salt = 142; break;
        case 252: salt = 202; break;
        case 253: salt = 21; break;
        case 254: salt = 151; break;
        default: salt = 92; break;
      }
      int evenKey = ((seed ^ mask) & 0xFF) - salt;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = (((seed ^ mask) & 0xFFFF) >>> 8) - salt;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < charArray.length; ++i) {
        if (i % 2 == 0) {
          charArray[i] ^= (char) evenKey;
          evenKey = (evenKey >>> 3 | evenKey << 5) ^ charArray[i];
          evenKey &= 0xFF;
        }
        else {
          charArray[i] ^= (char) oddKey;
          oddKey = (oddKey >>> 3 | oddKey << 5) ^ charArray[i];
          oddKey &= 0xFF;
        }
      }
      decodedStrings[slot] = new String(charArray).intern();
    }
    return decodedStrings[slot];
  }

  private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
    throw (T) t;
  }

  // Builds the string table that decodeString reads from.
  static {
    String[] table = new String[13];
    int count = 0;
    String data = "";
    int dataLength = ""
        .length();
    char chunkLength = '\u0015';
    int offset = -1;
    chunks: while (true) {
      int chunkKey = 19;
      offset++;
      String chunk = data.substring(offset, offset + chunkLength);
      int pass = -1;
      while (true) {
        int currentPass = pass;
        int passCopy = pass;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int position = 0;
        int limit = charCount;
        char[] buffer = chars;
        int xorKey = chunkKey;
        int checkBounds;
        if (charCount <= 1) {
          checkBounds = 0;
        } else {
          checkBounds = 1;
        }
        while (true) {
          if (checkBounds != 0) {
            int remaining = limit;
            char[] bufferCopy = buffer;
            int keyCopy = xorKey;
            limit = remaining;
            if (remaining <= position) {
              String decoded = new String(buffer).intern();
              int limitCopy = limit;
              switch (currentPass) {
                case 0:
                  table[count++] = decoded;
                  if ((offset += chunkLength) < dataLength) {
                    chunkLength = data.charAt(offset);
                    break;
                  }
                  encodedStrings = table;
                  decodedStrings = new String[13];
                  break chunks;
                default:
                  table[count++] = decoded;
                  if ((offset += chunkLength) < dataLength) {
                    chunkLength = data.charAt(offset);
                    continue chunks;
                  }
                  data = "";
                  dataLength = "".length();
                  chunkLength = '\u0006';
                  offset = -1;
                  break;
              }
              chunkKey = 94;
              offset++;
              chunk = data.substring(offset, offset + chunkLength);
              pass = 0;
              break;
            }
            checkBounds = 0;
            continue;
          }
          int activeKey = xorKey;
          char[] target = buffer;
          int index = position;
          while (true) {
            char[] targetRef = target;
            int slot = index;
            int slotKey = activeKey;
            char original = target[index];
            int salt;
            switch (position % 7) {
              case 0:
                salt = 85;
                break;
              case 1:
                salt = 86;
                break;
              case 2:
                salt = 46;
                break;
              case 3:
                salt = 99;
                break;
              case 4:
                salt = 108;
                break;
              case 5:
                salt = 25;
                break;
              default:
                salt = 98;
                break;
            }
            targetRef[slot] = (char) (original ^ (slotKey ^ salt));
            position++;
            if (xorKey != 0) {
              checkBounds = 1;
              break;
            }
            activeKey = xorKey;
            target = buffer;
            index = xorKey;
          }
        }
      }
    }
  }
}
