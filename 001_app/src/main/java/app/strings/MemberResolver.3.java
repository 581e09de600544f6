package app.strings;

import com.intellij.ide.V.S.pe;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Resolves classes, fields and methods from pairs of numeric ids. Each resolved member is cached
 * in the slot it was read from, so later calls skip parsing and reflection. The class also has
 * helpers that box primitives into fresh argument arrays.
 */
public class MemberResolver {

    /**
     * Cache for decodeString, indexed by its 16-bit slot. A null entry means the entry has not
     * been decoded yet.
     */
    private static final String[] decodedStrings2;
    /**
     * Each slot holds the undecoded String until its first lookup succeeds. After that it holds
     * the resulting Class, Field or Method, and the instanceof checks depend on this.
     */
    private static final Object[] encodedStrings;
    /**
     * Descriptor text for the same slot index as encodedStrings. It is read only while that slot
     * still holds a String.
     */
    private static final String[] decodedStrings;

    private static final long key = pe.a(-3743119990401589979L, -7368021926377114576L, null).a(246379868451046L);

    private static final String[] encodedChars;

    /**
     * The second id is 0 for every call in this class. Only the first call for a slot runs
     * Class.forName; later calls return the cached Class.
     */
    private static Class loadClass(long id1, long id2) {
        int slot = decodeAndCache(id1, id2);

        Object obj = encodedStrings[slot];
        if (obj instanceof String) {
            try {
                Class cls = Class.forName(decodedStrings[slot]);
                encodedStrings[slot] = cls;
                return cls;
            } catch (Exception E) {
                // Only the message text is kept. The original exception is not attached as the
                // cause, so its stack trace is lost.
                throw new RuntimeException(E.toString());
            }
        }
        return (Class) obj;
    }

    /**
     * Matches the exact declared type by identity, not by assignability. When several fields
     * match, the first one in getDeclaredFields order wins.
     */
    private static Field findDeclaredField(Class type, String name, Class fieldType) {
        Field[] fields = type.getDeclaredFields();
        for (int i = 0; i < fields.length; i++)
            if (fields[i].getName().equals(name) && fields[i].getType() == fieldType)
                return fields[i];
        return null;
    }

    /**
     * Searches the type itself and then its superinterfaces, depth-first in declaration order. It
     * never walks superclasses; resolveField handles those.
     */
    private static Field findField(Class type, String name, Class fieldType) {
        Field field = findDeclaredField(type, name, fieldType);
        if (field != null) return field;
        Class interfaces[] = type.getInterfaces();
        if (interfaces != null) {
            for (int i = 0; i < interfaces.length; i++) {
                field = findField(interfaces[i], name, fieldType);
                if (field != null) return field;
            }
        }
        return null;
    }

    /**
     * Lookup order for each type is: its own declared fields, then its interfaces recursively,
     * then its superclass. The first match is stored back into the slot.
     */
    public static java.lang.reflect.Field resolveField(long id1, long id2) {
        int slot = decodeAndCache(id1, id2);

        Object obj = encodedStrings[slot];
        if (obj instanceof String) {
            // Descriptor: owner class id, field name and field type id, separated by '\b'; ids in base 36
            String cached = decodedStrings[slot];
            // Both separators must be present. If one is missing, indexOf returns -1 and substring
            // throws.
            int delimPos = cached.indexOf((char) 8);
            // Example: the descriptor "a\bname\bz" gives class id 10, field name "name" and type
            // id 35.
            long classId = Long.parseLong(cached.substring(0, delimPos), (int) 36L);
            Class clazz = loadClass(classId, 0x0L);
            int nameStart = delimPos + 1;
            int nameEnd = cached.indexOf((char) 8, nameStart);
            String fieldName = cached.substring(nameStart, nameEnd);
            long typeId = Long.parseLong(cached.substring(nameEnd + 1), (int) 36L);
            Class fieldType = loadClass(typeId, 0x0L);
            Class currentType = clazz;

            while (true) {
                Field field = findDeclaredField(currentType, fieldName, fieldType);
                if (field != null) {
                    encodedStrings[slot] = field;
                    return field;
                }

                Class interfaces[] = currentType.getInterfaces();
                if (interfaces != null) {
                    for (int i = 0; i < interfaces.length; i++) {
                        field = findField(interfaces[i], fieldName, fieldType);
                        if (field != null) {
                            encodedStrings[slot] = field;
                            return field;
                        }
                    }
                }

                // The search stops only when a field is found or when the current type is named
                // java.lang.Object, whichever comes first.
                if (currentType.getName().equals("java.lang.Object")) {
                    StringBuffer buf = new StringBuffer();
                    buf.append("NoSuchFieldException in ").append(clazz.getName()).append(' ').
                            append(fieldType.getName()).append(' ').append(fieldName);
                    throw new RuntimeException(buf.toString());
                }

                // getSuperclass returns null for interfaces and primitive types. In that case the
                // walk continues in the class loaded from the fixed id.
                currentType = currentType.getSuperclass();
                if (currentType == null) {
                    currentType = loadClass(1703226351083056L, 0x0L);
                }
            }
        }
        return (Field) obj;
    }

    /**
     * Name, return type and every parameter type must match by identity, in order. Overloads that
     * differ only in parameter types are told apart this way.
     */
    private static Method findDeclaredMethod(Class type, String name, Class retType, int paramCount, Class paramTypes[]) {
        Method methods[] = type.getDeclaredMethods();
        for (int i = 0; i < methods.length; i++) {
            if (methods[i].getName().equals(name) && methods[i].getReturnType() == retType) {
                Class params[] = methods[i].getParameterTypes();
                if (params.length == paramCount) {
                    boolean match = true;
                    for (int j = 0; j < paramCount; j++)
                        if (params[j] != paramTypes[j]) {
                            match = false;
                            break;
                        }
                    if (match) return methods[i];
                }
            }
        }
        return null;
    }

    /**
     * Depth-first over superinterfaces. Returns null when nothing matches, because the last
     * recursive result is returned as is.
     */
    private static Method findMethod(Class type, String name, Class retType, int paramCount, Class paramTypes[]) {
        Method method = findDeclaredMethod(type, name, retType, paramCount, paramTypes);
        if (method != null)
            return method;
        Class interfaces[] = type.getInterfaces();
        if (interfaces != null) {
            for (int i = 0; i < interfaces.length; i++) {
                method = findMethod(interfaces[i], name, retType, paramCount, paramTypes);
                if (method != null) break;
            }
        }
        return method;
    }

    /**
     * Two passes over the class chain. First it checks declared methods of the class and each
     * superclass. Then it checks the interfaces of each class in that chain. A method declared in
     * a class therefore wins over one found through an interface.
     */
    public static java.lang.reflect.Method resolveMethod(long id1, long id2) {
        int slot = decodeAndCache(id1, id2);

        Object obj = encodedStrings[slot];
        if (obj instanceof String) {
            // Descriptor: owner class id, method name, parameter type ids and return type id,
            // each followed by '\b'; ids in base 36
            String cached = decodedStrings[slot];
            int delimPos = cached.indexOf((char) 8);
            long classId = Long.parseLong(cached.substring(0, delimPos), (int) 36L);
            Class clazz = loadClass(classId, 0x0L);
            int nameStart = delimPos + 1;
            int nameEnd = cached.indexOf((char) 8, nameStart);
            String methodName = cached.substring(nameStart, nameEnd);
            // Counts the separators after the name. Every type id, including the return type id,
            // must be followed by '\b'. Example: "c\bm\bp1\bp2\br\b" has three, so there are 2
            // parameters plus the return type.
            int countStart = nameEnd;
            int varCount = -1;
            do {
                varCount++;
                countStart++;
                countStart = cached.indexOf((char) 8, countStart);
            } while (countStart > -1);
            // With no parameters the count is 1, which gives an empty parameter array with just a
            // return type.
            int cachedParamCount = varCount - 1;
            Class params[] = new Class[cachedParamCount];
            Class methodReturns = null;
            int currentStart = nameEnd + 1;

            // Each pass parses one id between the previous separator and the next one. The last id
            // parsed stays in methodReturns as the return type and is not stored in params.
            for (int i = 0; i < varCount; i++) {
                currentStart = cached.indexOf((char) 8, currentStart);
                // Ids are base 36, so "1z" parses to 71.
                methodReturns = loadClass(Long.parseLong(cached.substring(nameEnd + 1, currentStart), (int) 36L), 0x0L);
                if (i < cachedParamCount) params[i] = methodReturns;
                nameEnd = currentStart;
                currentStart++;
            }

            Class currentClass = clazz;

            do {
                Method method = findDeclaredMethod(currentClass, methodName, methodReturns, cachedParamCount, params);
                if (method != null) {
                    encodedStrings[slot] = method;
                    return method;
                }

                if (currentClass.getName().equals("java.lang.Object"))
                    break;

                // At a null superclass, the class for the fixed id is loaded only to resolve its
                // slot. Its value is not used, and this first pass ends here.
                if ((currentClass = currentClass.getSuperclass()) == null) {
                    loadClass(1703226351083056L, 0x0L);
                    break;
                }
            } while (true);

            // The second pass starts again from the owner class, so interfaces of every class in
            // the chain are searched.
            currentClass = clazz;

            do {
                Class interfaces[] = currentClass.getInterfaces();
                if (interfaces != null) {
                    for (int i = 0; i < interfaces.length; i++) {
                        Method method = findMethod(interfaces[i], methodName, methodReturns, cachedParamCount, params);
                        if (method != null) {
                            encodedStrings[slot] = method;
                            return method;
                        }
                    }
                }

                if (currentClass.getName().equals("java.lang.Object"))
                    break;

                // Unlike the first pass, this one continues into the class loaded from the fixed
                // id when the superclass is null.
                if ((currentClass = currentClass.getSuperclass()) == null)
                    currentClass = loadClass(1703226351083056L, 0x0L);
            } while (true);

            // Example message: "NoSuchMethodException in Owner void run(int, java.lang.String)".
            StringBuffer buf = new StringBuffer();
            buf.append("NoSuchMethodException in ").append(clazz.getName()).append(' ').
                    append(methodReturns.getName()).append(' ').append(methodName).append('(');
            for (int i = 0; i < cachedParamCount; ) {
                buf.append(params[i].getName());
                if (++i < cachedParamCount)
                    buf.append(", ");
            }
            buf.append(')');
            throw new RuntimeException(buf.toString());
        }
        return (Method) obj;
    }

    /**
     * Every helper below returns a new array on each call, so callers may fill or change it
     * without affecting other calls.
     */
    public static Object[] emptyArgs() {
        return new Object[0];
    }

    /**
     * The constructor always allocates a new Long. It never returns a cached instance, so identity
     * differs between calls.
     */
    public static Object[] wrapLong(long value) {
        return new Object[]{new java.lang.Long(value)};
    }

    public static Object[] wrapObjectLong(Object obj, long value) {
        return new Object[]{obj, new java.lang.Long(value)};
    }

    public static Object[] pairArgs(Object first, Object second) {
        return new Object[]{first, second};
    }

    public static Object[] singleArg(Object value) {
        return new Object[]{value};
    }

    public static Object[] wrapBoolean(boolean value) {
        return new Object[]{new java.lang.Boolean(value)};
    }

    public static Object[] wrapObjectLongObject(Object obj1, long value, Object obj2) {
        return new Object[]{obj1, new java.lang.Long(value), obj2};
    }

    public static Object[] wrapInt(int value) {
        return new Object[]{new java.lang.Integer(value)};
    }

    /**
     * Element order follows the parameter order: three Booleans and then one Integer.
     */
    public static Object[] wrapBooleansInt(boolean b1, boolean b2, boolean b3, int value) {
        return new Object[]{
                new java.lang.Boolean(b1),
                new java.lang.Boolean(b2),
                new java.lang.Boolean(b3),
                new java.lang.Integer(value)};
    }

    public static Object[] wrapObjectInt(Object obj, int value) {
        return new Object[]{obj, new java.lang.Integer(value)};
    }

    public static Object[] wrapObjectTwoLongsObject(Object obj1, long val1, long val2, Object obj2) {
        return new Object[]{
                obj1,
                new java.lang.Long(val1),
                new java.lang.Long(val2),
                obj2};
    }

    public static Object[] wrapIntObject(int intVal, Object obj) {
        return new Object[]{
                new java.lang.Integer(intVal),
                obj};
    }

    public static Object[] wrapBooleans(boolean b1, boolean b2) {
        return new Object[]{
                new java.lang.Boolean(b1),
                new java.lang.Boolean(b2)};
    }

    public static Object[] wrapLongObject(long val, Object obj) {
        return new Object[]{
                new java.lang.Long(val),
                obj};
    }

    public static Object[] tripleArgs(Object obj1, Object obj2, Object obj3) {
        return new Object[]{obj1, obj2, obj3};
    }

    public static Object[] quadArgs(Object obj1, Object obj2, Object obj3, Object obj4) {
        return new Object[]{obj1, obj2, obj3, obj4};
    }

    public static Object[] wrapInts(int val1, int val2) {
        return new Object[]{
                new java.lang.Integer(val1),
                new java.lang.Integer(val2)};
    }

    public static Object[] wrapObjectIntObject(Object obj1, int val, Object obj2) {
        return new Object[]{
                obj1,
                new java.lang.Integer(val),
                obj2};
    }

    public static Object[] sextupleArgs(Object obj1, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6) {
        return new Object[]{obj1, obj2, obj3, obj4, obj5, obj6};
    }

    public static Object[] wrapObjectBoolean(Object obj, boolean b) {
        return new Object[]{
                obj,
                new java.lang.Boolean(b)};
    }

    // Decodes and caches an entry of encodedChars using a rolling XOR key per character parity
    private static String decodeString(int seed1, int id1, int id2) {
        // The slot is in 0..65535 and must be within encodedChars. Example: seed1 ^ id2 equal to
        // 0x660d selects slot 0.
        int slot = (seed1 ^ id2 ^ 0x660d) & 0xffff;
        if (decodedStrings2[slot] == null) {
            // An empty entry has no first character, so reading encoded[0] would throw
            // ArrayIndexOutOfBoundsException.
            char encoded[] = encodedChars[slot].toCharArray();
            int fetchCandidates = 0x0;
            // The table is chosen by the low byte of the first character while it is still
            // encoded. The loop below overwrites that character, so this lookup must come first.
            switch (encoded[0] & 0xff) {
                case 0:
                    fetchCandidates = 0x44;
                    break;

                case 1:
                    fetchCandidates = 0x9d;
                    break;

                case 2:
                    fetchCandidates = 0x33;
                    break;

                case 3:
                    fetchCandidates = 0x98;
                    break;

                case 4:
                    fetchCandidates = 0xe;
                    break;

                case 5:
                    fetchCandidates = 0xca;
                    break;

                case 6:
                    fetchCandidates = 0x2f;
                    break;

                case 7:
                    fetchCandidates = 0x6f;
                    break;

                case 8:
                    fetchCandidates = 0x14;
                    break;

                case 9:
                    fetchCandidates = 0x58;
                    break;

                case 10:
                    fetchCandidates = 0x71;
                    break;

                case 11:
                    fetchCandidates = 0xaf;
                    break;

                case 12:
                    fetchCandidates = 0xad;
                    break;

                case 13:
                    fetchCandidates = 0x5;
                    break;

                case 14:
                    fetchCandidates = 0x2c;
                    break;

                case 15:
                    fetchCandidates = 0x74;
                    break;

                case 16:
                    fetchCandidates = 0xe9;
                    break;

                case 17:
                    fetchCandidates = 0x4b;
                    break;

                case 18:
                    fetchCandidates = 0x40;
                    break;

                case 19:
                    fetchCandidates = 0x68;
                    break;

                case 20:
                    fetchCandidates = 0x11;
                    break;

                case 21:
                    fetchCandidates = 0x2e;
                    break;

                case 22:
                    fetchCandidates = 0x4;
                    break;

                case 23:
                    fetchCandidates = 0x45;
                    break;

                case 24:
                    fetchCandidates = 0x51;
                    break;

                case 25:
                    fetchCandidates = 0xc;
                    break;

                case 26:
                    fetchCandidates = 0x84;
                    break;

                case 27:
                    fetchCandidates = 0x85;
                    break;

                case 28:
                    fetchCandidates = 0xa7;
                    break;

                case 29:
                    fetchCandidates = 0xda;
                    break;

                case 30:
                    fetchCandidates = 0xb0;
                    break;

                case 31:
                    fetchCandidates = 0x4c;
                    break;

                case 32:
                    fetchCandidates = 0xb3;
                    break;

                case 33:
                    fetchCandidates = 0xb;
                    break;

                case 34:
                    fetchCandidates = 0xf1;
                    break;

                case 35:
                    fetchCandidates = 0x62;
                    break;

                case 36:
                    fetchCandidates = 0x41;
                    break;

                case 37:
                    fetchCandidates = 0xf2;
                    break;

                case 38:
                    fetchCandidates = 0x78;
                    break;

                case 39:
                    fetchCandidates = 0x61;
                    break;

                case 40:
                    fetchCandidates = 0x3d;
                    break;

                case 41:
                    fetchCandidates = 0x8d;
                    break;

                case 42:
                    fetchCandidates = 0x79;
                    break;

                case 43:
                    fetchCandidates = 0xa3;
                    break;

                case 44:
                    fetchCandidates = 0x5f;
                    break;

                case 45:
                    fetchCandidates = 0xcf;
                    break;

                case 46:
                    fetchCandidates = 0x8b;
                    break;

                case 47:
                    fetchCandidates = 0xaa;
                    break;

                case 48:
                    fetchCandidates = 0xb1;
                    break;

                case 49:
                    fetchCandidates = 0x35;
                    break;

                case 50:
                    fetchCandidates = 0x73;
                    break;

                case 51:
                    fetchCandidates = 0xc2;
                    break;

                case 52:
                    fetchCandidates = 0xa0;
                    break;

                case 53:
                    fetchCandidates = 0xc1;
                    break;

                case 54:
                    fetchCandidates = 0xd7;
                    break;

                case 55:
                    fetchCandidates = 0x0;
                    break;

                case 56:
                    fetchCandidates = 0xa5;
                    break;

                case 57:
                    fetchCandidates = 0x9c;
                    break;

                case 58:
                    fetchCandidates = 0x1;
                    break;

                case 59:
                    fetchCandidates = 0xbd;
                    break;

                case 60:
                    fetchCandidates = 0xf6;
                    break;

                case 61:
                    fetchCandidates = 0x22;
                    break;

                case 62:
                    fetchCandidates = 0x46;
                    break;

                case 63:
                    fetchCandidates = 0x13;
                    break;

                case 64:
                    fetchCandidates = 0x9;
                    break;

                case 65:
                    fetchCandidates = 0x43;
                    break;

                case 66:
                    fetchCandidates = 0x1a;
                    break;

                case 67:
                    fetchCandidates = 0xd3;
                    break;

                case 68:
                    fetchCandidates = 0x91;
                    break;

                case 69:
                    fetchCandidates = 0x21;
                    break;

                case 70:
                    fetchCandidates = 0x1e;
                    break;

                case 71:
                    fetchCandidates = 0xec;
                    break;

                case 72:
                    fetchCandidates = 0x39;
                    break;

                case 73:
                    fetchCandidates = 0x65;
                    break;

                case 74:
                    fetchCandidates = 0xd5;
                    break;

                case 75:
                    fetchCandidates = 0xf;
                    break;

                case 76:
                    fetchCandidates = 0x20;
                    break;

                case 77:
                    fetchCandidates = 0x9a;
                    break;

                case 78:
                    fetchCandidates = 0xc5;
                    break;

                case 79:
                    fetchCandidates = 0x88;
                    break;

                case 80:
                    fetchCandidates = 0x42;
                    break;

                case 81:
                    fetchCandidates = 0x48;
                    break;

                case 82:
                    fetchCandidates = 0xfd;
                    break;

                case 83:
                    fetchCandidates = 0x7e;
                    break;

                case 84:
                    fetchCandidates = 0x2d;
                    break;

                case 85:
                    fetchCandidates = 0xb8;
                    break;

                case 86:
                    fetchCandidates = 0x57;
                    break;

                case 87:
                    fetchCandidates = 0x8c;
                    break;

                case 88:
                    fetchCandidates = 0x77;
                    break;

                case 89:
                    fetchCandidates = 0xf5;
                    break;

                case 90:
                    fetchCandidates = 0x1f;
                    break;

                case 91:
                    fetchCandidates = 0x34;
                    break;

                case 92:
                    fetchCandidates = 0xb7;
                    break;

                case 93:
                    fetchCandidates = 0x18;
                    break;

                case 94:
                    fetchCandidates = 0x52;
                    break;

                case 95:
                    fetchCandidates = 0xac;
                    break;

                case 96:
                    fetchCandidates = 0x8f;
                    break;

                case 97:
                    fetchCandidates = 0xa2;
                    break;

                case 98:
                    fetchCandidates = 0xc3;
                    break;

                case 99:
                    fetchCandidates = 0xa9;
                    break;

                case 100:
                    fetchCandidates = 0xae;
                    break;

                case 101:
                    fetchCandidates = 0xbf;
                    break;

                case 102:
                    fetchCandidates = 0x10;
                    break;

                case 103:
                    fetchCandidates = 0xe0;
                    break;

                case 104:
                    fetchCandidates = 0x4e;
                    break;

                case 105:
                    fetchCandidates = 0x5c;
                    break;

                case 106:
                    fetchCandidates = 0x8a;
                    break;

                case 107:
                    fetchCandidates = 0x2a;
                    break;

                case 108:
                    fetchCandidates = 0x93;
                    break;

                case 109:
                    fetchCandidates = 0xe5;
                    break;

                case 110:
                    fetchCandidates = 0xb9;
                    break;

                case 111:
                    fetchCandidates = 0xc9;
                    break;

                case 112:
                    fetchCandidates = 0x56;
                    break;

                case 113:
                    fetchCandidates = 0xb6;
                    break;

                case 114:
                    fetchCandidates = 0x63;
                    break;

                case 115:
                    fetchCandidates = 0xd;
                    break;

                case 116:
                    fetchCandidates = 0x47;
                    break;

                case 117:
                    fetchCandidates = 0x7c;
                    break;

                case 118:
                    fetchCandidates = 0x54;
                    break;

                case 119:
                    fetchCandidates = 0x6e;
                    break;

                case 120:
                    fetchCandidates = 0xbb;
                    break;

                case 121:
                    fetchCandidates = 0x3b;
                    break;

                case 122:
                    fetchCandidates = 0x76;
                    break;

                case 123:
                    fetchCandidates = 0x67;
                    break;

                case 124:
                    fetchCandidates = 0x59;
                    break;

                case 125:
                    fetchCandidates = 0x30;
                    break;

                case 126:
                    fetchCandidates = 0x49;
                    break;

                case 127:
                    fetchCandidates = 0x69;
                    break;

                case 128:
                    fetchCandidates = 0x94;
                    break;

                case 129:
                    fetchCandidates = 0xb2;
                    break;

                case 130:
                    fetchCandidates = 0x1b;
                    break;

                case 131:
                    fetchCandidates = 0x8;
                    break;

                case 132:
                    fetchCandidates = 0xfe;
                    break;

                case 133:
                    fetchCandidates = 0x15;
                    break;

                case 134:
                    fetchCandidates = 0x31;
                    break;

                case 135:
                    fetchCandidates = 0xbc;
                    break;

                case 136:
                    fetchCandidates = 0xe6;
                    break;

                case 137:
                    fetchCandidates = 0x95;
                    break;

                case 138:
                    fetchCandidates = 0xba;
                    break;

                case 139:
                    fetchCandidates = 0xc0;
                    break;

                case 140:
                    fetchCandidates = 0x83;
                    break;

                case 141:
                    fetchCandidates = 0xdf;
                    break;

                case 142:
                    fetchCandidates = 0x3;
                    break;

                case 143:
                    fetchCandidates = 0x6c;
                    break;

                case 144:
                    fetchCandidates = 0x25;
                    break;

                case 145:
                    fetchCandidates = 0xfc;
                    break;

                case 146:
                    fetchCandidates = 0x3c;
                    break;

                case 147:
                    fetchCandidates = 0x7b;
                    break;

                case 148:
                    fetchCandidates = 0x5d;
                    break;

                case 149:
                    fetchCandidates = 0x12;
                    break;

                case 150:
                    fetchCandidates = 0xa1;
                    break;

                case 151:
                    fetchCandidates = 0xeb;
                    break;

                case 152:
                    fetchCandidates = 0xb4;
                    break;

                case 153:
                    fetchCandidates = 0x6a;
                    break;

                case 154:
                    fetchCandidates = 0xa8;
                    break;

                case 155:
                    fetchCandidates = 0x36;
                    break;

                case 156:
                    fetchCandidates = 0xcc;
                    break;

                case 157:
                    fetchCandidates = 0x26;
                    break;

                case 158:
                    fetchCandidates = 0xed;
                    break;

                case 159:
                    fetchCandidates = 0x2b;
                    break;

                case 160:
                    fetchCandidates = 0xd0;
                    break;

                case 161:
                    fetchCandidates = 0xf4;
                    break;

                case 162:
                    fetchCandidates = 0x64;
                    break;

                case 163:
                    fetchCandidates = 0xf8;
                    break;

                case 164:
                    fetchCandidates = 0x32;
                    break;

                case 165:
                    fetchCandidates = 0x1c;
                    break;

                case 166:
                    fetchCandidates = 0x87;
                    break;

                case 167:
                    fetchCandidates = 0x82;
                    break;

                case 168:
                    fetchCandidates = 0x97;
                    break;

                case 169:
                    fetchCandidates = 0xea;
                    break;

                case 170:
                    fetchCandidates = 0xfb;
                    break;

                case 171:
                    fetchCandidates = 0x5b;
                    break;

                case 172:
                    fetchCandidates = 0x92;
                    break;

                case 173:
                    fetchCandidates = 0x7a;
                    break;

                case 174:
                    fetchCandidates = 0x19;
                    break;

                case 175:
                    fetchCandidates = 0x27;
                    break;

                case 176:
                    fetchCandidates = 0xd4;
                    break;

                case 177:
                    fetchCandidates = 0xdb;
                    break;

                case 178:
                    fetchCandidates = 0xe8;
                    break;

                case 179:
                    fetchCandidates = 0x53;
                    break;

                case 180:
                    fetchCandidates = 0xcb;
                    break;

                case 181:
                    fetchCandidates = 0x3e;
                    break;

                case 182:
                    fetchCandidates = 0x17;
                    break;

                case 183:
                    fetchCandidates = 0xa;
                    break;

                case 184:
                    fetchCandidates = 0xf9;
                    break;

                case 185:
                    fetchCandidates = 0xe3;
                    break;

                case 186:
                    fetchCandidates = 0xd8;
                    break;

                case 187:
                    fetchCandidates = 0x8e;
                    break;

                case 188:
                    fetchCandidates = 0x72;
                    break;

                case 189:
                    fetchCandidates = 0x6d;
                    break;

                case 190:
                    fetchCandidates = 0xc8;
                    break;

                case 191:
                    fetchCandidates = 0xcd;
                    break;

                case 192:
                    fetchCandidates = 0x3f;
                    break;

                case 193:
                    fetchCandidates = 0x24;
                    break;

                case 194:
                    fetchCandidates = 0xd6;
                    break;

                case 195:
                    fetchCandidates = 0x2;
                    break;

                case 196:
                    fetchCandidates = 0x99;
                    break;

                case 197:
                    fetchCandidates = 0xab;
                    break;

                case 198:
                    fetchCandidates = 0x5a;
                    break;

                case 199:
                    fetchCandidates = 0x80;
                    break;

                case 200:
                    fetchCandidates = 0x55;
                    break;

                case 201:
                    fetchCandidates = 0xde;
                    break;

                case 202:
                    fetchCandidates = 0xe7;
                    break;

                case 203:
                    fetchCandidates = 0x3a;
                    break;

                case 204:
                    fetchCandidates = 0x81;
                    break;

                case 205:
                    fetchCandidates = 0x28;
                    break;

                case 206:
                    fetchCandidates = 0xe4;
                    break;

                case 207:
                    fetchCandidates = 0x29;
                    break;

                case 208:
                    fetchCandidates = 0x4f;
                    break;

                case 209:
                    fetchCandidates = 0xd1;
                    break;

                case 210:
                    fetchCandidates = 0xc6;
                    break;

                case 211:
                    fetchCandidates = 0xfa;
                    break;

                case 212:
                    fetchCandidates = 0x4d;
                    break;

                case 213:
                    fetchCandidates = 0x1d;
                    break;

                case 214:
                    fetchCandidates = 0x7f;
                    break;

                case 215:
                    fetchCandidates = 0x96;
                    break;

                case 216:
                    fetchCandidates = 0xd2;
                    break;

                case 217:
                    fetchCandidates = 0xee;
                    break;

                case 218:
                    fetchCandidates = 0xa4;
                    break;

                case 219:
                    fetchCandidates = 0x9e;
                    break;

                case 220:
                    fetchCandidates = 0xa6;
                    break;

                case 221:
                    fetchCandidates = 0x16;
                    break;

                case 222:
                    fetchCandidates = 0xf7;
                    break;

                case 223:
                    fetchCandidates = 0x23;
                    break;

                case 224:
                    fetchCandidates = 0xdc;
                    break;

                case 225:
                    fetchCandidates = 0xb5;
                    break;

                case 226:
                    fetchCandidates = 0xf0;
                    break;

                case 227:
                    fetchCandidates = 0x86;
                    break;

                case 228:
                    fetchCandidates = 0x9b;
                    break;

                case 229:
                    fetchCandidates = 0x6;
                    break;

                case 230:
                    fetchCandidates = 0x7d;
                    break;

                case 231:
                    fetchCandidates = 0x66;
                    break;

                case 232:
                    fetchCandidates = 0xff;
                    break;

                case 233:
                    fetchCandidates = 0x90;
                    break;

                case 234:
                    fetchCandidates = 0xe2;
                    break;

                case 235:
                    fetchCandidates = 0x38;
                    break;

                case 236:
                    fetchCandidates = 0x89;
                    break;

                case 237:
                    fetchCandidates = 0xc7;
                    break;

                case 238:
                    fetchCandidates = 0x5e;
                    break;

                case 239:
                    fetchCandidates = 0x9f;
                    break;

                case 240:
                    fetchCandidates = 0xdd;
                    break;

                case 241:
                    fetchCandidates = 0xd9;
                    break;

                case 242:
                    fetchCandidates = 0xf3;
                    break;

                case 243:
                    fetchCandidates = 0x7;
                    break;

                case 244:
                    fetchCandidates = 0xef;
                    break;

                case 245:
                    fetchCandidates = 0xc4;
                    break;

                case 246:
                    fetchCandidates = 0x37;
                    break;

                case 247:
                    fetchCandidates = 0xe1;
                    break;

                case 248:
                    fetchCandidates = 0x75;
                    break;

                case 249:
                    fetchCandidates = 0x50;
                    break;

                case 250:
                    fetchCandidates = 0x70;
                    break;

                case 251:
                    fetchCandidates = 0x60;
                    break;

                case 252:
                    fetchCandidates = 0xbe;
                    break;

                case 253:
                    fetchCandidates = 0xce;
                    break;

                case 254:
                    fetchCandidates = 0x6b;
                    break;

                // After masking with 0xff, only the value 255 reaches this branch.
                default:
                    fetchCandidates = 0x4a;

            }//switch
            int minCandidate = fetchCandidates;
            // key1 starts from the low byte of id1 ^ id2 minus the table value, wrapped into
            // 0..255. Example: 0x10 - 0x20 = -16, plus 256 gives 0xF0.
            int key1 = (((id1 ^ id2) & 0xff) - minCandidate);
            if (key1 < 0) key1 += 256;
            // key2 uses the next byte, bits 8 to 15 of id1 ^ id2, with the same subtract-and-wrap
            // step. Higher bits are ignored.
            int key2 = ((((id1 ^ id2) & 0xffff) >>> 8) - minCandidate);
            if (key2 < 0) key2 += 256;
            // Characters at even indexes use key1 and characters at odd indexes use key2, starting
            // at index 0. Both keys stay within 0..255, so only the low byte of each char changes.
            for (int i = 0; i < encoded.length; ++i) {
                if (i % 2 == 0) {
                    encoded[i] = (char) (encoded[i] ^ key1);
                    // The key is rotated right by 3 within 8 bits and then mixed with the decoded
                    // character. Each step therefore depends on all earlier characters of the same
                    // parity. Example: key 0xF0 rotates to 0x1E, and with the decoded char 0x41
                    // the next key is 0x5F.
                    key1 = ((key1 >>> 3 | key1 << 5) ^ encoded[i]) & 0xff;
                } else {
                    encoded[i] = (char) (encoded[i] ^ key2);
                    key2 = ((key2 >>> 3 | key2 << 5) ^ encoded[i]) & 0xff;
                }
            }
            // Interning makes equal decoded strings share one instance, and the cache stores that
            // instance for later calls.
            decodedStrings2[slot] = new String(encoded).intern();
        }
        return decodedStrings2[slot];
    }

}
