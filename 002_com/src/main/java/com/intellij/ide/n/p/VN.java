package com.intellij.ide.n.p;

import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.util.Ref;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Predicate;

class VN implements com.intellij.ide.n.V.F {
  final Ref val$errorRef;
  final boolean val$allowOldTicketReuse;
  final String val$serverUrl;
  final Ref val$newLicenseRef;
  final Vj this$0;

  VN(Vj owner, Ref errorRef, boolean allowOldTicketReuse, String serverUrl, Ref newLicenseRef) {
    this.this$0 = owner;
    this.val$errorRef = errorRef;
    this.val$allowOldTicketReuse = allowOldTicketReuse;
    this.val$serverUrl = serverUrl;
    this.val$newLicenseRef = newLicenseRef;
  }

  @Override
  public void V(Application application) {
    try {
      long key = 8276750460183L;
      long licenseRequestKey = key ^ 0x3f27c693a02eL;
      long errorTextKey = key ^ 0x553bb04e727fL;
      long messageKey = key ^ 0x962cc2dabb5L;
      int messageKeyInt = (int) (messageKey >>> 32);
      int messageKeyChar = (int) (messageKey << 32 >>> 48);
      int messageKeyShort = (int) (messageKey << 48 >>> 48);
      long detailsKey = key ^ 0x410aff450e6eL;
      long combineKey = key ^ 0x379cef2f0eb3L;
      long checkKey = key ^ 0x34b10f785b6aL;
      int checkKeyInt = (int) (checkKey >>> 32);
      int checkKeyChar = (int) (checkKey << 32 >>> 48);
      int checkKeyShort = (int) (checkKey << 48 >>> 48);
      long applyKey = key ^ 0x13e1146df17dL;
      long resetKey = key ^ 0x5a78f4b9ac97L;
      long acceptKey = key ^ 0x69532ea4cc4eL;
      long notifyKey = key ^ 0x3837de6c33e7L;
      long expireKey = key ^ 0x3837a4a9cce5L;
      long stateCheckKey = key ^ 0x57cf5a97324aL;
      long sourceKey = key ^ 0x15a55b105956L;
      int sourceKeyInt = (int) (sourceKey >>> 32);
      int sourceKeyChar = (int) (sourceKey << 32 >>> 48);
      int sourceKeyShort = (int) (sourceKey << 48 >>> 48);
      long showKey = key ^ 0x495f74c3124eL;
      long firstValueKey = key ^ 0x322a1496a432L;
      long secondValueKey = key ^ 0xdd742c16e54L;
      long recordKey = key ^ 0x56070d0f8023L;
      int recordKeyInt = (int) (recordKey >>> 32);
      int recordKeyChar = (int) (recordKey << 32 >>> 48);
      int recordKeyShort = (int) (recordKey << 48 >>> 48);
      String[] flags = n_.V();
      Object outer = com.jetbrains.codeWithMe.model.ReflectionBridge.c(7408406378745361112L, key).get(this);
      Object outerField = com.jetbrains.codeWithMe.model.ReflectionBridge.c(7276137848671033128L, key).get(outer);
      Object[] args = com.jetbrains.codeWithMe.model.ReflectionBridge.a(false);
      Method method = com.jetbrains.codeWithMe.model.ReflectionBridge.d(7247868387343255340L, key);
      try {
        method.invoke(outerField, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      VS error = (VS) ((Ref) com.jetbrains.codeWithMe.model.ReflectionBridge.c(7407924604781908104L, key).get(this)).get();
      String errorText = null;
      requestLicense: {
        boolean matches;
        reuseCheck: {
          nB failure;
          try {
            if (false) {
              throw (nB) null;
            }
            matches = com.jetbrains.codeWithMe.model.ReflectionBridge.c(7407933870503727342L, key).getBoolean(this);
            if (flags == null) {
              break reuseCheck;
            }
            try {
              if (false) {
                throw (nB) null;
              }
              if (matches) {
                matches = error instanceof V3;
                break reuseCheck;
              }
              break requestLicense;
            } catch (nB cause) {
              failure = cause;
            }
          } catch (nB cause) {
            try {
              throw a(cause);
            } catch (nB thrown) {
              failure = thrown;
            }
          }
          throw a(failure);
        }
        requestAllowed: {
          fallbackCheck: {
            nB failure;
            try {
              if (false) {
                throw (nB) null;
              }
              if (flags == null) {
                break fallbackCheck;
              }
              try {
                if (false) {
                  throw (nB) null;
                }
                if (!matches) {
                  matches = error instanceof V0;
                  break fallbackCheck;
                }
                break requestAllowed;
              } catch (nB cause) {
                failure = cause;
              }
            } catch (nB cause) {
              try {
                throw a(cause);
              } catch (nB thrown) {
                failure = thrown;
              }
            }
            throw a(failure);
          }
          if (!matches) {
            break requestLicense;
          }
        }
        Vg license = null;
        String failureText = null;
        try {
          Object target = com.jetbrains.codeWithMe.model.ReflectionBridge.c(7408406378745361112L, key).get(this);
          Object[] callArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(licenseRequestKey,
                  com.jetbrains.codeWithMe.model.ReflectionBridge.c(7408061547991285259L, key).get(this));
          Method call = com.jetbrains.codeWithMe.model.ReflectionBridge.d(7270373205284969764L, key);
          try {
            license = (Vg) call.invoke(target, callArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (nB failure) {
          Object[] callArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.d();
          Method call = com.jetbrains.codeWithMe.model.ReflectionBridge.d(7408130406543847748L, key);
          try {
            failureText = (String) call.invoke(failure, callArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (n9 rejection) {
          failureText = rejection.getMessage();
        }
        VS candidate;
        describeError: {
          nB failure;
          nB cause;
          rethrowFailure: {
            try {
              ((Ref) com.jetbrains.codeWithMe.model.ReflectionBridge.c(7407586659168733202L, key).get(this)).set(license);
              if (license != null) {
                break requestLicense;
              }
              candidate = error;
              if (flags == null) {
                break describeError;
              }
            } catch (nB thrown) {
              try {
                throw a(thrown);
              } catch (nB raised) {
                failure = raised;
                break rethrowFailure;
              }
            }
            try {
              if (false) {
                throw (nB) null;
              }
              try {
                if (false) {
                  throw (nB) null;
                }
                if (!(candidate instanceof V3)) {
                  break requestLicense;
                }
                candidate = error;
                break describeError;
              } catch (nB thrown) {
                failure = thrown;
              }
            } catch (nB thrown) {
              cause = thrown;
              throw a(cause);
            }
          }
          try {
            throw a(failure);
          } catch (nB thrown) {
            cause = thrown;
          }
          throw a(cause);
        }
        Object[] callArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(candidate, failureText, errorTextKey);
        Method call = com.jetbrains.codeWithMe.model.ReflectionBridge.d(7270449678700919381L, key);
        try {
          errorText = (String) call.invoke(null, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object result;
      resultReady: {
        textReady: {
          nB failure;
          nB cause;
          textFailure: {
            try {
              if (false) {
                throw (nB) null;
              }
              result = errorText;
              if (flags == null) {
                break resultReady;
              }
              if (result != null) {
                break textReady;
              }
            } catch (nB thrown) {
              try {
                throw a(thrown);
              } catch (nB raised) {
                failure = raised;
                break textFailure;
              }
            }
            boolean matches;
            afterV3Check: {
              nB thrown;
              notV3: {
                try {
                  if (false) {
                    throw (nB) null;
                  }
                  try {
                    if (false) {
                      throw (nB) null;
                    }
                    matches = error instanceof V3;
                    if (flags == null) {
                      break afterV3Check;
                    }
                  } catch (nB raised) {
                    failure = raised;
                    break textFailure;
                  }
                  if (!matches) {
                    break notV3;
                  }
                } catch (nB raised) {
                  cause = raised;
                  throw a(cause);
                }
                Object[] callArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(error, null, errorTextKey);
                Method call = com.jetbrains.codeWithMe.model.ReflectionBridge.d(7270449678700919381L, key);
                try {
                  errorText = (String) call.invoke(null, callArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                try {
                  if (false) {
                    throw (nB) null;
                  }
                  if (flags != null) {
                    break textReady;
                  }
                } catch (nB raised) {
                  thrown = raised;
                  throw a(thrown);
                }
              }
              try {
                if (false) {
                  throw (nB) null;
                }
                matches = error instanceof VG;
                break afterV3Check;
              } catch (nB raised) {
                thrown = raised;
              }
              throw a(thrown);
            }
            afterVGCheck: {
              nB thrown;
              notVG: {
                try {
                  if (false) {
                    throw (nB) null;
                  }
                  if (flags == null) {
                    break afterVGCheck;
                  }
                  if (!matches) {
                    break notVG;
                  }
                } catch (nB raised) {
                  throw a(raised);
                }
                Object[] callArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(a(-348515130 - -(char) -16402,
                        -348515130 - -(char) -29346, (int) key), messageKeyInt, (char) messageKeyChar,
                        (short) messageKeyShort, new Object[0]);
                Method call = com.jetbrains.codeWithMe.model.ReflectionBridge.d(7238202544592946326L, key);
                Object text;
                try {
                  text = call.invoke(null, callArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] moreArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(error, text, errorTextKey);
                Method followUp = com.jetbrains.codeWithMe.model.ReflectionBridge.d(7270449678700919381L, key);
                try {
                  errorText = (String) followUp.invoke(null, moreArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                try {
                  if (false) {
                    throw (nB) null;
                  }
                  if (flags != null) {
                    break textReady;
                  }
                } catch (nB raised) {
                  thrown = raised;
                  throw a(thrown);
                }
              }
              try {
                if (false) {
                  throw (nB) null;
                }
                matches = error instanceof V1;
                break afterVGCheck;
              } catch (nB raised) {
                thrown = raised;
              }
              throw a(thrown);
            }
            afterV1Check: {
              nB thrown;
              nB raised;
              v1Failure: {
                notV1: {
                  try {
                    if (false) {
                      throw (nB) null;
                    }
                    if (flags == null) {
                      break afterV1Check;
                    }
                    if (!matches) {
                      break notV1;
                    }
                  } catch (nB problem) {
                    throw a(problem);
                  }
                  Object[] callArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(a(-348515130 - -(char) -16401,
                          -348515130 - -(char) -11935, (int) key), messageKeyInt, (char) messageKeyChar,
                          (short) messageKeyShort, new Object[0]);
                  Method call = com.jetbrains.codeWithMe.model.ReflectionBridge.d(7238202544592946326L, key);
                  Object text;
                  try {
                    text = call.invoke(null, callArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] moreArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(error, text, errorTextKey);
                  Method followUp = com.jetbrains.codeWithMe.model.ReflectionBridge.d(7270449678700919381L, key);
                  try {
                    errorText = (String) followUp.invoke(null, moreArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  try {
                    if (false) {
                      throw (nB) null;
                    }
                    if (flags != null) {
                      break textReady;
                    }
                  } catch (nB problem) {
                    thrown = problem;
                    break v1Failure;
                  }
                }
                try {
                  if (false) {
                    throw (nB) null;
                  }
                  try {
                    if (false) {
                      throw (nB) null;
                    }
                    result = error;
                    if (flags == null) {
                      break resultReady;
                    }
                  } catch (nB problem) {
                    thrown = problem;
                    break v1Failure;
                  }
                  matches = result instanceof V0;
                  break afterV1Check;
                } catch (nB problem) {
                  raised = problem;
                  throw a(raised);
                }
              }
              try {
                throw a(thrown);
              } catch (nB problem) {
                raised = problem;
              }
              throw a(raised);
            }
            if (matches) {
              V0 rejected = (V0) error;
              String message = rejected.getMessage();
              Object[] callArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(detailsKey);
              Method call = com.jetbrains.codeWithMe.model.ReflectionBridge.d(7270679878752637652L, key);
              Object details;
              try {
                details = call.invoke(rejected, callArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] moreArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(message, combineKey, details);
              Method followUp = com.jetbrains.codeWithMe.model.ReflectionBridge.d(7407662633782113902L, key);
              try {
                errorText = (String) followUp.invoke(null, moreArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            break textReady;
          }
          try {
            throw a(failure);
          } catch (nB thrown) {
            cause = thrown;
          }
          throw a(cause);
        }
        result = ((Ref) com.jetbrains.codeWithMe.model.ReflectionBridge.c(7407586659168733202L, key).get(this)).get();
      }
      Vg license = (Vg) result;
      nB failure;
      nB cause;
      finishFailure: {
        recordLicense: {
          Vj owner;
          ownerReady: {
            nB thrown;
            try {
              owner = (Vj) com.jetbrains.codeWithMe.model.ReflectionBridge.c(7408406378745361112L, key).get(this);
              if (flags == null) {
                break ownerReady;
              }
              Object[] callArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(checkKeyInt, (char) checkKeyChar,
                      (short) checkKeyShort);
              Method call = com.jetbrains.codeWithMe.model.ReflectionBridge.d(7407721254261386150L, key);
              boolean allowed;
              try {
                allowed = (Boolean) call.invoke(owner, callArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (!allowed) {
                break recordLicense;
              }
            } catch (nB raised) {
              try {
                throw a(raised);
              } catch (nB problem) {
                thrown = problem;
                throw a(thrown);
              }
            }
            try {
              Object target = com.jetbrains.codeWithMe.model.ReflectionBridge.c(7408406378745361112L, key).get(this);
              Object[] callArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(applyKey, license);
              Method call = com.jetbrains.codeWithMe.model.ReflectionBridge.d(7256344345383891206L, key);
              try {
                call.invoke(target, callArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              owner = (Vj) com.jetbrains.codeWithMe.model.ReflectionBridge.c(7408406378745361112L, key).get(this);
              break ownerReady;
            } catch (nB raised) {
              thrown = raised;
            }
            throw a(thrown);
          }
          Object notifier = com.jetbrains.codeWithMe.model.ReflectionBridge.c(7276900443727054737L, key).get(owner);
          Object[] callArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(resetKey);
          Method call = com.jetbrains.codeWithMe.model.ReflectionBridge.d(7259790503260551509L, key);
          try {
            call.invoke(notifier, callArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] titleArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(a(-348515130 - -(char) -16400,
                  -348515130 - -(char) -10994, (int) key), messageKeyInt, (char) messageKeyChar,
                  (short) messageKeyShort, new Object[0]);
          Method titleCall = com.jetbrains.codeWithMe.model.ReflectionBridge.d(7238202544592946326L, key);
          String title;
          try {
            title = (String) titleCall.invoke(null, titleArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          notified: {
            nB thrown;
            nB raised;
            stateFailure: {
              nB problem;
              sourceFailure: {
                nB fault;
                lookupFailure: {
                  nB issue;
                  notifyFailure: {
                    missingLicense: {
                      notifyError: {
                        nB trouble;
                        try {
                          if (false) {
                            throw (nB) null;
                          }
                          if (flags == null) {
                            break notifyError;
                          }
                          if (license == null) {
                            break missingLicense;
                          }
                        } catch (nB breakdown) {
                          try {
                            throw a(breakdown);
                          } catch (nB mishap) {
                            trouble = mishap;
                            throw a(trouble);
                          }
                        }
                        try {
                          Object target = com.jetbrains.codeWithMe.model.ReflectionBridge.c(7408406378745361112L, key).get(this);
                          Object[] acceptArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(acceptKey, license);
                          Method accept = com.jetbrains.codeWithMe.model.ReflectionBridge.d(7269232251676660868L, key);
                          try {
                            accept.invoke(target, acceptArgs);
                            break notifyError;
                          } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                        } catch (nB breakdown) {
                          trouble = breakdown;
                        }
                        throw a(trouble);
                      }
                      NotificationType type = NotificationType.ERROR;
                      notificationShown: {
                        VS candidate;
                        expireCheck: {
                          nB trouble;
                          skipNotify: {
                            nB breakdown;
                            notifyRethrow: {
                              nB mishap;
                              notifyCheckFailure: {
                                try {
                                  if (false) {
                                    throw (nB) null;
                                  }
                                  if (errorText == null) {
                                    break skipNotify;
                                  }
                                  candidate = error;
                                  if (flags == null) {
                                    break expireCheck;
                                  }
                                } catch (nB glitch) {
                                  try {
                                    throw a(glitch);
                                  } catch (nB lapse) {
                                    mishap = lapse;
                                    break notifyCheckFailure;
                                  }
                                }
                                try {
                                  try {
                                    if (false) {
                                      throw (nB) null;
                                    }
                                    if (candidate instanceof V0) {
                                      break skipNotify;
                                    }
                                  } catch (nB glitch) {
                                    mishap = glitch;
                                    break notifyCheckFailure;
                                  }
                                  Object[] notifyArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(title, errorText, notifyKey,
                                          type);
                                  Method notify = com.jetbrains.codeWithMe.model.ReflectionBridge.d(7482146731365773634L, key);
                                  try {
                                    notify.invoke(null, notifyArgs);
                                  } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                  }
                                  if (flags == null) {
                                    break skipNotify;
                                  }
                                  break notificationShown;
                                } catch (nB glitch) {
                                  breakdown = glitch;
                                  break notifyRethrow;
                                }
                              }
                              try {
                                throw a(mishap);
                              } catch (nB glitch) {
                                breakdown = glitch;
                              }
                            }
                            try {
                              throw a(breakdown);
                            } catch (nB glitch) {
                              trouble = glitch;
                              throw a(trouble);
                            }
                          }
                          try {
                            if (false) {
                              throw (nB) null;
                            }
                            candidate = error;
                            break expireCheck;
                          } catch (nB glitch) {
                            trouble = glitch;
                          }
                          throw a(trouble);
                        }
                        try {
                          if (candidate == null) {
                            Object[] expireArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(
                                    (Predicate<Notification>) notification -> V(type, title, notification), expireKey);
                            Method expire = com.jetbrains.codeWithMe.model.ReflectionBridge.d(7436511726165381340L, key);
                            try {
                              expire.invoke(null, expireArgs);
                            } catch (InvocationTargetException e) {
                              throw e.getTargetException();
                            }
                          }
                        } catch (nB glitch) {
                          throw a(glitch);
                        }
                      }
                      try {
                        if (false) {
                          throw (nB) null;
                        }
                        if (flags != null) {
                          break notified;
                        }
                      } catch (nB trouble) {
                        issue = trouble;
                        break notifyFailure;
                      }
                    }
                    Vj current;
                    ownerResolved: {
                      showProblem: {
                        try {
                          if (false) {
                            throw (nB) null;
                          }
                          try {
                            if (false) {
                              throw (nB) null;
                            }
                            current = (Vj) com.jetbrains.codeWithMe.model.ReflectionBridge.c(7408406378745361112L, key).get(this);
                            if (flags == null) {
                              break ownerResolved;
                            }
                          } catch (nB trouble) {
                            issue = trouble;
                            break notifyFailure;
                          }
                          if (!(com.jetbrains.codeWithMe.model.ReflectionBridge.c(7276775453007561553L, key)
                                  .get(current) instanceof com.intellij.ide.n.a)) {
                            break showProblem;
                          }
                        } catch (nB trouble) {
                          fault = trouble;
                          break lookupFailure;
                        }
                        try {
                          try {
                            if (false) {
                              throw (nB) null;
                            }
                            current = (Vj) com.jetbrains.codeWithMe.model.ReflectionBridge.c(7408406378745361112L, key).get(this);
                            if (flags == null) {
                              break ownerResolved;
                            }
                          } catch (nB trouble) {
                            problem = trouble;
                            break sourceFailure;
                          }
                          com.intellij.ide.n.a status = (com.intellij.ide.n.a) com.jetbrains.codeWithMe.model.ReflectionBridge
                                  .c(7276775453007561553L, key).get(current);
                          Object[] statusArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(stateCheckKey);
                          Method statusCheck = com.jetbrains.codeWithMe.model.ReflectionBridge.d(7407843791988889217L, key);
                          boolean handled;
                          try {
                            handled = (Boolean) statusCheck.invoke(status, statusArgs);
                          } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                          if (handled) {
                            break notified;
                          }
                        } catch (nB trouble) {
                          thrown = trouble;
                          break stateFailure;
                        }
                      }
                      try {
                        if (false) {
                          throw (nB) null;
                        }
                        current = (Vj) com.jetbrains.codeWithMe.model.ReflectionBridge.c(7408406378745361112L, key).get(this);
                      } catch (nB trouble) {
                        raised = trouble;
                        throw a(raised);
                      }
                    }
                    n_ presenter;
                    com.intellij.ide.n.E source;
                    com.jetbrains.n.V.s details;
                    try {
                      presenter = (n_) com.jetbrains.codeWithMe.model.ReflectionBridge.c(7276900443727054737L, key).get(current);
                      Object target = com.jetbrains.codeWithMe.model.ReflectionBridge.c(7408406378745361112L, key).get(this);
                      Object status = com.jetbrains.codeWithMe.model.ReflectionBridge.c(7276775453007561553L, key).get(target);
                      Object[] sourceArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(sourceKeyInt, (char) sourceKeyChar,
                              (short) sourceKeyShort);
                      Method sourceCall = com.jetbrains.codeWithMe.model.ReflectionBridge.d(7233441859898331416L, key);
                      try {
                        source = (com.intellij.ide.n.E) sourceCall.invoke(status, sourceArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      details = errorText != null ? new com.jetbrains.n.V.s<>(title, errorText) : null;
                    } catch (nB trouble) {
                      throw a(trouble);
                    }
                    Object[] showArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(application, showKey, source, details);
                    Method show = com.jetbrains.codeWithMe.model.ReflectionBridge.d(7261598920630229319L, key);
                    try {
                      show.invoke(presenter, showArgs);
                      break notified;
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  }
                  try {
                    throw a(issue);
                  } catch (nB trouble) {
                    fault = trouble;
                  }
                }
                try {
                  throw a(fault);
                } catch (nB trouble) {
                  problem = trouble;
                }
              }
              try {
                throw a(problem);
              } catch (nB trouble) {
                thrown = trouble;
              }
            }
            try {
              throw a(thrown);
            } catch (nB trouble) {
              raised = trouble;
            }
            throw a(raised);
          }
          try {
            if (false) {
              throw (nB) null;
            }
            if (flags != null) {
              return;
            }
          } catch (nB thrown) {
            failure = thrown;
            break finishFailure;
          }
        }
        try {
          try {
            if (false) {
              throw (nB) null;
            }
            if (license == null) {
              return;
            }
          } catch (nB thrown) {
            failure = thrown;
            break finishFailure;
          }
          Object target = com.jetbrains.codeWithMe.model.ReflectionBridge.c(7408406378745361112L, key).get(this);
          Object[] firstArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(firstValueKey);
          Method firstCall = com.jetbrains.codeWithMe.model.ReflectionBridge.d(7270082967923125367L, key);
          Object first;
          try {
            first = firstCall.invoke(license, firstArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] secondArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(secondValueKey);
          Method secondCall = com.jetbrains.codeWithMe.model.ReflectionBridge.d(7270150169442426760L, key);
          Object second;
          try {
            second = secondCall.invoke(license, secondArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] recordArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(first, recordKeyInt, second, (char) recordKeyChar,
                  (short) recordKeyShort);
          Method record = com.jetbrains.codeWithMe.model.ReflectionBridge.d(7272809114838693599L, key);
          try {
            record.invoke(target, recordArgs);
            return;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (nB thrown) {
          cause = thrown;
          throw a(cause);
        }
      }
      try {
        throw a(failure);
      } catch (nB thrown) {
        cause = thrown;
      }
      throw a(cause);
    } catch (Throwable undeclared) {
      throw rethrowUnchecked(undeclared);
    }
  }

  @Override
  public void V(long key) {
    try {
      long firstValueKey = key ^ 0x1d02b61765c5L;
      long secondValueKey = key ^ 0x22ffe040afa3L;
      long recordKey = key ^ 0x792faf8e41d4L;
      int recordKeyInt = (int) (recordKey >>> 32);
      int recordKeyChar = (int) (recordKey << 32 >>> 48);
      int recordKeyShort = (int) (recordKey << 48 >>> 48);
      Object outer = com.jetbrains.codeWithMe.model.ReflectionBridge.c(-6397119792232582353L, key).get(this);
      Object outerField = com.jetbrains.codeWithMe.model.ReflectionBridge.c(-6553537927047145761L, key).get(outer);
      Object[] args = com.jetbrains.codeWithMe.model.ReflectionBridge.a(false);
      Method method = com.jetbrains.codeWithMe.model.ReflectionBridge.d(-6529455517664737573L, key);
      try {
        method.invoke(outerField, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Vg license = (Vg) ((Ref) com.jetbrains.codeWithMe.model.ReflectionBridge.c(-6396756368645355035L, key).get(this)).get();
      try {
        Object target = license;
        if (key > 0L) {
          if (target == null) {
            return;
          }
          target = com.jetbrains.codeWithMe.model.ReflectionBridge.c(-6397119792232582353L, key).get(this);
        }
        Object[] firstArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(firstValueKey);
        Method firstCall = com.jetbrains.codeWithMe.model.ReflectionBridge.d(-6551705186255164032L, key);
        Object first;
        try {
          first = firstCall.invoke(license, firstArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] secondArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(secondValueKey);
        Method secondCall = com.jetbrains.codeWithMe.model.ReflectionBridge.d(-6551633377225777537L, key);
        Object second;
        try {
          second = secondCall.invoke(license, secondArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] recordArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(first, recordKeyInt, second, (char) recordKeyChar,
                (short) recordKeyShort);
        Method record = com.jetbrains.codeWithMe.model.ReflectionBridge.d(-6550175098527074520L, key);
        try {
          record.invoke(target, recordArgs);
          return;
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (com.intellij.V.g.V.g failure) {
        throw a(failure);
      }
    } catch (Throwable undeclared) {
      throw rethrowUnchecked(undeclared);
    }
  }

  private static boolean V(NotificationType type, String title, Notification notification) {
    try {
      long key = 134611995609858L;
      String[] flags = n_.V();
      boolean matches;
      com.intellij.V.g.V.g failure;
      try {
        if (type != notification.getType()) {
          matches = false;
          return matches;
        }
        Object[] args = com.jetbrains.codeWithMe.model.ReflectionBridge.a(title, notification.getTitle());
        Method method = com.jetbrains.codeWithMe.model.ReflectionBridge.d(5383661728080799636L, key);
        try {
          matches = (Boolean) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (flags == null) {
          return matches;
        }
      } catch (com.intellij.V.g.V.g caught) {
        try {
          throw a(caught);
        } catch (com.intellij.V.g.V.g rethrown) {
          failure = rethrown;
          throw a(failure);
        }
      }
      try {
        if (!matches) {
          matches = false;
          return matches;
        }
        return true;
      } catch (com.intellij.V.g.V.g caught) {
        failure = caught;
      }
      throw a(failure);
    } catch (Throwable undeclared) {
      throw rethrowUnchecked(undeclared);
    }
  }

  private static Exception a(Exception e) {
    return e;
  }

  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    throw (T) thrown;
  }

  private static final String[] a;
  private static final String[] b;

  // Decodes an entry of the string table and caches it.
  private static String a(int encodedIndex, int seedBits, int key) {
    int cacheIndex = (encodedIndex ^ key ^ 0xffffb1a3) & 65535;
    if (b[cacheIndex] != null) return b[cacheIndex];
    char[] chars0 = a[cacheIndex].toCharArray();
    int seed;
    switch (chars0[0] & 255) {
        case 0: seed = 21; break;
        case 1: seed = 140; break;
        case 2: seed = 114; break;
        case 3: seed = 200; break;
        case 4: seed = 63; break;
        case 5: seed = 87; break;
        case 6: seed = 106; break;
        case 7: seed = 139; break;
        case 8: seed = 90; break;
        case 9: seed = 249; break;
        case 10: seed = 11; break;
        case 11: seed = 67; break;
        case 12: seed = 164; break;
        case 13: seed = 24; break;
        case 14: seed = 16; break;
        case 15: seed = 135; break;
        case 16: seed = 9; break;
        case 17: seed = 250; break;
        case 18: seed = 27; break;
        case 19: seed = 226; break;
        case 20: seed = 210; break;
        case 21: seed = 8; break;
        case 22: seed = 176; break;
        case 23: seed = 47; break;
        case 24: seed = 102; break;
        case 25: seed = 146; break;
        case 26: seed = 178; break;
        case 27: seed = 192; break;
        case 28: seed = 129; break;
        case 29: seed = 117; break;
        case 30: seed = 197; break;
        case 31: seed = 153; break;
        case 32: seed = 187; break;
        case 33: seed = 134; break;
        case 34: seed = 119; break;
        case 35: seed = 195; break;
        case 36: seed = 39; break;
        case 37: seed = 157; break;
        case 38: seed = 173; break;
        case 39: seed = 175; break;
        case 40: seed = 101; break;
        case 41: seed = 40; break;
        case 42: seed = 45; break;
        case 43: seed = 60; break;
        case 44: seed = 112; break;
        case 45: seed = 239; break;
        case 46: seed = 155; break;
        case 47: seed = 171; break;
        case 48: seed = 179; break;
        case 49: seed = 230; break;
        case 50: seed = 82; break;
        case 51: seed = 151; break;
        case 52: seed = 20; break;
        case 53: seed = 186; break;
        case 54: seed = 182; break;
        case 55: seed = 58; break;
        case 56: seed = 214; break;
        case 57: seed = 97; break;
        case 58: seed = 25; break;
        case 59: seed = 243; break;
        case 60: seed = 49; break;
        case 61: seed = 66; break;
        case 62: seed = 223; break;
        case 63: seed = 163; break;
        case 64: seed = 180; break;
        case 65: seed = 4; break;
        case 66: seed = 71; break;
        case 67: seed = 89; break;
        case 68: seed = 111; break;
        case 69: seed = 36; break;
        case 70: seed = 167; break;
        case 71: seed = 61; break;
        case 72: seed = 72; break;
        case 73: seed = 215; break;
        case 74: seed = 93; break;
        case 75: seed = 75; break;
        case 76: seed = 145; break;
        case 77: seed = 94; break;
        case 78: seed = 246; break;
        case 79: seed = 104; break;
        case 80: seed = 6; break;
        case 81: seed = 208; break;
        case 82: seed = 227; break;
        case 83: seed = 115; break;
        case 84: seed = 128; break;
        case 85: seed = 205; break;
        case 86: seed = 95; break;
        case 87: seed = 108; break;
        case 88: seed = 132; break;
        case 89: seed = 160; break;
        case 90: seed = 232; break;
        case 91: seed = 92; break;
        case 92: seed = 166; break;
        case 93: seed = 207; break;
        case 94: seed = 77; break;
        case 95: seed = 142; break;
        case 96: seed = 241; break;
        case 97: seed = 209; break;
        case 98: seed = 165; break;
        case 99: seed = 64; break;
        case 100: seed = 238; break;
        case 101: seed = 251; break;
        case 102: seed = 244; break;
        case 103: seed = 13; break;
        case 104: seed = 206; break;
        case 105: seed = 253; break;
        case 106: seed = 201; break;
        case 107: seed = 190; break;
        case 108: seed = 31; break;
        case 109: seed = 138; break;
        case 110: seed = 62; break;
        case 111: seed = 248; break;
        case 112: seed = 85; break;
        case 113: seed = 154; break;
        case 114: seed = 46; break;
        case 115: seed = 152; break;
        case 116: seed = 81; break;
        case 117: seed = 0; break;
        case 118: seed = 168; break;
        case 119: seed = 23; break;
        case 120: seed = 127; break;
        case 121: seed = 28; break;
        case 122: seed = 124; break;
        case 123: seed = 202; break;
        case 124: seed = 191; break;
        case 125: seed = 225; break;
        case 126: seed = 7; break;
        case 127: seed = 233; break;
        case 128: seed = 247; break;
        case 129: seed = 88; break;
        case 130: seed = 118; break;
        case 131: seed = 158; break;
        case 132: seed = 96; break;
        case 133: seed = 2; break;
        case 134: seed = 137; break;
        case 135: seed = 125; break;
        case 136: seed = 211; break;
        case 137: seed = 255; break;
        case 138: seed = 3; break;
        case 139: seed = 99; break;
        case 140: seed = 73; break;
        case 141: seed = 34; break;
        case 142: seed = 70; break;
        case 143: seed = 103; break;
        case 144: seed = 162; break;
        case 145: seed = 17; break;
        case 146: seed = 170; break;
        case 147: seed = 68; break;
        case 148: seed = 136; break;
        case 149: seed = 22; break;
        case 150: seed = 228; break;
        case 151: seed = 143; break;
        case 152: seed = 84; break;
        case 153: seed = 203; break;
        case 154: seed = 236; break;
        case 155: seed = 235; break;
        case 156: seed = 188; break;
        case 157: seed = 133; break;
        case 158: seed = 52; break;
        case 159: seed = 174; break;
        case 160: seed = 141; break;
        case 161: seed = 150; break;
        case 162: seed = 91; break;
        case 163: seed = 100; break;
        case 164: seed = 184; break;
        case 165: seed = 183; break;
        case 166: seed = 240; break;
        case 167: seed = 147; break;
        case 168: seed = 65; break;
        case 169: seed = 50; break;
        case 170: seed = 122; break;
        case 171: seed = 237; break;
        case 172: seed = 212; break;
        case 173: seed = 76; break;
        case 174: seed = 5; break;
        case 175: seed = 18; break;
        case 176: seed = 234; break;
        case 177: seed = 57; break;
        case 178: seed = 156; break;
        case 179: seed = 56; break;
        case 180: seed = 53; break;
        case 181: seed = 98; break;
        case 182: seed = 217; break;
        case 183: seed = 33; break;
        case 184: seed = 196; break;
        case 185: seed = 198; break;
        case 186: seed = 189; break;
        case 187: seed = 35; break;
        case 188: seed = 116; break;
        case 189: seed = 83; break;
        case 190: seed = 105; break;
        case 191: seed = 220; break;
        case 192: seed = 242; break;
        case 193: seed = 80; break;
        case 194: seed = 30; break;
        case 195: seed = 10; break;
        case 196: seed = 74; break;
        case 197: seed = 109; break;
        case 198: seed = 185; break;
        case 199: seed = 229; break;
        case 200: seed = 43; break;
        case 201: seed = 15; break;
        case 202: seed = 148; break;
        case 203: seed = 107; break;
        case 204: seed = 222; break;
        case 205: seed = 37; break;
        case 206: seed = 254; break;
        case 207: seed = 38; break;
        case 208: seed = 113; break;
        case 209: seed = 55; break;
        case 210: seed = 44; break;
        case 211: seed = 213; break;
        case 212: seed = 199; break;
        case 213: seed = 59; break;
        case 214: seed = 216; break;
        case 215: seed = 130; break;
        case 216: seed = 193; break;
        case 217: seed = 161; break;
        case 218: seed = 32; break;
        case 219: seed = 86; break;
        case 220: seed = 78; break;
        case 221: seed = 41; break;
        case 222: seed = 221; break;
        case 223: seed = 172; break;
        case 224: seed = 120; break;
        case 225: seed = 29; break;
        case 226: seed = 204; break;
        case 227: seed = 177; break;
        case 228: seed = 123; break;
        case 229: seed = 245; break;
        case 230: seed = 26; break;
        case 231: seed = 12; break;
        case 232: seed = 51; break;
        case 233: seed = 54; break;
        case 234: seed = 1; break;
        case 235: seed = 194; break;
        case 236: seed = 218; break;
        case 237: seed = 169; break;
        case 238: seed = 149; break;
        case 239: seed = 110; break;
        case 240: seed = 252; break;
        case 241: seed = 14; break;
        case 242: seed = 159; break;
        case 243: seed = 181; break;
        case 244: seed = 48; break;
        case 245: seed = 121; break;
        case 246: seed = 69; break;
        case 247: seed = 126; break;
        case 248: seed = 219; break;
        case 249: seed = 19; break;
        case 250: seed = 144; break;
        case 251: seed = 131; break;
        case 252: seed = 79; break;
        case 253: seed = 42; break;
        case 254: seed = 224; break;
        default: seed = 231; break;
    }
    int seed0 = seed;
    int x = seedBits ^ key;
    int seed1 = (x & 255) - seed0;
    if (seed1 < 0) seed1 += 256;
    int seed2 = ((x & 65535) >>> 8) - seed0;
    if (seed2 < 0) seed2 += 256;
    for (int i0 = 0; i0 < chars0.length; i0++) {
      switch (i0 % 2) {
        case 0:
          chars0[i0] = (char) (chars0[i0] ^ seed1);
          seed1 = (((seed1 >>> 3) | (seed1 << 5)) ^ chars0[i0]) & 255;
          continue;
        default:
          chars0[i0] = (char) (chars0[i0] ^ seed2);
          seed2 = (((seed2 >>> 3) | (seed2 << 5)) ^ chars0[i0]) & 255;
          continue;
      }
    }
    b[cacheIndex] = new String(chars0).intern();
    return b[cacheIndex];
  }

  // Fills the encoded string table; each chunk is prefixed with its length.
  static {
    String[] encodingStep0 = new String[3];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = 'P';
    int offset = -1;

    decode:
    while (true) {
      offset++;
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int limit = chars.length;
      int pos = 0;
      int salt = 123;
      int state;
      if (limit <= 1) {
        state = 0;
      } else {
        state = 1;
      }
      while (true) {
        if (state == 0) {
          int mask;
          switch (pos % 7) {
              case 0:
                  mask = 94;
                  break;
              case 1:
                  mask = 117;
                  break;
              case 2:
                  mask = 17;
                  break;
              case 3:
                  mask = 48;
                  break;
              case 4:
                  mask = 89;
                  break;
              case 5:
                  mask = 39;
                  break;
              default:
                  mask = 79;
                  break;
          }
          chars[pos] = (char) (chars[pos] ^ (salt ^ mask));
          pos++;
          state = 1;
          continue;
        }
        if (limit <= pos) {
          encodingStep0[count++] = new String(chars).intern();
          if ((offset += chunkLength) < packedLength) {
            chunkLength = packed.charAt(offset);
            break;
          }
          a = encodingStep0;
          b = new String[3];
          break decode;
        }
        state = 0;
      }
    }
  }
}
