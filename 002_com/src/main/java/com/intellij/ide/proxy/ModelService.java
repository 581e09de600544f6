package com.intellij.ide.proxy;

import com.intellij.ide.account.AccountSettings;
import com.intellij.ide.account.ActionEvent2;
import com.intellij.ide.reporting.ErrorReporter;
import com.intellij.ide.remote.Item;
import com.intellij.ide.account.Notice;
import com.intellij.ide.account.Options;
import com.intellij.ide.account.TicketHost;
import com.intellij.ide.license.LicenseEntry;
import com.intellij.ide.license.LicenseRequest;
import com.intellij.ide.remote.proxy.ApplicationCallback;
import com.intellij.ide.remote.proxy.ErrorDialogHandler;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.extensions.PluginId;
import com.intellij.openapi.util.Key;
import com.intellij.util.SmartList;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Future;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Fields and methods are resolved through {@link ReflectionTable} by numeric id and key.
 */
public class ModelService extends AccountSettings {

  public static final Key<String> STATE_KEY;

  private Options options;
  private TicketHost host;
  private ErrorDialogHandler holder;
  private final ConcurrentMap<String, StringTable> cache;

  public ModelService() {
    super();
    long key = 109661399755842L;
    long lookupKey = key ^ 0x29418d28292fL;
    long handlerKey = key ^ 0x1050d829b0eaL;
    long optionsKey = key ^ 0x2942b22b969dL;
    int optionsHigh = (int) (optionsKey >>> 32);
    int optionsMid = (int) (optionsKey << 32 >>> 48);
    int optionsLow = (int) (optionsKey << 48 >>> 48);
    long versionKey = key ^ 0x2815c42fa970L;
    long requestKey = key ^ 0x2971d4e736d2L;
    long holderKey = key ^ 0x2af1a4c2f043L;
    int holderHigh = (int) (holderKey >>> 32);
    int holderMid = (int) (holderKey << 32 >>> 48);
    int holderLow = (int) (holderKey << 48 >>> 48);
    try {
      String[] flags = StringTable.controlFlags();
      cache = new ConcurrentHashMap<>();
      ReflectionBridge.field(3306852019526345352L, key).set(null, new ProxyState());
      Object[] lookupArgs = ReflectionBridge.args(lookupKey,
        ApplicationNamesInfo.getInstance().getLowercaseProductName());
      Method lookupMethod = ReflectionBridge.method(3287543656037449446L, key);
      Item item = (Item) call(lookupMethod, null, lookupArgs);
      if (flags == null) {
        return;
      }
      if (item == null) {
        item = (Item) ReflectionBridge.field(3286623028471094404L, key).get(null);
      }
      this.host = new RemoteHandler(handlerKey, item);
      this.options = new Options(optionsHigh, (char) optionsMid, item, (short) optionsLow);
      Object[] versionArgs = ReflectionBridge.args(versionKey);
      Method versionGetter = ReflectionBridge.method(3298396552553493996L, key);
      String version = (String) call(versionGetter, item, versionArgs);
      this.holder = new ErrorDialogHandler(new LicenseRequest(requestKey, version), holderHigh, (char) holderMid,
        (short) holderLow);
      ReflectionBridge.field(3304463511805001176L, key).setBoolean(this, true);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static synchronized ModelService getInstance(long transportState) {
    try {
      long existsKey = transportState ^ 0x70026149b8a7L;
      int existsHigh = (int) (existsKey >>> 32);
      int existsMid = (int) (existsKey << 32 >>> 48);
      int existsLow = (int) (existsKey << 48 >>> 48);
      long serviceKey = transportState ^ 0x263bd26d4f86L;
      int serviceHigh = (int) (serviceKey >>> 32);
      int serviceMid = (int) (serviceKey << 32 >>> 48);
      int serviceLow = (int) (serviceKey << 48 >>> 48);
      long registerKey = transportState ^ 0x7af5a3f5074cL;
      String[] flags = StringTable.controlFlags();
      AccountSettings service;
      Object[] existsArgs = ReflectionBridge.args(existsHigh, (char) existsMid, (short) existsLow);
      Method existsCheck = ReflectionBridge.method(-3132030184710345521L, transportState);
      boolean exists = (Boolean) call(existsCheck, null, existsArgs);
      if (exists) {
        Object[] serviceArgs = ReflectionBridge.args(serviceHigh, (char) serviceMid, (short) serviceLow);
        Method serviceGetter = ReflectionBridge.method(-3160563861076382549L, transportState);
        service = (AccountSettings) call(serviceGetter, null, serviceArgs);
      } else {
        Object[] registerArgs = ReflectionBridge.args(registerKey, new ModelService());
        Method register = ReflectionBridge.method(-3132245341829675856L, transportState);
        service = (AccountSettings) call(register, null, registerArgs);
      }
      if (flags != null && !(service instanceof ModelService)) {
        return null;
      }
      return (ModelService) service;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public StringTable open(String uri, long timeout, Function callback) {
    try {
      Object backends = ReflectionBridge.field(1687196239243829840L, timeout).get(this);
      Object[] openArgs = ReflectionBridge.args(uri, callback);
      Method opener = ReflectionBridge.method(1686919854954247805L, timeout);
      return (StringTable) call(opener, backends, openArgs);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public StringTable lookup(String sessionId, long transportState) {
    try {
      Object backends = ReflectionBridge.field(-6775376392473914173L, transportState).get(this);
      Object[] lookupArgs = ReflectionBridge.args(sessionId);
      Method lookupMethod = ReflectionBridge.method(-6774865566769826135L, transportState);
      return (StringTable) call(lookupMethod, backends, lookupArgs);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public StringTable find(long key, String name) {
    try {
      long prepareKey = key ^ 0x31a7abbc24a8L;
      String[] flags = StringTable.controlFlags();
      Object backends = ReflectionBridge.field(2723322056637731057L, key).get(this);
      Object[] lookupArgs = ReflectionBridge.args(name);
      Method lookupMethod = ReflectionBridge.method(2722630066612275152L, key);
      StringTable strings = (StringTable) call(lookupMethod, backends, lookupArgs);
      if (flags == null || strings == null) {
        return strings;
      }
      // a found entry is prepared before it is handed out
      Object[] prepareArgs = ReflectionBridge.args(prepareKey);
      Method prepare = ReflectionBridge.method(2735757391435379067L, key);
      call(prepare, strings, prepareArgs);
      return strings;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  @NotNull
  public Iterable listAll(long key) {
    try {
      Object[] listArgs = ReflectionBridge.noArgs();
      Method lister = ReflectionBridge.method(-2642865712824353489L, key);
      List list = (List) call(lister, null, listArgs);
      if (key > 0L && list == null) {
        Object[] reportArgs = ReflectionBridge.args(0);
        Method report = ReflectionBridge.method(-2653315956602189776L, key);
        call(report, null, reportArgs);
      }
      return list;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public boolean isDisabled(int pluginId, char version, short platform) {
    try {
      long key = (long) pluginId << 32 | (long) version << 48 >>> 32 | (long) platform << 48 >>> 48;
      String[] flags = StringTable.controlFlags();
      Object backends = ReflectionBridge.field(-3758476348253126931L, key).get(this);
      Object[] checkArgs = ReflectionBridge.noArgs();
      Method check = ReflectionBridge.method(-3752849624337024276L, key);
      boolean result = (Boolean) call(check, backends, checkArgs);
      if (flags != null) {
        result = !result;
      }
      return result;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public void handleMessage(@Nullable long key, @Nullable String url, @Nullable String pluginId, Notice notice) {
  }

  @Override
  public void attach(@NotNull long key, @NotNull ActionEvent2 projectListener) {
    try {
      if (key >= 0L && projectListener == null) {
        Object[] reportArgs = ReflectionBridge.args(1);
        Method report = ReflectionBridge.method(-7519458310167296840L, key);
        call(report, null, reportArgs);
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public ErrorReporter wrap(long host) {
    try {
      Object[] adapterArgs = ReflectionBridge.args(ReflectionBridge.field(3923988895149558253L, host).get(this));
      Method adapterFactory = ReflectionBridge.method(3923913978474489123L, host);
      return (ErrorReporter) call(adapterFactory, this, adapterArgs);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private ErrorReporter newAdapter(ErrorDialogHandler errorHandler) {
    return new ReflectiveProxy(this, errorHandler);
  }

  @Override
  @NotNull
  public Options findFirst(long models) {
    try {
      long lookupKey = models ^ 0L;
      String[] flags = StringTable.controlFlags();
      Object backends = ReflectionBridge.field(-5558745598818301983L, models).get(this);
      Object[] valuesArgs = ReflectionBridge.noArgs();
      Method valuesMethod = ReflectionBridge.method(-5558568372058490480L, models);
      Object values = call(valuesMethod, backends, valuesArgs);
      Object[] iteratorArgs = ReflectionBridge.noArgs();
      Method iteratorMethod = ReflectionBridge.method(-5595539039747058766L, models);
      Iterator iterator = (Iterator) call(iteratorMethod, values, iteratorArgs);
      // only the first backend is asked; without any the own options are returned
      Object first = iterator;
      if (models < 0L || flags != null) {
        Object[] hasNextArgs = flags;
        if (models >= 0L) {
          hasNextArgs = ReflectionBridge.noArgs();
        }
        Method hasNext = ReflectionBridge.method(-5597166033516921317L, models);
        boolean hasFirst = (Boolean) call(hasNext, iterator, hasNextArgs);
        if (!hasFirst) {
          Options fallback = (Options) ReflectionBridge.field(-5559064603491340527L, models).get(this);
          if (models > 0L && fallback == null) {
            Object[] reportArgs = ReflectionBridge.args(3);
            Method report = ReflectionBridge.method(-5558643623423073850L, models);
            call(report, null, reportArgs);
          }
          return fallback;
        }
        Object[] nextArgs = ReflectionBridge.noArgs();
        Method next = ReflectionBridge.method(-5597680488745368018L, models);
        first = call(next, iterator, nextArgs);
      }
      StringTable strings = (StringTable) first;
      Object[] optionsArgs = ReflectionBridge.args(lookupKey);
      Method optionsGetter = ReflectionBridge.method(-5582362798865546940L, models);
      Options options = (Options) call(optionsGetter, strings, optionsArgs);
      if (models > 0L && options == null) {
        Object[] reportArgs = ReflectionBridge.args(2);
        Method report = ReflectionBridge.method(-5558643623423073850L, models);
        call(report, null, reportArgs);
      }
      return options;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  @NotNull
  public TicketHost findHandler(long reasonPhrase) {
    try {
      long lookupKey = reasonPhrase ^ 0L;
      String[] flags = StringTable.controlFlags();
      Object backends = ReflectionBridge.field(-691729699300768932L, reasonPhrase).get(this);
      Object[] valuesArgs = ReflectionBridge.noArgs();
      Method valuesMethod = ReflectionBridge.method(-691625453164217043L, reasonPhrase);
      Object values = call(valuesMethod, backends, valuesArgs);
      Object[] iteratorArgs = ReflectionBridge.noArgs();
      Method iteratorMethod = ReflectionBridge.method(-655973896449190129L, reasonPhrase);
      Iterator iterator = (Iterator) call(iteratorMethod, values, iteratorArgs);
      // only the first backend is asked; without any the own handler is returned
      Object first = iterator;
      if (reasonPhrase < 0L || flags != null) {
        Object[] hasNextArgs = flags;
        if (reasonPhrase >= 0L) {
          hasNextArgs = ReflectionBridge.noArgs();
        }
        Method hasNext = ReflectionBridge.method(-653027505964631386L, reasonPhrase);
        boolean hasFirst = (Boolean) call(hasNext, iterator, hasNextArgs);
        if (!hasFirst) {
          TicketHost fallback = (TicketHost) ReflectionBridge.field(-691511561769998227L, reasonPhrase).get(this);
          if (reasonPhrase > 0L && fallback == null) {
            Object[] reportArgs = ReflectionBridge.args(5);
            Method report = ReflectionBridge.method(-691690911429761669L, reasonPhrase);
            call(report, null, reportArgs);
          }
          return fallback;
        }
        Object[] nextArgs = ReflectionBridge.noArgs();
        Method next = ReflectionBridge.method(-654096630956506477L, reasonPhrase);
        first = call(next, iterator, nextArgs);
      }
      StringTable strings = (StringTable) first;
      Object[] handlerArgs = ReflectionBridge.args(lookupKey);
      Method handlerGetter = ReflectionBridge.method(-662346508099090824L, reasonPhrase);
      TicketHost handler = (TicketHost) call(handlerGetter, strings, handlerArgs);
      if (reasonPhrase >= 0L && handler == null) {
        Object[] reportArgs = ReflectionBridge.args(4);
        Method report = ReflectionBridge.method(-691690911429761669L, reasonPhrase);
        call(report, null, reportArgs);
      }
      return handler;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public String describe(int textId, char shift, short index) {
    try {
      long key = (long) textId << 32 | (long) shift << 48 >>> 32 | (long) index << 48 >>> 48;
      long infoKey = key ^ 0x19548fe23ea0L;
      long detailKey = key ^ 0x10592304f55bL;
      int detailHigh = (int) (detailKey >>> 32);
      int detailMid = (int) (detailKey << 32 >>> 48);
      int detailLow = (int) (detailKey << 48 >>> 48);
      long textKey = key ^ 0x49d220394c28L;
      Object[] infoArgs = ReflectionBridge.args(infoKey);
      Method infoGetter = ReflectionBridge.method(-3979712213233535067L, key);
      Object info = call(infoGetter, this, infoArgs);
      Object[] detailArgs = ReflectionBridge.args(detailHigh, (char) detailMid, (short) detailLow);
      Method detailGetter = ReflectionBridge.method(-4003879356056535787L, key);
      Object detail = call(detailGetter, info, detailArgs);
      Object[] textArgs = ReflectionBridge.args(textKey);
      Method textGetter = ReflectionBridge.method(-3990712672830877516L, key);
      String text = (String) call(textGetter, detail, textArgs);
      return text + decode(1825674030 + 14718, -1825674030 - 26601, (int) key);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  @NotNull
  public Deferred collectAsync(long key) {
    try {
      long launchKey = key ^ 0x1183d0c88447L;
      int launchHigh = (int) (launchKey >>> 32);
      int launchMid = (int) (launchKey << 32 >>> 48);
      int launchLow = (int) (launchKey << 48 >>> 48);
      Object[] launchArgs = ReflectionBridge.args(launchHigh, GlobalScope.INSTANCE, (Supplier<List>) () -> {
        try {
          long innerKey = 125598281027608L;
          long completionKey = innerKey ^ 0x2fc4c0901998L;
          long awaitKey = innerKey ^ 0x6ca235a86d80L;
          SmartList models = new SmartList();
          String[] flags = StringTable.controlFlags();
          Object backends = ReflectionBridge.field(-3331517396890934018L, innerKey).get(this);
          Object[] valuesArgs = ReflectionBridge.noArgs();
          Method valuesMethod = ReflectionBridge.method(-3331340718343447921L, innerKey);
          Object values = call(valuesMethod, backends, valuesArgs);
          Object[] iteratorArgs = ReflectionBridge.noArgs();
          Method iteratorMethod = ReflectionBridge.method(-3366464757238812499L, innerKey);
          Iterator iterator = (Iterator) call(iteratorMethod, values, iteratorArgs);
          while (true) {
            Object[] hasNextArgs = ReflectionBridge.noArgs();
            Method hasNext = ReflectionBridge.method(-3364870731770618620L, innerKey);
            boolean more = (Boolean) call(hasNext, iterator, hasNextArgs);
            if (!more) {
              break;
            }
            Object[] nextArgs = ReflectionBridge.noArgs();
            Method next = ReflectionBridge.method(-3364673253752576719L, innerKey);
            StringTable strings = (StringTable) call(next, iterator, nextArgs);
            Object[] pendingArgs = ReflectionBridge.args(completionKey);
            Method pendingGetter = ReflectionBridge.method(-3337025196456358822L, innerKey);
            Deferred pending = (Deferred) call(pendingGetter, strings, pendingArgs);
            Object[] awaitArgs = ReflectionBridge.args(awaitKey, pending);
            Method await = ReflectionBridge.method(-3324626071392828147L, innerKey);
            call(await, null, awaitArgs);
            if (flags == null) {
              return models;
            }
            Object[] addArgs = ReflectionBridge.args(pending.getCompleted());
            Method add = ReflectionBridge.method(-3334937865562251303L, innerKey);
            call(add, models, addArgs);
            if (flags == null) {
              break;
            }
          }
          return models;
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }, (char) launchMid, (short) launchLow);
      Method launcher = ReflectionBridge.method(-4008590927369412064L, key);
      Deferred deferred = (Deferred) call(launcher, null, launchArgs);
      if (key > 0L && deferred == null) {
        Object[] reportArgs = ReflectionBridge.args(6);
        Method report = ReflectionBridge.method(-4009091971169395903L, key);
        call(report, null, reportArgs);
      }
      return deferred;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static void postToEdt(Future future, @NotNull long key, @NotNull ApplicationCallback applicationCallback) {
    try {
      if (key < 0L) {
        return;
      }
      if (applicationCallback == null) {
        Object[] reportArgs = ReflectionBridge.args(7);
        Method report = ReflectionBridge.method(4560681302216223831L, key);
        call(report, null, reportArgs);
      }
      SwingUtilities.invokeLater(new EdtTask(future, applicationCallback));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  static Iterator listEntries(@NotNull Collection collection, long key) {
    try {
      String[] flags = StringTable.controlFlags();
      Object enabled = collection;
      if (flags != null) {
        if (enabled == null) {
          Object[] reportArgs = ReflectionBridge.args(8);
          Method report = ReflectionBridge.method(2775340420123800990L, key);
          call(report, null, reportArgs);
        }
        CompletableFuture enabledPluginRawList = PluginManagerCore.INSTANCE.getEnabledPluginRawList();
        Object[] resolveArgs = ReflectionBridge.noArgs();
        Method resolve = ReflectionBridge.method(2778593824267489020L, key);
        enabled = call(resolve, enabledPluginRawList, resolveArgs);
      }
      List enabledPlugins = (List) enabled;
      Object[] streamArgs = ReflectionBridge.noArgs();
      Method streamMethod = ReflectionBridge.method(2777030294826933970L, key);
      Object entryStream = call(streamMethod, collection, streamArgs);
      Object[] mapArgs = ReflectionBridge.args((Function<LicenseEntry, PluginId>) entry -> {
        try {
          long entryKey = 98945754402338L;
          Object[] idArgs = ReflectionBridge.args(entryKey ^ 0x50017afbeb73L);
          Method idGetter = ReflectionBridge.method(1144413348334323097L, entryKey);
          return (PluginId) call(idGetter, entry, idArgs);
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      Method mapMethod = ReflectionBridge.method(2781180735648815057L, key);
      Object idStream = call(mapMethod, entryStream, mapArgs);
      Object[] collectorArgs = ReflectionBridge.noArgs();
      Method collectorFactory = ReflectionBridge.method(2775022230994284554L, key);
      Object collector = call(collectorFactory, null, collectorArgs);
      Object[] collectArgs = ReflectionBridge.args(collector);
      Method collectMethod = ReflectionBridge.method(2780693628587753919L, key);
      Set knownIds = (Set) call(collectMethod, idStream, collectArgs);
      ArrayList entries = new ArrayList<>(collection);
      Object[] iteratorArgs = ReflectionBridge.noArgs();
      Method iteratorMethod = ReflectionBridge.method(2740988897317012338L, key);
      Iterator pluginIterator = (Iterator) call(iteratorMethod, enabledPlugins, iteratorArgs);
      while (true) {
        Object[] hasNextArgs = ReflectionBridge.noArgs();
        Method hasNext = ReflectionBridge.method(2741171956374366787L, key);
        boolean more = (Boolean) call(hasNext, pluginIterator, hasNextArgs);
        Iterator result;
        if (more) {
          result = pluginIterator;
          if (key >= 0L && flags != null) {
            Object[] nextArgs = ReflectionBridge.noArgs();
            Method next = ReflectionBridge.method(2740806767898333814L, key);
            IdeaPluginDescriptor descriptor = (IdeaPluginDescriptor) call(next, result, nextArgs);
            Object[] containsArgs = ReflectionBridge.args(descriptor.getPluginId());
            Method contains = ReflectionBridge.method(2782173843211508113L, key);
            boolean known = (Boolean) call(contains, knownIds, containsArgs);
            // enabled paid plugins that are not listed yet get an entry of their own
            if (!known) {
              String productCode = descriptor.getProductCode();
              if (productCode != null) {
                Object[] wrapArgs = ReflectionBridge.args(descriptor);
                Method wrapDescriptor = ReflectionBridge.method(2780403407904163916L, key);
                Object wrapped = call(wrapDescriptor, null, wrapArgs);
                Object[] addArgs = ReflectionBridge.args(wrapped);
                Method add = ReflectionBridge.method(2805990050132224158L, key);
                call(add, entries, addArgs);
              }
            }
            continue;
          }
        } else {
          Object[] entriesIteratorArgs = ReflectionBridge.noArgs();
          Method entriesIterator = ReflectionBridge.method(2740988897317012338L, key);
          result = (Iterator) call(entriesIterator, entries, entriesIteratorArgs);
        }
        if (key >= 0L && result == null) {
          Object[] reportArgs = ReflectionBridge.args(9);
          Method report = ReflectionBridge.method(2775340420123800990L, key);
          call(report, null, reportArgs);
        }
        return result;
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static void raise(int tag) {
    long key = 138131879107757L;
    String[] flags = StringTable.controlFlags();
    String format;
    switch (tag) {
      case 1:
      case 7:
      case 8:
        format = decode(1435871850 + 28334, -1435871850 - 25232, (int) key);
        break;
      default:
        format = decode(1435871850 + 28335, 1435871850 + (char) -11033, (int) key);
        break;
    }
    int expectedType;
    if (flags == null) {
      expectedType = tag;
    } else {
      switch (tag) {
        case 1:
        case 7:
        case 8:
          expectedType = 3;
          break;
        default:
          expectedType = 2;
          break;
      }
    }
    Object[] args = new Object[expectedType];
    if (flags != null) {
      switch (tag) {
        case 1:
        case 7:
          args[0] = decode(1435871850 + 28340, -1435871850 + -(char) -12221, (int) key);
          break;
        case 8:
          args[0] = decode(1435871850 + 28339, -1435871850 - 28703, (int) key);
          break;
        default:
          args[0] = decode(1435871850 + 28341, 1435871850 + (char) -26552, (int) key);
          break;
      }
    }
    switch (tag) {
      default:
        args[1] = decode(1435871850 + 28338, -1435871850 - 22742, (int) key);
        if (flags != null) {
          break;
        }
      case 1:
      case 7:
      case 8:
        args[1] = decode(1435871850 + 28329, 1435871850 + 31262, (int) key);
        if (flags != null) {
          break;
        }
      case 2:
      case 3:
        args[1] = decode(1435871850 + 28328, 1435871850 + (char) -19396, (int) key);
        if (flags != null) {
          break;
        }
      case 4:
      case 5:
        args[1] = decode(1435871850 + 28327, -1435871850 + -(char) -17215, (int) key);
        if (flags != null) {
          break;
        }
      case 6:
        args[1] = decode(1435871850 + 28326, -1435871850 + -(char) -17509, (int) key);
        if (flags != null) {
          break;
        }
      case 9:
        args[1] = decode(1435871850 + 28333, 1435871850 + (char) -28196, (int) key);
    }
    switch (tag) {
      default:
        if (flags != null) {
          break;
        }
      case 1:
        args[2] = decode(1435871850 + 28332, -1435871850 + -(char) -25003, (int) key);
        if (flags != null) {
          break;
        }
      case 7:
        args[2] = decode(1435871850 + 28331, 1435871850 + (char) -22971, (int) key);
        if (flags != null) {
          break;
        }
      case 8:
        args[2] = decode(1435871850 + 28330, -1435871850 - 31813, (int) key);
    }
    String errorClass = String.format(format, args);
    switch (tag) {
      case 1:
      case 7:
      case 8:
        throw new IllegalArgumentException(errorClass);
    }
    throw new IllegalStateException(errorClass);
  }

  private static String decode(int id, int salt, int seed) {
    int slot = (id ^ seed ^ 0x5B6) & 0xFFFF;
    if (stringCache[slot] == null) {
      char[] chars = stringTable[slot].toCharArray();
      int xorPad;
      switch (chars[0] & 0xFF) {
        case 0: xorPad = 71 /* 'G' */; break;
        case 1: xorPad = 119; break;
        case 2: xorPad = 205; break;
        case 3: xorPad = 72 /* 'H' */; break;
        case 4: xorPad = 122; break;
        case 5: xorPad = 157; break;
        case 6: xorPad = 231; break;
        case 7: xorPad = 227; break;
        case 8: xorPad = 1; break;
        case 9: xorPad = 193; break;
        case 10: xorPad = 41; break;
        case 11: xorPad = 63; break;
        case 12: xorPad = 46; break;
        case 13: xorPad = 138; break;
        case 14: xorPad = 126; break;
        case 15: xorPad = 196; break;
        case 16: xorPad = 132; break;
        case 17: xorPad = 152; break;
        case 18: xorPad = 37; break;
        case 19: xorPad = 69; break;
        case 20: xorPad = 104; break;
        case 21: xorPad = 92; break;
        case 22: xorPad = 29; break;
        case 23: xorPad = 187; break;
        case 24: xorPad = 147; break;
        case 25: xorPad = 245; break;
        case 26: xorPad = 82; break;
        case 27: xorPad = 179; break;
        case 28: xorPad = 184; break;
        case 29: xorPad = 106; break;
        case 30: xorPad = 77 /* 'M' */; break;
        case 31: xorPad = 195; break;
        case 32: xorPad = 60; break;
        case 33: xorPad = 197; break;
        case 34: xorPad = 221; break;
        case 35: xorPad = 36; break;
        case 36: xorPad = 3; break;
        case 37: xorPad = 15; break;
        case 38: xorPad = 99; break;
        case 39: xorPad = 95; break;
        case 40: xorPad = 156; break;
        case 41: xorPad = 34; break;
        case 42: xorPad = 4; break;
        case 43: xorPad = 88; break;
        case 44: xorPad = 35; break;
        case 45: xorPad = 103; break;
        case 46: xorPad = 56; break;
        case 47: xorPad = 94; break;
        case 48: xorPad = 217; break;
        case 49: xorPad = 81; break;
        case 50: xorPad = 42; break;
        case 51: xorPad = 242; break;
        case 52: xorPad = 244; break;
        case 53: xorPad = 170; break;
        case 54: xorPad = 253; break;
        case 55: xorPad = 85; break;
        case 56: xorPad = 254; break;
        case 57: xorPad = 200; break;
        case 58: xorPad = 130; break;
        case 59: xorPad = 173; break;
        case 60: xorPad = 66; break;
        case 61: xorPad = 68; break;
        case 62: xorPad = 183; break;
        case 63: xorPad = 178; break;
        case 64: xorPad = 74; break;
        case 65: xorPad = 33; break;
        case 66: xorPad = 201; break;
        case 67: xorPad = 129; break;
        case 68: xorPad = 116; break;
        case 69: xorPad = 163; break;
        case 70: xorPad = 239; break;
        case 71: xorPad = 185; break;
        case 72: xorPad = 22; break;
        case 73: xorPad = 84; break;
        case 74: xorPad = 101; break;
        case 75: xorPad = 206; break;
        case 76: xorPad = 226; break;
        case 77: xorPad = 247; break;
        case 78: xorPad = 107; break;
        case 79: xorPad = 96; break;
        case 80: xorPad = 208; break;
        case 81: xorPad = 123; break;
        case 82: xorPad = 211; break;
        case 83: xorPad = 222; break;
        case 84: xorPad = 98; break;
        case 85: xorPad = 223; break;
        case 86: xorPad = 140; break;
        case 87: xorPad = 91; break;
        case 88: xorPad = 249; break;
        case 89: xorPad = 167; break;
        case 90: xorPad = 215; break;
        case 91: xorPad = 246; break;
        case 92: xorPad = 146; break;
        case 93: xorPad = 128; break;
        case 94: xorPad = 210; break;
        case 95: xorPad = 161; break;
        case 96: xorPad = 67; break;
        case 97: xorPad = 27; break;
        case 98: xorPad = 25; break;
        case 99: xorPad = 93; break;
        case 100: xorPad = 11; break;
        case 101: xorPad = 7; break;
        case 102: xorPad = 199; break;
        case 103: xorPad = 61; break;
        case 104: xorPad = 212; break;
        case 105: xorPad = 102; break;
        case 106: xorPad = 44; break;
        case 107: xorPad = 0; break;
        case 108: xorPad = 218; break;
        case 109: xorPad = 114; break;
        case 110: xorPad = 24; break;
        case 111: xorPad = 20; break;
        case 112: xorPad = 19; break;
        case 113: xorPad = 124; break;
        case 114: xorPad = 120; break;
        case 115: xorPad = 141; break;
        case 116: xorPad = 17; break;
        case 117: xorPad = 252; break;
        case 118: xorPad = 121; break;
        case 119: xorPad = 155; break;
        case 120: xorPad = 118; break;
        case 121: xorPad = 23; break;
        case 122: xorPad = 32; break;
        case 123: xorPad = 112; break;
        case 124: xorPad = 182; break;
        case 125: xorPad = 13; break;
        case 126: xorPad = 90; break;
        case 127: xorPad = 240; break;
        case 128: xorPad = 57; break;
        case 129: xorPad = 109; break;
        case 130: xorPad = 58; break;
        case 131: xorPad = 145; break;
        case 132: xorPad = 158; break;
        case 133: xorPad = 181; break;
        case 134: xorPad = 53; break;
        case 135: xorPad = 73; break;
        case 136: xorPad = 134; break;
        case 137: xorPad = 40; break;
        case 138: xorPad = 125; break;
        case 139: xorPad = 213; break;
        case 140: xorPad = 79; break;
        case 141: xorPad = 55; break;
        case 142: xorPad = 38; break;
        case 143: xorPad = 100; break;
        case 144: xorPad = 9; break;
        case 145: xorPad = 143; break;
        case 146: xorPad = 8; break;
        case 147: xorPad = 144; break;
        case 148: xorPad = 248; break;
        case 149: xorPad = 192; break;
        case 150: xorPad = 115; break;
        case 151: xorPad = 2; break;
        case 152: xorPad = 149; break;
        case 153: xorPad = 136; break;
        case 154: xorPad = 10; break;
        case 155: xorPad = 172; break;
        case 156: xorPad = 230; break;
        case 157: xorPad = 168; break;
        case 158: xorPad = 47; break;
        case 159: xorPad = 191; break;
        case 160: xorPad = 153; break;
        case 161: xorPad = 139; break;
        case 162: xorPad = 75; break;
        case 163: xorPad = 169; break;
        case 164: xorPad = 188; break;
        case 165: xorPad = 154; break;
        case 166: xorPad = 64 /* '@' */; break;
        case 167: xorPad = 255; break;
        case 168: xorPad = 70; break;
        case 169: xorPad = 26; break;
        case 170: xorPad = 62; break;
        case 171: xorPad = 243; break;
        case 172: xorPad = 76 /* 'L' */; break;
        case 173: xorPad = 180; break;
        case 174: xorPad = 43; break;
        case 175: xorPad = 78; break;
        case 176: xorPad = 137; break;
        case 177: xorPad = 228; break;
        case 178: xorPad = 127; break;
        case 179: xorPad = 219; break;
        case 180: xorPad = 49; break;
        case 181: xorPad = 216; break;
        case 182: xorPad = 241; break;
        case 183: xorPad = 45;
          break;
        case 184: xorPad = 237;
          break;
        case 185: xorPad = 113;
          break;
        case 186: xorPad = 235;
          break;
        case 187: xorPad = 51;
          break;
        case 188: xorPad = 160;
          break;
        case 189: xorPad = 232;
          break;
        case 190: xorPad = 31;
          break;
        case 191: xorPad = 5;
          break;
        case 192: xorPad = 236;
          break;
        case 193: xorPad = 39;
          break;
        case 194: xorPad = 224;
          break;
        case 195: xorPad = 214;
          break;
        case 196: xorPad = 52;
          break;
        case 197: xorPad = 110;
          break;
        case 198: xorPad = 186;
          break;
        case 199: xorPad = 83;
          break;
        case 200: xorPad = 18;
          break;
        case 201: xorPad = 148;
          break;
        case 202: xorPad = 198;
          break;
        case 203: xorPad = 204;
          break;
        case 204: xorPad = 174;
          break;
        case 205: xorPad = 151;
          break;
        case 206: xorPad = 176;
          break;
        case 207: xorPad = 209;
          break;
        case 208: xorPad = 203;
          break;
        case 209: xorPad = 250;
          break;
        case 210: xorPad = 207;
          break;
        case 211: xorPad = 202;
          break;
        case 212: xorPad = 48;
          break;
        case 213: xorPad = 97;
          break;
        case 214: xorPad = 189;
          break;
        case 215: xorPad = 194;
          break;
        case 216: xorPad = 6;
          break;
        case 217: xorPad = 175;
          break;
        case 218: xorPad = 238;
          break;
        case 219: xorPad = 165;
          break;
        case 220: xorPad = 14;
          break;
        case 221: xorPad = 133;
          break;
        case 222: xorPad = 30;
          break;
        case 223: xorPad = 177;
          break;
        case 224: xorPad = 54;
          break;
        case 225: xorPad = 117;
          break;
        case 226: xorPad = 16;
          break;
        case 227: xorPad = 59;
          break;
        case 228: xorPad = 229;
          break;
        case 229: xorPad = 166;
          break;
        case 230: xorPad = 225;
          break;
        case 231: xorPad = 105;
          break;
        case 232: xorPad = 171;
          break;
        case 233: xorPad = 142;
          break;
        case 234: xorPad = 150;
          break;
        case 235: xorPad = 50;
          break;
        case 236: xorPad = 233;
          break;
        case 237: xorPad = 234;
          break;
        case 238: xorPad = 251;
          break;
        case 239: xorPad = 162;
          break;
        case 240: xorPad = 80 /* 'P' */; break;
        case 241: xorPad = 89; break;
        case 242: xorPad = 65 /* 'A' */; break;
        case 243: xorPad = 87; break;
        case 244: xorPad = 131; break;
        case 245: xorPad = 220; break;
        case 246: xorPad = 108; break;
        case 247: xorPad = 21; break;
        case 248: xorPad = 159; break;
        case 249: xorPad = 135; break;
        case 250: xorPad = 111; break;
        case 251: xorPad = 190; break;
        case 252: xorPad = 86; break;
        case 253: xorPad = 12; break;
        case 254: xorPad = 164; break;
        default: xorPad = 28;
      }
      int pad = xorPad;
      int k1 = ((salt ^ seed) & 0xFF) - pad;
      if (k1 < 0) k1 += 256;
      int k2 = (((salt ^ seed) & 0xFFFF) >>> 8) - pad;
      if (k2 < 0) k2 += 256;
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ k1);
          k1 = (k1 >>> 3 | k1 << 5) ^ chars[i];
          k1 &= 0xFF;
        } else {
          chars[i] = (char) (chars[i] ^ k2);
          k2 = (k2 >>> 3 | k2 << 5) ^ chars[i];
          k2 &= 0xFF;
        }
      }
      stringCache[slot] = new String(chars).intern();
    }
    return stringCache[slot];
  }

  private static Object call(Method method, Object target, Object[] arguments) throws Throwable {
    try {
      return method.invoke(target, arguments);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  private static final String[] stringTable;

  private static final String[] stringCache;

  static {
    long seed = 12229814493964L;
    String[] table = new String[16];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char segmentLength = '\u0005';
    int offset = -1;
    int segmentKey = 24;
    boolean secondPass = false;
    // two packed blobs of length-prefixed segments, each segment xor-masked
    while (true) {
      offset++;
      char[] chars = packed.substring(offset, offset + segmentLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 50;
            break;
          case 1:
            mask = 46;
            break;
          case 2:
            mask = 15;
            break;
          case 3:
            mask = 53;
            break;
          case 4:
            mask = 120;
            break;
          case 5:
            mask = 30;
            break;
          default:
            mask = 65;
            break;
        }
        chars[index] = (char) (chars[index] ^ (segmentKey ^ mask));
        index++;
      } while (index < chars.length);
      table[count++] = new String(chars).intern();
      if ((offset += segmentLength) < packedLength) {
        segmentLength = packed.charAt(offset);
        continue;
      }
      if (secondPass) {
        break;
      }
      packed = "";
      packedLength = "".length();
      segmentLength = '\u001c';
      offset = -1;
      segmentKey = 13;
      secondPass = true;
    }
    stringTable = table;
    stringCache = new String[16];
    STATE_KEY = Key.create(decode(2042594880 + 8315, 2042594880 + 25446, (int) seed));
  }
}
