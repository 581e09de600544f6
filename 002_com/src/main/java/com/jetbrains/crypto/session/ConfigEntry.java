package com.jetbrains.crypto.session;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.jetbrains.codeWithMe.model.ReflectionBridge;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ConfigEntry {
    private final String name;
    private final String version;
    private final String path;
    private final String type;
    private final List<ConfigItem> items;
    private static final String[] ENCODED_STRINGS;
    private static final String[] STRING_CACHE;

    // Unpacks the string table: length-prefixed chunks, each XOR-masked with a per-block seed.
    static {
        String[] decoded = new String[15];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        int chunkLength = 8;
        int seed = 30;
        boolean lastBlock = false;
        int pos = -1;
        while (true) {
            pos++;
            char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
            int n = 0;
            do {
                final int n2 = n % 7;
                char c3;
                if (n2 == 0) {
                    c3 = 'G';
                }
                else if (n2 == 1) {
                    c3 = 24;
                }
                else if (n2 == 2) {
                    c3 = 'T';
                }
                else if (n2 == 3) {
                    c3 = '&';
                }
                else if (n2 == 4) {
                    c3 = '\u0003';
                }
                else if (n2 == 5) {
                    c3 = 'Z';
                }
                else {
                    c3 = 'C';
                }
                chars[n] = (char) (chars[n] ^ (seed ^ c3));
                n++;
            } while (n < chars.length);
            decoded[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos < packedLength) {
                chunkLength = packed.charAt(pos);
                continue;
            }
            if (lastBlock) {
                break;
            }
            // the second block has its own seed and starts with a 37-char chunk
            packed = "";
            packedLength = packed.length();
            chunkLength = 37;
            seed = 51;
            pos = -1;
            lastBlock = true;
        }
        ENCODED_STRINGS = decoded;
        STRING_CACHE = new String[15];
    }

    private ConfigEntry(String name, String version, String path, String type, List<ConfigItem> items) {
        this.name = name;
        this.version = version;
        this.path = path;
        this.type = type;
        this.items = Collections.unmodifiableList(items);
    }
    
    private static List<ConfigItem> parseItems(NodeList nodes, long decodeKey) {
        List<ConfigItem> items = new ArrayList<>();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node instanceof Element) {
                Element itemElement = (Element) node;
                if (decodeString(479333299, 479358763, (int) decodeKey).equalsIgnoreCase(itemElement.getTagName())) {
                    String enabled = itemElement.getAttribute(decodeString(479333298, -479350458, (int) decodeKey));
                    // an item is skipped only when the flag is set to something other than "true"
                    if (enabled == null || enabled.isEmpty() || Boolean.parseBoolean(enabled)) {
                        String itemName =
                                itemElement.getAttribute(decodeString(479333297, -479350751, (int) decodeKey));
                        String description = itemElement.getAttribute(decodeString(479333296, -479331495, (int) decodeKey));
                        if (itemName != null && description != null) {
                            String key = itemElement.getAttribute(decodeString(479333303, 479338165, (int) decodeKey));
                            String defaultValue = itemElement.getAttribute(decodeString(479333302, -479342498, (int) decodeKey));
                            items.add(new ConfigItem(itemName, key, defaultValue, description));
                        }
                    }
                }
            }
        }
        return items;
    }

    public static ConfigEntry parse(int keyPart,
            NodeList nodes, final char keyChar,
            final short keyShort) throws Exception {
        final long key = makeLongKey(keyPart, keyChar, keyShort);
        final long elementKey = key ^ 0x5cd83e4d2393L;
        final long childrenKey = key ^ 0x1c26a2a7732cL;
        String name = null, version = null, path = null, type = null;
        List<ConfigItem> items = Collections.emptyList();
        for (int i = 0; i < nodes.getLength(); i++) {
            final Node node = nodes.item(i);
            if (node instanceof Element) {
                final Element element = (Element) node;
                final String tagName = element.getTagName();
                if (decodeString(-1103791975, 1103792161, (int) key).equalsIgnoreCase(tagName)) {
                    Object[] args = ReflectionBridge.args(element, elementKey);
                    Method method = ReflectionBridge.method(1604111745911026744L, key);
                    try {
                        name = (String) method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw sneakyThrow(e.getTargetException());
                    }
                } else if (decodeString(-1103791976, 1103803408, (int) key).equalsIgnoreCase(tagName)) {
                    Object[] args = ReflectionBridge.args(element, elementKey);
                    Method method = ReflectionBridge.method(1604111745911026744L, key);
                    try {
                        version = (String) method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw sneakyThrow(e.getTargetException());
                    }
                } else if (decodeString(-1103791977, -1103814502, (int) key).equalsIgnoreCase(tagName)) {
                    Object[] args = ReflectionBridge.args(element, elementKey);
                    Method method = ReflectionBridge.method(1604111745911026744L, key);
                    try {
                        path = (String) method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw sneakyThrow(e.getTargetException());
                    }
                } else if (decodeString(-1103791978, -1103810551, (int) key).equalsIgnoreCase(tagName)) {
                    Object[] args = ReflectionBridge.args(element, elementKey);
                    Method method = ReflectionBridge.method(1604111745911026744L, key);
                    try {
                        type = (String) method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw sneakyThrow(e.getTargetException());
                    }
                } else if (decodeString(-1103791979, -1103792332, (int) key).equalsIgnoreCase(tagName)) {
                    Object[] args = ReflectionBridge.args(element.getChildNodes(), childrenKey);
                    Method method = ReflectionBridge.method(1604009430806193341L, key);
                    try {
                        items = (List<ConfigItem>) method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw sneakyThrow(e.getTargetException());
                    }
                }
            }
        }
        if (name == null) {
            throw new Exception(decodeString(-1103791980, 1103811943, (int) key));
        }
        if (version == null) {
            throw new Exception(decodeString(-1103791981, 1103822310, (int) key));
        }
        if (path == null) {
            throw new Exception(decodeString(-1103791982, -1103809358, (int) key));
        }
        if (type == null) {
            throw new Exception(decodeString(-1103791983, 1103821623, (int) key));
        }
        return new ConfigEntry(name, version, path, type, items);
    }

    private static String readText(final Element element, long key) {
        final Node firstChild = element.getFirstChild();
        String value;
        if (firstChild == null) {
            value = null;
        } else {
            value = firstChild.getNodeValue();
        }
        final String s = value;
        return (s != null) ? s.trim() : null;
    }
    
    public String getName(long key) {
        try {
            return (String) ReflectionBridge.field(1542814508872754807L, key).get(this);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public String getPath(int i, final char c, final short s) {
        try {
            return (String) ReflectionBridge.field(3240385035935920820L, makeLongKey(i, c, s)).get(this);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public String
    getVersion(int i, final char c, final short s) {
        try {
            return (String) ReflectionBridge.field(-3170816188111511082L, makeLongKey(i, c, s)).get(this);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }
    
    public String getType(int i, final char c, final short s) {
        try {
            return (String) ReflectionBridge.field(-6945460380407915376L, makeLongKey(i, c, s)).get(this);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public List<ConfigItem> getItems(long key) {
        try {
            return (List<ConfigItem>) ReflectionBridge.field(3050147347534942506L, key).get(this);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Packs the three key parts into one long: int in the high half, then char, then short.
    private static long makeLongKey(int i, char c, short s) {
        return (long) i << 32 | (long) c << 48 >>> 32 | (long) s << 48 >>> 48;
    }

    // Decrypts one entry of the string table once and caches the result.
    private static String decodeString(final int i, final int i2, final int key) {
        final int index = (i ^ key ^ 0x6bb0) & 0xFFFF;
        if (STRING_CACHE[index] == null) {
            final char[] charArray = ENCODED_STRINGS[index].toCharArray();
            char c;
            switch (charArray[0] & 0xFF) {
                case 0: {
                    c = 111;
                    break;
                }
                case 1: {
                    c = 94;
                    break;
                }
                case 2: {
                    c = 92;
                    break;
                }
                case 3: {
                    c = 212;
                    break;
                }
                case 4: {
                    c = 254;
                    break;
                }
                case 5: {
                    c = 250;
                    break;
                }
                case 6: {
                    c = 242;
                    break;
                }
                case 7: {
                    c = 189;
                    break;
                }
                case 8: {
                    c = 182;
                    break;
                }
                case 9: {
                    c = 89;
                    break;
                }
                case 10: {
                    c = 190;
                    break;
                }
                case 11: {
                    c = 140;
                    break;
                }
                case 12: {
                    c = 160;
                    break;
                }
                case 13: {
                    c = 161;
                    break;
                }
                case 14: {
                    c = 184;
                    break;
                }
                case 15: {
                    c = 244;
                    break;
                }
                case 16: {
                    c = 251;
                    break;
                }
                case 17: {
                    c = 209;
                    break;
                }
                case 18: {
                    c = 33;
                    break;
                }
                case 19: {
                    c = 123;
                    break;
                }
                case 20: {
                    c = 12;
                    break;
                }
                case 21: {
                    c = 225;
                    break;
                }
                case 22: {
                    c = 159;
                    break;
                }
                case 23: {
                    c = 253;
                    break;
                }
                case 24: {
                    c = 231;
                    break;
                }
                case 25: {
                    c = 66;
                    break;
                }
                case 26: {
                    c = 136;
                    break;
                }
                case 27: {
                    c = 42;
                    break;
                }
                case 28: {
                    c = 97;
                    break;
                }
                case 29: {
                    c = 154;
                    break;
                }
                case 30: {
                    c = 235;
                    break;
                }
                case 31: {
                    c = 213;
                    break;
                }
                case 32: {
                    c = 78;
                    break;
                }
                case 33: {
                    c = 76;
                    break;
                }
                case 34: {
                    c = 214;
                    break;
                }
                case 35: {
                    c = 14;
                    break;
                }
                case 36: {
                    c = 152;
                    break;
                }
                case 37: {
                    c = 80;
                    break;
                }
                case 38: {
                    c = 133;
                    break;
                }
                case 39: {
                    c = 219;
                    break;
                }
                case 40: {
                    c = 164;
                    break;
                }
                case 41: {
                    c = 95;
                    break;
                }
                case 42: {
                    c = 168;
                    break;
                }
                case 43: {
                    c = 134;
                    break;
                }
                case 44: {
                    c = 165;
                    break;
                }
                case 45: {
                    c = 100;
                    break;
                }
                case 46: {
                    c = 17;
                    break;
                }
                case 47: {
                    c = 9;
                    break;
                }
                case 48: {
                    c = 252;
                    break;
                }
                case 49: {
                    c = 40;
                    break;
                }
                case 50: {
                    c = 239;
                    break;
                }
                case 51: {
                    c = 106;
                    break;
                }
                case 52: {
                    c = 201;
                    break;
                }
                case 53: {
                    c = 188;
                    break;
                }
                case 54: {
                    c = 3;
                    break;
                }
                case 55: {
                    c = 20;
                    break;
                }
                case 56: {
                    c = 232;
                    break;
                }
                case 57: {
                    c = 183;
                    break;
                }
                case 58: {
                    c = 18;
                    break;
                }
                case 59: {
                    c = 196;
                    break;
                }
                case 60: {
                    c = 11;
                    break;
                }
                case 61: {
                    c = 49;
                    break;
                }
                case 62: {
                    c = 64;
                    break;
                }
                case 63: {
                    c = 194;
                    break;
                }
                case 64: {
                    c = 58;
                    break;
                }
                case 65: {
                    c = 15;
                    break;
                }
                case 66: {
                    c = 147;
                    break;
                }
                case 67: {
                    c = 153;
                    break;
                }
                case 68: {
                    c = 53;
                    break;
                }
                case 69: {
                    c = 146;
                    break;
                }
                case 70: {
                    c = 91;
                    break;
                }
                case 71: {
                    c = 247;
                    break;
                }
                case 72: {
                    c = 171;
                    break;
                }
                case 73: {
                    c = 223;
                    break;
                }
                case 74: {
                    c = 124;
                    break;
                }
                case 75: {
                    c = 99;
                    break;
                }
                case 76: {
                    c = 90;
                    break;
                }
                case 77: {
                    c = 96;
                    break;
                }
                case 78: {
                    c = 85;
                    break;
                }
                case 79: {
                    c = 114;
                    break;
                }
                case 80: {
                    c = 156;
                    break;
                }
                case 81: {
                    c = 29;
                    break;
                }
                case 82: {
                    c = 25;
                    break;
                }
                case 83: {
                    c = 249;
                    break;
                }
                case 84: {
                    c = 27;
                    break;
                }
                case 85: {
                    c = 245;
                    break;
                }
                case 86: {
                    c = 179;
                    break;
                }
                case 87: {
                    c = 23;
                    break;
                }
                case 88: {
                    c = 186;
                    break;
                }
                case 89: {
                    c = 163;
                    break;
                }
                case 90: {
                    c = 77;
                    break;
                }
                case 91: {
                    c = 211;
                    break;
                }
                case 92: {
                    c = 19;
                    break;
                }
                case 93: {
                    c = 208;
                    break;
                }
                case 94: {
                    c = 237;
                    break;
                }
                case 95: {
                    c = 71;
                    break;
                }
                case 96: {
                    c = 67;
                    break;
                }
                case 97: {
                    c = 120;
                    break;
                }
                case 98: {
                    c = 7;
                    break;
                }
                case 99: {
                    c = 138;
                    break;
                }
                case 100: {
                    c = 193;
                    break;
                }
                case 101: {
                    c = 4;
                    break;
                }
                case 102: {
                    c = 115;
                    break;
                }
                case 103: {
                    c = 93;
                    break;
                }
                case 104: {
                    c = 191;
                    break;
                }
                case 105: {
                    c = 187;
                    break;
                }
                case 106: {
                    c = 230;
                    break;
                }
                case 107: {
                    c = 169;
                    break;
                }
                case 108: {
                    c = 255;
                    break;
                }
                case 109: {
                    c = 220;
                    break;
                }
                case 110: {
                    c = 103;
                    break;
                }
                case 111: {
                    c = 116;
                    break;
                }
                case 112: {
                    c = 204;
                    break;
                }
                case 113: {
                    c = 176;
                    break;
                }
                case 114: {
                    c = 70;
                    break;
                }
                case 115: {
                    c = 142;
                    break;
                }
                case 116: {
                    c = 44;
                    break;
                }
                case 117: {
                    c = 207;
                    break;
                }
                case 118: {
                    c = 79;
                    break;
                }
                case 119: {
                    c = 46;
                    break;
                }
                case 120: {
                    c = 110;
                    break;
                }
                case 121: {
                    c = 228;
                    break;
                }
                case 122: {
                    c = 150;
                    break;
                }
                case 123: {
                    c = 72;
                    break;
                }
                case 124: {
                    c = 112;
                    break;
                }
                case 125: {
                    c = 61;
                    break;
                }
                case 126: {
                    c = 178;
                    break;
                }
                case 127: {
                    c = 74;
                    break;
                }
                case 128: {
                    c = 102;
                    break;
                }
                case 129: {
                    c = 135;
                    break;
                }
                case 130: {
                    c = 131;
                    break;
                }
                case 131: {
                    c = 234;
                    break;
                }
                case 132: {
                    c = 119;
                    break;
                }
                case 133: {
                    c = 51;
                    break;
                }
                case 134: {
                    c = 221;
                    break;
                }
                case 135: {
                    c = 128;
                    break;
                }
                case 136: {
                    c = 54;
                    break;
                }
                case 137: {
                    c = 62;
                    break;
                }
                case 138: {
                    c = 126;
                    break;
                }
                case 139: {
                    c = 6;
                    break;
                }
                case 140: {
                    c = 117;
                    break;
                }
                case 141: {
                    c = 63;
                    break;
                }
                case 142: {
                    c = 130;
                    break;
                }
                case 143: {
                    c = 170;
                    break;
                }
                case 144: {
                    c = 21;
                    break;
                }
                case 145: {
                    c = 185;
                    break;
                }
                case 146: {
                    c = 24;
                    break;
                }
                case 147: {
                    c = 104;
                    break;
                }
                case 148: {
                    c = 216;
                    break;
                }
                case 149: {
                    c = 82;
                    break;
                }
                case 150: {
                    c = 73;
                    break;
                }
                case 151: {
                    c = 200;
                    break;
                }
                case 152: {
                    c = 177;
                    break;
                }
                case 153: {
                    c = 38;
                    break;
                }
                case 154: {
                    c = 75;
                    break;
                }
                case 155: {
                    c = 167;
                    break;
                }
                case 156: {
                    c = 197;
                    break;
                }
                case 157: {
                    c = 175;
                    break;
                }
                case 158: {
                    c = 198;
                    break;
                }
                case 159: {
                    c = 41;
                    break;
                }
                case 160: {
                    c = 2;
                    break;
                }
                case 161: {
                    c = 205;
                    break;
                }
                case 162: {
                    c = 107;
                    break;
                }
                case 163: {
                    c = 148;
                    break;
                }
                case 164: {
                    c = 22;
                    break;
                }
                case 165: {
                    c = 157;
                    break;
                }
                case 166: {
                    c = 68;
                    break;
                }
                case 167: {
                    c = 238;
                    break;
                }
                case 168: {
                    c = 34;
                    break;
                }
                case 169: {
                    c = 69;
                    break;
                }
                case 170: {
                    c = 88;
                    break;
                }
                case 171: {
                    c = 47;
                    break;
                }
                case 172: {
                    c = 122;
                    break;
                }
                case 173: {
                    c = 65;
                    break;
                }
                case 174: {
                    c = 125;
                    break;
                }
                case 175: {
                    c = 5;
                    break;
                }
                case 176: {
                    c = 192;
                    break;
                }
                case 177: {
                    c = 195;
                    break;
                }
                case 178: {
                    c = 59;
                    break;
                }
                case 179: {
                    c = 206;
                    break;
                }
                case 180: {
                    c = 145;
                    break;
                }
                case 181: {
                    c = 48;
                    break;
                }
                case 182: {
                    c = 243;
                    break;
                }
                case 183: {
                    c = 155;
                    break;
                }
                case 184: {
                    c = 180;
                    break;
                }
                case 185: {
                    c = 158;
                    break;
                }
                case 186: {
                    c = 132;
                    break;
                }
                case 187: {
                    c = 37;
                    break;
                }
                case 188: {
                    c = 108;
                    break;
                }
                case 189: {
                    c = 127;
                    break;
                }
                case 190: {
                    c = 83;
                    break;
                }
                case 191: {
                    c = 236;
                    break;
                }
                case 192: {
                    c = 45;
                    break;
                }
                case 193: {
                    c = 246;
                    break;
                }
                case 194: {
                    c = 149;
                    break;
                }
                case 195: {
                    c = 28;
                    break;
                }
                case 196: {
                    c = 139;
                    break;
                }
                case 197: {
                    c = 241;
                    break;
                }
                case 198: {
                    c = 218;
                    break;
                }
                case 199: {
                    c = 60;
                    break;
                }
                case 200: {
                    c = 233;
                    break;
                }
                case 201: {
                    c = 162;
                    break;
                }
                case 202: {
                    c = 16;
                    break;
                }
                case 203: {
                    c = 36;
                    break;
                }
                case 204: {
                    c = 35;
                    break;
                }
                case 205: {
                    c = 224;
                    break;
                }
                case 206: {
                    c = 222;
                    break;
                }
                case 207: {
                    c = 229;
                    break;
                }
                case 208: {
                    c = 137;
                    break;
                }
                case 209: {
                    c = 215;
                    break;
                }
                case 210: {
                    c = 172;
                    break;
                }
                case 211: {
                    c = 248;
                    break;
                }
                case 212: {
                    c = 101;
                    break;
                }
                case 213: {
                    c = 143;
                    break;
                }
                case 214: {
                    c = 55;
                    break;
                }
                case 215: {
                    c = 8;
                    break;
                }
                case 216: {
                    c = 81;
                    break;
                }
                case 217: {
                    c = 113;
                    break;
                }
                case 218: {
                    c = 98;
                    break;
                }
                case 219: {
                    c = 181;
                    break;
                }
                case 220: {
                    c = 173;
                    break;
                }
                case 221: {
                    c = 118;
                    break;
                }
                case 222: {
                    c = 10;
                    break;
                }
                case 223: {
                    c = 202;
                    break;
                }
                case 224: {
                    c = 50;
                    break;
                }
                case 225: {
                    c = 30;
                    break;
                }
                case 226: {
                    c = 87;
                    break;
                }
                case 227: {
                    c = 141;
                    break;
                }
                case 228: {
                    c = 121;
                    break;
                }
                case 229: {
                    c = 0;
                    break;
                }
                case 230: {
                    c = 39;
                    break;
                }
                case 231: {
                    c = 109;
                    break;
                }
                case 232: {
                    c = 13;
                    break;
                }
                case 233: {
                    c = 151;
                    break;
                }
                case 234: {
                    c = 1;
                    break;
                }
                case 235: {
                    c = 57;
                    break;
                }
                case 236: {
                    c = 32;
                    break;
                }
                case 237: {
                    c = 129;
                    break;
                }
                case 238: {
                    c = 144;
                    break;
                }
                case 239: {
                    c = 84;
                    break;
                }
                case 240: {
                    c = 31;
                    break;
                }
                case 241: {
                    c = 240;
                    break;
                }
                case 242: {
                    c = 86;
                    break;
                }
                case 243: {
                    c = 210;
                    break;
                }
                case 244: {
                    c = 226;
                    break;
                }
                case 245: {
                    c = 227;
                    break;
                }
                case 246: {
                    c = 43;
                    break;
                }
                case 247: {
                    c = 217;
                    break;
                }
                case 248: {
                    c = 26;
                    break;
                }
                case 249: {
                    c = 52;
                    break;
                }
                case 250: {
                    c = 166;
                    break;
                }
                case 251: {
                    c = 174;
                    break;
                }
                case 252: {
                    c = 203;
                    break;
                }
                case 253: {
                    c = 105;
                    break;
                }
                case 254: {
                    c = 56;
                    break;
                }
                default: {
                    c = 199;
                    break;
                }
            }
            final char c2 = c;
            final int mixed = i2 ^ key;
            int low = (mixed & 0xFF) - c2;
            if (low < 0) {
                low += 256;
            }
            int high = ((mixed & 0xFFFF) >>> 8) - c2;
            if (high < 0) {
                high += 256;
            }
            // even and odd positions each run their own rolling key
            for (int j = 0; j < charArray.length; j++) {
                if (j % 2 == 0) {
                    charArray[j] = (char) (charArray[j] ^ low);
                    low = ((low >>> 3 | low << 5) ^ charArray[j]) & 0xFF;
                } else {
                    charArray[j] = (char) (charArray[j] ^ high);
                    high = ((high >>> 3 | high << 5) ^ charArray[j]) & 0xFF;
                }
            }
            STRING_CACHE[index] = new String(charArray).intern();
        }
        return STRING_CACHE[index];
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
