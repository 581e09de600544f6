package com.intellij.ide.remote.proxy;

import com.intellij.account.model.ComponentState;
import com.intellij.ide.gdpr.localConsents.LocalConsentOptions;
import com.intellij.ide.gdpr.trace.TraceConsentManager;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManager;
import com.intellij.ide.account.AccountSettings;
import com.intellij.ide.remote.Item;
import com.intellij.ide.remote.ItemRecord;
import com.intellij.ide.statistics.EventSource;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.platform.ide.bootstrap.StartupUtil;
import com.intellij.util.containers.ContainerUtil;

import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import com.jetbrains.codeWithMe.model.ReflectionBridge;

import kotlinx.coroutines.CompletableDeferred;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.Unmodifiable;

public final class StartupChecks {
  @NotNull
  public static final Item service;
  private static final String[] decodedNames;
  private static final String[] decodedCache;

  public static void handle(ItemProvider provider, int high, char middle, short low) {
    try {
      long l = (long) high << 32 | (long) middle << 48 >>> 32 | (long) low << 48 >>> 48;
      long contextKey = l ^ 0x2b01bfc821ccL;
      int contextHigh = (int) (contextKey >>> 32);
      int contextMiddle = (int) (contextKey << 32 >>> 48);
      int contextLow = (int) (contextKey << 48 >>> 48);
      long handlerKey = l ^ 0x6086f629a902L;
      long releaseKey = l ^ 0x91d68e04724L;
      Object[] contextArgs = ReflectionBridge.args(contextHigh, (char) contextMiddle, (short) contextLow);
      Method contextMethod = ReflectionBridge.method(8340274592639434569L, l);
      try {
        contextMethod.invoke(null, contextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        String expected = decode(1717017000 - (char) -15613, -1717017000 - -(char) -4899, (int) l);
        Object[] propertyArgs = ReflectionBridge.args(decode(1717017000 - (char) -15612,
            -1716885930 + -(char) -5857, (int) l));
        Method propertyMethod = ReflectionBridge.method(8345495373869344046L, l);
        String actual;
        try {
          actual = (String) propertyMethod.invoke(null, propertyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object handler = expected.equalsIgnoreCase(actual) ? new ConfirmDialogs() : new RemoteHandler();
        Object[] handlerArgs = ReflectionBridge.args(handlerKey, provider);
        Method handlerMethod = ReflectionBridge.method(8128245642873801756L, l);
        try {
          handlerMethod.invoke(handler, handlerArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } finally {
        Object[] finishArgs = ReflectionBridge.args(contextHigh, (char) contextMiddle, (short) contextLow);
        Method finishMethod = ReflectionBridge.method(8340274592639434569L, l);
        Object context;
        try {
          context = finishMethod.invoke(null, finishArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] releaseArgs = ReflectionBridge.args(releaseKey);
        Method releaseMethod = ReflectionBridge.method(8340644184399350979L, l);
        try {
          releaseMethod.invoke(context, releaseArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable thrown) {
      throw throwNew(thrown);
    }
  }

  public static boolean hasVisibleWindow(long l) {
    int[] state = NotificationUtil.getState();
    Window[] windows = Window.getWindows();
    int index = 0;
    while (index < windows.length) {
      Window window = windows[index];
      if (l >= 0L && state == null) {
        boolean frame = window instanceof Frame;
        if (state != null) {
          return frame;
        }

        if (frame) {
          boolean visible = window.isVisible();
          if (state != null) {
            return visible;
          }

          if (visible) {
            return true;
          }
        }
        index++;
      }

      if (state != null) {
        break;
      }
    }

    return false;
  }

  public static boolean isStartupCompleted(long l) {
    int[] state = NotificationUtil.getState();
    CompletableDeferred initialStart = StartupUtil.isInitialStart;
    try {
      if (l >= 0L && state == null && initialStart == null) {
        return false;
      }

      boolean completed = initialStart.isCompleted();
      if (state != null) {
        return completed;
      }

      if (completed) {
        return true;
      }
    } catch (IllegalArgumentException e) {
      throw unwrap(e);
    }
    return false;
  }

  public static boolean isServiceInstance(@NotNull Item item, long l) {
    try {
      int[] state = NotificationUtil.getState();
      Object value = state;
      if (l > 0L) {
        if (state == null && item == null) {
          Object[] reportArgs = ReflectionBridge.args(0);
          Method reportMethod = ReflectionBridge.method(-5295666373105606384L, l);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        value = ReflectionBridge.field(-5291820692022780274L, l).get(null);
      }

      return item == (Item) value;
    } catch (Throwable thrown) {
      throw throwNew(thrown);
    }
  }

  public static boolean matchesTarget(@NotNull Item item, @NotNull ItemProvider provider, long l) {
    try {
      long matchKey = l ^ 0x41acd2ee882aL;
      int[] state = NotificationUtil.getState();
      if (item == null) {
        Object[] reportArgs = ReflectionBridge.args(1);
        Method reportMethod = ReflectionBridge.method(8780648321767304777L, l);
        try {
          reportMethod.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      if (l >= 0L && provider == null) {
        Object[] reportArgs = ReflectionBridge.args(2);
        Method reportMethod = ReflectionBridge.method(8780648321767304777L, l);
        try {
          reportMethod.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      String expected = decode(-1908641340 + -(char) -28141, -1908641340 + -(char) -12929, (int) l);
      Object[] propertyArgs = ReflectionBridge.args(decode(-1908641340 + -(char) -28140, 1908641340 + 29461,
          (int) l));
      Method propertyMethod = ReflectionBridge.method(8847053794505714744L, l);
      String actual;
      try {
        actual = (String) propertyMethod.invoke(null, propertyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      boolean matches = expected.equalsIgnoreCase(actual);
      if (state != null) {
        return matches;
      }

      if (matches) {
        return true;
      }

      Object[] matchArgs = ReflectionBridge.args(item, provider, matchKey);
      Method matchMethod = ReflectionBridge.method(8745962524347221006L, l);
      try {
        matches = (Boolean) matchMethod.invoke(null, matchArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (state != null) {
        return matches;
      }

      if (matches) {
        return true;
      }

      return false;
    } catch (Throwable thrown) {
      throw throwNew(thrown);
    }
  }

  public static boolean isSameAs(@NotNull Item item, @NotNull ItemProvider provider, long l) {
    try {
      long itemKey = l ^ 0x2414f7539105L;
      int itemHigh = (int) (itemKey >>> 32);
      int itemMiddle = (int) (itemKey << 32 >>> 48);
      int itemLow = (int) (itemKey << 48 >>> 48);
      long compareKey = l ^ 0x4a8fb25a0638L;
      int[] state = NotificationUtil.getState();
      if (item == null) {
        Object[] reportArgs = ReflectionBridge.args(3);
        Method reportMethod = ReflectionBridge.method(-1012922283976595869L, l);
        try {
          reportMethod.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      if (l >= 0L && provider == null) {
        Object[] reportArgs = ReflectionBridge.args(4);
        Method reportMethod = ReflectionBridge.method(-1012922283976595869L, l);
        try {
          reportMethod.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object[] itemArgs = ReflectionBridge.args(itemHigh, (char) itemMiddle, (short) itemLow);
      Method itemMethod = ReflectionBridge.method(-1063634702668691551L, l);
      Item current;
      try {
        current = (Item) itemMethod.invoke(provider, itemArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      boolean same = item.equals(current);
      if (l >= 0L && state == null) {
        if (same) {
          return false;
        }

        Object[] compareArgs = ReflectionBridge.args(item, compareKey);
        Method compareMethod = ReflectionBridge.method(-1009783140967157190L, l);
        try {
          same = (Boolean) compareMethod.invoke(provider, compareArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      if (state != null) {
        return same;
      }

      if (same) {
        return false;
      }

      return true;
    } catch (Throwable thrown) {
      throw throwNew(thrown);
    }
  }

  public static boolean isDisabledFor(@NotNull Item item, @NotNull ItemProvider provider, long l) {
    try {
      long recordKey = l ^ 0x21333aa65313L;
      long checkKey = l ^ 0x73b5a1f3e26fL;
      int checkHigh = (int) (checkKey >>> 32);
      int checkMiddle = (int) (checkKey << 32 >>> 48);
      int checkLow = (int) (checkKey << 48 >>> 48);
      int[] state = NotificationUtil.getState();
      if (item == null) {
        Object[] reportArgs = ReflectionBridge.args(5);
        Method reportMethod = ReflectionBridge.method(-2578306969575470166L, l);
        try {
          reportMethod.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object value = provider;
      if (l > 0L) {
        if (state == null && value == null) {
          Object[] reportArgs = ReflectionBridge.args(6);
          Method reportMethod = ReflectionBridge.method(-2578306969575470166L, l);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        Object[] recordArgs = ReflectionBridge.args(item, recordKey);
        Method recordMethod = ReflectionBridge.method(-2524530901648274068L, l);
        try {
          value = recordMethod.invoke(provider, recordArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      ItemRecord record = (ItemRecord) value;
      Object flagValue = record;
      if (l > 0L) {
        if (state == null && record == null) {
          return false;
        }

        Object[] checkArgs = ReflectionBridge.args(checkHigh, (char) checkMiddle, (short) checkLow);
        Method checkMethod = ReflectionBridge.method(-2346584076271211651L, l);
        try {
          flagValue = checkMethod.invoke(record, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      boolean flag = (Boolean) flagValue;
      if (state != null) {
        return flag;
      }

      if (!flag) {
        return false;
      }

      return true;
    } catch (Throwable thrown) {
      throw throwNew(thrown);
    }
  }

  @NotNull
  static EventSource findServiceBean(@NotNull long l, @NotNull ItemProvider provider) {
    try {
      long itemKey = l ^ 0x1db0ae10db1fL;
      int itemHigh = (int) (itemKey >>> 32);
      int itemMiddle = (int) (itemKey << 32 >>> 48);
      int itemLow = (int) (itemKey << 48 >>> 48);
      long recordKey = l ^ 0x7b63791034c0L;
      long activeKey = l ^ 0x2de1d5baef5L;
      long stateKey = l ^ 0x216a24133a94L;
      long firstCheckKey = l ^ 0xe6db23d551cL;
      long secondCheckKey = l ^ 0x2a12677e1789L;
      int secondHigh = (int) (secondCheckKey >>> 32);
      int secondMiddle = (int) (secondCheckKey << 32 >>> 48);
      int secondLow = (int) (secondCheckKey << 48 >>> 48);
      long thirdCheckKey = l ^ 0x2269ab150d43L;
      long fourthCheckKey = l ^ 0x58776ecc505cL;
      long fifthCheckKey = l ^ 0x75ecb98785ccL;
      int fifthHigh = (int) (fifthCheckKey >>> 32);
      int fifthMiddle = (int) (fifthCheckKey << 32 >>> 48);
      int fifthLow = (int) (fifthCheckKey << 48 >>> 48);
      int[] state = NotificationUtil.getState();
      if (state == null && provider == null) {
        Object[] reportArgs = ReflectionBridge.args(7);
        Method reportMethod = ReflectionBridge.method(-4905729336474325895L, l);
        try {
          reportMethod.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object[] itemArgs = ReflectionBridge.args(itemHigh, (char) itemMiddle, (short) itemLow);
      Method itemMethod = ReflectionBridge.method(-4960982738717585989L, l);
      Item item;
      try {
        item = (Item) itemMethod.invoke(provider, itemArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      EventSource source;
      Object value = item;
      if (l > 0L) {
        if (value == null) {
          source = (EventSource) ReflectionBridge.field(-4905583089963348743L, l).get(null);
          if (source != null) {
            return source;
          }

          Object[] reportArgs = ReflectionBridge.args(8);
          Method reportMethod = ReflectionBridge.method(-4905729336474325895L, l);
          try {
            reportMethod.invoke(null, reportArgs);
            return source;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        Object[] recordArgs = ReflectionBridge.args(item, recordKey);
        Method recordMethod = ReflectionBridge.method(-4961758608662172993L, l);
        try {
          value = recordMethod.invoke(provider, recordArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      ItemRecord record = (ItemRecord) value;
      if (l > 0L && state == null && record == null) {
        source = (EventSource) ReflectionBridge.field(-4905583089963348743L, l).get(null);
        if (source != null) {
          return source;
        }

        Object[] reportArgs = ReflectionBridge.args(9);
        Method reportMethod = ReflectionBridge.method(-4905729336474325895L, l);
        try {
          reportMethod.invoke(null, reportArgs);
          return source;
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      if (state == null) {
        Object[] activeArgs = ReflectionBridge.args(activeKey);
        Method activeMethod = ReflectionBridge.method(-5135493857412613056L, l);
        boolean active;
        try {
          active = (Boolean) activeMethod.invoke(record, activeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (active) {
          source = (EventSource) ReflectionBridge.field(-4906609906945662469L, l).get(null);
          if (source != null) {
            return source;
          }

          Object[] reportArgs = ReflectionBridge.args(10);
          Method reportMethod = ReflectionBridge.method(-4905729336474325895L, l);
          try {
            reportMethod.invoke(null, reportArgs);
            return source;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }

      Object[] stateArgs = ReflectionBridge.args(stateKey);
      Method stateMethod = ReflectionBridge.method(-5168938693677135613L, l);
      ComponentState componentState;
      try {
        componentState = (ComponentState) stateMethod.invoke(record, stateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object flagValue = componentState;
      if (l >= 0L) {
        if (state == null && componentState == null) {
          source = (EventSource) ReflectionBridge.field(-4905583089963348743L, l).get(null);
          if (source != null) {
            return source;
          }

          Object[] reportArgs = ReflectionBridge.args(11);
          Method reportMethod = ReflectionBridge.method(-4905729336474325895L, l);
          try {
            reportMethod.invoke(null, reportArgs);
            return source;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        Object[] firstArgs = ReflectionBridge.args(firstCheckKey);
        Method firstMethod = ReflectionBridge.method(-4959187555382541188L, l);
        try {
          flagValue = firstMethod.invoke(componentState, firstArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      boolean flag = (Boolean) flagValue;
      if (l > 0L && state == null) {
        if (flag) {
          source = (EventSource) ReflectionBridge.field(-4906591629861597798L, l).get(null);
          if (source != null) {
            return source;
          }

          Object[] reportArgs = ReflectionBridge.args(12);
          Method reportMethod = ReflectionBridge.method(-4905729336474325895L, l);
          try {
            reportMethod.invoke(null, reportArgs);
            return source;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        Object[] secondArgs = ReflectionBridge.args(secondHigh, (char) secondMiddle, (short) secondLow);
        Method secondMethod = ReflectionBridge.method(-4959367499339342490L, l);
        try {
          flag = (Boolean) secondMethod.invoke(componentState, secondArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      if (l > 0L && state == null) {
        if (flag) {
          source = (EventSource) ReflectionBridge.field(-4906331886947246322L, l).get(null);
          if (source != null) {
            return source;
          }

          Object[] reportArgs = ReflectionBridge.args(13);
          Method reportMethod = ReflectionBridge.method(-4905729336474325895L, l);
          try {
            reportMethod.invoke(null, reportArgs);
            return source;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        Object[] thirdArgs = ReflectionBridge.args(thirdCheckKey);
        Method thirdMethod = ReflectionBridge.method(-4959259657654518750L, l);
        try {
          flag = (Boolean) thirdMethod.invoke(componentState, thirdArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      if (l > 0L && state == null) {
        if (flag) {
          source = (EventSource) ReflectionBridge.field(-4906425022002902750L, l).get(null);
          if (source != null) {
            return source;
          }

          Object[] reportArgs = ReflectionBridge.args(14);
          Method reportMethod = ReflectionBridge.method(-4905729336474325895L, l);
          try {
            reportMethod.invoke(null, reportArgs);
            return source;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        Object[] fourthArgs = ReflectionBridge.args(fourthCheckKey);
        Method fourthMethod = ReflectionBridge.method(-4958675807650228497L, l);
        try {
          flag = (Boolean) fourthMethod.invoke(componentState, fourthArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      if (state == null) {
        if (flag) {
          source = (EventSource) ReflectionBridge.field(-4906313945875801188L, l).get(null);
          if (source != null) {
            return source;
          }

          Object[] reportArgs = ReflectionBridge.args(15);
          Method reportMethod = ReflectionBridge.method(-4905729336474325895L, l);
          try {
            reportMethod.invoke(null, reportArgs);
            return source;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        Object[] fifthArgs = ReflectionBridge.args(fifthHigh, (char) fifthMiddle, (short) fifthLow);
        Method fifthMethod = ReflectionBridge.method(-4959118714674582216L, l);
        try {
          flag = (Boolean) fifthMethod.invoke(componentState, fifthArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      if (flag) {
        source = (EventSource) ReflectionBridge.field(-4906201573144326733L, l).get(null);
        if (source != null) {
          return source;
        }

        Object[] reportArgs = ReflectionBridge.args(16);
        Method reportMethod = ReflectionBridge.method(-4905729336474325895L, l);
        try {
          reportMethod.invoke(null, reportArgs);
          return source;
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      source = (EventSource) ReflectionBridge.field(-4906520655432692690L, l).get(null);
      if (l > 0L && source == null) {
        Object[] reportArgs = ReflectionBridge.args(17);
        Method reportMethod = ReflectionBridge.method(-4905729336474325895L, l);
        try {
          reportMethod.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      return source;
    } catch (Throwable thrown) {
      throw throwNew(thrown);
    }
  }

  public static boolean isUnitTestMode(int high, char middle, short low) {
    try {
      long l = (long) high << 32 | (long) middle << 48 >>> 32 | (long) low << 48 >>> 48;
      long countKey = l ^ 0x4d12dea5281aL;
      int[] state = NotificationUtil.getState();
      Application application = ApplicationManager.getApplication();
      Object[] flagArgs = ReflectionBridge.noArgs();
      Method flagMethod = ReflectionBridge.method(7723028531042373799L, l);
      boolean flag;
      try {
        flag = (Boolean) flagMethod.invoke(application, flagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (state != null) {
        return flag;
      }

      if (!flag) {
        return true;
      }

      Object[] countArgs = ReflectionBridge.args(countKey);
      Method countMethod = ReflectionBridge.method(7523067589351836567L, l);
      int count;
      try {
        count = (Integer) countMethod.invoke(null, countArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (state != null) {
        return count != 0;
      }

      if (count != 0) {
        return true;
      }

      return false;
    } catch (Throwable thrown) {
      throw throwNew(thrown);
    }
  }

  public static boolean checkEnabled(@NotNull Item item, long l) {
    try {
      long sourceKey = l ^ 0x36b0881859a2L;
      int sourceHigh = (int) (sourceKey >>> 32);
      int sourceMiddle = (int) (sourceKey << 32 >>> 48);
      int sourceLow = (int) (sourceKey << 48 >>> 48);
      long checkKey = l ^ 0x231a1714e16cL;
      if (item == null) {
        Object[] reportArgs = ReflectionBridge.args(18);
        Method reportMethod = ReflectionBridge.method(-4492570084219660747L, l);
        try {
          reportMethod.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object[] sourceArgs = ReflectionBridge.args(sourceHigh, (char) sourceMiddle, (short) sourceLow);
      Method sourceMethod = ReflectionBridge.method(-4465464841709028721L, l);
      Object source;
      try {
        source = sourceMethod.invoke(null, sourceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] checkArgs = ReflectionBridge.args(source, checkKey, item);
      Method checkMethod = ReflectionBridge.method(-4467927088654919405L, l);
      try {
        return (Boolean) checkMethod.invoke(null, checkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw throwNew(thrown);
    }
  }

  public static boolean isAllowed(@Nullable AccountSettings settings, @NotNull long l, @NotNull Item item) {
    try {
      long enabledKey = l ^ 0x68f5827cd9eL;
      long settingsKey = l ^ 0xc352147a093L;
      int[] state = NotificationUtil.getState();
      if (state == null && item == null) {
        Object[] reportArgs = ReflectionBridge.args(19);
        Method reportMethod = ReflectionBridge.method(2362995991761565529L, l);
        try {
          reportMethod.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object[] enabledArgs = ReflectionBridge.args(enabledKey);
      Method enabledMethod = ReflectionBridge.method(2361644611055402037L, l);
      boolean enabled;
      try {
        enabled = (Boolean) enabledMethod.invoke(item, enabledArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (state != null) {
        return enabled;
      }

      if (!enabled) {
        return false;
      }

      Object value = settings;
      if (l > 0L) {
        if (state == null && value == null) {
          return false;
        }

        Object[] settingsArgs = ReflectionBridge.args(settingsKey);
        Method settingsMethod = ReflectionBridge.method(2564793118998259764L, l);
        try {
          value = settingsMethod.invoke(value, settingsArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      boolean flag = (Boolean) value;
      if (state != null) {
        return flag;
      }

      if (flag) {
        return false;
      }

      return true;
    } catch (Throwable thrown) {
      throw throwNew(thrown);
    }
  }

  @Nls
  @NotNull
  static String getVersionString(@NotNull long l, @NotNull ItemProvider provider) {
    try {
      long itemKey = l ^ 0x7161b184afd7L;
      int itemHigh = (int) (itemKey >>> 32);
      int itemMiddle = (int) (itemKey << 32 >>> 48);
      int itemLow = (int) (itemKey << 48 >>> 48);
      long messageKey = l ^ 0x4f653d150354L;
      int messageHigh = (int) (messageKey >>> 32);
      int messageMiddle = (int) (messageKey << 32 >>> 48);
      int messageLow = (int) (messageKey << 48 >>> 48);
      int[] state = NotificationUtil.getState();
      Object value = provider;
      if (state == null) {
        if (value == null) {
          Object[] reportArgs = ReflectionBridge.args(20);
          Method reportMethod = ReflectionBridge.method(-3520911136341337935L, l);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        Object[] itemArgs = ReflectionBridge.args(itemHigh, (char) itemMiddle, (short) itemLow);
        Method itemMethod = ReflectionBridge.method(-3463443301566203533L, l);
        Object current;
        try {
          current = itemMethod.invoke(provider, itemArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] wrapArgs = ReflectionBridge.args(current);
        Method wrapMethod = ReflectionBridge.method(-3485469125707533359L, l);
        Object wrapped;
        try {
          wrapped = wrapMethod.invoke(null, wrapArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] mapperArgs = ReflectionBridge.args((Function<Item, String>) mappedItem -> {
          try {
            long nameKey = 54033624465591L;
            Object[] nameArgs = ReflectionBridge.args(mappedItem);
            Method nameMethod = ReflectionBridge.method(181637265519459856L, nameKey);
            try {
              return (String) nameMethod.invoke(provider, nameArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable thrown) {
            throw throwNew(thrown);
          }
        });
        Method mapMethod = ReflectionBridge.method(-3485255689600884085L, l);
        Object mapped;
        try {
          mapped = mapMethod.invoke(wrapped, mapperArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] fallbackArgs = ReflectionBridge.args((Supplier<String>) () -> ApplicationInfoImpl.getShadowInstance()
            .getVersionName());
        Method fallbackMethod = ReflectionBridge.method(-3520740494891289672L, l);
        try {
          value = fallbackMethod.invoke(mapped, fallbackArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      String text = (String) value;
      String result;
      int reportCode;
      report: {
        formatted: {
          // Holds the blank flag, then the text length, then the first decode argument
          int size;
          measured: {
            size = StringUtil.isEmptyOrSpaces(text) ? 1 : 0;
            if (state != null) {
              break measured;
            }

            if (size != 0) {
              String fallback = decode(436332030 + (char) -31919, 436332030 + 28666, (int) l);
              if (l <= 0L) {
                return fallback;
              }

              int code = 0;
              if (state == null) {
                Object[] formatArgs = ReflectionBridge.args(fallback, messageHigh, (char) messageMiddle,
                    (short) messageLow, new Object[code]);
                Method formatMethod = ReflectionBridge.method(-3705894206138340233L, l);
                try {
                  fallback = (String) formatMethod.invoke(null, formatArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (fallback != null) {
                  return fallback;
                }

                code = 21;
              }

              Object[] reportArgs = ReflectionBridge.args(code);
              Method reportMethod = ReflectionBridge.method(-3520911136341337935L, l);
              try {
                reportMethod.invoke(null, reportArgs);
                return fallback;
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }

            result = text;
            if (l <= 0L || state != null) {
              break formatted;
            }

            size = result.length();
          }

          int limit = 25;
          if (l > 0L) {
            if (size > limit) {
              text = text.substring(0, 24) + decode(436332030 + (char) -31920, -436332030 - 9349, (int) l);
            }

            size = 436332030 + (char) -31921;
            limit = -436332030 - 14070;
          }

          result = decode(size, limit, (int) l);
          if (l < 0L) {
            return result;
          }

          reportCode = 1;
          if (state != null) {
            break report;
          }

          Object[] formatValues = new Object[reportCode];
          formatValues[0] = text;
          Object[] formatArgs = ReflectionBridge.args(result, messageHigh, (char) messageMiddle, (short) messageLow,
              formatValues);
          Method formatMethod = ReflectionBridge.method(-3705894206138340233L, l);
          try {
            result = (String) formatMethod.invoke(null, formatArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        if (result != null) {
          return result;
        }

        reportCode = 22;
      }

      Object[] reportArgs = ReflectionBridge.args(reportCode);
      Method reportMethod = ReflectionBridge.method(-3520911136341337935L, l);
      try {
        reportMethod.invoke(null, reportArgs);
        return result;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw throwNew(thrown);
    }
  }

  @NotNull
  public static @Unmodifiable List getProductPlugins(int high, char middle, short low) {
    try {
      long l = (long) high << 32 | (long) middle << 48 >>> 32 | (long) low << 48 >>> 48;
      try {
        List plugins = ContainerUtil.filter(PluginManager.getPlugins(),
            descriptor -> isUnavailablePlugin(descriptor));
        if (plugins == null) {
          Object[] reportArgs = ReflectionBridge.args(23);
          Method reportMethod = ReflectionBridge.method(-6227019370424287737L, l);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        return plugins;
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
    } catch (Throwable thrown) {
      throw throwNew(thrown);
    }
  }

  public static void grantTraceConsent(int high, char middle, short low) {
    long l = (long) high << 32 | (long) middle << 48 >>> 32 | (long) low << 48 >>> 48;
    int[] state = NotificationUtil.getState();
    TraceConsentManager manager = TraceConsentManager.getInstance();
    try {
      if (state == null && manager == null) {
        return;
      }

      if (manager.canCollectTraceConsent()) {
        LocalConsentOptions.INSTANCE.setTraceDataCollectionNonComPermission(true);
      }
    } catch (IllegalArgumentException e) {
      throw unwrap(e);
    }
  }

  private static boolean isUnavailablePlugin(IdeaPluginDescriptor descriptor) {
    long key = 99956623627685L;
    int[] state = NotificationUtil.getState();
    try {
      if (state == null && descriptor.isEnabled()) {
        return false;
      }

      if (descriptor.getProductCode() != null) {
        return true;
      } else {
        return false;
      }
    } catch (IllegalArgumentException e) {
      throw unwrap(e);
    }
  }

  // Builds the message for the given check index and throws it
  private static void throwError(int index) {
    long key = 90439049217266L;
    int[] state = NotificationUtil.getState();
    RuntimeException error;
    try {
      String format;
      switch (index) {
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
        case 21:
        case 22:
        case 23:
          format = decode(77069160 + (char) -23331, 77069160 + (char) -10644, (int) key);
          break;
        default:
          format = decode(77069160 + (char) -23330, 77069160 + (char) -4115, (int) key);
          break;
      }

      int size = index;
      if (state == null) {
        switch (index) {
          case 8:
          case 9:
          case 10:
          case 11:
          case 12:
          case 13:
          case 14:
          case 15:
          case 16:
          case 17:
          case 21:
          case 22:
          case 23:
            size = 2;
            break;
          default:
            size = 3;
            break;
        }
      }

      Object[] values = new Object[size];
      if (state == null) {
        switch (index) {
          default:
            values[0] = decode(77069160 + (char) -23332, 77069160 + (char) -3700, (int) key);
            if (state == null) {
              break;
            }
          case 2:
          case 4:
          case 6:
          case 7:
          case 20:
            values[0] = decode(77069160 + (char) -23333, -77069160 + -(char) -25339, (int) key);
            if (state == null) {
              break;
            }
          case 8:
          case 9:
          case 10:
          case 11:
          case 12:
          case 13:
          case 14:
          case 15:
          case 16:
          case 17:
          case 21:
          case 22:
          case 23:
            values[0] = decode(77069160 + (char) -23334, 77069160 + (char) -25094, (int) key);
            if (state == null) {
              break;
            }
          case 18:
          case 19:
            values[0] = decode(77069160 + (char) -23335, 77069160 + (char) -25493, (int) key);
        }
      }

      switch (index) {
        default:
          values[1] = decode(77069160 + (char) -23336, -77069160 + -(char) -335, (int) key);
          if (state == null) {
            break;
          }
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
          values[1] = decode(77069160 + (char) -23305, 77069160 + (char) -21222, (int) key);
          if (state == null) {
            break;
          }
        case 21:
        case 22:
          values[1] = decode(77069160 + (char) -23306, 77069160 + (char) -27437, (int) key);
          if (state == null) {
            break;
          }
        case 23:
          values[1] = decode(77069160 + (char) -23307, -77069160 + -(char) -1750, (int) key);
      }

      switch (index) {
        default:
          values[2] = decode(77069160 + (char) -23308, 77069160 + (char) -12289, (int) key);
          if (state == null) {
            break;
          }
        case 1:
        case 2:
          values[2] = decode(77069160 + (char) -23309, 77069160 + (char) -15253, (int) key);
          if (state == null) {
            break;
          }
        case 3:
        case 4:
          values[2] = decode(77069160 + (char) -23310, 77069160 + (char) -17492, (int) key);
          if (state == null) {
            break;
          }
        case 5:
        case 6:
          values[2] = decode(77069160 + (char) -23311, 77069160 + (char) -29411, (int) key);
          if (state == null) {
            break;
          }
        case 7:
          values[2] = decode(77069160 + (char) -23312, 77069160 + (char) -21381, (int) key);
          if (state == null) {
            break;
          }
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
        case 21:
        case 22:
        case 23:
          if (state == null) {
            break;
          }
        case 18:
        case 19:
          values[2] = decode(77069160 + (char) -23313, 77069160 + (char) -13208, (int) key);
          if (state == null) {
            break;
          }
        case 20:
          values[2] = decode(77069160 + (char) -23314, 77069160 + (char) -10183, (int) key);
      }

      String message = String.format(format, values);
      switch (index) {
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
        case 21:
        case 22:
        case 23:
          error = new IllegalStateException(message);
          break;
        default:
          error = new IllegalArgumentException(message);
          break;
      }
    } catch (IllegalArgumentException e) {
      throw unwrap(e);
    }
    throw error;
  }

  private static IllegalArgumentException unwrap(IllegalArgumentException exception) {
    return exception;
  }

  // Decodes the table entry selected by the arguments and caches it
  private static String decode(int index, int mask, int key) {
    int slot = (index ^ key ^ 0xffffa4bd) & 0xffff;
    if (decodedCache[slot] == null) {
      char[] chars = decodedNames[slot].toCharArray();
      int seed;
      switch (chars[0] & 0xff) {
        case 0:
          seed = 230;
          break;
        case 1:
          seed = 96;
          break;
        case 2:
          seed = 119;
          break;
        case 3:
          seed = 31;
          break;
        case 4:
          seed = 203;
          break;
        case 5:
          seed = 120;
          break;
        case 6:
          seed = 55;
          break;
        case 7:
          seed = 198;
          break;
        case 8:
          seed = 151;
          break;
        case 9:
          seed = 208;
          break;
        case 10:
          seed = 110;
          break;
        case 11:
          seed = 220;
          break;
        case 12:
          seed = 177;
          break;
        case 13:
          seed = 71;
          break;
        case 14:
          seed = 7;
          break;
        case 15:
          seed = 1;
          break;
        case 16:
          seed = 25;
          break;
        case 17:
          seed = 4;
          break;
        case 18:
          seed = 236;
          break;
        case 19:
          seed = 139;
          break;
        case 20:
          seed = 22;
          break;
        case 21:
          seed = 199;
          break;
        case 22:
          seed = 30;
          break;
        case 23:
          seed = 185;
          break;
        case 24:
          seed = 193;
          break;
        case 25:
          seed = 48;
          break;
        case 26:
          seed = 149;
          break;
        case 27:
          seed = 225;
          break;
        case 28:
          seed = 28;
          break;
        case 29:
          seed = 241;
          break;
        case 30:
          seed = 133;
          break;
        case 31:
          seed = 52;
          break;
        case 32:
          seed = 131;
          break;
        case 33:
          seed = 105;
          break;
        case 34:
          seed = 190;
          break;
        case 35:
          seed = 191;
          break;
        case 36:
          seed = 86;
          break;
        case 37:
          seed = 122;
          break;
        case 38:
          seed = 156;
          break;
        case 39:
          seed = 29;
          break;
        case 40:
          seed = 155;
          break;
        case 41:
          seed = 114;
          break;
        case 42:
          seed = 101;
          break;
        case 43:
          seed = 200;
          break;
        case 44:
          seed = 116;
          break;
        case 45:
          seed = 90;
          break;
        case 46:
          seed = 249;
          break;
        case 47:
          seed = 74;
          break;
        case 48:
          seed = 128;
          break;
        case 49:
          seed = 53;
          break;
        case 50:
          seed = 32;
          break;
        case 51:
          seed = 135;
          break;
        case 52:
          seed = 43;
          break;
        case 53:
          seed = 247;
          break;
        case 54:
          seed = 132;
          break;
        case 55:
          seed = 168;
          break;
        case 56:
          seed = 17;
          break;
        case 57:
          seed = 153;
          break;
        case 58:
          seed = 72;
          break;
        case 59:
          seed = 109;
          break;
        case 60:
          seed = 173;
          break;
        case 61:
          seed = 103;
          break;
        case 62:
          seed = 244;
          break;
        case 63:
          seed = 123;
          break;
        case 64:
          seed = 146;
          break;
        case 65:
          seed = 245;
          break;
        case 66:
          seed = 35;
          break;
        case 67:
          seed = 232;
          break;
        case 68:
          seed = 62;
          break;
        case 69:
          seed = 252;
          break;
        case 70:
          seed = 113;
          break;
        case 71:
          seed = 107;
          break;
        case 72:
          seed = 49;
          break;
        case 73:
          seed = 83;
          break;
        case 74:
          seed = 144;
          break;
        case 75:
          seed = 8;
          break;
        case 76:
          seed = 206;
          break;
        case 77:
          seed = 174;
          break;
        case 78:
          seed = 161;
          break;
        case 79:
          seed = 182;
          break;
        case 80:
          seed = 115;
          break;
        case 81:
          seed = 195;
          break;
        case 82:
          seed = 140;
          break;
        case 83:
          seed = 219;
          break;
        case 84:
          seed = 6;
          break;
        case 85:
          seed = 229;
          break;
        case 86:
          seed = 215;
          break;
        case 87:
          seed = 217;
          break;
        case 88:
          seed = 46;
          break;
        case 89:
          seed = 36;
          break;
        case 90:
          seed = 170;
          break;
        case 91:
          seed = 159;
          break;
        case 92:
          seed = 69;
          break;
        case 93:
          seed = 129;
          break;
        case 94:
          seed = 94;
          break;
        case 95:
          seed = 80;
          break;
        case 96:
          seed = 82;
          break;
        case 97:
          seed = 164;
          break;
        case 98:
          seed = 20;
          break;
        case 99:
          seed = 237;
          break;
        case 100:
          seed = 73;
          break;
        case 101:
          seed = 248;
          break;
        case 102:
          seed = 251;
          break;
        case 103:
          seed = 148;
          break;
        case 104:
          seed = 2;
          break;
        case 105:
          seed = 98;
          break;
        case 106:
          seed = 254;
          break;
        case 107:
          seed = 223;
          break;
        case 108:
          seed = 125;
          break;
        case 109:
          seed = 204;
          break;
        case 110:
          seed = 47;
          break;
        case 111:
          seed = 14;
          break;
        case 112:
          seed = 179;
          break;
        case 113:
          seed = 176;
          break;
        case 114:
          seed = 39;
          break;
        case 115:
          seed = 246;
          break;
        case 116:
          seed = 142;
          break;
        case 117:
          seed = 51;
          break;
        case 118:
          seed = 89;
          break;
        case 119:
          seed = 226;
          break;
        case 120:
          seed = 99;
          break;
        case 121:
          seed = 233;
          break;
        case 122:
          seed = 95;
          break;
        case 123:
          seed = 243;
          break;
        case 124:
          seed = 178;
          break;
        case 125:
          seed = 67;
          break;
        case 126:
          seed = 188;
          break;
        case 127:
          seed = 68;
          break;
        case 128:
          seed = 167;
          break;
        case 129:
          seed = 143;
          break;
        case 130:
          seed = 19;
          break;
        case 131:
          seed = 152;
          break;
        case 132:
          seed = 234;
          break;
        case 133:
          seed = 50;
          break;
        case 134:
          seed = 157;
          break;
        case 135:
          seed = 88;
          break;
        case 136:
          seed = 92;
          break;
        case 137:
          seed = 57;
          break;
        case 138:
          seed = 250;
          break;
        case 139:
          seed = 12;
          break;
        case 140:
          seed = 70;
          break;
        case 141:
          seed = 5;
          break;
        case 142:
          seed = 136;
          break;
        case 143:
          seed = 112;
          break;
        case 144:
          seed = 194;
          break;
        case 145:
          seed = 102;
          break;
        case 146:
          seed = 197;
          break;
        case 147:
          seed = 141;
          break;
        case 148:
          seed = 224;
          break;
        case 149:
          seed = 175;
          break;
        case 150:
          seed = 134;
          break;
        case 151:
          seed = 15;
          break;
        case 152:
          seed = 9;
          break;
        case 153:
          seed = 137;
          break;
        case 154:
          seed = 21;
          break;
        case 155:
          seed = 84;
          break;
        case 156:
          seed = 221;
          break;
        case 157:
          seed = 91;
          break;
        case 158:
          seed = 218;
          break;
        case 159:
          seed = 124;
          break;
        case 160:
          seed = 160;
          break;
        case 161:
          seed = 10;
          break;
        case 162:
          seed = 79;
          break;
        case 163:
          seed = 3;
          break;
        case 164:
          seed = 165;
          break;
        case 165:
          seed = 171;
          break;
        case 166:
          seed = 207;
          break;
        case 167:
          seed = 44;
          break;
        case 168:
          seed = 81;
          break;
        case 169:
          seed = 45;
          break;
        case 170:
          seed = 76;
          break;
        case 171:
          seed = 56;
          break;
        case 172:
          seed = 38;
          break;
        case 173:
          seed = 75;
          break;
        case 174:
          seed = 158;
          break;
        case 175:
          seed = 163;
          break;
        case 176:
          seed = 253;
          break;
        case 177:
          seed = 238;
          break;
        case 178:
          seed = 231;
          break;
        case 179:
          seed = 189;
          break;
        case 180:
          seed = 61;
          break;
        case 181:
          seed = 130;
          break;
        case 182:
          seed = 64;
          break;
        case 183:
          seed = 210;
          break;
        case 184:
          seed = 172;
          break;
        case 185:
          seed = 58;
          break;
        case 186:
          seed = 111;
          break;
        case 187:
          seed = 192;
          break;
        case 188:
          seed = 121;
          break;
        case 189:
          seed = 23;
          break;
        case 190:
          seed = 65;
          break;
        case 191:
          seed = 169;
          break;
        case 192:
          seed = 213;
          break;
        case 193:
          seed = 186;
          break;
        case 194:
          seed = 216;
          break;
        case 195:
          seed = 104;
          break;
        case 196:
          seed = 187;
          break;
        case 197:
          seed = 118;
          break;
        case 198:
          seed = 37;
          break;
        case 199:
          seed = 85;
          break;
        case 200:
          seed = 77;
          break;
        case 201:
          seed = 235;
          break;
        case 202:
          seed = 34;
          break;
        case 203:
          seed = 209;
          break;
        case 204:
          seed = 184;
          break;
        case 205:
          seed = 240;
          break;
        case 206:
          seed = 205;
          break;
        case 207:
          seed = 227;
          break;
        case 208:
          seed = 40;
          break;
        case 209:
          seed = 100;
          break;
        case 210:
          seed = 202;
          break;
        case 211:
          seed = 214;
          break;
        case 212:
          seed = 181;
          break;
        case 213:
          seed = 63;
          break;
        case 214:
          seed = 162;
          break;
        case 215:
          seed = 41;
          break;
        case 216:
          seed = 27;
          break;
        case 217:
          seed = 222;
          break;
        case 218:
          seed = 255;
          break;
        case 219:
          seed = 60;
          break;
        case 220:
          seed = 145;
          break;
        case 221:
          seed = 87;
          break;
        case 222:
          seed = 11;
          break;
        case 223:
          seed = 228;
          break;
        case 224:
          seed = 93;
          break;
        case 225:
          seed = 0;
          break;
        case 226:
          seed = 212;
          break;
        case 227:
          seed = 211;
          break;
        case 228:
          seed = 97;
          break;
        case 229:
          seed = 78;
          break;
        case 230:
          seed = 154;
          break;
        case 231:
          seed = 16;
          break;
        case 232:
          seed = 13;
          break;
        case 233:
          seed = 150;
          break;
        case 234:
          seed = 54;
          break;
        case 235:
          seed = 26;
          break;
        case 236:
          seed = 201;
          break;
        case 237:
          seed = 127;
          break;
        case 238:
          seed = 18;
          break;
        case 239:
          seed = 42;
          break;
        case 240:
          seed = 196;
          break;
        case 241:
          seed = 33;
          break;
        case 242:
          seed = 106;
          break;
        case 243:
          seed = 24;
          break;
        case 244:
          seed = 183;
          break;
        case 245:
          seed = 147;
          break;
        case 246:
          seed = 59;
          break;
        case 247:
          seed = 239;
          break;
        case 248:
          seed = 108;
          break;
        case 249:
          seed = 126;
          break;
        case 250:
          seed = 66;
          break;
        case 251:
          seed = 117;
          break;
        case 252:
          seed = 180;
          break;
        case 253:
          seed = 242;
          break;
        case 254:
          seed = 166;
          break;
        default:
          seed = 138;
          break;
      }

      int combined = mask ^ key;
      int evenKey = (combined & 0xff) - seed;
      if (evenKey < 0) {
        evenKey += 256;
      }

      int oddKey = ((combined & 0xffff) >>> 8) - seed;
      if (oddKey < 0) {
        oddKey += 256;
      }

      for (int position = 0; position < chars.length; ++position) {
        if (position % 2 == 0) {
          chars[position] ^= evenKey;
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        } else {
          chars[position] ^= oddKey;
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }

      decodedCache[slot] = new String(chars).intern();
    }

    return decodedCache[slot];
  }

  // Rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException throwNew(Throwable thrown) throws T {
    throw (T) thrown;
  }

  // Decodes the string table, then resolves the service instance
  static {
    try {
      long key = 10336535624655L;
      long mixed = key ^ 0x525ad4fab7efL;
      int high = (int) (mixed >>> 32);
      int middle = (int) (mixed << 32 >>> 48);
      int low = (int) (mixed << 48 >>> 48);
      String[] names = new String[26];
      int count = 0;
      String data = "";
      int length = ""
          .length();
      char chunk = '\u0004';
      int position = -1;

      outer:
      while (true) {
        int xorKey = 92;
        position++;
        String part = data.substring(position, position + chunk);
        int stage = -1;
        while (true) {
          char[] chars = part.toCharArray();
          int index = 0;
          do {
            int mask;
            switch (index % 7) {
              case 0:
                mask = 16;
                break;
              case 1:
                mask = 39;
                break;
              case 2:
                mask = 116;
                break;
              case 3:
                mask = 68;
                break;
              case 4:
                mask = 16;
                break;
              case 5:
                mask = 85;
                break;
              default:
                mask = 5;
                break;
            }

            chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
            index++;
          } while (index < chars.length);

          String value = new String(chars).intern();
          if (stage == 0) {
            names[count++] = value;
            if ((position += chunk) >= length) {
              break outer;
            }

            chunk = data.charAt(position);
          } else {
            names[count++] = value;
            if ((position += chunk) < length) {
              chunk = data.charAt(position);
              continue outer;
            }

            data = "";
            length = ""
                .length();
            chunk = '\u0018';
            position = -1;
          }

          xorKey = 76;
          position++;
          part = data.substring(position, position + chunk);
          stage = 0;
        }
      }

      decodedNames = names;
      decodedCache = new String[26];
      Object[] serviceArgs = ReflectionBridge.args(high,
          decode(1450682760 - (char) -30189, -1450682760 - -(char) -24929, (int) key),
          (char) middle, (short) low,
          decode(1450682760 - (char) -30194, 1450682760 - 28901, (int) key));
      Method serviceMethod = ReflectionBridge.method(-5109572278647288824L, key);
      Item instance;
      try {
        instance = (Item) serviceMethod.invoke(null, serviceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      service = instance;
    } catch (Throwable thrown) {
      throw throwNew(thrown);
    }
  }
}
