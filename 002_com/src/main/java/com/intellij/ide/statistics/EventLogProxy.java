package com.intellij.ide.statistics;

import com.intellij.ide.statistics.AccountSettings;
import com.intellij.internal.statistic.eventLog.events.EventField;
import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.internal.statistic.eventLog.events.VarargEventId;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Logs usage events; every field, method and call is resolved through ReflectionBridge from a key and a seed.
public class EventLogProxy {
   private static final AtomicInteger counter;
   private final long sessionId;
   private final int level;
   private volatile PendingEvent pendingEvent;
   private volatile Recorder recorder;
   private static AccountSettings[] providers;
   private static final String[] strings;
   private static final String[] stringCache;

   EventLogProxy() {
      try {
         long seed = 56936307602712L;
         Object[] timeArgs = ReflectionBridge.noArgs();
         Method timeMethod = ReflectionBridge.method(-5434714875789813433L, seed);
         long time;
         try {
            time = (Long) timeMethod.invoke(null, timeArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         sessionId = time;
         Object counterValue = ReflectionBridge.field(-5191647637743183339L, seed).get(null);
         Object[] nextArgs = ReflectionBridge.noArgs();
         Method nextMethod = ReflectionBridge.method(-5191668817429482903L, seed);
         int next;
         try {
            next = (Integer) nextMethod.invoke(counterValue, nextArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         level = next;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   private static void logVarargEvent(long seed, VarargEventId eventId, List events) {
      try {
         long runSeed = seed ^ 0x403047c3977fL;
         Object[] runArgs = ReflectionBridge.args((int) (runSeed >>> 32), (Runnable) () -> eventId.log(events),
               (char) (int) (runSeed << 32 >>> 48), (short) (int) (runSeed << 48 >>> 48));
         Method runMethod = ReflectionBridge.method(8984690448094804020L, seed);
         try {
            runMethod.invoke(null, runArgs);
            return;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @NotNull
   private Handler createContext(long seed) {
      try {
         long fieldSeed = seed ^ 0xa9a1dac26a2L;
         try {
            Handler handler = new Handler();
            Object[] levelArgs = ReflectionBridge.args(ReflectionBridge.field(-1816094263014123846L, seed).get(null),
                  Integer.valueOf(ReflectionBridge.field(-1815943581160288120L, seed).getInt(this)), fieldSeed);
            Method levelMethod = ReflectionBridge.method(-1816892410327145779L, seed);
            Object withLevel;
            try {
               withLevel = levelMethod.invoke(handler, levelArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            EventField durationField = (EventField) ReflectionBridge.field(-1816060212584089183L, seed).get(null);
            Object[] timeArgs = ReflectionBridge.noArgs();
            Method timeMethod = ReflectionBridge.method(-1897072989815633793L, seed);
            long time;
            try {
               time = (Long) timeMethod.invoke(null, timeArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            Object[] durationArgs = ReflectionBridge.args(durationField,
                  Long.valueOf(time - ReflectionBridge.field(-1815912615373563396L, seed).getLong(this)), fieldSeed);
            Method durationMethod = ReflectionBridge.method(-1816892410327145779L, seed);
            Handler result;
            try {
               result = (Handler) durationMethod.invoke(withLevel, durationArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            if (seed >= 0L && result == null) {
               Object[] reportArgs = ReflectionBridge.args(0);
               Method reportMethod = ReflectionBridge.method(-1815820145997871299L, seed);
               try {
                  reportMethod.invoke(null, reportArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
            return result;
         } catch (IllegalStateException e) {
            throw unwrap(e);
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public void flush(long seed) {
      try {
         Object[] flushArgs = ReflectionBridge.args(seed ^ 0x5223598d5888L);
         Method flushMethod = ReflectionBridge.method(4019600990292454516L, seed);
         try {
            flushMethod.invoke(null, flushArgs);
            return;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public void logEventWithFlags(boolean first, long seed, boolean second, boolean third) {
      try {
         long contextSeed = seed ^ 0x39ed177722fdL;
         long fieldSeed = seed ^ 0x33770adb045fL;
         long buildSeed = seed ^ 0x723ceafcd145L;
         int buildHigh = (int) (buildSeed >>> 32);
         int buildMid = (int) (buildSeed << 32 >>> 48);
         int buildLow = (int) (buildSeed << 48 >>> 48);
         long logSeed = seed ^ 0x3a7207dcb86fL;
         Object[] contextArgs = ReflectionBridge.args(contextSeed);
         Method contextMethod = ReflectionBridge.method(-4308734033674568650L, seed);
         Object builder;
         try {
            builder = contextMethod.invoke(this, contextArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] firstArgs = ReflectionBridge.args(ReflectionBridge.field(-4309898395714598589L,
               seed).get(null), Boolean.valueOf(first), fieldSeed);
         Method firstMethod = ReflectionBridge.method(-4308783657374466000L, seed);
         Object withFirst;
         try {
            withFirst = firstMethod.invoke(builder, firstArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] secondArgs = ReflectionBridge.args(ReflectionBridge.field(-4309837963430369986L,
               seed).get(null), Boolean.valueOf(second), fieldSeed);
         Method secondMethod = ReflectionBridge.method(-4308783657374466000L, seed);
         Object withSecond;
         try {
            withSecond = secondMethod.invoke(withFirst, secondArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] thirdArgs = ReflectionBridge.args(ReflectionBridge.field(-4309788256706381955L,
               seed).get(null), Boolean.valueOf(third), fieldSeed);
         Method thirdMethod = ReflectionBridge.method(-4308783657374466000L, seed);
         Object withThird;
         try {
            withThird = thirdMethod.invoke(withSecond, thirdArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] buildArgs = ReflectionBridge.args(buildHigh, (char) buildMid, (short) buildLow);
         Method buildMethod = ReflectionBridge.method(-4308628159091004340L, seed);
         List events;
         try {
            events = (List) buildMethod.invoke(withThird, buildArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] logArgs = ReflectionBridge.args(logSeed,
               ReflectionBridge.field(-4309720622625825200L, seed).get(null), events);
         Method logMethod = ReflectionBridge.method(-4308600484076148782L, seed);
         try {
            logMethod.invoke(null, logArgs);
            return;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public void logEventWithFlag(boolean first, long seed, boolean second) {
      try {
         long contextSeed = seed ^ 0x77801ef9d344L;
         long fieldSeed = seed ^ 0x7d1a0355f5e6L;
         long buildSeed = seed ^ 0x3c51e37220fcL;
         int buildHigh = (int) (buildSeed >>> 32);
         int buildMid = (int) (buildSeed << 32 >>> 48);
         int buildLow = (int) (buildSeed << 48 >>> 48);
         long logSeed = seed ^ 0x741f0e5249d6L;
         Object[] contextArgs = ReflectionBridge.args(contextSeed);
         Method contextMethod = ReflectionBridge.method(3858744117500448143L, seed);
         Object builder;
         try {
            builder = contextMethod.invoke(this, contextArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] firstArgs = ReflectionBridge.args(ReflectionBridge.field(3860772944511457078L,
               seed).get(null), Boolean.valueOf(first), fieldSeed);
         Method firstMethod = ReflectionBridge.method(3858861929105797513L, seed);
         Object withFirst;
         try {
            withFirst = firstMethod.invoke(builder, firstArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] secondArgs = ReflectionBridge.args(ReflectionBridge.field(3860923997508491829L,
               seed).get(null), Boolean.valueOf(second), fieldSeed);
         Method secondMethod = ReflectionBridge.method(3858861929105797513L, seed);
         Object withSecond;
         try {
            withSecond = secondMethod.invoke(withFirst, secondArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] buildArgs = ReflectionBridge.args(buildHigh, (char) buildMid, (short) buildLow);
         Method buildMethod = ReflectionBridge.method(3858991047701716469L, seed);
         List events;
         try {
            events = (List) buildMethod.invoke(withSecond, buildArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] logArgs = ReflectionBridge.args(logSeed,
               ReflectionBridge.field(3860910263689929287L, seed).get(null), events);
         Method logMethod = ReflectionBridge.method(3858890938531075691L, seed);
         try {
            logMethod.invoke(null, logArgs);
            return;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public void logIntEvent(int seedHigh, char seedMid, short seedLow) {
      try {
         long seed = (long) seedHigh << 32 | (long) seedMid << 48 >>> 32 | (long) seedLow << 48 >>> 48;
         long contextSeed = seed ^ 0x28cda3bca98L;
         long buildSeed = seed ^ 0x495d27b03920L;
         int buildHigh = (int) (buildSeed >>> 32);
         int buildMid = (int) (buildSeed << 32 >>> 48);
         int buildLow = (int) (buildSeed << 48 >>> 48);
         long logSeed = seed ^ 0x113ca90500aL;
         Object eventId = ReflectionBridge.field(3192054546900740291L, seed).get(null);
         Object[] contextArgs = ReflectionBridge.args(contextSeed);
         Method contextMethod = ReflectionBridge.method(3193463732562564179L, seed);
         Object builder;
         try {
            builder = contextMethod.invoke(this, contextArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] buildArgs = ReflectionBridge.args(buildHigh, (char) buildMid, (short) buildLow);
         Method buildMethod = ReflectionBridge.method(3193499524185080873L, seed);
         Object events;
         try {
            events = buildMethod.invoke(builder, buildArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] logArgs = ReflectionBridge.args(logSeed, eventId, events);
         Method logMethod = ReflectionBridge.method(3193612688208711607L, seed);
         try {
            logMethod.invoke(null, logArgs);
            return;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public void deferLog(long seed) {
      try {
         long contextSeed = seed ^ 0xcdf537c4266L;
         long buildSeed = seed ^ 0x470eaef7b1deL;
         int buildHigh = (int) (buildSeed >>> 32);
         int buildMid = (int) (buildSeed << 32 >>> 48);
         int buildLow = (int) (buildSeed << 48 >>> 48);
         long logSeed = seed ^ 0xf4043d7d8f4L;
         Object eventId = ReflectionBridge.field(-6579052856274534214L, seed).get(null);
         Object[] contextArgs = ReflectionBridge.args(contextSeed);
         Method contextMethod = ReflectionBridge.method(-6579908538179806035L, seed);
         Object builder;
         try {
            builder = contextMethod.invoke(this, contextArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] buildArgs = ReflectionBridge.args(buildHigh, (char) buildMid, (short) buildLow);
         Method buildMethod = ReflectionBridge.method(-6579872622305489705L, seed);
         Object events;
         try {
            events = buildMethod.invoke(builder, buildArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] logArgs = ReflectionBridge.args(logSeed, eventId, events);
         Method logMethod = ReflectionBridge.method(-6579772789558098103L, seed);
         try {
            logMethod.invoke(null, logArgs);
            return;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public void resetState(long seed) {
      try {
         long contextSeed = seed ^ 0x3722a95ef79dL;
         long buildSeed = seed ^ 0x7cf354d50425L;
         int buildHigh = (int) (buildSeed >>> 32);
         int buildMid = (int) (buildSeed << 32 >>> 48);
         int buildLow = (int) (buildSeed << 48 >>> 48);
         long logSeed = seed ^ 0x34bdb9f56d0fL;
         Object eventId = ReflectionBridge.field(1245788618535926279L, seed).get(null);
         Object[] contextArgs = ReflectionBridge.args(contextSeed);
         Method contextMethod = ReflectionBridge.method(1248697721151891798L, seed);
         Object builder;
         try {
            builder = contextMethod.invoke(this, contextArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] buildArgs = ReflectionBridge.args(buildHigh, (char) buildMid, (short) buildLow);
         Method buildMethod = ReflectionBridge.method(1248802542596094252L, seed);
         Object events;
         try {
            events = buildMethod.invoke(builder, buildArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] logArgs = ReflectionBridge.args(logSeed, eventId, events);
         Method logMethod = ReflectionBridge.method(1248843447523701426L, seed);
         try {
            logMethod.invoke(null, logArgs);
            return;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public void markDirty(long seed) {
      try {
         long contextSeed = seed ^ 0x7546d1f50c21L;
         long buildSeed = seed ^ 0x3e972c7eff99L;
         int buildHigh = (int) (buildSeed >>> 32);
         int buildMid = (int) (buildSeed << 32 >>> 48);
         int buildLow = (int) (buildSeed << 48 >>> 48);
         long logSeed = seed ^ 0x76d9c15e96b3L;
         Object eventId = ReflectionBridge.field(-1516457865984852341L, seed).get(null);
         Object[] contextArgs = ReflectionBridge.args(contextSeed);
         Method contextMethod = ReflectionBridge.method(-1519963146088688918L, seed);
         Object builder;
         try {
            builder = contextMethod.invoke(this, contextArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] buildArgs = ReflectionBridge.args(buildHigh, (char) buildMid, (short) buildLow);
         Method buildMethod = ReflectionBridge.method(-1519717279260966256L, seed);
         Object events;
         try {
            events = buildMethod.invoke(builder, buildArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] logArgs = ReflectionBridge.args(logSeed, eventId, events);
         Method logMethod = ReflectionBridge.method(-1519813022228248306L, seed);
         try {
            logMethod.invoke(null, logArgs);
            return;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public void applyFlags(long seed, boolean first, boolean second) {
      try {
         Object[] filterArgs = ReflectionBridge.args(first, seed ^ 0x11b1f9b404d9L, second, null);
         Method filterMethod = ReflectionBridge.method(-160725426023661480L, seed);
         try {
            filterMethod.invoke(this, filterArgs);
            return;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public void logFilteredEvent(boolean first, long seed, @Nullable boolean second, @Nullable Set flags) {
      try {
         long contextSeed = seed ^ 0x6f7a284c1fcbL;
         long fieldSeed = seed ^ 0x65e035e03969L;
         long buildSeed = seed ^ 0x24abd5c7ec73L;
         int buildHigh = (int) (buildSeed >>> 32);
         int buildMid = (int) (buildSeed << 32 >>> 48);
         int buildLow = (int) (buildSeed << 48 >>> 48);
         long logSeed = seed ^ 0x6ce538e78559L;
         int[] state = StateHolder.getState();
         Object[] contextArgs = ReflectionBridge.args(contextSeed);
         Method contextMethod = ReflectionBridge.method(-503809771421581056L, seed);
         Object builder;
         try {
            builder = contextMethod.invoke(this, contextArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] firstArgs = ReflectionBridge.args(ReflectionBridge.field(-500810570529682733L,
               seed).get(null), Boolean.valueOf(first), fieldSeed);
         Method firstMethod = ReflectionBridge.method(-503709913783665402L, seed);
         Object withFirst;
         try {
            withFirst = firstMethod.invoke(builder, firstArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] secondArgs = ReflectionBridge.args(ReflectionBridge.field(-500839520329131760L,
               seed).get(null), Boolean.valueOf(second), fieldSeed);
         Method secondMethod = ReflectionBridge.method(-503709913783665402L, seed);
         Handler withSecond;
         int[] currentState;
         try {
            withSecond = (Handler) secondMethod.invoke(withFirst, secondArgs);
            currentState = state;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         // each flag records whether the set contains the matching value
         addFlags: {
            IllegalStateException e;
            try {
               if (currentState != null) {
                  return;
               }
               if (flags == null) {
                  break addFlags;
               }
            } catch (IllegalStateException e1) {
               try {
                  throw unwrap(e1);
               } catch (IllegalStateException e2) {
                  e = e2;
                  throw unwrap(e);
               }
            }
            try {
               Object firstFlagField = ReflectionBridge.field(-503420416128922363L, seed).get(null);
               Object[] firstContainsArgs = ReflectionBridge.args(ReflectionBridge.field(-504029300289615753L,
                     seed).get(null));
               Method firstContainsMethod = ReflectionBridge.method(-420983366783105755L, seed);
               boolean hasFirst;
               try {
                  hasFirst = (Boolean) firstContainsMethod.invoke(flags, firstContainsArgs);
               } catch (InvocationTargetException e1) {
                  throw e1.getTargetException();
               }
               Object[] firstFlagArgs = ReflectionBridge.args(firstFlagField, Boolean.valueOf(hasFirst), fieldSeed);
               Method firstFlagMethod = ReflectionBridge.method(-503709913783665402L, seed);
               try {
                  firstFlagMethod.invoke(withSecond, firstFlagArgs);
               } catch (InvocationTargetException e1) {
                  throw e1.getTargetException();
               }
               Object secondFlagField = ReflectionBridge.field(-503492892054912263L, seed).get(null);
               Object[] secondContainsArgs = ReflectionBridge.args(ReflectionBridge.field(-504110183608587188L,
                     seed).get(null));
               Method secondContainsMethod = ReflectionBridge.method(-420983366783105755L, seed);
               boolean hasSecond;
               try {
                  hasSecond = (Boolean) secondContainsMethod.invoke(flags, secondContainsArgs);
               } catch (InvocationTargetException e1) {
                  throw e1.getTargetException();
               }
               Object[] secondFlagArgs = ReflectionBridge.args(secondFlagField, Boolean.valueOf(hasSecond), fieldSeed);
               Method secondFlagMethod = ReflectionBridge.method(-503709913783665402L, seed);
               try {
                  secondFlagMethod.invoke(withSecond, secondFlagArgs);
               } catch (InvocationTargetException e1) {
                  throw e1.getTargetException();
               }
               Object thirdFlagField = ReflectionBridge.field(-503334306257128397L, seed).get(null);
               Object[] thirdContainsArgs = ReflectionBridge.args(ReflectionBridge.field(-503852234013114656L,
                     seed).get(null));
               Method thirdContainsMethod = ReflectionBridge.method(-420983366783105755L, seed);
               boolean hasThird;
               try {
                  hasThird = (Boolean) thirdContainsMethod.invoke(flags, thirdContainsArgs);
               } catch (InvocationTargetException e1) {
                  throw e1.getTargetException();
               }
               Object[] thirdFlagArgs = ReflectionBridge.args(thirdFlagField, Boolean.valueOf(hasThird), fieldSeed);
               Method thirdFlagMethod = ReflectionBridge.method(-503709913783665402L, seed);
               try {
                  thirdFlagMethod.invoke(withSecond, thirdFlagArgs);
               } catch (InvocationTargetException e1) {
                  throw e1.getTargetException();
               }
               Object fourthFlagField = ReflectionBridge.field(-503378558214191049L, seed).get(null);
               Object[] fourthContainsArgs = ReflectionBridge.args(ReflectionBridge.field(-503942768565311707L,
                     seed).get(null));
               Method fourthContainsMethod = ReflectionBridge.method(-420983366783105755L, seed);
               boolean hasFourth;
               try {
                  hasFourth = (Boolean) fourthContainsMethod.invoke(flags, fourthContainsArgs);
               } catch (InvocationTargetException e1) {
                  throw e1.getTargetException();
               }
               Object[] fourthFlagArgs = ReflectionBridge.args(fourthFlagField, Boolean.valueOf(hasFourth), fieldSeed);
               Method fourthFlagMethod = ReflectionBridge.method(-503709913783665402L, seed);
               try {
                  fourthFlagMethod.invoke(withSecond, fourthFlagArgs);
                  break addFlags;
               } catch (InvocationTargetException e1) {
                  throw e1.getTargetException();
               }
            } catch (IllegalStateException e1) {
               e = e1;
            }
            throw unwrap(e);
         }
         Object eventId = ReflectionBridge.field(-504280917634224660L, seed).get(null);
         Object[] buildArgs = ReflectionBridge.args(buildHigh, (char) buildMid, (short) buildLow);
         Method buildMethod = ReflectionBridge.method(-503564148029156998L, seed);
         Object events;
         try {
            events = buildMethod.invoke(withSecond, buildArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] logArgs = ReflectionBridge.args(logSeed, eventId, events);
         Method logMethod = ReflectionBridge.method(-503681710250288412L, seed);
         try {
            logMethod.invoke(null, logArgs);
            return;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public void logWithData(long seed, boolean flag) {
      try {
         long contextSeed = seed ^ 0xce81bfbba5bL;
         long fieldSeed = seed ^ 0x67206579cf9L;
         long buildSeed = seed ^ 0x4739e67049e3L;
         int buildHigh = (int) (buildSeed >>> 32);
         int buildMid = (int) (buildSeed << 32 >>> 48);
         int buildLow = (int) (buildSeed << 48 >>> 48);
         long logSeed = seed ^ 0xf770b5020c9L;
         Object[] contextArgs = ReflectionBridge.args(contextSeed);
         Method contextMethod = ReflectionBridge.method(6670526199728202896L, seed);
         Object builder;
         try {
            builder = contextMethod.invoke(this, contextArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] flagArgs = ReflectionBridge.args(ReflectionBridge.field(6671554238372073957L,
               seed).get(null), Boolean.valueOf(flag), fieldSeed);
         Method flagMethod = ReflectionBridge.method(6670417168307542166L, seed);
         Object withFlag;
         try {
            withFlag = flagMethod.invoke(builder, flagArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] buildArgs = ReflectionBridge.args(buildHigh, (char) buildMid, (short) buildLow);
         Method buildMethod = ReflectionBridge.method(6670561679932011754L, seed);
         List events;
         try {
            events = (List) buildMethod.invoke(withFlag, buildArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] logArgs = ReflectionBridge.args(logSeed,
               ReflectionBridge.field(6671259305939485634L, seed).get(null), events);
         Method logMethod = ReflectionBridge.method(6670661956923047796L, seed);
         try {
            logMethod.invoke(null, logArgs);
            return;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public void logTypedEvent(@NotNull long seed, @NotNull @Nullable EventGroup group, @Nullable Context context) {
      try {
         long contextSeed = seed ^ 0x6858c86f0626L;
         long fieldSeed = seed ^ 0x62c2d5c32084L;
         long buildSeed = seed ^ 0x238935e4f59eL;
         int buildHigh = (int) (buildSeed >>> 32);
         int buildMid = (int) (buildSeed << 32 >>> 48);
         int buildLow = (int) (buildSeed << 48 >>> 48);
         long logSeed = seed ^ 0x6bc7d8c49cb4L;
         try {
            if (group == null) {
               Object[] reportArgs = ReflectionBridge.args(1);
               Method reportMethod = ReflectionBridge.method(-2239835570557452005L, seed);
               try {
                  reportMethod.invoke(null, reportArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
         } catch (IllegalStateException e) {
            throw unwrap(e);
         }
         Object eventId = ReflectionBridge.field(-2236203712899736577L, seed).get(null);
         Object[] contextArgs = ReflectionBridge.args(contextSeed);
         Method contextMethod = ReflectionBridge.method(-2238539101015320339L, seed);
         Object builder;
         try {
            builder = contextMethod.invoke(this, contextArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] groupArgs = ReflectionBridge.args(ReflectionBridge.field(-2240520655705432084L,
               seed).get(null), group, fieldSeed);
         Method groupMethod = ReflectionBridge.method(-2238445547315272469L, seed);
         Object withGroup;
         try {
            withGroup = groupMethod.invoke(builder, groupArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] valueArgs = ReflectionBridge.args(ReflectionBridge.field(-2240080496326831033L,
               seed).get(null), context, fieldSeed);
         Method valueMethod = ReflectionBridge.method(-2238445547315272469L, seed);
         Object withContext;
         try {
            withContext = valueMethod.invoke(withGroup, valueArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] buildArgs = ReflectionBridge.args(buildHigh, (char) buildMid, (short) buildLow);
         Method buildMethod = ReflectionBridge.method(-2238293199523510121L, seed);
         Object events;
         try {
            events = buildMethod.invoke(withContext, buildArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] logArgs = ReflectionBridge.args(logSeed, eventId, events);
         Method logMethod = ReflectionBridge.method(-2238404438483500279L, seed);
         try {
            logMethod.invoke(null, logArgs);
            return;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public void logGroupEvent(@NotNull EventGroup group, long seed) {
      try {
         long contextSeed = seed ^ 0x29f277ab5362L;
         long fieldSeed = seed ^ 0x23686a0775c0L;
         long buildSeed = seed ^ 0x62238a20a0daL;
         int buildHigh = (int) (buildSeed >>> 32);
         int buildMid = (int) (buildSeed << 32 >>> 48);
         int buildLow = (int) (buildSeed << 48 >>> 48);
         long logSeed = seed ^ 0x2a6d6700c9f0L;
         try {
            if (group == null) {
               Object[] reportArgs = ReflectionBridge.args(2);
               Method reportMethod = ReflectionBridge.method(-5355130972500667297L, seed);
               try {
                  reportMethod.invoke(null, reportArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
         } catch (IllegalStateException e) {
            throw unwrap(e);
         }
         Object eventId = ReflectionBridge.field(-5353834243377602940L, seed).get(null);
         Object[] contextArgs = ReflectionBridge.args(contextSeed);
         Method contextMethod = ReflectionBridge.method(-5356084909810348631L, seed);
         Object builder;
         try {
            builder = contextMethod.invoke(this, contextArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] groupArgs = ReflectionBridge.args(ReflectionBridge.field(-5355813501581079896L,
               seed).get(null), group, fieldSeed);
         Method groupMethod = ReflectionBridge.method(-5356134517403569745L, seed);
         Object withGroup;
         try {
            withGroup = groupMethod.invoke(builder, groupArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] buildArgs = ReflectionBridge.args(buildHigh, (char) buildMid, (short) buildLow);
         Method buildMethod = ReflectionBridge.method(-5355978858057245229L, seed);
         Object events;
         try {
            events = buildMethod.invoke(withGroup, buildArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] logArgs = ReflectionBridge.args(logSeed, eventId, events);
         Method logMethod = ReflectionBridge.method(-5355951282919254451L, seed);
         try {
            logMethod.invoke(null, logArgs);
            return;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public void logGroupWithData(@NotNull EventGroup group, @Nullable Context context, long seed) {
      try {
         long contextSeed = seed ^ 0x3eb62e306f9fL;
         long fieldSeed = seed ^ 0x342c339c493dL;
         long buildSeed = seed ^ 0x7567d3bb9c27L;
         int buildHigh = (int) (buildSeed >>> 32);
         int buildMid = (int) (buildSeed << 32 >>> 48);
         int buildLow = (int) (buildSeed << 48 >>> 48);
         long logSeed = seed ^ 0x3d293e9bf50dL;
         try {
            if (group == null) {
               Object[] reportArgs = ReflectionBridge.args(3);
               Method reportMethod = ReflectionBridge.method(-8551254303162177374L, seed);
               try {
                  reportMethod.invoke(null, reportArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
         } catch (IllegalStateException e) {
            throw unwrap(e);
         }
         Object eventId = ReflectionBridge.field(-8552714402114866376L, seed).get(null);
         Object[] contextArgs = ReflectionBridge.args(contextSeed);
         Method contextMethod = ReflectionBridge.method(-8550565055023304364L, seed);
         Object builder;
         try {
            builder = contextMethod.invoke(this, contextArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] groupArgs = ReflectionBridge.args(ReflectionBridge.field(-8551978645392984491L,
               seed).get(null), group, fieldSeed);
         Method groupMethod = ReflectionBridge.method(-8550603632839979694L, seed);
         Object withGroup;
         try {
            withGroup = groupMethod.invoke(builder, groupArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] valueArgs = ReflectionBridge.args(ReflectionBridge.field(-8552067107360604674L,
               seed).get(null), context, fieldSeed);
         Method valueMethod = ReflectionBridge.method(-8550603632839979694L, seed);
         Object withContext;
         try {
            withContext = valueMethod.invoke(withGroup, valueArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] buildArgs = ReflectionBridge.args(buildHigh, (char) buildMid, (short) buildLow);
         Method buildMethod = ReflectionBridge.method(-8550458966463356626L, seed);
         Object events;
         try {
            events = buildMethod.invoke(withContext, buildArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] logArgs = ReflectionBridge.args(logSeed, eventId, events);
         Method logMethod = ReflectionBridge.method(-8550433626601821520L, seed);
         try {
            logMethod.invoke(null, logArgs);
            return;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public void logInputEvent(@Nullable FusInputEvent event, @Nullable long seed, @Nullable @NotNull Context context,
         @NotNull EventGroup group) {
      try {
         long contextSeed = seed ^ 0x68d664195e2bL;
         long fieldSeed = seed ^ 0x624c79b57889L;
         long buildSeed = seed ^ 0x23079992ad93L;
         int buildHigh = (int) (buildSeed >>> 32);
         int buildMid = (int) (buildSeed << 32 >>> 48);
         int buildLow = (int) (buildSeed << 48 >>> 48);
         long logSeed = seed ^ 0x6b4974b2c4b9L;
         try {
            if (group == null) {
               Object[] reportArgs = ReflectionBridge.args(4);
               Method reportMethod = ReflectionBridge.method(-5122983231606105834L, seed);
               try {
                  reportMethod.invoke(null, reportArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
         } catch (IllegalStateException e) {
            throw unwrap(e);
         }
         Object eventId = ReflectionBridge.field(-5117976786046060817L, seed).get(null);
         Object[] contextArgs = ReflectionBridge.args(contextSeed);
         Method contextMethod = ReflectionBridge.method(-5124502627180183328L, seed);
         Object builder;
         try {
            builder = contextMethod.invoke(this, contextArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] inputArgs = ReflectionBridge.args(ReflectionBridge.field(-5117614678726804315L,
               seed).get(null), event, fieldSeed);
         Method inputMethod = ReflectionBridge.method(-5124408988925838106L, seed);
         Object withInput;
         try {
            withInput = inputMethod.invoke(builder, inputArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] valueArgs = ReflectionBridge.args(ReflectionBridge.field(-5123792189391975350L,
               seed).get(null), context, fieldSeed);
         Method valueMethod = ReflectionBridge.method(-5124408988925838106L, seed);
         Object withContext;
         try {
            withContext = valueMethod.invoke(withInput, valueArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] groupArgs = ReflectionBridge.args(ReflectionBridge.field(-5123668268439648287L,
               seed).get(null), group, fieldSeed);
         Method groupMethod = ReflectionBridge.method(-5124408988925838106L, seed);
         Object withGroup;
         try {
            withGroup = groupMethod.invoke(withContext, groupArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] buildArgs = ReflectionBridge.args(buildHigh, (char) buildMid, (short) buildLow);
         Method buildMethod = ReflectionBridge.method(-5124255528602775398L, seed);
         Object events;
         try {
            events = buildMethod.invoke(withGroup, buildArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] logArgs = ReflectionBridge.args(logSeed, eventId, events);
         Method logMethod = ReflectionBridge.method(-5124366800707986684L, seed);
         try {
            logMethod.invoke(null, logArgs);
            return;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public void cancelPending(long seed) {
      try {
         long cancelSeed = seed ^ 0x7e5faf61e320L;
         int[] state = StateHolder.getState();
         PendingEvent pending;
         readPending: {
            IllegalStateException e;
            try {
               pending = (PendingEvent) ReflectionBridge.field(-8680156689206813860L, seed).get(this);
               if (state != null) {
                  break readPending;
               }
               if (pending == null) {
                  return;
               }
            } catch (IllegalStateException e1) {
               try {
                  throw unwrap(e1);
               } catch (IllegalStateException e2) {
                  e = e2;
                  throw unwrap(e);
               }
            }
            try {
               pending = (PendingEvent) ReflectionBridge.field(-8680156689206813860L, seed).get(this);
               break readPending;
            } catch (IllegalStateException e1) {
               e = e1;
            }
            throw unwrap(e);
         }
         Object[] cancelArgs = ReflectionBridge.args(cancelSeed);
         Method cancelMethod = ReflectionBridge.method(-8679071835334777068L, seed);
         PendingEvent target = pending;
         try {
            cancelMethod.invoke(target, cancelArgs);
            return;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public void startEvent(@NotNull EventGroup group, @Nullable long seed, @Nullable Context context,
         @Nullable String source, @Nullable FusInputEvent event) {
      try {
         long pendingSeed = seed ^ 0x2ab84c13a69eL;
         long contextSeed = seed ^ 0x4f10fa3a9a1eL;
         long fieldSeed = seed ^ 0x458ae796bcbcL;
         long buildSeed = seed ^ 0x4c107b169a6L;
         int buildHigh = (int) (buildSeed >>> 32);
         int buildMid = (int) (buildSeed << 32 >>> 48);
         int buildLow = (int) (buildSeed << 48 >>> 48);
         long logSeed = seed ^ 0x4c8fea91008cL;
         StateHolder.getState();
         try {
            if (group == null) {
               Object[] reportArgs = ReflectionBridge.args(5);
               Method reportMethod = ReflectionBridge.method(8994434072381365539L, seed);
               try {
                  reportMethod.invoke(null, reportArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
         } catch (IllegalStateException e) {
            throw unwrap(e);
         }
         PendingEvent pending = new PendingEvent(this, group, context, source, event, pendingSeed);
         ReflectionBridge.field(8992823796584685593L, seed).set(this, pending);
         Object[] contextArgs = ReflectionBridge.args(contextSeed);
         Method contextMethod = ReflectionBridge.method(8995724495683405013L, seed);
         Object builder;
         try {
            builder = contextMethod.invoke(this, contextArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] valueArgs = ReflectionBridge.args(ReflectionBridge.field(8994117128063617151L,
               seed).get(null), context, fieldSeed);
         Method valueMethod = ReflectionBridge.method(8995754345284925651L, seed);
         Object withContext;
         try {
            withContext = valueMethod.invoke(builder, valueArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] sourceArgs = ReflectionBridge.args(ReflectionBridge.field(8992630442544877242L,
               seed).get(null), source, fieldSeed);
         Method sourceMethod = ReflectionBridge.method(8995754345284925651L, seed);
         Object withSource;
         try {
            withSource = sourceMethod.invoke(withContext, sourceArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] inputArgs = ReflectionBridge.args(ReflectionBridge.field(8993604167109589136L,
               seed).get(null), event, fieldSeed);
         Method inputMethod = ReflectionBridge.method(8995754345284925651L, seed);
         Object withInput;
         try {
            withInput = inputMethod.invoke(withSource, inputArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] groupArgs = ReflectionBridge.args(ReflectionBridge.field(8993746857458205652L,
               seed).get(null), group, fieldSeed);
         Method groupMethod = ReflectionBridge.method(8995754345284925651L, seed);
         Object withGroup;
         try {
            withGroup = groupMethod.invoke(withInput, groupArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] buildArgs = ReflectionBridge.args(buildHigh, (char) buildMid, (short) buildLow);
         Method buildMethod = ReflectionBridge.method(8995900096007574703L, seed);
         List events;
         try {
            events = (List) buildMethod.invoke(withGroup, buildArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         try {
            Object[] logArgs = ReflectionBridge.args(logSeed,
                  ReflectionBridge.field(8992752718848920871L, seed).get(null), events);
            Method logMethod = ReflectionBridge.method(8995852629328076593L, seed);
            try {
               logMethod.invoke(null, logArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            int stateSize = AccountSettings.isActive() ? 1 : 0;
            if (seed > 0L) {
               if (stateSize != 0) {
                  return;
               }
               stateSize = 5;
            }
            StateHolder.setState(new int[stateSize]);
            return;
         } catch (IllegalStateException e) {
            throw unwrap(e);
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public void clearPending(long seed, boolean flag) {
      try {
         long finishSeed = seed ^ 0x59393c17d469L;
         int[] state = StateHolder.getState();
         EventLogProxy owner;
         clear: {
            finish: {
               IllegalStateException e;
               try {
                  owner = this;
                  if (state != null) {
                     break clear;
                  }
                  if ((PendingEvent) ReflectionBridge.field(-1443798937625643229L, seed).get(owner) == null) {
                     break finish;
                  }
               } catch (IllegalStateException e1) {
                  try {
                     throw unwrap(e1);
                  } catch (IllegalStateException e2) {
                     e = e2;
                     throw unwrap(e);
                  }
               }
               try {
                  Object pending = ReflectionBridge.field(-1443798937625643229L, seed).get(this);
                  Object[] finishArgs = ReflectionBridge.args(finishSeed, flag);
                  Method finishMethod = ReflectionBridge.method(-1444776395937050797L, seed);
                  try {
                     finishMethod.invoke(pending, finishArgs);
                     break finish;
                  } catch (InvocationTargetException e1) {
                     throw e1.getTargetException();
                  }
               } catch (IllegalStateException e1) {
                  e = e1;
               }
               throw unwrap(e);
            }
            owner = this;
         }
         ReflectionBridge.field(-1443798937625643229L, seed).set(owner, null);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public void pingRecorder(int seedHigh, char seedMid, short seedLow) {
      try {
         long seed = (long) seedHigh << 32 | (long) seedMid << 48 >>> 32 | (long) seedLow << 48 >>> 48;
         long pingSeed = seed ^ 0x13a5b1d4b422L;
         int[] state = StateHolder.getState();
         Recorder current;
         readRecorder: {
            IllegalStateException e;
            try {
               current = (Recorder) ReflectionBridge.field(4600535620877168752L, seed).get(this);
               if (state != null) {
                  break readRecorder;
               }
               if (current == null) {
                  return;
               }
            } catch (IllegalStateException e1) {
               try {
                  throw unwrap(e1);
               } catch (IllegalStateException e2) {
                  e = e2;
                  throw unwrap(e);
               }
            }
            try {
               current = (Recorder) ReflectionBridge.field(4600535620877168752L, seed).get(this);
               break readRecorder;
            } catch (IllegalStateException e1) {
               e = e1;
            }
            throw unwrap(e);
         }
         Object[] pingArgs = ReflectionBridge.args(pingSeed);
         Method pingMethod = ReflectionBridge.method(4600571777604768818L, seed);
         Recorder target = current;
         try {
            pingMethod.invoke(target, pingArgs);
            return;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public void setRecorderFlag(boolean flag, long seed) {
      try {
         long flagSeed = seed ^ 0x58fb1a846b60L;
         int flagHigh = (int) (flagSeed >>> 32);
         int flagMid = (int) (flagSeed << 32 >>> 48);
         int flagLow = (int) (flagSeed << 48 >>> 48);
         int[] state = StateHolder.getState();
         Recorder current;
         readRecorder: {
            IllegalStateException e;
            try {
               current = (Recorder) ReflectionBridge.field(8692861058864543499L, seed).get(this);
               if (state != null) {
                  break readRecorder;
               }
               if (current == null) {
                  return;
               }
            } catch (IllegalStateException e1) {
               try {
                  throw unwrap(e1);
               } catch (IllegalStateException e2) {
                  e = e2;
                  throw unwrap(e);
               }
            }
            try {
               current = (Recorder) ReflectionBridge.field(8692861058864543499L, seed).get(this);
               break readRecorder;
            } catch (IllegalStateException e1) {
               e = e1;
            }
            throw unwrap(e);
         }
         Object[] flagArgs = ReflectionBridge.args(flagHigh, (char) flagMid, flag, (short) flagLow);
         Method flagMethod = ReflectionBridge.method(8692974068307166006L, seed);
         Recorder target = current;
         try {
            flagMethod.invoke(target, flagArgs);
            return;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public void flushRecorder(long seed) {
      try {
         long flushSeed = seed ^ 0x43a28b129eaL;
         int[] state = StateHolder.getState();
         Recorder current;
         readRecorder: {
            IllegalStateException e;
            try {
               current = (Recorder) ReflectionBridge.field(-6221309559905278463L, seed).get(this);
               if (state != null) {
                  break readRecorder;
               }
               if (current == null) {
                  return;
               }
            } catch (IllegalStateException e1) {
               try {
                  throw unwrap(e1);
               } catch (IllegalStateException e2) {
                  e = e2;
                  throw unwrap(e);
               }
            }
            try {
               current = (Recorder) ReflectionBridge.field(-6221309559905278463L, seed).get(this);
               break readRecorder;
            } catch (IllegalStateException e1) {
               e = e1;
            }
            throw unwrap(e);
         }
         Object[] flushArgs = ReflectionBridge.args(flushSeed);
         Method flushMethod = ReflectionBridge.method(-6222229646723440146L, seed);
         Recorder target = current;
         try {
            flushMethod.invoke(target, flushArgs);
            return;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public void startRecorder(long seed) {
      try {
         Recorder created = new Recorder(seed ^ 0x27d7ca042426L, this);
         ReflectionBridge.field(4995106612153502458L, seed).set(this, created);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public void stopRecorder(long seed, boolean flag) {
      try {
         long stopSeed = seed ^ 0x2213ba364f39L;
         int[] state = StateHolder.getState();
         EventLogProxy owner;
         clear: {
            stop: {
               IllegalStateException e;
               try {
                  owner = this;
                  if (state != null) {
                     break clear;
                  }
                  if ((Recorder) ReflectionBridge.field(8914601555459208223L, seed).get(owner) == null) {
                     break stop;
                  }
               } catch (IllegalStateException e1) {
                  try {
                     throw unwrap(e1);
                  } catch (IllegalStateException e2) {
                     e = e2;
                     throw unwrap(e);
                  }
               }
               try {
                  Object current = ReflectionBridge.field(8914601555459208223L, seed).get(this);
                  Object[] stopArgs = ReflectionBridge.args(stopSeed, flag);
                  Method stopMethod = ReflectionBridge.method(8914934154700774054L, seed);
                  try {
                     stopMethod.invoke(current, stopArgs);
                     break stop;
                  } catch (InvocationTargetException e1) {
                     throw e1.getTargetException();
                  }
               } catch (IllegalStateException e1) {
                  e = e1;
               }
               throw unwrap(e);
            }
            owner = this;
         }
         ReflectionBridge.field(8914601555459208223L, seed).set(owner, null);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public void logDetailedEvent(boolean flag, @NotNull long seed, @NotNull EventGroup group,
         @NotNull @Nullable EventKind kind, @Nullable EventDetail detail) {
      try {
         long contextSeed = seed ^ 0x67cc6835a92cL;
         long fieldSeed = seed ^ 0x6d5675998f8eL;
         long buildSeed = seed ^ 0x2c1d95be5a94L;
         int buildHigh = (int) (buildSeed >>> 32);
         int buildMid = (int) (buildSeed << 32 >>> 48);
         int buildLow = (int) (buildSeed << 48 >>> 48);
         long logSeed = seed ^ 0x6453789e33beL;
         try {
            if (group == null) {
               Object[] reportArgs = ReflectionBridge.args(6);
               Method reportMethod = ReflectionBridge.method(5755757548807990801L, seed);
               try {
                  reportMethod.invoke(null, reportArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
         } catch (IllegalStateException e) {
            throw unwrap(e);
         }
         try {
            if (seed >= 0L && kind == null) {
               Object[] reportArgs = ReflectionBridge.args(7);
               Method reportMethod = ReflectionBridge.method(5755757548807990801L, seed);
               try {
                  reportMethod.invoke(null, reportArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
         } catch (IllegalStateException e) {
            throw unwrap(e);
         }
         Object eventId = ReflectionBridge.field(5756563816981752679L, seed).get(null);
         Object[] contextArgs = ReflectionBridge.args(contextSeed);
         Method contextMethod = ReflectionBridge.method(5757028696295897063L, seed);
         Object builder;
         try {
            builder = contextMethod.invoke(this, contextArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] flagArgs = ReflectionBridge.args(ReflectionBridge.field(5756009475486335634L,
               seed).get(null), Boolean.valueOf(flag), fieldSeed);
         Method flagMethod = ReflectionBridge.method(5757146472536427489L, seed);
         Object withFlag;
         try {
            withFlag = flagMethod.invoke(builder, flagArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] groupArgs = ReflectionBridge.args(ReflectionBridge.field(5756195989515546854L,
               seed).get(null), group, fieldSeed);
         Method groupMethod = ReflectionBridge.method(5757146472536427489L, seed);
         Object withGroup;
         try {
            withGroup = groupMethod.invoke(withFlag, groupArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] kindArgs = ReflectionBridge.args(ReflectionBridge.field(5756435791134764520L,
               seed).get(null), kind, fieldSeed);
         Method kindMethod = ReflectionBridge.method(5757146472536427489L, seed);
         Object withKind;
         try {
            withKind = kindMethod.invoke(withGroup, kindArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] detailArgs = ReflectionBridge.args(ReflectionBridge.field(5756371946010915228L,
               seed).get(null), detail, fieldSeed);
         Method detailMethod = ReflectionBridge.method(5757146472536427489L, seed);
         Object withDetail;
         try {
            withDetail = detailMethod.invoke(withKind, detailArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] buildArgs = ReflectionBridge.args(buildHigh, (char) buildMid, (short) buildLow);
         Method buildMethod = ReflectionBridge.method(5757275588849051549L, seed);
         Object events;
         try {
            events = buildMethod.invoke(withDetail, buildArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] logArgs = ReflectionBridge.args(logSeed, eventId, events);
         Method logMethod = ReflectionBridge.method(5757175449160657923L, seed);
         try {
            logMethod.invoke(null, logArgs);
            return;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public void logGroupFlagEvent(boolean flag, @NotNull long seed, @NotNull EventGroup group) {
      try {
         long contextSeed = seed ^ 0x545defa771ebL;
         long fieldSeed = seed ^ 0x5ec7f20b5749L;
         long buildSeed = seed ^ 0x1f8c122c8253L;
         int buildHigh = (int) (buildSeed >>> 32);
         int buildMid = (int) (buildSeed << 32 >>> 48);
         int buildLow = (int) (buildSeed << 48 >>> 48);
         long logSeed = seed ^ 0x57c2ff0ceb79L;
         try {
            if (group == null) {
               Object[] reportArgs = ReflectionBridge.args(8);
               Method reportMethod = ReflectionBridge.method(-7554861564203108650L, seed);
               try {
                  reportMethod.invoke(null, reportArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
         } catch (IllegalStateException e) {
            throw unwrap(e);
         }
         Object eventId = ReflectionBridge.field(-7555866496302079659L, seed).get(null);
         Object[] contextArgs = ReflectionBridge.args(contextSeed);
         Method contextMethod = ReflectionBridge.method(-7556441450315993312L, seed);
         Object builder;
         try {
            builder = contextMethod.invoke(this, contextArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] flagArgs = ReflectionBridge.args(ReflectionBridge.field(-7555272647345989035L,
               seed).get(null), Boolean.valueOf(flag), fieldSeed);
         Method flagMethod = ReflectionBridge.method(-7556391843894684890L, seed);
         Object withFlag;
         try {
            withFlag = flagMethod.invoke(builder, flagArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] groupArgs = ReflectionBridge.args(ReflectionBridge.field(-7555581875573954527L,
               seed).get(null), group, fieldSeed);
         Method groupMethod = ReflectionBridge.method(-7556391843894684890L, seed);
         Object withGroup;
         try {
            withGroup = groupMethod.invoke(withFlag, groupArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] buildArgs = ReflectionBridge.args(buildHigh, (char) buildMid, (short) buildLow);
         Method buildMethod = ReflectionBridge.method(-7556265892838703270L, seed);
         Object events;
         try {
            events = buildMethod.invoke(withGroup, buildArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] logArgs = ReflectionBridge.args(logSeed, eventId, events);
         Method logMethod = ReflectionBridge.method(-7556289204204800828L, seed);
         try {
            logMethod.invoke(null, logArgs);
            return;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public void logKindEvent(int seedHigh, boolean flag, char seedMid, short seedLow, EventKind kind) {
      try {
         long seed = (long) seedHigh << 32 | (long) seedMid << 48 >>> 32 | (long) seedLow << 48 >>> 48;
         long contextSeed = seed ^ 0x723c6d6913bfL;
         long fieldSeed = seed ^ 0x78a670c5351dL;
         long buildSeed = seed ^ 0x39ed90e2e007L;
         int buildHigh = (int) (buildSeed >>> 32);
         int buildMid = (int) (buildSeed << 32 >>> 48);
         int buildLow = (int) (buildSeed << 48 >>> 48);
         long logSeed = seed ^ 0x71a37dc2892dL;
         Object[] contextArgs = ReflectionBridge.args(contextSeed);
         Method contextMethod = ReflectionBridge.method(-759411889885229708L, seed);
         Object builder;
         try {
            builder = contextMethod.invoke(this, contextArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] flagArgs = ReflectionBridge.args(ReflectionBridge.field(-760437707754571775L,
               seed).get(null), Boolean.valueOf(flag), fieldSeed);
         Method flagMethod = ReflectionBridge.method(-759300985625382542L, seed);
         Object withFlag;
         try {
            withFlag = flagMethod.invoke(builder, flagArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] kindArgs = ReflectionBridge.args(ReflectionBridge.field(-760578190359783557L,
               seed).get(null), kind, fieldSeed);
         Method kindMethod = ReflectionBridge.method(-759300985625382542L, seed);
         Handler withKind;
         try {
            withKind = (Handler) kindMethod.invoke(withFlag, kindArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Handler handler = withKind;
         Object eventId = ReflectionBridge.field(-760889846373915355L, seed).get(null);
         Object[] buildArgs = ReflectionBridge.args(buildHigh, (char) buildMid, (short) buildLow);
         Method buildMethod = ReflectionBridge.method(-759166234179887858L, seed);
         Object events;
         try {
            events = buildMethod.invoke(handler, buildArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] logArgs = ReflectionBridge.args(logSeed, eventId, events);
         Method logMethod = ReflectionBridge.method(-759264037508835696L, seed);
         try {
            logMethod.invoke(null, logArgs);
            return;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public void logKindWithContext(long seed, boolean flag, @Nullable EventKind kind, @Nullable Context context) {
      try {
         long contextSeed = seed ^ 0x5b5357d93020L;
         long fieldSeed = seed ^ 0x51c94a751682L;
         long buildSeed = seed ^ 0x1082aa52c398L;
         int buildHigh = (int) (buildSeed >>> 32);
         int buildMid = (int) (buildSeed << 32 >>> 48);
         int buildLow = (int) (buildSeed << 48 >>> 48);
         long logSeed = seed ^ 0x58cc4772aab2L;
         Object[] contextArgs = ReflectionBridge.args(contextSeed);
         Method contextMethod = ReflectionBridge.method(-2960783019467673877L, seed);
         Object builder;
         try {
            builder = contextMethod.invoke(this, contextArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] flagArgs = ReflectionBridge.args(ReflectionBridge.field(-2959629664684221538L,
               seed).get(null), Boolean.valueOf(flag), fieldSeed);
         Method flagMethod = ReflectionBridge.method(-2960761982367444243L, seed);
         Object withFlag;
         try {
            withFlag = flagMethod.invoke(builder, flagArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] kindArgs = ReflectionBridge.args(ReflectionBridge.field(-2959204406429338396L,
               seed).get(null), kind, fieldSeed);
         Method kindMethod = ReflectionBridge.method(-2960761982367444243L, seed);
         Object withKind;
         try {
            withKind = kindMethod.invoke(withFlag, kindArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] valueArgs = ReflectionBridge.args(ReflectionBridge.field(-2958986298014129599L,
               seed).get(null), context, fieldSeed);
         Method valueMethod = ReflectionBridge.method(-2960761982367444243L, seed);
         Handler withContext;
         try {
            withContext = (Handler) valueMethod.invoke(withKind, valueArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Handler handler = withContext;
         Object eventId = ReflectionBridge.field(-2958783363491411836L, seed).get(null);
         Object[] buildArgs = ReflectionBridge.args(buildHigh, (char) buildMid, (short) buildLow);
         Method buildMethod = ReflectionBridge.method(-2960607431122698607L, seed);
         Object events;
         try {
            events = buildMethod.invoke(handler, buildArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] logArgs = ReflectionBridge.args(logSeed, eventId, events);
         Method logMethod = ReflectionBridge.method(-2960654898720492273L, seed);
         try {
            logMethod.invoke(null, logArgs);
            return;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public void logStateEvent(long seed) {
      try {
         long contextSeed = seed ^ 0x73a35ae18c2cL;
         long buildSeed = seed ^ 0x3872a76a7f94L;
         int buildHigh = (int) (buildSeed >>> 32);
         int buildMid = (int) (buildSeed << 32 >>> 48);
         int buildLow = (int) (buildSeed << 48 >>> 48);
         long logSeed = seed ^ 0x703c4a4a16beL;
         Object eventId = ReflectionBridge.field(7708261854434894847L, seed).get(null);
         Object[] contextArgs = ReflectionBridge.args(contextSeed);
         Method contextMethod = ReflectionBridge.method(7702570948970828519L, seed);
         Object builder;
         try {
            builder = contextMethod.invoke(this, contextArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] buildArgs = ReflectionBridge.args(buildHigh, (char) buildMid, (short) buildLow);
         Method buildMethod = ReflectionBridge.method(7702817593424609949L, seed);
         Object events;
         try {
            events = buildMethod.invoke(builder, buildArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] logArgs = ReflectionBridge.args(logSeed, eventId, events);
         Method logMethod = ReflectionBridge.method(7702717761411483907L, seed);
         try {
            logMethod.invoke(null, logArgs);
            return;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public void logContextEvent(@Nullable int seedHigh, char seedMid, @Nullable Context context, short seedLow) {
      try {
         long seed = (long) seedHigh << 32 | (long) seedMid << 48 >>> 32 | (long) seedLow << 48 >>> 48;
         long contextSeed = seed ^ 0x4f6b15bc742L;
         long fieldSeed = seed ^ 0xe6cacf7e1e0L;
         long buildSeed = seed ^ 0x4f274cd034faL;
         int buildHigh = (int) (buildSeed >>> 32);
         int buildMid = (int) (buildSeed << 32 >>> 48);
         int buildLow = (int) (buildSeed << 48 >>> 48);
         long logSeed = seed ^ 0x769a1f05dd0L;
         Object eventId = ReflectionBridge.field(2418748939662053572L, seed).get(null);
         Object[] contextArgs = ReflectionBridge.args(contextSeed);
         Method contextMethod = ReflectionBridge.method(2417148917370853769L, seed);
         Object builder;
         try {
            builder = contextMethod.invoke(this, contextArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] valueArgs = ReflectionBridge.args(ReflectionBridge.field(2417815101426652451L,
               seed).get(null), context, fieldSeed);
         Method valueMethod = ReflectionBridge.method(2417057562760521103L, seed);
         Object withContext;
         try {
            withContext = valueMethod.invoke(builder, valueArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] buildArgs = ReflectionBridge.args(buildHigh, (char) buildMid, (short) buildLow);
         Method buildMethod = ReflectionBridge.method(2417184641112754675L, seed);
         Object events;
         try {
            events = buildMethod.invoke(withContext, buildArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] logArgs = ReflectionBridge.args(logSeed, eventId, events);
         Method logMethod = ReflectionBridge.method(2417302339787178605L, seed);
         try {
            logMethod.invoke(null, logArgs);
            return;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public void logActionEvent(int seedHigh, char seedMid, short seedLow) {
      try {
         long seed = (long) seedHigh << 32 | (long) seedMid << 48 >>> 32 | (long) seedLow << 48 >>> 48;
         long contextSeed = seed ^ 0x7504a78f6a3eL;
         long buildSeed = seed ^ 0x3ed55a049986L;
         int buildHigh = (int) (buildSeed >>> 32);
         int buildMid = (int) (buildSeed << 32 >>> 48);
         int buildLow = (int) (buildSeed << 48 >>> 48);
         long logSeed = seed ^ 0x769bb724f0acL;
         Object eventId = ReflectionBridge.field(-8292302091602742876L, seed).get(null);
         Object[] contextArgs = ReflectionBridge.args(contextSeed);
         Method contextMethod = ReflectionBridge.method(-8289154595552709387L, seed);
         Object builder;
         try {
            builder = contextMethod.invoke(this, contextArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] buildArgs = ReflectionBridge.args(buildHigh, (char) buildMid, (short) buildLow);
         Method buildMethod = ReflectionBridge.method(-8288908727581743985L, seed);
         Object events;
         try {
            events = buildMethod.invoke(builder, buildArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] logArgs = ReflectionBridge.args(logSeed, eventId, events);
         Method logMethod = ReflectionBridge.method(-8289004471151169775L, seed);
         try {
            logMethod.invoke(null, logArgs);
            return;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public void logDebugEvent(long seed) {
      try {
         long contextSeed = seed ^ 0xed1e2b7346dL;
         long buildSeed = seed ^ 0x45001f3cc7d5L;
         int buildHigh = (int) (buildSeed >>> 32);
         int buildMid = (int) (buildSeed << 32 >>> 48);
         int buildLow = (int) (buildSeed << 48 >>> 48);
         long logSeed = seed ^ 0xd4ef21caeffL;
         Object eventId = ReflectionBridge.field(-3262602119855317195L, seed).get(null);
         Object[] contextArgs = ReflectionBridge.args(contextSeed);
         Method contextMethod = ReflectionBridge.method(-3268353265809429850L, seed);
         Object builder;
         try {
            builder = contextMethod.invoke(this, contextArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] buildArgs = ReflectionBridge.args(buildHigh, (char) buildMid, (short) buildLow);
         Method buildMethod = ReflectionBridge.method(-3268317312320357668L, seed);
         Object events;
         try {
            events = buildMethod.invoke(builder, buildArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] logArgs = ReflectionBridge.args(logSeed, eventId, events);
         Method logMethod = ReflectionBridge.method(-3268221841699720894L, seed);
         try {
            logMethod.invoke(null, logArgs);
            return;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public void logSession(long seed) {
      try {
         long contextSeed = seed ^ 0x4b4fa90c6eefL;
         long buildSeed = seed ^ 0x9e54879d57L;
         int buildHigh = (int) (buildSeed >>> 32);
         int buildMid = (int) (buildSeed << 32 >>> 48);
         int buildLow = (int) (buildSeed << 48 >>> 48);
         long logSeed = seed ^ 0x48d0b9a7f47dL;
         Object eventId = ReflectionBridge.field(-8630775374809997614L, seed).get(null);
         Object[] contextArgs = ReflectionBridge.args(contextSeed);
         Method contextMethod = ReflectionBridge.method(-8636145299858149340L, seed);
         Object builder;
         try {
            builder = contextMethod.invoke(this, contextArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] buildArgs = ReflectionBridge.args(buildHigh, (char) buildMid, (short) buildLow);
         Method buildMethod = ReflectionBridge.method(-8635969877739708322L, seed);
         Object events;
         try {
            events = buildMethod.invoke(builder, buildArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] logArgs = ReflectionBridge.args(logSeed, eventId, events);
         Method logMethod = ReflectionBridge.method(-8636017242981798976L, seed);
         try {
            logMethod.invoke(null, logArgs);
            return;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public void logSimple(long seed) {
      try {
         long contextSeed = seed ^ 0x55cdb91b8e54L;
         long buildSeed = seed ^ 0x1e1c44907decL;
         int buildHigh = (int) (buildSeed >>> 32);
         int buildMid = (int) (buildSeed << 32 >>> 48);
         int buildLow = (int) (buildSeed << 48 >>> 48);
         long logSeed = seed ^ 0x5652a9b014c6L;
         Object eventId = ReflectionBridge.field(7530618133249286343L, seed).get(null);
         Object[] contextArgs = ReflectionBridge.args(contextSeed);
         Method contextMethod = ReflectionBridge.method(7538217743441219743L, seed);
         Object builder;
         try {
            builder = contextMethod.invoke(this, contextArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] buildArgs = ReflectionBridge.args(buildHigh, (char) buildMid, (short) buildLow);
         Method buildMethod = ReflectionBridge.method(7538394265069420773L, seed);
         Object events;
         try {
            events = buildMethod.invoke(builder, buildArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] logArgs = ReflectionBridge.args(logSeed, eventId, events);
         Method logMethod = ReflectionBridge.method(7538368889524849531L, seed);
         try {
            logMethod.invoke(null, logArgs);
            return;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public void logFilter(EventFilter filter, long seed) {
      try {
         long contextSeed = seed ^ 0x650d83cc02d3L;
         long fieldSeed = seed ^ 0x6f979e602471L;
         long buildSeed = seed ^ 0x2edc7e47f16bL;
         int buildHigh = (int) (buildSeed >>> 32);
         int buildMid = (int) (buildSeed << 32 >>> 48);
         int buildLow = (int) (buildSeed << 48 >>> 48);
         long logSeed = seed ^ 0x669293679841L;
         Object[] contextArgs = ReflectionBridge.args(contextSeed);
         Method contextMethod = ReflectionBridge.method(-2010274659701105640L, seed);
         Object builder;
         try {
            builder = contextMethod.invoke(this, contextArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] filterArgs = ReflectionBridge.args(ReflectionBridge.field(-2017350379820582251L,
               seed).get(null), filter, fieldSeed);
         Method filterMethod = ReflectionBridge.method(-2010156882755002338L, seed);
         Object withFilter;
         try {
            withFilter = filterMethod.invoke(builder, filterArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] buildArgs = ReflectionBridge.args(buildHigh, (char) buildMid, (short) buildLow);
         Method buildMethod = ReflectionBridge.method(-2010028868100322206L, seed);
         List events;
         try {
            events = (List) buildMethod.invoke(withFilter, buildArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] logArgs = ReflectionBridge.args(logSeed,
               ReflectionBridge.field(-2017470055170504115L, seed).get(null), events);
         Method logMethod = ReflectionBridge.method(-2010124612609013764L, seed);
         try {
            logMethod.invoke(null, logArgs);
            return;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public void logWithParam(@Nullable long seed, @Nullable Context context) {
      try {
         long contextSeed = seed ^ 0x453cb3f07fd3L;
         long fieldSeed = seed ^ 0x4fa6ae5c5971L;
         long buildSeed = seed ^ 0xeed4e7b8c6bL;
         int buildHigh = (int) (buildSeed >>> 32);
         int buildMid = (int) (buildSeed << 32 >>> 48);
         int buildLow = (int) (buildSeed << 48 >>> 48);
         long logSeed = seed ^ 0x46a3a35be541L;
         Object[] contextArgs = ReflectionBridge.args(contextSeed);
         Method contextMethod = ReflectionBridge.method(-7414558962940927720L, seed);
         Object builder;
         try {
            builder = contextMethod.invoke(this, contextArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] valueArgs = ReflectionBridge.args(ReflectionBridge.field(-7413892778885124686L,
               seed).get(null), context, fieldSeed);
         Method valueMethod = ReflectionBridge.method(-7414511830692225762L, seed);
         Object withContext;
         try {
            withContext = valueMethod.invoke(builder, valueArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] buildArgs = ReflectionBridge.args(buildHigh, (char) buildMid, (short) buildLow);
         Method buildMethod = ReflectionBridge.method(-7414383670009138846L, seed);
         List events;
         try {
            events = (List) buildMethod.invoke(withContext, buildArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] logArgs = ReflectionBridge.args(logSeed,
               ReflectionBridge.field(-7421873558044943871L, seed).get(null), events);
         Method logMethod = ReflectionBridge.method(-7414408907799921924L, seed);
         try {
            logMethod.invoke(null, logArgs);
            return;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // Throws for a null argument or result; the index selects the parameter or method being reported.
   private static void throwFormatted(int index) {
      long seed = 78242842888740L;
      int[] state = StateHolder.getState();
      String format;
      formatChosen: {
         try {
            switch (index) {
               case 1:
               case 2:
               case 3:
               case 4:
               case 5:
               case 6:
               case 7:
               case 8:
                  break;
               default:
                  format = decryptString(1423682340 - (char) -25948, 1423682340 - 21525, (int) seed);
                  break formatChosen;
            }
         } catch (IllegalStateException e) {
            throw unwrap(e);
         }
         format = decryptString(1423682340 - (char) -25949, 1423682340 - 25059, (int) seed);
      }
      int size;
      sizeChosen: {
         IllegalStateException e;
         try {
            size = index;
            if (state != null) {
               break sizeChosen;
            }
            switch (size) {
               case 1:
               case 2:
               case 3:
               case 4:
               case 5:
               case 6:
               case 7:
               case 8:
                  size = 3;
                  break sizeChosen;
               default:
                  break;
            }
         } catch (IllegalStateException e1) {
            try {
               throw unwrap(e1);
            } catch (IllegalStateException e2) {
               e = e2;
               throw unwrap(e);
            }
         }
         try {
            size = 2;
            break sizeChosen;
         } catch (IllegalStateException e1) {
            e = e1;
         }
         throw unwrap(e);
      }
      Object[] formatArgs;
      firstArg: {
         IllegalStateException e;
         firstArgCase7: {
            IllegalStateException e1;
            firstArgCase2Error: {
               firstArgCase2: {
                  IllegalStateException e2;
                  firstArgCase1Error: {
                     firstArgCase1: {
                        IllegalStateException e3;
                        firstArgDefaultError: {
                           try {
                              formatArgs = new Object[size];
                              if (state != null) {
                                 break firstArg;
                              }
                              switch (index) {
                                 case 1:
                                 case 4:
                                 case 5:
                                 case 6:
                                 case 8:
                                    break firstArgCase1;
                                 case 2:
                                 case 3:
                                    break firstArgCase2;
                                 case 7:
                                    break firstArgCase7;
                                 default:
                                    break;
                              }
                           } catch (IllegalStateException e4) {
                              try {
                                 throw unwrap(e4);
                              } catch (IllegalStateException e5) {
                                 e3 = e5;
                                 break firstArgDefaultError;
                              }
                           }
                           try {
                              try {
                                 formatArgs[0] = decryptString(1423682340 - (char) -25950, -1423682340 - -32144, (int) seed);
                                 if (state != null) {
                                    break firstArgCase1;
                                 }
                                 break firstArg;
                              } catch (IllegalStateException e4) {
                                 e3 = e4;
                              }
                           } catch (IllegalStateException e4) {
                              e2 = e4;
                              break firstArgCase1Error;
                           }
                        }
                        try {
                           throw unwrap(e3);
                        } catch (IllegalStateException e4) {
                           e2 = e4;
                           break firstArgCase1Error;
                        }
                     }
                     try {
                        try {
                           formatArgs[0] = decryptString(1423682340 - (char) -25951, -1423682340 - -31504, (int) seed);
                           if (state != null) {
                              break firstArgCase2;
                           }
                           break firstArg;
                        } catch (IllegalStateException e3) {
                           e2 = e3;
                        }
                     } catch (IllegalStateException e3) {
                        e1 = e3;
                        break firstArgCase2Error;
                     }
                  }
                  try {
                     throw unwrap(e2);
                  } catch (IllegalStateException e3) {
                     e1 = e3;
                     break firstArgCase2Error;
                  }
               }
               try {
                  try {
                     formatArgs[0] = decryptString(1423682340 - (char) -25952, 1423682340 - 22739, (int) seed);
                     if (state != null) {
                        break firstArgCase7;
                     }
                     break firstArg;
                  } catch (IllegalStateException e2) {
                     e1 = e2;
                  }
               } catch (IllegalStateException e2) {
                  e = e2;
                  throw unwrap(e);
               }
            }
            try {
               throw unwrap(e1);
            } catch (IllegalStateException e2) {
               e = e2;
               throw unwrap(e);
            }
         }
         try {
            formatArgs[0] = decryptString(1423682340 - (char) -25953, 1423682340 - (char) -26204, (int) seed);
            break firstArg;
         } catch (IllegalStateException e1) {
            e = e1;
         }
         throw unwrap(e);
      }
      secondArg: {
         IllegalStateException e;
         try {
            switch (index) {
               case 1:
               case 2:
               case 3:
               case 4:
               case 5:
               case 6:
               case 7:
               case 8:
                  break;
               default:
                  formatArgs[1] = decryptString(1423682340 - (char) -25954, 1423682340 - 11347, (int) seed);
                  if (state != null) {
                     break;
                  }
                  break secondArg;
            }
         } catch (IllegalStateException e1) {
            try {
               throw unwrap(e1);
            } catch (IllegalStateException e2) {
               e = e2;
               throw unwrap(e);
            }
         }
         try {
            formatArgs[1] = decryptString(1423682340 - (char) -25955, 1423682340 - (char) -25587, (int) seed);
            break secondArg;
         } catch (IllegalStateException e1) {
            e = e1;
         }
         throw unwrap(e);
      }
      thirdArg: {
         IllegalStateException e;
         thirdArgCase8: {
            IllegalStateException e1;
            thirdArgCase6Error: {
               thirdArgCase6: {
                  IllegalStateException e2;
                  thirdArgCase5Error: {
                     thirdArgCase5: {
                        IllegalStateException e3;
                        thirdArgCase4Error: {
                           thirdArgCase4: {
                              IllegalStateException e4;
                              thirdArgCase3Error: {
                                 thirdArgCase3: {
                                    IllegalStateException e5;
                                    thirdArgCase2Error: {
                                       thirdArgCase2: {
                                          IllegalStateException e6;
                                          thirdArgCase1Error: {
                                             try {
                                                switch (index) {
                                                   case 1:
                                                      break;
                                                   case 2:
                                                      break thirdArgCase2;
                                                   case 3:
                                                      break thirdArgCase3;
                                                   case 4:
                                                      break thirdArgCase4;
                                                   case 5:
                                                      break thirdArgCase5;
                                                   case 6:
                                                   case 7:
                                                      break thirdArgCase6;
                                                   case 8:
                                                      break thirdArgCase8;
                                                   default:
                                                      if (state != null) {
                                                         break;
                                                      }
                                                      break thirdArg;
                                                }
                                             } catch (IllegalStateException e7) {
                                                try {
                                                   throw unwrap(e7);
                                                } catch (IllegalStateException e8) {
                                                   e6 = e8;
                                                   break thirdArgCase1Error;
                                                }
                                             }
                                             try {
                                                try {
                                                   formatArgs[2] = decryptString(1423682340 - (char) -25956,
                                                         -1423682340 - -14256, (int) seed);
                                                   if (state != null) {
                                                      break thirdArgCase2;
                                                   }
                                                   break thirdArg;
                                                } catch (IllegalStateException e7) {
                                                   e6 = e7;
                                                }
                                             } catch (IllegalStateException e7) {
                                                e5 = e7;
                                                break thirdArgCase2Error;
                                             }
                                          }
                                          try {
                                             throw unwrap(e6);
                                          } catch (IllegalStateException e7) {
                                             e5 = e7;
                                             break thirdArgCase2Error;
                                          }
                                       }
                                       try {
                                          try {
                                             formatArgs[2] = decryptString(1423682340 - (char) -25957,
                                                   -1423682340 - -(char) -29549, (int) seed);
                                             if (state != null) {
                                                break thirdArgCase3;
                                             }
                                             break thirdArg;
                                          } catch (IllegalStateException e6) {
                                             e5 = e6;
                                          }
                                       } catch (IllegalStateException e6) {
                                          e4 = e6;
                                          break thirdArgCase3Error;
                                       }
                                    }
                                    try {
                                       throw unwrap(e5);
                                    } catch (IllegalStateException e6) {
                                       e4 = e6;
                                       break thirdArgCase3Error;
                                    }
                                 }
                                 try {
                                    try {
                                       formatArgs[2] = decryptString(1423682340 - (char) -25958, -1423682340 - -31157, (int) seed);
                                       if (state != null) {
                                          break thirdArgCase4;
                                       }
                                       break thirdArg;
                                    } catch (IllegalStateException e5) {
                                       e4 = e5;
                                    }
                                 } catch (IllegalStateException e5) {
                                    e3 = e5;
                                    break thirdArgCase4Error;
                                 }
                              }
                              try {
                                 throw unwrap(e4);
                              } catch (IllegalStateException e5) {
                                 e3 = e5;
                                 break thirdArgCase4Error;
                              }
                           }
                           try {
                              try {
                                 formatArgs[2] = decryptString(1423682340 - (char) -25959, -1423682340 - -26492, (int) seed);
                                 if (state != null) {
                                    break thirdArgCase5;
                                 }
                                 break thirdArg;
                              } catch (IllegalStateException e4) {
                                 e3 = e4;
                              }
                           } catch (IllegalStateException e4) {
                              e2 = e4;
                              break thirdArgCase5Error;
                           }
                        }
                        try {
                           throw unwrap(e3);
                        } catch (IllegalStateException e4) {
                           e2 = e4;
                           break thirdArgCase5Error;
                        }
                     }
                     try {
                        try {
                           formatArgs[2] = decryptString(1423682340 - (char) -25960, -1423682340 - -15233, (int) seed);
                           if (state != null) {
                              break thirdArgCase6;
                           }
                           break thirdArg;
                        } catch (IllegalStateException e3) {
                           e2 = e3;
                        }
                     } catch (IllegalStateException e3) {
                        e1 = e3;
                        break thirdArgCase6Error;
                     }
                  }
                  try {
                     throw unwrap(e2);
                  } catch (IllegalStateException e3) {
                     e1 = e3;
                     break thirdArgCase6Error;
                  }
               }
               try {
                  try {
                     formatArgs[2] = decryptString(1423682340 - (char) -25961, -1423682340 - -21738, (int) seed);
                     if (state != null) {
                        break thirdArgCase8;
                     }
                     break thirdArg;
                  } catch (IllegalStateException e2) {
                     e1 = e2;
                  }
               } catch (IllegalStateException e2) {
                  e = e2;
                  throw unwrap(e);
               }
            }
            try {
               throw unwrap(e1);
            } catch (IllegalStateException e2) {
               e = e2;
               throw unwrap(e);
            }
         }
         try {
            formatArgs[2] = decryptString(1423682340 - (char) -25962, -1423682340 - -(char) -30842, (int) seed);
            break thirdArg;
         } catch (IllegalStateException e1) {
            e = e1;
         }
         throw unwrap(e);
      }
      RuntimeException error;
      errorBuilt: {
         String message;
         try {
            message = String.format(format, formatArgs);
            switch (index) {
               case 1:
               case 2:
               case 3:
               case 4:
               case 5:
               case 6:
               case 7:
               case 8:
                  break;
               default:
                  error = new IllegalStateException(message);
                  break errorBuilt;
            }
         } catch (IllegalStateException e1) {
            throw unwrap(e1);
         }
         error = new IllegalArgumentException(message);
      }
      throw error;
   }

   public static void setProviders(AccountSettings[] settings) {
      providers = settings;
   }

   public static AccountSettings[] getProviders() {
      return providers;
   }

   private static IllegalStateException unwrap(IllegalStateException e) {
      return e;
   }

   private static String decryptString(int id, int key, int seed) {
      int slot = (id ^ seed ^ 0x5aa4) & 0xffff;
      if (stringCache[slot] == null) {
         char[] chars = strings[slot].toCharArray();
         int shift = switch (chars[0] & 0xff) {
            case 0 -> 131;
            case 1 -> 105;
            case 2 -> 27;
            case 3 -> 60;
            case 4 -> 134;
            case 5 -> 45;
            case 6 -> 8;
            case 7 -> 169;
            case 8 -> 68;
            case 9 -> 245;
            case 10 -> 97;
            case 11 -> 140;
            case 12 -> 167;
            case 13 -> 146;
            case 14 -> 42;
            case 15 -> 157;
            case 16 -> 186;
            case 17 -> 25;
            case 18 -> 138;
            case 19 -> 200;
            case 20 -> 192;
            case 21 -> 110;
            case 22 -> 206;
            case 23 -> 195;
            case 24 -> 255;
            case 25 -> 107;
            case 26 -> 17;
            case 27 -> 117;
            case 28 -> 187;
            case 29 -> 59;
            case 30 -> 253;
            case 31 -> 246;
            case 32 -> 31;
            case 33 -> 211;
            case 34 -> 9;
            case 35 -> 64;
            case 36 -> 79;
            case 37 -> 133;
            case 38 -> 189;
            case 39 -> 247;
            case 40 -> 85;
            case 41 -> 250;
            case 42 -> 207;
            case 43 -> 102;
            case 44 -> 218;
            case 45 -> 40;
            case 46 -> 33;
            case 47 -> 144;
            case 48 -> 84;
            case 49 -> 225;
            case 50 -> 72;
            case 51 -> 130;
            case 52 -> 231;
            case 53 -> 159;
            case 54 -> 37;
            case 55 -> 142;
            case 56 -> 69;
            case 57 -> 29;
            case 58 -> 20;
            case 59 -> 214;
            case 60 -> 103;
            case 61 -> 223;
            case 62 -> 123;
            case 63 -> 158;
            case 64 -> 55;
            case 65 -> 136;
            case 66 -> 14;
            case 67 -> 243;
            case 68 -> 96;
            case 69 -> 75;
            case 70 -> 100;
            case 71 -> 118;
            case 72 -> 205;
            case 73 -> 203;
            case 74 -> 3;
            case 75 -> 88;
            case 76 -> 135;
            case 77 -> 11;
            case 78 -> 6;
            case 79 -> 57;
            case 80 -> 35;
            case 81 -> 52;
            case 82 -> 172;
            case 83 -> 54;
            case 84 -> 49;
            case 85 -> 220;
            case 86 -> 101;
            case 87 -> 132;
            case 88 -> 178;
            case 89 -> 193;
            case 90 -> 76;
            case 91 -> 244;
            case 92 -> 155;
            case 93 -> 47;
            case 94 -> 122;
            case 95 -> 222;
            case 96 -> 196;
            case 97 -> 188;
            case 98 -> 202;
            case 99 -> 156;
            case 100 -> 190;
            case 101 -> 148;
            case 102 -> 38;
            case 103 -> 18;
            case 104 -> 215;
            case 105 -> 209;
            case 106 -> 154;
            case 107 -> 93;
            case 108 -> 65;
            case 109 -> 171;
            case 110 -> 129;
            case 111 -> 91;
            case 112 -> 28;
            case 113 -> 228;
            case 114 -> 63;
            case 115 -> 94;
            case 116 -> 16;
            case 117 -> 139;
            case 118 -> 191;
            case 119 -> 254;
            case 120 -> 150;
            case 121 -> 119;
            case 122 -> 137;
            case 123 -> 61;
            case 124 -> 19;
            case 125 -> 120;
            case 126 -> 219;
            case 127 -> 221;
            case 128 -> 15;
            case 129 -> 48;
            case 130 -> 0;
            case 131 -> 46;
            case 132 -> 168;
            case 133 -> 92;
            case 134 -> 143;
            case 135 -> 106;
            case 136 -> 183;
            case 137 -> 30;
            case 138 -> 238;
            case 139 -> 111;
            case 140 -> 12;
            case 141 -> 78;
            case 142 -> 153;
            case 143 -> 180;
            case 144 -> 99;
            case 145 -> 208;
            case 146 -> 114;
            case 147 -> 112;
            case 148 -> 44;
            case 149 -> 179;
            case 150 -> 89;
            case 151 -> 234;
            case 152 -> 77;
            case 153 -> 248;
            case 154 -> 249;
            case 155 -> 53;
            case 156 -> 2;
            case 157 -> 86;
            case 158 -> 24;
            case 159 -> 26;
            case 160 -> 66;
            case 161 -> 252;
            case 162 -> 224;
            case 163 -> 149;
            case 164 -> 184;
            case 165 -> 152;
            case 166 -> 161;
            case 167 -> 227;
            case 168 -> 58;
            case 169 -> 73;
            case 170 -> 115;
            case 171 -> 4;
            case 172 -> 128;
            case 173 -> 95;
            case 174 -> 210;
            case 175 -> 173;
            case 176 -> 90;
            case 177 -> 98;
            case 178 -> 242;
            case 179 -> 36;
            case 180 -> 50;
            case 181 -> 201;
            case 182 -> 80;
            case 183 -> 124;
            case 184 -> 251;
            case 185 -> 185;
            case 186 -> 151;
            case 187 -> 126;
            case 188 -> 62;
            case 189 -> 165;
            case 190 -> 163;
            case 191 -> 160;
            case 192 -> 194;
            case 193 -> 235;
            case 194 -> 104;
            case 195 -> 145;
            case 196 -> 230;
            case 197 -> 216;
            case 198 -> 147;
            case 199 -> 240;
            case 200 -> 162;
            case 201 -> 74;
            case 202 -> 241;
            case 203 -> 164;
            case 204 -> 170;
            case 205 -> 232;
            case 206 -> 236;
            case 207 -> 198;
            case 208 -> 10;
            case 209 -> 226;
            case 210 -> 237;
            case 211 -> 199;
            case 212 -> 108;
            case 213 -> 121;
            case 214 -> 32;
            case 215 -> 125;
            case 216 -> 83;
            case 217 -> 182;
            case 218 -> 127;
            case 219 -> 109;
            case 220 -> 181;
            case 221 -> 177;
            case 222 -> 67;
            case 223 -> 82;
            case 224 -> 116;
            case 225 -> 21;
            case 226 -> 81;
            case 227 -> 5;
            case 228 -> 166;
            case 229 -> 197;
            case 230 -> 1;
            case 231 -> 174;
            case 232 -> 23;
            case 233 -> 141;
            case 234 -> 56;
            case 235 -> 87;
            case 236 -> 13;
            case 237 -> 233;
            case 238 -> 204;
            case 239 -> 41;
            case 240 -> 176;
            case 241 -> 39;
            case 242 -> 229;
            case 243 -> 71;
            case 244 -> 70;
            case 245 -> 239;
            case 246 -> 51;
            case 247 -> 175;
            case 248 -> 213;
            case 249 -> 43;
            case 250 -> 113;
            case 251 -> 212;
            case 252 -> 217;
            case 253 -> 22;
            case 254 -> 7;
            default -> 34;
         };
         int offset = shift;
         int mixed;
         int evenKey = ((mixed = key ^ seed) & 0xff) - offset;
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
         stringCache[slot] = new String(chars).intern();
      }
      return stringCache[slot];
   }

   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   // Decodes the packed string table used by decryptString.
   static {
      String[] decoded = new String[15];
      int count = 0;
      setProviders(null);
      String packed = "";
      int packedLength = ""
            .length();
      char chunkLength = '*';
      int offset = -1;
      nextChunk:
      while (true) {
         int mask = 51;
         offset++;
         String chunk = packed.substring(offset, offset + chunkLength);
         int phase = -1;
         while (true) {
            int currentPhase = phase;
            char[] chars = chunk.toCharArray();
            int charCount = chars.length;
            int index = 0;
            int limit = charCount;
            char[] buffer = chars;
            int key = mask;
            int decoding;
            if (charCount <= 1) {
               decoding = 0;
            } else {
               decoding = 1;
            }
            while (true) {
               if (decoding != 0) {
                  if (limit <= index) {
                     String value = new String(buffer).intern();
                     switch (currentPhase) {
                        case 0:
                           decoded[count++] = value;
                           if ((offset += chunkLength) < packedLength) {
                              chunkLength = packed.charAt(offset);
                              break;
                           }
                           strings = decoded;
                           stringCache = new String[15];
                           counter = new AtomicInteger(0);
                           break nextChunk;
                        default:
                           decoded[count++] = value;
                           if ((offset += chunkLength) < packedLength) {
                              chunkLength = packed.charAt(offset);
                              continue nextChunk;
                           }
                           packed = "";
                           packedLength = ""
                                 .length();
                           chunkLength = '\u000f';
                           offset = -1;
                           break;
                     }
                     mask = 89;
                     offset++;
                     chunk = packed.substring(offset, offset + chunkLength);
                     phase = 0;
                     break;
                  }
                  decoding = 0;
                  continue;
               }
               int xorKey = key;
               char[] source = buffer;
               int at = index;
               while (true) {
                  char[] target = source;
                  int targetAt = at;
                  int currentKey = xorKey;
                  char ch = source[at];
                  int salt = switch (index % 7) {
                     case 0 -> 72;
                     case 1 -> 110;
                     case 2 -> 26;
                     case 3 -> 29;
                     case 4 -> 71;
                     case 5 -> 57;
                     default -> 6;
                  };
                  target[targetAt] = (char) (ch ^ (currentKey ^ salt));
                  index++;
                  if (key != 0) {
                     decoding = 1;
                     break;
                  }
                  xorKey = key;
                  source = buffer;
                  at = key;
               }
            }
         }
      }
   }
}
