/*
 * Builds a one-line text description of an object from its JavaBean properties: the class's simple
 * name, then name and value pairs joined by separators. loadProperties reads property lists with
 * java.beans.Introspector and leaves out names found in a set. getProperties keeps these lists per
 * class in a static ConcurrentHashMap, and findVirtualHandle keeps an optional formatting
 * MethodHandle per class in the same way. Fields and helper methods are reached through
 * ReflectionBridge by a numeric id plus a long key, and each method derives the keys it passes on
 * by XORing its own key with constants. The static initializer fills the string table and the name
 * set, and decode turns table entries into plain text on first use.
 */
package com.jetbrains.crypto.session;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.annotation.Annotation;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.jetbrains.codeWithMe.model.ReflectionBridge;
import org.jetbrains.annotations.Nullable;

/**
 * All members are static, so the caches and the name set are shared by every caller in the JVM.
 */
public class BeanReflector {

  // The following fields are read and written through ReflectionBridge.
  private static final ConcurrentHashMap<Class, List<Item>> propertiesCache = new ConcurrentHashMap<>();
  private static final ConcurrentHashMap<Class, MethodHandle> handleCache = new ConcurrentHashMap<>();

  private static Set<String> allowedNames;

  /**
   * Looks up a static Set through ReflectionBridge with the caller's key and tests membership. Any
   * failure, including a bad key, is rethrown unchanged through sneakyThrow rather than wrapped.
   */
  public static boolean containsName(String name, long key) {
    try {
      return ((Set) ReflectionBridge.getField(8365711343874793639L, key).get(null)).contains(name);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Returns the cached property list for clazz, building and storing it on a miss. Two threads
   * that miss at the same time may both build a list; the later put replaces the earlier one, and
   * each caller returns the list it built.
   */
  public static List getProperties(long key, Class clazz) {
    try {
      // The loader receives a key derived from this method's key, not the key itself, so the
      // constant must match what that loader expects.
      long loadKey = key ^ 0x59dae019856fL;
      List properties = (List) ((ConcurrentHashMap) ReflectionBridge.getField(-7694041003453801449L, key).get(null)).get(clazz);
      if (properties != null) return properties;

      // On a miss the list comes from a bridged static method called with the class and the
      // derived key; invokeUnwrapped makes any exception it throws surface as itself.
      properties = (List) invokeUnwrapped(ReflectionBridge.getMethod(-7694064369706453942L, key), null, ReflectionBridge.buildArgs(clazz, loadKey));
      ((ConcurrentHashMap) ReflectionBridge.getField(-7694041003453801449L, key).get(null)).put(clazz, properties);
      return properties;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Introspects clazz and wraps each accepted property in an Item holding its name, type, read
   * method and write method. Introspector.getBeanInfo without a stop class also reports the
   * "class" property inherited from Object, so that entry is subject to the same name filter.
   */
  private static List loadProperties(Class clazz, long key) {
    try {
      // Two keys are derived here: one for the name check and one passed into each Item.
      long nameKey = key ^ 0x1c70a3726441L;
      long itemKey = key ^ 0x6dc6407c51a8L;
      try {
        ArrayList<Item> list = new ArrayList<>();
        BeanInfo beanInfo = Introspector.getBeanInfo(clazz);
        for (PropertyDescriptor pd : beanInfo.getPropertyDescriptors()) {
          String name = pd.getName();

          // names found in the set are left out
          if (!(Boolean) invokeUnwrapped(ReflectionBridge.getMethod(1177330421873734218L, key), null, ReflectionBridge.buildArgs(name, nameKey)))
          {
            // Read and write methods are stored as the PropertyDescriptor reports them; either can
            // be null for a write-only or read-only property.
            list.add(new Item(name, pd.getPropertyType(), pd.getReadMethod(), pd.getWriteMethod(), itemKey));
          }
        }

        return list;
      } catch (Exception e) {
        // Checked failures such as IntrospectionException are wrapped in a RuntimeException here;
        // the outer catch only rethrows what reaches it.
        throw new RuntimeException(e);
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Returns a MethodHandle for clazz, found by a virtual lookup with a fixed method name, or null
   * if no such method can be resolved. Only successful lookups are cached, so a class without the
   * method repeats the whole lookup on every call.
   */
  @Nullable
  private static MethodHandle findVirtualHandle(long key, Class clazz) throws NoSuchMethodException, IllegalAccessException {
    try {
      // containsKey and get are separate reads of the map; an entry is only ever put, never
      // removed here, so a key seen by containsKey is still present for get.
      if (((ConcurrentHashMap) ReflectionBridge.getField(4780662139198359188L, key).get(null)).containsKey(clazz)) {
        return (MethodHandle) ((ConcurrentHashMap) ReflectionBridge.getField(4780662139198359188L, key).get(null)).get(clazz);
      }

      // The Lookup object is produced by a bridged no-argument static method.
      MethodHandles.Lookup lookup = (MethodHandles.Lookup) invokeUnwrapped(ReflectionBridge.getMethod(4767039841206707374L, key), null, ReflectionBridge.noArgs());
      try {
        String methodName = decode(-1788843360 - -(char) -11218, -1788843360 - -(char) -21283, (int) key);
        // The method type is built from two String.class arguments and an empty Class array
        // through a bridged static method.
        Object methodType = invokeUnwrapped(ReflectionBridge.getMethod(4780614648945322796L, key), null, ReflectionBridge.buildArgs(String.class, String.class, new Class[0]));
        // The lookup is invoked on the Lookup instance with the class, the decoded name and the
        // type built just above.
        MethodHandle methodHandle = (MethodHandle) invokeUnwrapped(ReflectionBridge.getMethod(4780823770085921324L, key), lookup, ReflectionBridge.buildArgs(clazz, methodName, methodType));
        ((ConcurrentHashMap) ReflectionBridge.getField(4780662139198359188L, key).get(null)).put(clazz, methodHandle);
        return methodHandle;
      } catch (ReflectiveOperationException e) {
        // A ReflectiveOperationException from resolving the handle means the class has no matching
        // method; null tells describeObject to fall back to String.valueOf.
        return null;
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Produces the description string for object. Properties appear in the order of the cached list.
   * For each one, the value comes from its getter; a Marker on the getter masks it; otherwise a
   * per-class handle may format it, and with no handle String.valueOf is used. A null object fails
   * at getClass before anything is appended.
   */
  public static String describeObject(Object object, long key) {
    try {
      // Four subkeys are derived, one for each kind of bridged call made per property.
      long propertiesKey = key ^ 0x59273333cf17L;
      long nameKey = key ^ 0x53f4800065c7L;
      long readerKey = key ^ 0x56cc42e79a65L;
      long handleKey = key ^ 0x543aba711878L;
      StringBuilder sb = new StringBuilder();
      Class clazz = object.getClass();
      sb.append(clazz.getSimpleName());
      sb.append("");

      // True until the first pair is written; it decides whether a separator goes before the next
      // pair, so separators appear only between pairs.
      boolean hasContent = true;
      // The property list is fetched through a bridged static method with the derived key and the
      // class, so repeated calls reuse the cached list.
      for (Item preference : (List<Item>) invokeUnwrapped(ReflectionBridge.getMethod(6573380026340136762L, key), null, ReflectionBridge.buildArgs(propertiesKey, clazz))) {
        try {
          // Each accessor on Item takes its key split into three parts: the high 32 bits as an
          // int, bits 16 to 31 as a char, and the low 16 bits as a short. For example, nameKey
          // 0x0000000100020003 gives 1, 2 and 3.
          String name = (String) invokeUnwrapped(ReflectionBridge.getMethod(6573450393823013745L, key), preference,
                  ReflectionBridge.buildArgs((int) (nameKey >>> 32), (char) (nameKey << 32 >>> 48), (short) (nameKey << 48 >>> 48)));
          Method getter = (Method) invokeUnwrapped(ReflectionBridge.getMethod(6573535880184649605L, key), preference,
                  ReflectionBridge.buildArgs((int) (readerKey >>> 32), (char) (readerKey << 32 >>> 48), (short) (readerKey << 48 >>> 48)));
          // The getter is invoked on object with no arguments; an exception it throws surfaces as
          // itself through invokeUnwrapped.
          Object value = invokeUnwrapped(ReflectionBridge.getMethod(6623508556468947716L, key), getter, ReflectionBridge.buildArgs(object, new Object[0]));

          String property;
          // The Marker lookup is made on the getter Method with Marker.class, so only an
          // annotation on the read method counts, not one on a field or setter.
          Annotation marker = (Annotation) invokeUnwrapped(ReflectionBridge.getMethod(6494411597880236619L, key), getter, ReflectionBridge.buildArgs(Marker.class));
          if (marker != null) {
            // marked values are replaced by a fixed text unless they are empty
            String text = value == null ? "" : value.toString();
            property = text.isEmpty() ? "" : decode(789565680 + 21959, 789565680 + 27529, (int) key);
          } else {
            // The handle is fetched per property but cached per class, so after the first lookup
            // this is a map read.
            MethodHandle handle = (MethodHandle) invokeUnwrapped(ReflectionBridge.getMethod(6494538279190855457L, key), null, ReflectionBridge.buildArgs(handleKey, clazz));
            if (handle != null) {
              // The handle is first applied to object through a bridged call, and the result is
              // then called with a list of name and value; whatever String comes back is used as
              // the property text.
              Object bound = invokeUnwrapped(ReflectionBridge.getMethod(6494582394052899409L, key), handle, ReflectionBridge.buildArgs(object));
              property = (String) invokeUnwrapped(ReflectionBridge.getMethod(6494663737504182731L, key), bound, ReflectionBridge.buildArgs(Arrays.asList(name, value)));
            } else {
              property = String.valueOf(value);
            }
          }

          // The separator is a decoded table string written before every pair except the first.
          if (!hasContent) {
            sb.append(decode(789565680 + 21956, 789565680 + 30801, (int) key));
          } else {
            hasContent = false;
          }
          // Each pair is written as the name, a decoded separator string and the property text.
          sb.append(name).append(decode(789565680 + 21957, 789565680 + 26149, (int) key)).append(property).append("");
        } catch (ReflectiveOperationException e) {
          // A reflective failure on one property prints a stack trace and skips only that
          // property. hasContent is not changed when it is skipped, so separators stay correct.
          e.printStackTrace();
        } catch (Throwable throwable) {
          // Any other failure, including a getter's own exception, stops the whole description,
          // wrapped in a RuntimeException.
          throw new RuntimeException(throwable);
        }
      }

      sb.append("");

      return sb.toString();
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Invokes reflectively and throws the invoked method's own exception.
  private static Object invokeUnwrapped(Method method, Object target, Object[] args) throws Throwable {
    // Method.invoke wraps exceptions thrown by the target in InvocationTargetException; unwrapping
    // lets callers catch the target's own exception types.
    try {
      return method.invoke(target, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  /**
   * T is inferred as RuntimeException at each call site, so checked throwables pass without being
   * declared. The RuntimeException return type lets callers write throw sneakyThrow(t), which
   * tells the compiler the branch ends.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

    private static Exception passThrough(Exception exc) {
        return exc;
    }
  /**
   * Both tables have ten slots, filled by index. The static initializer fills encryptedStrings,
   * and decode fills decodedStrings lazily, one entry per index.
   */
  private static final String[] encryptedStrings = new String[10];
  private static final String[] decodedStrings = new String[10];

  /**
   * Returns the plain text for one table entry and caches it, so each index is decoded once. The
   * index comes from start, seed and a constant; the two running keys come from key and seed, and
   * both are shifted by a value chosen by the entry's first char.
   */
  private static String decode(int start, int key, int seed) {
    // The result must fall in 0..9; any other index throws ArrayIndexOutOfBoundsException.
    int index = (start ^ seed ^ 32592) & 0xFFFF;
    if (decodedStrings[index] == null) {
      char[] chars = encryptedStrings[index].toCharArray();

      int hash = 0;
      // Only the low byte of the first char picks the shift value, so first chars that differ only
      // in higher bits give the same value.
      switch(chars[0] & 0xFF) {
   case 0:    hash = 109;    break;
   case 1:    hash = 249;    break;
   case 2:    hash = 40;    break;
   case 3:    hash = 61;    break;
   case 4:    hash = 92;    break;
   case 5:    hash = 165;    break;
   case 6:    hash = 146;    break;
   case 7:    hash = 179;    break;
   case 8:    hash = 243;    break;
   case 9:    hash = 132;    break;
   case 10:    hash = 149;    break;
   case 11:    hash = 181;    break;
   case 12:    hash = 35;    break;
   case 13:    hash = 103;    break;
   case 14:    hash = 33;    break;
   case 15:    hash = 130;    break;
   case 16:    hash = 251;    break;
   case 17:    hash = 126;    break;
   case 18:    hash = 71;    break;
   case 19:    hash = 17;    break;
   case 20:    hash = 151;    break;
   case 21:    hash = 81;    break;
   case 22:    hash = 150;    break;
   case 23:    hash = 51;    break;
   case 24:    hash = 155;    break;
   case 25:    hash = 140;    break;
   case 26:    hash = 1;    break;
   case 27:    hash = 69;    break;
   case 28:    hash = 192;    break;
   case 29:    hash = 162;    break;
   case 30:    hash = 52;    break;
   case 31:    hash = 125;    break;
   case 32:    hash = 172;    break;
   case 33:    hash = 8;    break;
   case 34:    hash = 214;    break;
   case 35:    hash = 123;    break;
   case 36:    hash = 196;    break;
   case 37:    hash = 220;    break;
   case 38:    hash = 94;    break;
   case 39:    hash = 32;    break;
   case 40:    hash = 29;    break;
   case 41:    hash = 99;    break;
   case 42:    hash = 18;    break;
   case 43:    hash = 168;    break;
   case 44:    hash = 97;    break;
   case 45:    hash = 67;    break;
   case 46:    hash = 11;    break;
   case 47:    hash = 143;    break;
   case 48:    hash = 228;    break;
   case 49:    hash = 231;    break;
   case 50:    hash = 89;    break;
   case 51:    hash = 217;    break;
   case 52:    hash = 252;    break;
   case 53:    hash = 239;    break;
   case 54:    hash = 10;    break;
   case 55:    hash = 142;    break;
   case 56:    hash = 235;    break;
   case 57:    hash = 169;    break;
   case 58:    hash = 203;    break;
   case 59:    hash = 233;    break;
   case 60:    hash = 138;    break;
   case 61:    hash = 137;    break;
   case 62:    hash = 230;    break;
   case 63:    hash = 19;    break;
   case 64:    hash = 108;    break;
   case 65:    hash = 133;    break;
   case 66:    hash = 43;    break;
   case 67:    hash = 158;    break;
   case 68:    hash = 216;    break;
   case 69:    hash = 20;    break;
   case 70:    hash = 57;    break;
   case 71:    hash = 87;    break;
   case 72:    hash = 114;    break;
   case 73:    hash = 101;    break;
   case 74:    hash = 189;    break;
   case 75:    hash = 23;    break;
   case 76:    hash = 121;    break;
   case 77:    hash = 110;    break;
   case 78:    hash = 227;    break;
   case 79:    hash = 180;    break;
   case 80:    hash = 171;    break;
   case 81:    hash = 50;    break;
   case 82:    hash = 195;    break;
   case 83:    hash = 223;    break;
   case 84:    hash = 88;    break;
   case 85:    hash = 83;    break;
   case 86:    hash = 253;    break;
   case 87:    hash = 119;    break;
   case 88:    hash = 106;    break;
   case 89:    hash = 194;    break;
   case 90:    hash = 240;    break;
   case 91:    hash = 136;    break;
   case 92:    hash = 13;    break;
   case 93:    hash = 184;    break;
   case 94:    hash = 39;    break;
   case 95:    hash = 226;    break;
   case 96:    hash = 242;    break;
   case 97:    hash = 34;    break;
   case 98:    hash = 118;    break;
   case 99:    hash = 5;    break;
   case 100:    hash = 63;    break;
   case 101:    hash = 154;    break;
   case 102:    hash = 224;    break;
   case 103:    hash = 27;    break;
   case 104:    hash = 202;    break;
   case 105:    hash = 241;    break;
   case 106:    hash = 244;    break;
   case 107:    hash = 7;    break;
   case 108:    hash = 127;    break;
   case 109:    hash = 206;    break;
   case 110:    hash = 15;    break;
   case 111:    hash = 159;    break;
   case 112:    hash = 166;    break;
   case 113:    hash = 100;    break;
   case 114:    hash = 129;    break;
   case 115:    hash = 219;    break;
   case 116:    hash = 200;    break;
   case 117:    hash = 221;    break;
   case 118:    hash = 77;    break;
   case 119:    hash = 55;    break;
   case 120:    hash = 248;    break;
   case 121:    hash = 183;    break;
   case 122:    hash = 156;    break;
   case 123:    hash = 113;    break;
   case 124:    hash = 86;    break;
   case 125:    hash = 213;    break;
   case 126:    hash = 173;    break;
   case 127:    hash = 177;    break;
   case 128:    hash = 208;    break;
   case 129:    hash = 21;    break;
   case 130:    hash = 49;    break;
   case 131:    hash = 218;    break;
   case 132:    hash = 3;    break;
   case 133:    hash = 144;    break;
   case 134:    hash = 60;    break;
   case 135:    hash = 90;    break;
   case 136:    hash = 95;    break;
   case 137:    hash = 120;    break;
   case 138:    hash = 185;    break;
   case 139:    hash = 141;    break;
   case 140:    hash = 135;    break;
   case 141:    hash = 47;    break;
   case 142:    hash = 82;    break;
   case 143:    hash = 117;    break;
   case 144:    hash = 36;    break;
   case 145:    hash = 215;    break;
   case 146:    hash = 163;    break;
   case 147:    hash = 122;    break;
   case 148:    hash = 22;    break;
   case 149:    hash = 209;    break;
   case 150:    hash = 70;    break;
   case 151:    hash = 182;    break;
   case 152:    hash = 44;    break;
   case 153:    hash = 25;    break;
   case 154:    hash = 54;    break;
   case 155:    hash = 190;    break;
   case 156:    hash = 124;    break;
   case 157:    hash = 246;    break;
   case 158:    hash = 4;    break;
   case 159:    hash = 26;    break;
   case 160:    hash = 229;    break;
   case 161:    hash = 161;    break;
   case 162:    hash = 188;    break;
   case 163:    hash = 176;    break;
   case 164:    hash = 225;    break;
   case 165:    hash = 96;    break;
   case 166:    hash = 167;    break;
   case 167:    hash = 187;    break;
   case 168:    hash = 58;    break;
   case 169:    hash = 16;    break;
   case 170:    hash = 2;    break;
   case 171:    hash = 74;    break;
   case 172:    hash = 64;    break;
   case 173:    hash = 186;    break;
   case 174:    hash = 68;    break;
   case 175:    hash = 104;    break;
   case 176:    hash = 75;    break;
   case 177:    hash = 31;    break;
   case 178:    hash = 193;    break;
   case 179:    hash = 0;    break;
   case 180:    hash = 134;    break;
   case 181:    hash = 115;    break;
   case 182:    hash = 6;    break;
   case 183:    hash = 42;    break;
   case 184:    hash = 199;    break;
   case 185:    hash = 14;    break;
   case 186:    hash = 207;    break;
   case 187:    hash = 62;    break;
   case 188:    hash = 73;    break;
   case 189:    hash = 98;    break;
   case 190:    hash = 85;    break;
   case 191:    hash = 191;    break;
   case 192:    hash = 112;    break;
   case 193:    hash = 41;    break;
   case 194:    hash = 147;    break;
   case 195:    hash = 222;    break;
   case 196:    hash = 111;    break;
   case 197:    hash = 254;    break;
   case 198:    hash = 153;    break;
   case 199:    hash = 28;    break;
   case 200:    hash = 66;    break;
   case 201:    hash = 198;    break;
   case 202:    hash = 236;    break;
   case 203:    hash = 145;    break;
   case 204:    hash = 76;    break;
   case 205:    hash = 152;    break;
   case 206:    hash = 56;    break;
   case 207:    hash = 80;    break;
   case 208:    hash = 59;    break;
   case 209:    hash = 24;    break;
   case 210:    hash = 79;    break;
   case 211:    hash = 116;    break;
   case 212:    hash = 212;    break;
   case 213:    hash = 91;    break;
   case 214:    hash = 178;    break;
   case 215:    hash = 37;    break;
   case 216:    hash = 107;    break;
   case 217:    hash = 210;    break;
   case 218:    hash = 30;    break;
   case 219:    hash = 237;    break;
   case 220:    hash = 9;    break;
   case 221:    hash = 48;    break;
   case 222:    hash = 160;    break;
   case 223:    hash = 45;    break;
   case 224:    hash = 232;    break;
   case 225:    hash = 238;    break;
   case 226:    hash = 170;    break;
   case 227:    hash = 102;    break;
   case 228:    hash = 247;    break;
   case 229:    hash = 245;    break;
   case 230:    hash = 46;    break;
   case 231:    hash = 175;    break;
   case 232:    hash = 255;    break;
   case 233:    hash = 93;    break;
   case 234:    hash = 128;    break;
   case 235:    hash = 38;    break;
   case 236:    hash = 205;    break;
   case 237:    hash = 234;    break;
   case 238:    hash = 131;    break;
   case 239:    hash = 72;    break;
   case 240:    hash = 65;    break;
   case 241:    hash = 105;    break;
   case 242:    hash = 148;    break;
   case 243:    hash = 78;    break;
   case 244:    hash = 12;    break;
   case 245:    hash = 204;    break;
   case 246:    hash = 211;    break;
   case 247:    hash = 139;    break;
   case 248:    hash = 157;    break;
   case 249:    hash = 201;    break;
   case 250:    hash = 53;    break;
   case 251:    hash = 164;    break;
   case 252:    hash = 197;    break;
   case 253:    hash = 250;    break;
   case 254:    hash = 84;    break;
   default:    hash = 174;       break;
      }
      // Both running keys are taken modulo 256: hi from the low byte of key ^ seed, lo from the
      // next byte. For example, a low byte of 10 with hash 20 gives 10 - 20 = -10, then -10 + 256
      // = 246.
      int hi = (key ^ seed) & 0xFF;
      hi -= hash;
      if (hi < 0) hi += 0x100;
      int lo = ((key ^ seed) & 0xFFFF) >>> 8;
      lo -= hash;
      if (lo < 0) lo += 0x100;

      int p = 0;
      // Even positions use hi and odd positions use lo. After each char, its key is rotated within
      // eight bits and mixed with the char just produced, so each output depends on every earlier
      // char at the same parity.
      for( ; p < chars.length; p++) {
        if(p % 2 == 0){
          chars[p] ^= hi;
          hi = (hi >>> 3 | hi << 5);
          hi = ((hi ^ chars[p]) & 0xFF);
        }
        else{
          chars[p] ^= lo;
          lo = (lo >>> 3 | lo << 5);
          lo = ((lo ^ chars[p]) & 0xFF);
        }
      }
      // The result is interned and stored before returning, so later calls with the same index
      // return the same String without redoing the loop.
      decodedStrings[index] = new String(chars).intern();

    }
    return decodedStrings[index];
  }
  static{
    try {
      // unpacks the string table, then fills the name set
      long key = 85061237735713L;
      // count is the next free slot in encryptedStrings; the chunks read from both packed strings
      // together must not exceed its ten slots.
      int count = 0;
      String packed = "";
      int packedLength = packed.length();
      // The first chunk's length is given here; each later chunk's length is stored as the char
      // just before that chunk in packed.
      char chunkLength = 22;
      int offset = -1;
      outer:
      while (true) {
        int xorKey = 60;
        offset++;
        // offset starts at -1 and is incremented first, so the first chunk begins at index 0 and
        // later chunks begin just after their length char.
        String chunk = packed.substring(offset, offset + chunkLength);
        int stage = -1;
        while (true) {
          char[] chars = chunk.toCharArray();
          int p = 0;
          do {
            int mask;
            switch (p % 7) {
              case 0:    mask = 102;    break;
              case 1:    mask = 82;    break;
              case 2:    mask = 74;    break;
              case 3:    mask = 38;    break;
              case 4:    mask = 35;    break;
              case 5:    mask = 92;    break;
              default:    mask = 2;    break;
            }
            // Each char is XORed with xorKey combined with one of seven masks chosen by position
            // mod 7; xorKey is 60 for the first packed string and 119 for the second.
            chars[p] = (char) (chars[p] ^ (xorKey ^ mask));
            p++;
          } while (p < chars.length);
          String decoded = new String(chars).intern();
          if (stage == 0) {
            encryptedStrings[count++] = decoded;
            // In the second stage, reaching the end of the packed string means every entry is
            // loaded. That is the point where decode can first be used, so the name set is built
            // only here.
            if ((offset += chunkLength) >= packedLength) {
              Set<String> names = new HashSet<>(Arrays.asList(new String[]{
                      decode(-589552860 - -23377, 589552860 - 17680, (int) key),
                      decode(-589552860 - -23376, 589552860 - 9586, (int) key),
                      decode(-589552860 - -23379, 589552860 + 4558, (int) key),
                      decode(-589552860 - -23378, 589552860 - 11000, (int) key),
                      decode(-589552860 - -23381, 589552860 - 19180, (int) key),
                      decode(-589552860 - -23380, 589552860 - 20173, (int) key)}));
              // The name set is stored through ReflectionBridge into a static field chosen by id,
              // not assigned to a field by name.
              ReflectionBridge.getField(209064835961886297L, key).set(null, names);
              break outer;
            }
            // Otherwise the next chunk's length is read from the char at the current offset, and
            // the loop below reads that chunk.
            chunkLength = packed.charAt(offset);
          } else {
            encryptedStrings[count++] = decoded;
            // In the first stage, control returns to the outer loop for each further chunk. Only
            // when the first packed string is used up does the code fall through to start the
            // second one.
            if ((offset += chunkLength) < packedLength) {
              chunkLength = packed.charAt(offset);
              continue outer;
            }
            // Switching to the second packed string resets the length, offset and, just below, the
            // XOR key; offset -1 again makes its first chunk start at index 0.
            packed = "";
            packedLength = packed.length();
            chunkLength = 7;
            offset = -1;
          }
          xorKey = 119;
          offset++;
          chunk = packed.substring(offset, offset + chunkLength);
          stage = 0;
        }
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }
}
