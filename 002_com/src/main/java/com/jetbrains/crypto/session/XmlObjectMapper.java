/*
 * Converts between XML text and Java objects by reflection, and pulls single values out of raw
 * response XML. parseXml and parseXmlValue parse the text with a DocumentBuilder leased from a
 * shared pool, then elementToObject walks the tree. The element name picks the class, simple
 * values are parsed from decoded text, and other classes are filled property by property from
 * matching child elements. formatValue and formatWithContext go the other way through getters and
 * recursive formatObject calls, encoding simple values. Every method derives its callees' keys by
 * XOR from its own key, often passing them split into int, char and short parts. Message and tag
 * strings come from decryptString, which decodes each table entry once and caches it.
 */
package com.jetbrains.crypto.session;

import com.jetbrains.ls.DateFormats;
import com.jetbrains.ls.responses.AbstractResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.jetbrains.annotations.NotNull;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class XmlObjectMapper {
  /**
   * Pool that parseXmlValue leases a DocumentBuilder from for each parse; the lease is released in
   * a finally block.
   */
  private static final ObjectPool<DocumentBuilder> builderHolder;

  /**
   * Built once in the static block from sixteen classes, keyed by getSimpleName, so primitive and
   * wrapper names stay distinct ("long" versus "Long"). elementToObject resolves element names
   * here before trying the base package, and isSimpleType tests membership of the values.
   */
  private static final Map<String, Class<?>> classesBySimpleName;

  /**
   * Thirteen encoded entries filled by the static block; stringCache holds the decoded form of
   * each index after its first use.
   */
  private static final String[] stringTable;
  private static final String[] stringCache;

  /**
   * Byte-to-byte lookup with 256 entries, indexed in decryptString by the low byte of an entry's
   * first character, so every index from 0 to 255 is in range.
   */
  private static final int[] KEY_TABLE = {
      42, 178, 181, 208, 135, 27, 232, 50, 188, 184, 12, 94, 143, 191, 68, 60,
      236, 56, 70, 84, 160, 158, 255, 102, 171, 47, 9, 152, 4, 80, 0, 220,
      104, 46, 103, 35, 205, 142, 155, 211, 243, 98, 38, 6, 74, 179, 36, 7,
      185, 169, 108, 157, 202, 128, 5, 20, 125, 134, 159, 224, 131, 71, 107, 69,
      230, 96, 246, 229, 30, 78, 44, 26, 221, 112, 207, 151, 122, 97, 23, 85,
      110, 167, 86, 192, 166, 245, 242, 63, 176, 123, 204, 43, 206, 116, 17, 197,
      76, 132, 13, 196, 39, 55, 32, 88, 234, 233, 156, 222, 16, 241, 45, 28,
      93, 25, 121, 91, 175, 162, 15, 180, 136, 99, 153, 199, 247, 95, 183, 54,
      87, 193, 251, 150, 57, 149, 61, 83, 138, 92, 21, 219, 64, 77, 144, 90,
      67, 133, 228, 2, 8, 154, 139, 49, 213, 53, 118, 10, 172, 210, 81, 89,
      24, 127, 114, 194, 101, 173, 163, 168, 252, 244, 203, 124, 14, 235, 214, 148,
      11, 72, 126, 216, 165, 186, 66, 40, 1, 73, 22, 253, 174, 19, 106, 170,
      62, 254, 140, 237, 109, 218, 146, 52, 223, 226, 195, 29, 113, 41, 129, 120,
      58, 250, 111, 31, 209, 225, 249, 238, 3, 48, 212, 75, 201, 190, 177, 59,
      105, 100, 33, 227, 79, 115, 51, 161, 248, 164, 231, 34, 117, 37, 187, 145,
      130, 200, 198, 217, 137, 215, 182, 141, 65, 119, 147, 18, 239, 82, 189, 240
  };

  static {
    long key = 0x4992fbdba941L ^ 0x1c23caa950c9L;
    // Per-position mask: character j of a chunk is XORed with chunkKey ^ mask[j % 7], so the mask
    // pattern repeats every seven characters.
    int[] mask = {10, 41, 60, 107, 7, 35, 98};
    String[] table = new String[13];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '\u001a';
    // Starting at -1 lets the increment at the top of the loop land the first chunk at index 0.
    // After each later chunk the increment skips the length character read at the end of the
    // previous pass.
    int position = -1;
    int chunkKey = 112;
    boolean lastPass = false;
    // each chunk is prefixed by its length; two packed blocks with different keys
    while (true) {
      position++;
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      for (int j = 0; j < chars.length; j++) {
        chars[j] = (char) (chars[j] ^ (chunkKey ^ mask[j % 7]));
      }
      table[count++] = new String(chars).intern();
      // Advances past the chunk just read; if data remains, the character there is the next
      // chunk's length, otherwise the current block is finished.
      if ((position += chunkLength) < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      if (lastPass) {
        break;
      }
      // The second block uses its own first-chunk length and its own chunkKey (119 instead of
      // 112); lastPass makes the loop stop after this block is used up.
      packed = "";
      packedLength = "".length();
      chunkLength = '4';
      position = -1;
      chunkKey = 119;
      lastPass = true;
    }
    stringTable = table;
    stringCache = new String[13];
    // Created after stringTable is assigned, since later decryptString calls read that table.
    builderHolder = new ObjectPool<>(key, 1, new DocumentBuilderSupplier());
    classesBySimpleName = Stream.<Class<?>>of(
        String.class,
        long.class, Long.class,
        int.class, Integer.class,
        short.class, Short.class,
        float.class, Float.class,
        double.class, Double.class,
        byte.class, Byte.class,
        boolean.class, Boolean.class,
        Date.class
    ).collect(Collectors.toMap(Class::getSimpleName, Function.identity()));
  }

  /**
   * Decodes a base package name from the string table and delegates, so element names not found in
   * classesBySimpleName are resolved as classes in that package.
   */
  public static Object parseXml(String xmlAsString, long key) {
    return parseXmlValue(xmlAsString,
        decryptString(-2048099820 - -(char) -12199, -2048099820 - -(char) -24070, (int) key),
        key ^ 0x337964aeed87L);
  }

  /**
   * Parses the XML and maps its root element to an object.
   */
  public static Object parseXmlValue(String xmlAsString, String basePackageName, long key) {
    // Each derived long is split into high 32 bits, bits 16 to 31 and bits 0 to 15. For example,
    // 0x12_3456_789A gives high 0x12, mid 0x3456 and low 0x789A, and callees rebuild the same long
    // from the three parts.
    long poolKey = key ^ 0x1308db319394L;
    int poolKeyHigh = (int) (poolKey >>> 32);
    int poolKeyMid = (int) (poolKey << 32 >>> 48);
    int poolKeyLow = (int) (poolKey << 48 >>> 48);
    long builderKey = key ^ 0x57d15b62d7b9L;
    int builderKeyHigh = (int) (builderKey >>> 32);
    int builderKeyMid = (int) (builderKey << 32 >>> 48);
    int builderKeyLow = (int) (builderKey << 48 >>> 48);
    long releaseKey = key ^ 0x6604b7fb0248L;
    int releaseKeyHigh = (int) (releaseKey >>> 32);
    int releaseKeyMid = (int) (releaseKey << 32 >>> 48);
    int releaseKeyLow = (int) (releaseKey << 48 >>> 48);
    long elementKey = key ^ 0x7f8af6c7922aL;
    try {
      PooledObject lease = builderHolder.acquire(poolKeyHigh, (char) poolKeyMid, (short) poolKeyLow);
      Document doc;
      try {
        DocumentBuilder builder = (DocumentBuilder) lease.get(builderKeyHigh, (char) builderKeyMid,
            (short) builderKeyLow);
        doc = builder.parse(new InputSource(new StringReader(xmlAsString)));
      } finally {
        // Releasing in finally returns the builder to the pool even when parse throws on malformed
        // XML.
        lease.release(releaseKeyHigh, (char) releaseKeyMid, (short) releaseKeyLow);
      }
      Element rootElement = doc.getDocumentElement();
      return elementToObject(elementKey, rootElement, basePackageName);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  private static Object elementToObject(long key, Element element, String basePackageName)
      throws ClassNotFoundException, InstantiationException, IllegalAccessException, InvocationTargetException {
    long simpleTypeKey = key ^ 0xe4a68f25c86L;
    long decodeKey = key ^ 0x6ddfdccb1d8eL;
    long parseKey = key ^ 0x7786e36f9a36L;
    long handlersKey = key ^ 0x68dbf45877f8L;
    long nameKey = key ^ 0x6208476bdd28L;
    int nameKeyHigh = (int) (nameKey >>> 32);
    int nameKeyMid = (int) (nameKey << 32 >>> 48);
    int nameKeyLow = (int) (nameKey << 48 >>> 48);
    long collectionKey = key ^ 0x387d72070006L;
    int collectionKeyHigh = (int) (collectionKey >>> 32);
    int collectionKeyMid = (int) (collectionKey << 32 >>> 48);
    int collectionKeyLow = (int) (collectionKey << 48 >>> 48);
    long typeKey = key ^ 0x2177536f3ac0L;
    long setterKey = key ^ 0x68652012f587L;

    String name = element.getNodeName();
    Class<?> clazz;
    // Names in the simple-type map win over classes in the base package, so an element called
    // "Date" always maps to java.util.Date.
    if (classesBySimpleName.containsKey(name)) {
      clazz = classesBySimpleName.get(name);
    }
    else {
      clazz = Class.forName(prefixWith(name, basePackageName));
    }
    // A simple root has no properties: its text is decoded and parsed directly, for example an
    // Integer element with text "42" yields 42 after decoding.
    if (isSimpleType(simpleTypeKey, clazz)) {
      return parseValue(parseKey, invokeStringTransform(decodeKey, element.getTextContent()), clazz);
    }
    Object instance = clazz.newInstance();
    // Properties come from BeanReflector in its order. Each one takes the first child element with
    // the same name; later duplicates are ignored.
    List<Item> hs = BeanReflector.getProperties(handlersKey, clazz);
    for (Item handler : hs) {
      Object fieldInstance = null;
      for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
        boolean isField = node.getNodeName().equals(handler.getName(nameKeyHigh, (char) nameKeyMid,
            (short) nameKeyLow));
        if (isField) {
          fieldInstance = node;
          break;
        }
      }
      // A property with no matching child is left untouched, keeping whatever value the new
      // instance started with.
      if (fieldInstance == null) {
        continue;
      }
      Object fieldValue;
      if (isCollectionType(handler, collectionKeyHigh, (char) collectionKeyMid, (short) collectionKeyLow)) {
        ArrayList instanceList = new ArrayList();
        // Only Element children become list items, so whitespace and text nodes between items are
        // skipped. Each item recurses with the same key and package, so its own element name picks
        // its class.
        for (Node node = ((Node) fieldInstance).getFirstChild(); node != null; node = node.getNextSibling()) {
          if (node instanceof Element) {
            instanceList.add(elementToObject(key, (Element) node, basePackageName));
          }
        }
        fieldValue = instanceList;
      }
      else if (isSimpleType(simpleTypeKey, handler.getType(typeKey))) {
        String textContent = invokeStringTransform(decodeKey, ((Node) fieldInstance).getTextContent());
        fieldValue = parseValue(parseKey, textContent, handler.getType(typeKey));
      }
      else {
        // A nested object is read from the first child node of the property element; when that
        // element has no children, an exception naming the node is thrown.
        Object nestedClass = ((Node) fieldInstance).getChildNodes().item(0);
        if (nestedClass == null) {
          throw new RuntimeException(decryptString(394520700 + 19781, -394520700 - 15983, (int) key)
              + (Node) fieldInstance);
        }
        fieldValue = elementToObject(key, (Element) ((Node) fieldInstance).getChildNodes().item(0),
            basePackageName);
      }
      handler.getSetter(setterKey).invoke(instance, new Object[]{});
    }
    return instance;
  }

  public static String formatValue(long key, Object value) {
    return formatWithContext(value, SupplierTask.DEFAULT, key ^ 0x7eaf6756766bL);
  }

  public static String formatWithContext(Object value, SupplierTask filter, long key) {
    long formatKey = key ^ 0x4300a0b9997dL;
    return formatObject((int) (formatKey >>> 32), (char) (int) (formatKey << 32 >>> 48), value, filter,
        (short) (int) (formatKey << 48 >>> 48));
  }

  private static String formatObject(int keyHigh, char keyMid, Object value, SupplierTask filter, short keyLow) {
    // Rebuilds the long from its three parts. The shifts drop the sign extension of keyLow, so a
    // short of -1 contributes 0xFFFF rather than all-ones bits.
    long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    long simpleTypeKey = key ^ 0xc6994f6fcdL;
    long toStringKey = key ^ 0x1794046e4c01L;
    long encodeKey = key ^ 0x214324f483f4L;
    long handlersKey = key ^ 0x665705e544b3L;
    long getterKey = key ^ 0x69bc743111c1L;
    int getterKeyHigh = (int) (getterKey >>> 32);
    int getterKeyMid = (int) (getterKey << 32 >>> 48);
    int getterKeyLow = (int) (getterKey << 48 >>> 48);
    long nameKey = key ^ 0x6c84b6d6ee63L;
    int nameKeyHigh = (int) (nameKey >>> 32);
    int nameKeyMid = (int) (nameKey << 32 >>> 48);
    int nameKeyLow = (int) (nameKey << 48 >>> 48);
    long collectionKey = key ^ 0x36f183ba334dL;
    int collectionKeyHigh = (int) (collectionKey >>> 32);
    int collectionKeyMid = (int) (collectionKey << 32 >>> 48);
    int collectionKeyLow = (int) (collectionKey << 48 >>> 48);
    long typeKey = key ^ 0x2ffba2d2098bL;
    try {
      StringBuilder builder = new StringBuilder();
      Class c = value.getClass();
      String name = lastSegment(c.getName());
      builder.append("").append(name).append("");
      // A simple value is written as its decoded type name and its encoded text, with no property
      // sections.
      if (isSimpleType(simpleTypeKey, value.getClass())) {
        builder.append(invokeStringTransform(valueToString(toStringKey, value), encodeKey));
      }
      else {
        List<Item> hs = BeanReflector.getProperties(handlersKey, c);
        for (Item handler : hs) {
          // The filter decides which properties are written. formatValue passes
          // SupplierTask.DEFAULT.
          if (!filter.accepts(handler)) {
            continue;
          }
          Object field = handler.getGetter(getterKeyHigh, (char) getterKeyMid, (short) getterKeyLow)
              .invoke(value, new Object[0]);
          // Null values and Class objects are skipped entirely, so no section for them appears in
          // the output.
          if (field == null || field instanceof Class) {
            continue;
          }
          builder.append("").append(handler.getName(nameKeyHigh, (char) nameKeyMid, (short) nameKeyLow))
              .append("");
          // Collection elements are formatted one after another, each recursing with the same key
          // parts, so each carries its own class name.
          if (isCollectionType(handler, collectionKeyHigh, (char) collectionKeyMid, (short) collectionKeyLow)) {
            for (Object element : (Collection) field) {
              builder.append(formatObject(keyHigh, keyMid, element, filter, keyLow));
            }
          }
          else if (isSimpleType(simpleTypeKey, handler.getType(typeKey))) {
            builder.append(invokeStringTransform(valueToString(toStringKey, field), encodeKey));
          }
          else {
            builder.append(formatObject(keyHigh, keyMid, field, filter, keyLow));
          }
          // A decoded string followed by the property name closes each property's section. The
          // same pattern closes the whole value at the end.
          builder.append(decryptString(-432531000 - -(char) -4927, 432399930 + (char) -20281, (int) key))
              .append(handler.getName(nameKeyHigh, (char) nameKeyMid, (short) nameKeyLow)).append("");
        }
      }
      builder.append(decryptString(-432531000 - -(char) -4928, -432531000 - -(char) -2753, (int) key))
          .append(name).append("");
      return builder.toString();
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  private static boolean isCollectionType(Item handler, int keyHigh, char keyMid, short keyLow) {
    long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    long typeKey = key ^ 0x190a21683ac6L;
    return Collection.class.isAssignableFrom(handler.getType(typeKey));
  }

  private static String lastSegment(String str) {
    return str.substring(str.lastIndexOf("") + 1);
  }

  private static String prefixWith(String value, String prefix) {
    return prefix + "" + value;
  }

  /**
   * Simple means an enum or one of the mapped classes, which are exactly the types parseValue can
   * convert.
   */
  private static boolean isSimpleType(long key, Class c) {
    return c.isEnum() || classesBySimpleName.containsValue(c);
  }

  /**
   * Dates go through the shared DateFormats format so parseValue can read them back with the same
   * format.
   */
  private static String valueToString(@NotNull long key, @NotNull Object value) {
    if (value instanceof Date) {
      return DateFormats.getDateFormat().format(value);
    }
    return value.toString();
  }

  public static Object parseValue(long key, String value, Class type) {
    if (String.class.equals(type)) {
      return value;
    }
    // Enum.valueOf needs the exact constant name and throws IllegalArgumentException otherwise.
    if (type.isEnum()) {
      return Enum.valueOf(type, value);
    }
    if (long.class.equals(type) || Long.class.equals(type)) {
      return Long.parseLong(value);
    }
    if (int.class.equals(type) || Integer.class.equals(type)) {
      return Integer.parseInt(value);
    }
    if (short.class.equals(type) || Short.class.equals(type)) {
      return Short.parseShort(value);
    }
    if (float.class.equals(type) || Float.class.equals(type)) {
      return Float.parseFloat(value);
    }
    if (double.class.equals(type) || Double.class.equals(type)) {
      return Double.parseDouble(value);
    }
    if (byte.class.equals(type) || Byte.class.equals(type)) {
      return Byte.parseByte(value);
    }
    // Boolean.parseBoolean gives false for any text other than "true" in any letter case, so it
    // never fails.
    if (boolean.class.equals(type) || Boolean.class.equals(type)) {
      return Boolean.parseBoolean(value);
    }
    if (Date.class.equals(type)) {
      try {
        return DateFormats.getDateFormat().parse(value);
      }
      catch (ParseException e) {
        // reported by the exception below
      }
      // A Date that cannot be parsed ends here, with a decoded message followed by the rejected
      // text.
      throw new RuntimeException(decryptString(-185857260 - 23330, -185857260 - 24769, (int) key) + value + "");
    }
    // Reached for a type that none of the branches handles; the message includes both the type
    // name and the value.
    String name = type.getName();
    throw new RuntimeException(decryptString(-185857260 - 23329, 185857260 + 10499, (int) key) + name
        + decryptString(-185857260 - 23332, 185857260 + 13794, (int) key) + value);
  }

  /**
   * Encodes with TextCodec for output; the overload below decodes input. Null passes through
   * unchanged in both.
   */
  private static String invokeStringTransform(String str, long key) {
    long codecKey = key ^ 0x66f382d210b5L;
    if (str == null) {
      return null;
    }
    return TextCodec.INSTANCE.encode(str, codecKey);
  }

  public static String invokeStringTransform(long key, String str) {
    long codecKey = key ^ 0x7b2daf53629dL;
    int codecKeyHigh = (int) (codecKey >>> 32);
    int codecKeyMid = (int) (codecKey << 32 >>> 48);
    int codecKeyLow = (int) (codecKey << 48 >>> 48);
    if (str == null) {
      return null;
    }
    return TextCodec.INSTANCE.decode(str, codecKeyHigh, (char) codecKeyMid, (short) codecKeyLow);
  }

  public static String findResponseFieldValue(String xml, long key) {
    long tagKey = key ^ 0x6fdea363cb81L;
    int tagKeyHigh = (int) (tagKey >>> 32);
    int tagKeyMid = (int) (tagKey << 32 >>> 48);
    int tagKeyLow = (int) (tagKey << 48 >>> 48);
    // First looks for a tag named by a decoded string. Only if that tag is absent does it fall
    // back to AbstractResponse's single String field.
    String r = extractBetween(xml, tagKeyHigh, (char) tagKeyMid, (short) tagKeyLow,
        decryptString(1455401280 - 18792, 1455401280 - (char) -25383, (int) key));
    if (r != null) {
      return r;
    }
    String fieldName = null;
    for (Field f : AbstractResponse.class.getDeclaredFields()) {
      if (String.class.equals(f.getType())) {
        // more than one String field makes the lookup ambiguous
        if (fieldName != null) {
          return null;
        }
        fieldName = f.getName();
      }
    }
    if (fieldName == null) {
      return null;
    }
    return extractBetween(xml, tagKeyHigh, (char) tagKeyMid, (short) tagKeyLow, fieldName);
  }

  /**
   * Uses the first field declared on AbstractResponse with type ResponseCode as the tag name and
   * maps its text to a constant.
   */
  public static ResponseCode toResponseCode(long key, String xml) {
    long tagKey = key ^ 0x55d2b93a4119L;
    int tagKeyHigh = (int) (tagKey >>> 32);
    int tagKeyMid = (int) (tagKey << 32 >>> 48);
    int tagKeyLow = (int) (tagKey << 48 >>> 48);
    try {
      for (Field f : AbstractResponse.class.getDeclaredFields()) {
        if (ResponseCode.class.equals(f.getType())) {
          String value = extractBetween(xml, tagKeyHigh, (char) tagKeyMid, (short) tagKeyLow, f.getName());
          if (value == null) {
            return null;
          }
          return ResponseCode.valueOf(value);
        }
      }
      return null;
    } catch (Throwable ignored) {
      return null;
    }
  }

  /**
   * Comments are dropped from parsed documents, five parser features are set from decoded names,
   * and XInclude and entity-reference expansion are turned off. A configuration failure becomes an
   * IllegalStateException.
   */
  private static DocumentBuilder createDocumentBuilder(long key) {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newDefaultInstance();
    factory.setIgnoringComments(true);
    factory.setIgnoringElementContentWhitespace(true);

    try {
      factory.setFeature(decryptString(1846514160 - 31622, 1846514160 - 26976, (int) key), true);
      factory.setFeature(decryptString(1846514160 - 31621, -1846514160 - -8729, (int) key), false);
      factory.setFeature(decryptString(1846514160 - 31624, -1846514160 - -16138, (int) key), false);
      factory.setFeature(decryptString(1846514160 - 31623, 1846514160 - 5180, (int) key), true);
      factory.setFeature(decryptString(1846514160 - 31618, 1846514160 - 31821, (int) key), false);
      factory.setXIncludeAware(false);
      factory.setExpandEntityReferences(false);
      return factory.newDocumentBuilder();
    } catch (ParserConfigurationException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Returns the text between the first opening marker for tagName and the next closing marker
   * after it, or null if either is missing.
   */
  private static String extractBetween(String text, int keyHigh, char keyMid, short keyLow, String tagName) {
    long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    String openTag = "" + tagName + "";
    int start = text.indexOf(openTag);
    if (start >= 0) {
      // Searching from the end of the opening marker keeps a closing marker that appears before it
      // from being matched.
      int end = text.indexOf(
          decryptString(-170128860 - -(char) -30151, -170128860 - -(char) -27730, (int) key) + tagName + "",
          start + openTag.length());
      if (end > start) {
        return text.substring(start + openTag.length(), end);
      }
    }
    return null;
  }

  private static int getKey(int index) {
    return KEY_TABLE[index];
  }

  // Decodes an entry of the string table once and caches the result.
  private static String decryptString(int i, int i1, int i2) {
    // The slot index is masked to 16 bits. The same index is used in stringTable and stringCache,
    // so each entry is decoded at most once.
    int b = (i ^ i2 ^ 0xFFFFD4C9) & 0xFFFF;
    if (stringCache[b] == null) {
      char[] chars = stringTable[b].toCharArray();
      // The first character's low byte selects a lookup value that is subtracted from both
      // starting bytes.
      int c = getKey(chars[0] & 0xFF);
      int v0 = (i1 ^ i2);
      // Subtraction wraps modulo 256: a low byte of 0x10 with a lookup value of 0x20 gives -16,
      // corrected to 240.
      int v1 = (v0 & 0xFF) - c;
      if (v1 < 0) {
        v1 += 0x100;
      }
      int v2 = ((v0 & 0xFF00) >>> 8) - c;
      if (v2 < 0) {
        v2 += 0x100;
      }
      // Even-indexed characters use the v1 stream and odd ones v2. After each XOR the stream byte
      // is rotated left by five bits within 8 bits and mixed with the decoded character, so each
      // output depends on all earlier ones of the same parity.
      for (int j = 0; j < chars.length; j++) {
        int mod = (j % 2);
        if (mod == 0) {
          chars[j] ^= v1;
          v1 = ((v1 << 5) | (v1 >>> 3));
          v1 = (v1 ^ chars[j]) & 0xFF;
          continue;
        }
        chars[j] ^= v2;
        v2 = ((v2 << 5) | (v2 >>> 3));
        v2 = (v2 ^ chars[j]) & 0xFF;
      }
      // Interned and cached, so repeated calls with the same index return the same String
      // instance.
      stringCache[b] = new String(chars).intern();
    }
    return stringCache[b];
  }
}
