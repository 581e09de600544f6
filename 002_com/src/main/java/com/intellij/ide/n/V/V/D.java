package com.intellij.ide.n.V.V;

import com.intellij.ide.n.V.n.V3;
import com.intellij.ide.n.V.n.Vq;
import com.intellij.ui.components.JBPanel;

import java.awt.CardLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class D<T extends JBPanel<?>> extends C<V3> {
  private final @NotNull T f;
  private final @NotNull JComponent J;
  private final @Nullable JComponent x;
  private final @Nullable Consumer<Vq<com.intellij.ide.n.S.U>> C_2;
  private final boolean B;
  private static final String[] a;
  private static final String[] d;

  // Decodes the encrypted string table.
  static {
    String[] table = new String[17];
    int count = 0;
    String data = "";
    int dataLength = ""
        .length();
    char chunkLength = '\n';
    int offset = -1;
    decode: while (true) {
      int mask = 47;
      offset++;
      String chunk = data.substring(offset, offset + chunkLength);
      int mode = -1;
      while (true) {
        int stage = mode;
        int stageCopy = mode;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int pos = 0;
        int limit = charCount;
        char[] buffer = chars;
        int maskCopy = mask;
        int pending;
        if (charCount <= 1) {
          pending = 0;
        } else {
          pending = 1;
        }
        while (true) {
          if (pending != 0) {
            int limitCopy = limit;
            char[] bufferCopy = buffer;
            int maskSnapshot = maskCopy;
            limit = limitCopy;
            if (limitCopy <= pos) {
              String decoded = new String(buffer).intern();
              int limitSnapshot = limit;
              switch (stage) {
                case 0:
                  table[count++] = decoded;
                  if ((offset += chunkLength) < dataLength) {
                    chunkLength = data.charAt(offset);
                    break;
                  }
                  a = table;
                  d = new String[17];
                  break decode;
                default:
                  table[count++] = decoded;
                  if ((offset += chunkLength) < dataLength) {
                    chunkLength = data.charAt(offset);
                    continue decode;
                  }
                  data = "";
                  dataLength = "".length();
                  chunkLength = '\u0006';
                  offset = -1;
                  break;
              }
              mask = 28;
              offset++;
              chunk = data.substring(offset, offset + chunkLength);
              mode = 0;
              break;
            }
            pending = 0;
            continue;
          }
          int xorMask = maskCopy;
          char[] target = buffer;
          int index = pos;
          while (true) {
            char[] dest = target;
            int destIndex = index;
            int xorValue = xorMask;
            char ch = target[index];
            int salt;
            switch (pos % 7) {
              case 0 -> salt = 57;
              case 1 -> salt = 43;
              case 2 -> salt = 122;
              case 3 -> salt = 49;
              case 4 -> salt = 25;
              case 5 -> salt = 96;
              default -> salt = 99;
            }
            dest[destIndex] = (char) (ch ^ (xorValue ^ salt));
            pos++;
            if (maskCopy != 0) {
              pending = 1;
              break;
            }
            xorMask = maskCopy;
            target = buffer;
            index = maskCopy;
          }
        }
      }
    }
  }

  D(@NotNull com.intellij.ide.n.V.A main, @NotNull V3 parent, @NotNull int keyHigh, @NotNull char keyMid, @NotNull @Nullable JBPanel panel,
      @NotNull @Nullable JComponent component, short keyLow, @Nullable JComponent secondaryComponent, @Nullable Consumer consumer,
      boolean useCardLayout) {
    long key = ((long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0x717bbaa801baL;
    int superHigh = (int) (key >>> 32);
    int superMid = (int) (key << 32 >>> 48);
    int superLow = (int) (key << 48 >>> 48);
    if (main == null) {
      n(0);
    }
    if (parent == null) {
      n(1);
    }
    if (panel == null) {
      n(2);
    }
    if (component == null) {
      n(3);
    }
    super(superHigh, (char) superMid, (short) superLow, parent);
    this.f = (T) panel;
    J = component;
    this.x = secondaryComponent;
    C_2 = consumer;
    B = useCardLayout;
  }

  @NotNull
  JBPanel V(long key) {
    try {
      try {
        JBPanel panel = (JBPanel) com.jetbrains.codeWithMe.model.ReflectionBridge.c(7164371434558672768L, key).get(this);
        if (key >= 0L && panel == null) {
          Object[] args = com.jetbrains.codeWithMe.model.ReflectionBridge.a(4);
          Method method = com.jetbrains.codeWithMe.model.ReflectionBridge.d(7156799847342158866L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return panel;
      } catch (IllegalArgumentException e) {
        throw a(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  void g(int keyHigh, char keyMid, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long listenerKey = key ^ 0x7c738b142L;
      String[] marker = C.V();
      CardLayout layout = new CardLayout();
      String[] flowMarker = marker;
      D self;
      ready: {
        cardsAdded: {
          IllegalArgumentException e;
          IllegalArgumentException e1;
          addRethrowLast: {
            IllegalArgumentException e2;
            addRethrowFirst: {
              try {
                setLayout(layout);
                add(((com.intellij.ide.n.S.U) com.jetbrains.codeWithMe.model.ReflectionBridge.c(7107241752713356976L,
                    key).get(null)).name(),
                    (JBPanel) com.jetbrains.codeWithMe.model.ReflectionBridge.c(7276317005799770134L, key).get(this));
                self = this;
                if (flowMarker != null) {
                  break ready;
                }
                if (!com.jetbrains.codeWithMe.model.ReflectionBridge.c(7276361129878291996L, key).getBoolean(self)) {
                  break cardsAdded;
                }
              } catch (IllegalArgumentException e3) {
                try {
                  throw a(e3);
                } catch (IllegalArgumentException e4) {
                  e2 = e4;
                  break addRethrowFirst;
                }
              }
              JComponent component;
              extraCard: {
                samePanel: {
                  try {
                    try {
                      component = (JComponent) com.jetbrains.codeWithMe.model.ReflectionBridge.c(7261218826123246545L,
                          key).get(this);
                      if (keyHigh <= 0 || flowMarker != null) {
                        break extraCard;
                      }
                    } catch (IllegalArgumentException e3) {
                      e2 = e3;
                      break addRethrowFirst;
                    }
                    if (component
                        == (JBPanel) com.jetbrains.codeWithMe.model.ReflectionBridge.c(7276317005799770134L, key)
                        .get(this)) {
                      break samePanel;
                    }
                  } catch (IllegalArgumentException e3) {
                    e = e3;
                    break addRethrowLast;
                  }
                  try {
                    add(((com.intellij.ide.n.S.U) com.jetbrains.codeWithMe.model.ReflectionBridge.c(7106732824392024344L,
                        key).get(null)).name(),
                        (JComponent) com.jetbrains.codeWithMe.model.ReflectionBridge.c(7261218826123246545L, key)
                        .get(this));
                  } catch (IllegalArgumentException e3) {
                    e1 = e3;
                    throw a(e1);
                  }
                }
                try {
                  self = this;
                  if (keyMid <= '\0') {
                    return;
                  }
                  if (flowMarker != null) {
                    break ready;
                  }
                  component = (JComponent) com.jetbrains.codeWithMe.model.ReflectionBridge.c(7261339040558659158L, key)
                      .get(self);
                } catch (IllegalArgumentException e3) {
                  throw a(e3);
                }
              }
              try {
                if (keyHigh > 0 && component != null) {
                  add(b(777769380 + (char) -14452, -777900450 - -(char) -6040, (int) key),
                      (JComponent) com.jetbrains.codeWithMe.model.ReflectionBridge.c(7261339040558659158L, key)
                      .get(this));
                }
                break cardsAdded;
              } catch (IllegalArgumentException e3) {
                throw a(e3);
              }
            }
            try {
              throw a(e2);
            } catch (IllegalArgumentException e3) {
              e = e3;
            }
          }
          try {
            throw a(e);
          } catch (IllegalArgumentException e2) {
            e1 = e2;
          }
          throw a(e1);
        }
        self = this;
      }
      V3 model = (V3) com.jetbrains.codeWithMe.model.ReflectionBridge.c(7097031355759773106L, key).get(self);
      // Listener registered on the model; it switches the shown card for each event.
      Object[] listenerArgs = com.jetbrains.codeWithMe.model.ReflectionBridge.a(com.jetbrains.codeWithMe.model.ReflectionBridge.c(7105282261618312725L, key)
          .get(null), listenerKey, (Consumer<Vq>) event -> {
        try {
          long lambdaKey = 75083841352091L;
          long argsKey = lambdaKey ^ 0x3e17afece63eL;
          long showKey = lambdaKey ^ 0x25a8dafa4520L;
          int showHigh = (int) (showKey >>> 32);
          int showMid = (int) (showKey << 32 >>> 48);
          int showLow = (int) (showKey << 48 >>> 48);
          long kindKey = lambdaKey ^ 0x765ebf63d39cL;
          int kindHigh = (int) (kindKey >>> 32);
          int kindMid = (int) (kindKey << 32 >>> 48);
          int kindLow = (int) (kindKey << 48 >>> 48);
          String[] lambdaMarker = C.V();
          shown: {
            Object target;
            kindResolved: {
              IllegalArgumentException e5;
              readKind: {
                IllegalArgumentException e6;
                IllegalArgumentException e7;
                rethrowThird: {
                  IllegalArgumentException e8;
                  rethrowSecond: {
                    IllegalArgumentException e9;
                    rethrowFirst: {
                      try {
                        target = event;
                        if (lambdaMarker != null) {
                          break kindResolved;
                        }
                        Object[] args = com.jetbrains.codeWithMe.model.ReflectionBridge.a(argsKey);
                        Method method = com.jetbrains.codeWithMe.model.ReflectionBridge.d(3741010057159736673L,
                            lambdaKey);
                        Object receiver = target;
                        boolean booleanValue;
                        try {
                          booleanValue = (Boolean) method.invoke(receiver, args);
                        } catch (InvocationTargetException e10) {
                          throw e10.getTargetException();
                        }
                        if (!booleanValue) {
                          break readKind;
                        }
                      } catch (IllegalArgumentException e10) {
                        try {
                          throw a(e10);
                        } catch (IllegalArgumentException e11) {
                          e9 = e11;
                          break rethrowFirst;
                        }
                      }
                      D owner;
                      showMain: {
                        mainOnly: {
                          try {
                            try {
                              owner = this;
                              if (lambdaMarker != null) {
                                break showMain;
                              }
                            } catch (IllegalArgumentException e10) {
                              e9 = e10;
                              break rethrowFirst;
                            }
                            if ((JComponent) com.jetbrains.codeWithMe.model.ReflectionBridge.c(3871739829670569768L,
                                lambdaKey).get(owner) == null) {
                              break mainOnly;
                            }
                          } catch (IllegalArgumentException e10) {
                            e8 = e10;
                            break rethrowSecond;
                          }
                          try {
                            try {
                              Object[] args = com.jetbrains.codeWithMe.model.ReflectionBridge.a(this,
                                  layout, showHigh,
                                  b(776851890 + (char) -2403, 776982960 - (char) -627,
                                  (int) lambdaKey), (char) showMid,
                                  com.jetbrains.codeWithMe.model.ReflectionBridge.c(3871739829670569768L,
                                  lambdaKey).get(this), (short) showLow,
                                  com.jetbrains.codeWithMe.model.ReflectionBridge.c(3856357106765092706L,
                                  lambdaKey).getBoolean(this));
                              Method method = com.jetbrains.codeWithMe.model.ReflectionBridge.d(3871917332860346739L,
                                  lambdaKey);
                              try {
                                method.invoke(null, args);
                              } catch (InvocationTargetException e10) {
                                throw e10.getTargetException();
                              }
                              if (lambdaMarker == null) {
                                break shown;
                              }
                            } catch (IllegalArgumentException e10) {
                              e6 = e10;
                              break rethrowThird;
                            }
                          } catch (IllegalArgumentException e10) {
                            e7 = e10;
                            throw a(e7);
                          }
                        }
                        try {
                          owner = this;
                        } catch (IllegalArgumentException e10) {
                          e7 = e10;
                          throw a(e7);
                        }
                      }
                      try {
                        Object[] args = com.jetbrains.codeWithMe.model.ReflectionBridge.a(owner, layout, showHigh,
                            ((com.intellij.ide.n.S.U) com.jetbrains.codeWithMe.model.ReflectionBridge.c(3737887677628790734L,
                            lambdaKey).get(null)).name(), (char) showMid,
                            com.jetbrains.codeWithMe.model.ReflectionBridge.c(3856471604418976104L, lambdaKey)
                            .get(this), (short) showLow,
                            com.jetbrains.codeWithMe.model.ReflectionBridge.c(3856357106765092706L, lambdaKey)
                            .getBoolean(this));
                        Method method = com.jetbrains.codeWithMe.model.ReflectionBridge.d(3871917332860346739L,
                            lambdaKey);
                        try {
                          method.invoke(null, args);
                        } catch (InvocationTargetException e10) {
                          throw e10.getTargetException();
                        }
                        if (lambdaMarker != null) {
                          break readKind;
                        }
                        break shown;
                      } catch (IllegalArgumentException e10) {
                        e5 = e10;
                        throw a(e5);
                      }
                    }
                    try {
                      throw a(e9);
                    } catch (IllegalArgumentException e10) {
                      e8 = e10;
                    }
                  }
                  try {
                    throw a(e8);
                  } catch (IllegalArgumentException e9) {
                    e6 = e9;
                  }
                }
                try {
                  throw a(e6);
                } catch (IllegalArgumentException e8) {
                  e7 = e8;
                }
                throw a(e7);
              }
              try {
                Object[] args = com.jetbrains.codeWithMe.model.ReflectionBridge.a(kindHigh, (char) kindMid, (short) kindLow);
                Method method = com.jetbrains.codeWithMe.model.ReflectionBridge.d(3741209677789412565L, lambdaKey);
                try {
                  target = (Object) method.invoke(event, args);
                  break kindResolved;
                } catch (InvocationTargetException e6) {
                  throw e6.getTargetException();
                }
              } catch (IllegalArgumentException e6) {
                e5 = e6;
              }
              throw a(e5);
            }
            com.intellij.ide.n.S.U kind = (com.intellij.ide.n.S.U) target;
            IllegalArgumentException e5;
            IllegalArgumentException e6;
            kindRethrowLast: {
              IllegalArgumentException e7;
              kindRethrowThird: {
                IllegalArgumentException e8;
                kindRethrowSecond: {
                  secondKind: {
                    IllegalArgumentException e9;
                    kindRethrowFirst: {
                      try {
                        if (kind == null) {
                          break shown;
                        }
                        switch (((int[]) com.jetbrains.codeWithMe.model.ReflectionBridge.c(3871895581595967790L,
                            lambdaKey).get(null))[kind.ordinal()]) {
                          case 1:
                            break;
                          case 2:
                            break secondKind;
                          default:
                            break shown;
                        }
                      } catch (IllegalArgumentException e10) {
                        try {
                          throw a(e10);
                        } catch (IllegalArgumentException e11) {
                          e9 = e11;
                          break kindRethrowFirst;
                        }
                      }
                      try {
                        try {
                          Object[] args = com.jetbrains.codeWithMe.model.ReflectionBridge.a(this, layout, showHigh,
                              ((com.intellij.ide.n.S.U) com.jetbrains.codeWithMe.model.ReflectionBridge.c(3737887677628790734L,
                              lambdaKey).get(null)).name(), (char) showMid,
                              com.jetbrains.codeWithMe.model.ReflectionBridge.c(3856471604418976104L, lambdaKey)
                              .get(this), (short) showLow,
                              com.jetbrains.codeWithMe.model.ReflectionBridge.c(3856357106765092706L, lambdaKey)
                              .getBoolean(this));
                          Method method = com.jetbrains.codeWithMe.model.ReflectionBridge.d(3871917332860346739L,
                              lambdaKey);
                          try {
                            method.invoke(null, args);
                          } catch (InvocationTargetException e10) {
                            throw e10.getTargetException();
                          }
                          if (lambdaMarker != null) {
                            break secondKind;
                          }
                          break shown;
                        } catch (IllegalArgumentException e10) {
                          e9 = e10;
                        }
                      } catch (IllegalArgumentException e10) {
                        e8 = e10;
                        break kindRethrowSecond;
                      }
                    }
                    try {
                      throw a(e9);
                    } catch (IllegalArgumentException e10) {
                      e8 = e10;
                      break kindRethrowSecond;
                    }
                  }
                  D owner;
                  showFallback: {
                    sameAsPanel: {
                      try {
                        try {
                          owner = this;
                          if (lambdaMarker != null) {
                            break showFallback;
                          }
                        } catch (IllegalArgumentException e9) {
                          e8 = e9;
                          break kindRethrowSecond;
                        }
                        if ((JComponent) com.jetbrains.codeWithMe.model.ReflectionBridge.c(3871780332909243055L,
                            lambdaKey).get(owner)
                            == (JBPanel) com.jetbrains.codeWithMe.model.ReflectionBridge.c(3856471604418976104L,
                            lambdaKey).get(this)) {
                          break sameAsPanel;
                        }
                      } catch (IllegalArgumentException e9) {
                        e7 = e9;
                        break kindRethrowThird;
                      }
                      try {
                        try {
                          Object[] args = com.jetbrains.codeWithMe.model.ReflectionBridge.a(this, layout, showHigh,
                              ((com.intellij.ide.n.S.U) com.jetbrains.codeWithMe.model.ReflectionBridge.c(3737552729840324710L,
                              lambdaKey).get(null)).name(), (char) showMid,
                              com.jetbrains.codeWithMe.model.ReflectionBridge.c(3871780332909243055L, lambdaKey)
                              .get(this), (short) showLow,
                              com.jetbrains.codeWithMe.model.ReflectionBridge.c(3856357106765092706L, lambdaKey)
                              .getBoolean(this));
                          Method method = com.jetbrains.codeWithMe.model.ReflectionBridge.d(3871917332860346739L,
                              lambdaKey);
                          try {
                            method.invoke(null, args);
                          } catch (InvocationTargetException e9) {
                            throw e9.getTargetException();
                          }
                          if (lambdaMarker == null) {
                            break shown;
                          }
                        } catch (IllegalArgumentException e9) {
                          e5 = e9;
                          break kindRethrowLast;
                        }
                      } catch (IllegalArgumentException e9) {
                        e6 = e9;
                        throw a(e6);
                      }
                    }
                    try {
                      owner = this;
                    } catch (IllegalArgumentException e9) {
                      e6 = e9;
                      throw a(e6);
                    }
                  }
                  Object[] args = com.jetbrains.codeWithMe.model.ReflectionBridge.a(owner, layout, showHigh,
                      ((com.intellij.ide.n.S.U) com.jetbrains.codeWithMe.model.ReflectionBridge.c(3737887677628790734L,
                      lambdaKey).get(null)).name(), (char) showMid,
                      com.jetbrains.codeWithMe.model.ReflectionBridge.c(3856471604418976104L, lambdaKey).get(this),
                      (short) showLow,
                      com.jetbrains.codeWithMe.model.ReflectionBridge.c(3856357106765092706L, lambdaKey)
                      .getBoolean(this));
                  Method method = com.jetbrains.codeWithMe.model.ReflectionBridge.d(3871917332860346739L, lambdaKey);
                  try {
                    method.invoke(null, args);
                    break shown;
                  } catch (InvocationTargetException e9) {
                    throw e9.getTargetException();
                  }
                }
                try {
                  throw a(e8);
                } catch (IllegalArgumentException e9) {
                  e7 = e9;
                }
              }
              try {
                throw a(e7);
              } catch (IllegalArgumentException e8) {
                e5 = e8;
              }
            }
            try {
              throw a(e5);
            } catch (IllegalArgumentException e7) {
              e6 = e7;
            }
            throw a(e6);
          }
          Consumer consumer;
          consumerRead: {
            IllegalArgumentException e5;
            try {
              consumer = (Consumer) com.jetbrains.codeWithMe.model.ReflectionBridge.c(3871501248023974021L, lambdaKey).get(this);
              if (lambdaMarker != null) {
                break consumerRead;
              }
              if (consumer == null) {
                return;
              }
            } catch (IllegalArgumentException e6) {
              try {
                throw a(e6);
              } catch (IllegalArgumentException e7) {
                e5 = e7;
                throw a(e5);
              }
            }
            try {
              consumer = (Consumer) com.jetbrains.codeWithMe.model.ReflectionBridge.c(3871501248023974021L, lambdaKey).get(this);
              break consumerRead;
            } catch (IllegalArgumentException e6) {
              e5 = e6;
            }
            throw a(e5);
          }
          Object[] args = com.jetbrains.codeWithMe.model.ReflectionBridge.a(event);
          Method method = com.jetbrains.codeWithMe.model.ReflectionBridge.d(3526061146196206279L, lambdaKey);
          Consumer callback = consumer;
          try {
            method.invoke(callback, args);
            return;
          } catch (InvocationTargetException e5) {
            throw e5.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Method method = com.jetbrains.codeWithMe.model.ReflectionBridge.d(7098372208865430068L, key);
      try {
        method.invoke(model, listenerArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static void V(@NotNull JComponent container, @NotNull CardLayout layout, @NotNull int keyHigh, @NotNull String name,
      char keyMid, @NotNull JComponent card, short keyLow, boolean useCardLayout) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      String[] marker = C.V();
      try {
        if (container == null) {
          Object[] args = com.jetbrains.codeWithMe.model.ReflectionBridge.a(5);
          Method method = com.jetbrains.codeWithMe.model.ReflectionBridge.d(8113849921427810266L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw a(e);
      }
      try {
        if (keyMid >= '\0' && layout == null) {
          Object[] args = com.jetbrains.codeWithMe.model.ReflectionBridge.a(6);
          Method method = com.jetbrains.codeWithMe.model.ReflectionBridge.d(8113849921427810266L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw a(e);
      }
      try {
        if (keyLow >= 0 && name == null) {
          Object[] args = com.jetbrains.codeWithMe.model.ReflectionBridge.a(7);
          Method method = com.jetbrains.codeWithMe.model.ReflectionBridge.d(8113849921427810266L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw a(e);
      }
      try {
        if (keyHigh > 0 && card == null) {
          Object[] args = com.jetbrains.codeWithMe.model.ReflectionBridge.a(8);
          Method method = com.jetbrains.codeWithMe.model.ReflectionBridge.d(8113849921427810266L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw a(e);
      }
      IllegalArgumentException e;
      try {
        if (keyMid < '\0') {
          return;
        }
        if (useCardLayout) {
          layout.show(container, name);
          if (marker == null) {
            return;
          }
        }
      } catch (IllegalArgumentException e1) {
        try {
          throw a(e1);
        } catch (IllegalArgumentException e2) {
          e = e2;
          throw a(e);
        }
      }
      try {
        container.removeAll();
        container.add(name, card);
        container.revalidate();
        container.repaint();
        return;
      } catch (IllegalArgumentException e1) {
        e = e1;
      }
      throw a(e);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Throws the error for a null argument (index 0-3, 5-8) or a null return value (index 4).
  private static void n(int index) {
    long key = 133290152372132L;
    String[] marker = C.V();
    String format;
    formatChosen: {
      try {
        switch (index) {
          case 4:
            break;
          default:
            format = b(-137361360 - -(char) -10685, 137361360 - (char) -8473, (int) key);
            break formatChosen;
        }
      } catch (IllegalArgumentException e) {
        throw a(e);
      }
      format = b(-137361360 - -(char) -10686, 137361360 - (char) -3513, (int) key);
    }
    int argCount;
    sizeChosen: {
      IllegalArgumentException e;
      try {
        argCount = index;
        if (marker != null) {
          break sizeChosen;
        }
        switch (argCount) {
          case 4:
            argCount = 2;
            break sizeChosen;
          default:
            break;
        }
      } catch (IllegalArgumentException e1) {
        try {
          throw a(e1);
        } catch (IllegalArgumentException e2) {
          e = e2;
          throw a(e);
        }
      }
      try {
        argCount = 3;
        break sizeChosen;
      } catch (IllegalArgumentException e1) {
        e = e1;
      }
      throw a(e);
    }
    Object[] args;
    argsFilled: {
      IllegalArgumentException e;
      case8: {
        IllegalArgumentException e1;
        rethrow7: {
          case7: {
            IllegalArgumentException e2;
            rethrow6: {
              case6: {
                IllegalArgumentException e3;
                rethrow5: {
                  case5: {
                    IllegalArgumentException e4;
                    rethrow4: {
                      case4: {
                        IllegalArgumentException e5;
                        rethrow3: {
                          case3: {
                            IllegalArgumentException e6;
                            rethrow2: {
                              case2: {
                                IllegalArgumentException e7;
                                rethrow1: {
                                  case1: {
                                    IllegalArgumentException e8;
                                    rethrow0: {
                                      try {
                                        args = new Object[argCount];
                                        if (marker != null) {
                                          break argsFilled;
                                        }
                                        switch (index) {
                                          case 1:
                                            break case1;
                                          case 2:
                                            break case2;
                                          case 3:
                                            break case3;
                                          case 4:
                                            break case4;
                                          case 5:
                                            break case5;
                                          case 6:
                                            break case6;
                                          case 7:
                                            break case7;
                                          case 8:
                                            break case8;
                                          default:
                                            break;
                                        }
                                      } catch (IllegalArgumentException e9) {
                                        try {
                                          throw a(e9);
                                        } catch (IllegalArgumentException e10) {
                                          e8 = e10;
                                          break rethrow0;
                                        }
                                      }
                                      try {
                                        try {
                                          args[0] = b(-137361360 - -(char) -10683,
                                              -137361360 - -(char) -15142, (int) key);
                                          if (marker != null) {
                                            break case1;
                                          }
                                          break argsFilled;
                                        } catch (IllegalArgumentException e9) {
                                          e8 = e9;
                                        }
                                      } catch (IllegalArgumentException e9) {
                                        e7 = e9;
                                        break rethrow1;
                                      }
                                    }
                                    try {
                                      throw a(e8);
                                    } catch (IllegalArgumentException e9) {
                                      e7 = e9;
                                      break rethrow1;
                                    }
                                  }
                                  try {
                                    try {
                                      args[0] = b(-137361360 - -(char) -10684,
                                          -137361360 - -(char) -26709, (int) key);
                                      if (marker != null) {
                                        break case2;
                                      }
                                      break argsFilled;
                                    } catch (IllegalArgumentException e8) {
                                      e7 = e8;
                                    }
                                  } catch (IllegalArgumentException e8) {
                                    e6 = e8;
                                    break rethrow2;
                                  }
                                }
                                try {
                                  throw a(e7);
                                } catch (IllegalArgumentException e8) {
                                  e6 = e8;
                                  break rethrow2;
                                }
                              }
                              try {
                                try {
                                  args[0] = b(-137361360 - -(char) -10681,
                                      137361360 - (char) -11259, (int) key);
                                  if (marker != null) {
                                    break case3;
                                  }
                                  break argsFilled;
                                } catch (IllegalArgumentException e7) {
                                  e6 = e7;
                                }
                              } catch (IllegalArgumentException e7) {
                                e5 = e7;
                                break rethrow3;
                              }
                            }
                            try {
                              throw a(e6);
                            } catch (IllegalArgumentException e7) {
                              e5 = e7;
                              break rethrow3;
                            }
                          }
                          try {
                            try {
                              args[0] = b(-137361360 - -(char) -10682,
                                  137361360 - (char) -24352, (int) key);
                              if (marker != null) {
                                break case4;
                              }
                              break argsFilled;
                            } catch (IllegalArgumentException e6) {
                              e5 = e6;
                            }
                          } catch (IllegalArgumentException e6) {
                            e4 = e6;
                            break rethrow4;
                          }
                        }
                        try {
                          throw a(e5);
                        } catch (IllegalArgumentException e6) {
                          e4 = e6;
                          break rethrow4;
                        }
                      }
                      try {
                        try {
                          args[0] = b(-137361360 - -(char) -10679, 137361360 - (char) -30827,
                              (int) key);
                          if (marker != null) {
                            break case5;
                          }
                          break argsFilled;
                        } catch (IllegalArgumentException e5) {
                          e4 = e5;
                        }
                      } catch (IllegalArgumentException e5) {
                        e3 = e5;
                        break rethrow5;
                      }
                    }
                    try {
                      throw a(e4);
                    } catch (IllegalArgumentException e5) {
                      e3 = e5;
                      break rethrow5;
                    }
                  }
                  try {
                    try {
                      args[0] = b(-137361360 - -(char) -10680, -137361360 - -(char) -32094, (int) key);
                      if (marker != null) {
                        break case6;
                      }
                      break argsFilled;
                    } catch (IllegalArgumentException e4) {
                      e3 = e4;
                    }
                  } catch (IllegalArgumentException e4) {
                    e2 = e4;
                    break rethrow6;
                  }
                }
                try {
                  throw a(e3);
                } catch (IllegalArgumentException e4) {
                  e2 = e4;
                  break rethrow6;
                }
              }
              try {
                try {
                  args[0] = b(-137361360 - -(char) -10677, -137361360 - -30796, (int) key);
                  if (marker != null) {
                    break case7;
                  }
                  break argsFilled;
                } catch (IllegalArgumentException e3) {
                  e2 = e3;
                }
              } catch (IllegalArgumentException e3) {
                e1 = e3;
                break rethrow7;
              }
            }
            try {
              throw a(e2);
            } catch (IllegalArgumentException e3) {
              e1 = e3;
              break rethrow7;
            }
          }
          try {
            try {
              args[0] = b(-137361360 - -(char) -10678, 137361360 - (char) -10783, (int) key);
              if (marker != null) {
                break case8;
              }
              break argsFilled;
            } catch (IllegalArgumentException e2) {
              e1 = e2;
            }
          } catch (IllegalArgumentException e2) {
            e = e2;
            throw a(e);
          }
        }
        try {
          throw a(e1);
        } catch (IllegalArgumentException e2) {
          e = e2;
          throw a(e);
        }
      }
      try {
        args[0] = b(-137361360 - -(char) -10675, 137361360 - (char) -3213, (int) key);
        break argsFilled;
      } catch (IllegalArgumentException e1) {
        e = e1;
      }
      throw a(e);
    }
    secondArgSet: {
      IllegalArgumentException e;
      try {
        switch (index) {
          case 4:
            break;
          default:
            args[1] = b(-137361360 - -(char) -10676, 137361360 - 32413, (int) key);
            if (marker != null) {
              break;
            }
            break secondArgSet;
        }
      } catch (IllegalArgumentException e1) {
        try {
          throw a(e1);
        } catch (IllegalArgumentException e2) {
          e = e2;
          throw a(e);
        }
      }
      try {
        args[1] = b(-137361360 - -(char) -10673, 137361360 - (char) -30814, (int) key);
        break secondArgSet;
      } catch (IllegalArgumentException e1) {
        e = e1;
      }
      throw a(e);
    }
    thirdArgSet: {
      IllegalArgumentException e;
      thirdArgAlt: {
        IllegalArgumentException e1;
        thirdArgFailed: {
          try {
            switch (index) {
              case 4:
                break;
              case 5:
              case 6:
              case 7:
              case 8:
                break thirdArgAlt;
              default:
                args[2] = b(-137361360 - -(char) -10674, 137361360 - (char) -22931, (int) key);
                if (marker != null) {
                  break;
                }
                break thirdArgSet;
            }
          } catch (IllegalArgumentException e2) {
            try {
              throw a(e2);
            } catch (IllegalArgumentException e3) {
              e1 = e3;
              break thirdArgFailed;
            }
          }
          try {
            try {
              if (marker != null) {
                break thirdArgAlt;
              }
              break thirdArgSet;
            } catch (IllegalArgumentException e2) {
              e1 = e2;
            }
          } catch (IllegalArgumentException e2) {
            e = e2;
            throw a(e);
          }
        }
        try {
          throw a(e1);
        } catch (IllegalArgumentException e2) {
          e = e2;
          throw a(e);
        }
      }
      try {
        args[2] = b(-137361360 - -(char) -10703, 137361360 - (char) -6509, (int) key);
        break thirdArgSet;
      } catch (IllegalArgumentException e1) {
        e = e1;
      }
      throw a(e);
    }
    RuntimeException error;
    errorCreated: {
      String message;
      try {
        message = String.format(format, args);
        switch (index) {
          case 4:
            break;
          default:
            error = new IllegalArgumentException(message);
            break errorCreated;
        }
      } catch (IllegalArgumentException e1) {
        throw a(e1);
      }
      error = new IllegalStateException(message);
    }
    throw error;
  }

  private static IllegalArgumentException a(IllegalArgumentException e) {
    return e;
  }

  // Returns the decoded string for the given keys, caching it.
  private static String b(int index, int seed, int key) {
    int slot = (index ^ key ^ 0xfffff9d5) & 0xffff;
    if (d[slot] == null) {
      char[] chars = a[slot].toCharArray();
      int tableValue;
      switch (chars[0] & 0xff) {
        case 0 -> tableValue = 157;
        case 1 -> tableValue = 25;
        case 2 -> tableValue = 166;
        case 3 -> tableValue = 179;
        case 4 -> tableValue = 246;
        case 5 -> tableValue = 145;
        case 6 -> tableValue = 200;
        case 7 -> tableValue = 2;
        case 8 -> tableValue = 185;
        case 9 -> tableValue = 171;
        case 10 -> tableValue = 238;
        case 11 -> tableValue = 33;
        case 12 -> tableValue = 224;
        case 13 -> tableValue = 138;
        case 14 -> tableValue = 26;
        case 15 -> tableValue = 196;
        case 16 -> tableValue = 149;
        case 17 -> tableValue = 38;
        case 18 -> tableValue = 165;
        case 19 -> tableValue = 174;
        case 20 -> tableValue = 139;
        case 21 -> tableValue = 56;
        case 22 -> tableValue = 204;
        case 23 -> tableValue = 249;
        case 24 -> tableValue = 46;
        case 25 -> tableValue = 75;
        case 26 -> tableValue = 252;
        case 27 -> tableValue = 45;
        case 28 -> tableValue = 128;
        case 29 -> tableValue = 12;
        case 30 -> tableValue = 102;
        case 31 -> tableValue = 18;
        case 32 -> tableValue = 194;
        case 33 -> tableValue = 15;
        case 34 -> tableValue = 65;
        case 35 -> tableValue = 141;
        case 36 -> tableValue = 180;
        case 37 -> tableValue = 36;
        case 38 -> tableValue = 181;
        case 39 -> tableValue = 7;
        case 40 -> tableValue = 212;
        case 41 -> tableValue = 255;
        case 42 -> tableValue = 213;
        case 43 -> tableValue = 34;
        case 44 -> tableValue = 112;
        case 45 -> tableValue = 106;
        case 46 -> tableValue = 183;
        case 47 -> tableValue = 130;
        case 48 -> tableValue = 71;
        case 49 -> tableValue = 28;
        case 50 -> tableValue = 30;
        case 51 -> tableValue = 3;
        case 52 -> tableValue = 148;
        case 53 -> tableValue = 11;
        case 54 -> tableValue = 66;
        case 55 -> tableValue = 254;
        case 56 -> tableValue = 21;
        case 57 -> tableValue = 245;
        case 58 -> tableValue = 134;
        case 59 -> tableValue = 40;
        case 60 -> tableValue = 37;
        case 61 -> tableValue = 193;
        case 62 -> tableValue = 222;
        case 63 -> tableValue = 29;
        case 64 -> tableValue = 241;
        case 65 -> tableValue = 133;
        case 66 -> tableValue = 89;
        case 67 -> tableValue = 20;
        case 68 -> tableValue = 41;
        case 69 -> tableValue = 198;
        case 70 -> tableValue = 113;
        case 71 -> tableValue = 5;
        case 72 -> tableValue = 9;
        case 73 -> tableValue = 59;
        case 74 -> tableValue = 53;
        case 75 -> tableValue = 229;
        case 76 -> tableValue = 77;
        case 77 -> tableValue = 83;
        case 78 -> tableValue = 137;
        case 79 -> tableValue = 52;
        case 80 -> tableValue = 216;
        case 81 -> tableValue = 251;
        case 82 -> tableValue = 126;
        case 83 -> tableValue = 121;
        case 84 -> tableValue = 17;
        case 85 -> tableValue = 191;
        case 86 -> tableValue = 168;
        case 87 -> tableValue = 82;
        case 88 -> tableValue = 84;
        case 89 -> tableValue = 195;
        case 90 -> tableValue = 31;
        case 91 -> tableValue = 23;
        case 92 -> tableValue = 90;
        case 93 -> tableValue = 73;
        case 94 -> tableValue = 150;
        case 95 -> tableValue = 114;
        case 96 -> tableValue = 173;
        case 97 -> tableValue = 247;
        case 98 -> tableValue = 105;
        case 99 -> tableValue = 221;
        case 100 -> tableValue = 218;
        case 101 -> tableValue = 98;
        case 102 -> tableValue = 60;
        case 103 -> tableValue = 16;
        case 104 -> tableValue = 101;
        case 105 -> tableValue = 63;
        case 106 -> tableValue = 239;
        case 107 -> tableValue = 111;
        case 108 -> tableValue = 177;
        case 109 -> tableValue = 6;
        case 110 -> tableValue = 140;
        case 111 -> tableValue = 243;
        case 112 -> tableValue = 14;
        case 113 -> tableValue = 22;
        case 114 -> tableValue = 219;
        case 115 -> tableValue = 109;
        case 116 -> tableValue = 99;
        case 117 -> tableValue = 178;
        case 118 -> tableValue = 55;
        case 119 -> tableValue = 108;
        case 120 -> tableValue = 211;
        case 121 -> tableValue = 92;
        case 122 -> tableValue = 153;
        case 123 -> tableValue = 158;
        case 124 -> tableValue = 209;
        case 125 -> tableValue = 203;
        case 126 -> tableValue = 225;
        case 127 -> tableValue = 184;
        case 128 -> tableValue = 155;
        case 129 -> tableValue = 44;
        case 130 -> tableValue = 230;
        case 131 -> tableValue = 8;
        case 132 -> tableValue = 79;
        case 133 -> tableValue = 223;
        case 134 -> tableValue = 159;
        case 135 -> tableValue = 43;
        case 136 -> tableValue = 164;
        case 137 -> tableValue = 91;
        case 138 -> tableValue = 161;
        case 139 -> tableValue = 85;
        case 140 -> tableValue = 95;
        case 141 -> tableValue = 240;
        case 142 -> tableValue = 156;
        case 143 -> tableValue = 110;
        case 144 -> tableValue = 104;
        case 145 -> tableValue = 188;
        case 146 -> tableValue = 192;
        case 147 -> tableValue = 13;
        case 148 -> tableValue = 215;
        case 149 -> tableValue = 93;
        case 150 -> tableValue = 136;
        case 151 -> tableValue = 167;
        case 152 -> tableValue = 208;
        case 153 -> tableValue = 142;
        case 154 -> tableValue = 50;
        case 155 -> tableValue = 163;
        case 156 -> tableValue = 144;
        case 157 -> tableValue = 117;
        case 158 -> tableValue = 70;
        case 159 -> tableValue = 88;
        case 160 -> tableValue = 131;
        case 161 -> tableValue = 74;
        case 162 -> tableValue = 214;
        case 163 -> tableValue = 54;
        case 164 -> tableValue = 176;
        case 165 -> tableValue = 205;
        case 166 -> tableValue = 100;
        case 167 -> tableValue = 132;
        case 168 -> tableValue = 80;
        case 169 -> tableValue = 206;
        case 170 -> tableValue = 119;
        case 171 -> tableValue = 187;
        case 172 -> tableValue = 123;
        case 173 -> tableValue = 169;
        case 174 -> tableValue = 162;
        case 175 -> tableValue = 124;
        case 176 -> tableValue = 197;
        case 177 -> tableValue = 1;
        case 178 -> tableValue = 250;
        case 179 -> tableValue = 58;
        case 180 -> tableValue = 146;
        case 181 -> tableValue = 189;
        case 182 -> tableValue = 49;
        case 183 -> tableValue = 152;
        case 184 -> tableValue = 135;
        case 185 -> tableValue = 235;
        case 186 -> tableValue = 228;
        case 187 -> tableValue = 86;
        case 188 -> tableValue = 242;
        case 189 -> tableValue = 62;
        case 190 -> tableValue = 227;
        case 191 -> tableValue = 210;
        case 192 -> tableValue = 190;
        case 193 -> tableValue = 125;
        case 194 -> tableValue = 127;
        case 195 -> tableValue = 172;
        case 196 -> tableValue = 96;
        case 197 -> tableValue = 27;
        case 198 -> tableValue = 217;
        case 199 -> tableValue = 118;
        case 200 -> tableValue = 244;
        case 201 -> tableValue = 72;
        case 202 -> tableValue = 186;
        case 203 -> tableValue = 120;
        case 204 -> tableValue = 143;
        case 205 -> tableValue = 69;
        case 206 -> tableValue = 97;
        case 207 -> tableValue = 151;
        case 208 -> tableValue = 116;
        case 209 -> tableValue = 115;
        case 210 -> tableValue = 39;
        case 211 -> tableValue = 231;
        case 212 -> tableValue = 32;
        case 213 -> tableValue = 154;
        case 214 -> tableValue = 253;
        case 215 -> tableValue = 10;
        case 216 -> tableValue = 78;
        case 217 -> tableValue = 35;
        case 218 -> tableValue = 76;
        case 219 -> tableValue = 122;
        case 220 -> tableValue = 0;
        case 221 -> tableValue = 4;
        case 222 -> tableValue = 94;
        case 223 -> tableValue = 201;
        case 224 -> tableValue = 87;
        case 225 -> tableValue = 234;
        case 226 -> tableValue = 47;
        case 227 -> tableValue = 226;
        case 228 -> tableValue = 129;
        case 229 -> tableValue = 48;
        case 230 -> tableValue = 170;
        case 231 -> tableValue = 68;
        case 232 -> tableValue = 220;
        case 233 -> tableValue = 61;
        case 234 -> tableValue = 81;
        case 235 -> tableValue = 236;
        case 236 -> tableValue = 233;
        case 237 -> tableValue = 103;
        case 238 -> tableValue = 175;
        case 239 -> tableValue = 202;
        case 240 -> tableValue = 24;
        case 241 -> tableValue = 232;
        case 242 -> tableValue = 182;
        case 243 -> tableValue = 207;
        case 244 -> tableValue = 107;
        case 245 -> tableValue = 248;
        case 246 -> tableValue = 57;
        case 247 -> tableValue = 64;
        case 248 -> tableValue = 199;
        case 249 -> tableValue = 19;
        case 250 -> tableValue = 237;
        case 251 -> tableValue = 147;
        case 252 -> tableValue = 42;
        case 253 -> tableValue = 67;
        case 254 -> tableValue = 51;
        default -> tableValue = 160;
      }
      int offset = tableValue;
      int mixed;
      int evenKey = ((mixed = seed ^ key) & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int pos = 0; pos < chars.length; pos++) {
        int parity = pos % 2;
        int at = pos;
        char ch = chars[at];
        if (parity == 0) {
          chars[at] = (char) (ch ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        } else {
          chars[at] = (char) (ch ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      d[slot] = new String(chars).intern();
    }
    return d[slot];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
