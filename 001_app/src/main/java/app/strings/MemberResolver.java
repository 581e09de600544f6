/*
 * Turns pairs of packed long ids into classes, fields and methods through reflection, using two
 * layers of keyed string decoding and per-slot caches. At class start, populate fills all 633
 * slots of encodedStrings. Ordinary slots get decodeString's first-layer output, and four slots
 * get primitive or void class objects directly. A lookup hands its two longs to decodeAndCache,
 * which picks a slot from the top bits and decodes that slot's text a second time into
 * decodedStrings. loadClass, resolveField and resolveMethod then parse that text and overwrite the
 * slot with the Class, Field or Method they find, so later calls return it directly. The small
 * public methods only build Object arrays, boxing any primitives.
 */
package app.strings;

import com.intellij.ide.V.S.pe;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Holds only static state and static methods, so nothing is kept per instance. Every lookup passes
 * through decodeAndCache first. After a successful resolve, the next call with the same ids
 * returns the stored object without parsing or searching again.
 */
public class MemberResolver {

    /**
     * Cache for decodeString, indexed by the 16-bit slot that method derives. A non-null entry is
     * returned as is, so each slot is decoded once. Later calls that map to it get the same
     * interned string whatever their other arguments are.
     */
    private static final String[] decodedStrings2;
    /**
     * One entry per lookup slot, 0 to 632. populate stores a once-decoded String here, or a Class
     * for the primitive and void slots. loadClass, resolveField and resolveMethod later swap the
     * String for what they resolve, so the runtime type of an entry shows whether the slot has
     * been resolved yet.
     */
    private static final Object[] encodedStrings;
    /**
     * Plain-text descriptor per slot, kept parallel to encodedStrings. decodeAndCache writes the
     * second decoding of the slot's String here. populate presets it for the slots holding
     * primitive or void classes, which makes decodeAndCache return early for them.
     */
    private static final String[] decodedStrings;

    /**
     * Seed handed to populate, taken from pe during class initialization. Static initializers run
     * in source order, so this field must stay above the static block. If it were declared below
     * the block, populate would receive the default value 0.
     */
    private static final long key = pe.a(-3743119990401589979L, -7368021926377114576L, null).a(246379868451046L);

    /**
     * Source strings for decodeString, indexed by the same 16-bit slot as decodedStrings2.
     * decodeString calls toCharArray on the entry at its slot, so that entry must be non-null the
     * first time the slot is decoded.
     */
    private static final String[] encodedChars;

    // The encoded tables are not part of this tree: they are allocated empty and populate fills
    // them at class start, as the resolver needs before its first lookup.
    static {
        // 65536 entries cover every value the & 0xffff mask in decodeString can produce, so any
        // slot it computes is in range.
        decodedStrings2 = new String[65536];
        encodedChars = new String[65536];
        // 633 matches the indices 0 to 632 that populate writes. decodeAndCache takes its index
        // from the top 18 bits of a key, and any index of 633 or more throws
        // ArrayIndexOutOfBoundsException on these arrays.
        encodedStrings = new Object[633];
        decodedStrings = new String[633];
        // Runs only after all four arrays exist. populate writes encodedStrings and
        // decodedStrings, and its decodeString calls read encodedChars and write decodedStrings2.
        populate(key);
    }

    /**
     * Returns the Class for a slot, loading it by name on first use and caching the result in
     * place of the descriptor. Slots preset with primitive or void classes are returned by the
     * cast at the end, since Class.forName does not resolve primitive type names. Every call
     * inside this class passes 0 as id2, so the slot comes from id1 alone.
     */
    private static Class loadClass(long id1, long id2) {
        // decodeAndCache fills decodedStrings for this slot before the String check below reads
        // it.
        int slot = decodeAndCache(id1, id2);

        Object obj = encodedStrings[slot];
        // A String means the slot is still unresolved. A Class means populate or an earlier call
        // has already done the work.
        if (obj instanceof String) {
            try {
                // Uses the fully decoded text, not the String in encodedStrings, which is still in
                // its first-layer form.
                Class cls = Class.forName(decodedStrings[slot]);
                // Caching the Class means a later call with ids that map to this slot never
                // reaches Class.forName again.
                encodedStrings[slot] = cls;
                return cls;
            } catch (Exception E) {
                // ClassNotFoundException and any other failure from the loader come out unchecked,
                // with the cause's toString text as the message.
                throw new RuntimeException(E.toString());
            }
        }
        // If the slot holds a Field or Method, because the ids name a member slot rather than a
        // class slot, this cast throws ClassCastException.
        return (Class) obj;
    }

    /**
     * Scans only the fields the type itself declares, at any access level, and returns the first
     * whose name and exact type both match. The type test is identity, so a field declared as a
     * subtype or supertype of fieldType does not count; for example, a field of type ArrayList
     * does not match a fieldType of List. A null result tells callers to widen the search.
     */
    private static Field findDeclaredField(Class type, String name, Class fieldType) {
        Field[] fields = type.getDeclaredFields();
        // A type with no declared fields gives an empty array, so the loop is skipped and null is
        // returned.
        for (int i = 0; i < fields.length; i++)
            if (fields[i].getName().equals(name) && fields[i].getType() == fieldType)
                return fields[i];
        return null;
    }

    /**
     * Searches the type's own fields, then each interface it lists, recursing so that
     * superinterfaces are covered depth first. It never follows getSuperclass. resolveField does
     * that climb itself and calls this only on interfaces.
     */
    private static Field findField(Class type, String name, Class fieldType) {
        Field field = findDeclaredField(type, name, fieldType);
        if (field != null) return field;
        // For an interface this lists the interfaces it extends. getInterfaces returns an empty
        // array when there are none, so the loop then does nothing.
        Class interfaces[] = type.getInterfaces();
        if (interfaces != null) {
            for (int i = 0; i < interfaces.length; i++) {
                // The first interface that yields a match wins. If two interfaces declare a field
                // with the same name and type, the one listed first decides.
                field = findField(interfaces[i], name, fieldType);
                if (field != null) return field;
            }
        }
        return null;
    }

    /**
     * Returns the Field a packed id pair names, resolving and caching it on first use. The search
     * climbs from the owner class. At each level it tries that level's own fields, then its
     * interfaces, before moving to the superclass. So a subclass field hides a superclass field of
     * the same name and type. A failed search throws RuntimeException rather than a checked
     * exception.
     */
    public static java.lang.reflect.Field resolveField(long id1, long id2) {
        // Mixes id2 into id1 and, if that has not happened yet, decodes this slot's descriptor
        // into decodedStrings.
        int slot = decodeAndCache(id1, id2);

        Object obj = encodedStrings[slot];
        // Only an unresolved slot is parsed. Once a Field is stored, the method falls through to
        // the cast at the end.
        if (obj instanceof String) {
            // Descriptor: owner class id, field name and field type id, separated by '\b'; ids in base 36
            String cached = decodedStrings[slot];
            // The first '\b' ends the owner id. The descriptor needs both separators; if one is
            // missing, indexOf yields -1 and substring throws.
            int delimPos = cached.indexOf('\b');
            // Radix 36 uses digits and letters, so for example the text "z" parses to 35 and "10"
            // parses to 36.
            long classId = Long.parseLong(cached.substring(0, delimPos), 36);
            // The owner id goes through loadClass, which runs decodeAndCache on it, so the owner's
            // own slot is decoded and cached as a side effect.
            Class clazz = loadClass(classId, 0x0L);
            int nameStart = delimPos + 1;
            // Searching from nameStart skips the separator already found, so the name is the text
            // between the first and second '\b'.
            int nameEnd = cached.indexOf('\b', nameStart);
            String fieldName = cached.substring(nameStart, nameEnd);
            // Everything after the second separator is read as the type id. A trailing separator
            // at this point would make parseLong throw NumberFormatException.
            long typeId = Long.parseLong(cached.substring(nameEnd + 1), 36);
            Class fieldType = loadClass(typeId, 0x0L);
            // clazz stays fixed for the error message while currentType climbs the hierarchy.
            Class currentType = clazz;

            // Each pass covers one level of the hierarchy. The loop ends only by returning a field
            // or by the throw at java.lang.Object.
            while (true) {
                // The level's own declared fields come first, so at equal depth a declared field
                // is preferred over one inherited from an interface.
                Field field = findDeclaredField(currentType, fieldName, fieldType);
                if (field != null) {
                    // Storing the Field replaces the descriptor, so the next call with these ids
                    // returns it straight from the cast at the end.
                    encodedStrings[slot] = field;
                    return field;
                }

                // Interfaces are tried at every level before the superclass. A field visible
                // through an interface at a lower level is therefore found before a same-named,
                // same-typed field further up the class chain.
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

                // Checked after the field and interface searches, so the declared fields of
                // java.lang.Object itself are tried before the lookup gives up. The test compares
                // the class name string.
                if (currentType.getName().equals("java.lang.Object")) {
                    // The message lists owner, field type and field name separated by spaces; for
                    // example, "NoSuchFieldException in pkg.Owner int count" for an int field
                    // named count.
                    StringBuffer buf = new StringBuffer();
                    buf.append("NoSuchFieldException in ").append(clazz.getName()).append(' ').
                            append(fieldType.getName()).append(' ').append(fieldName);
                    throw new RuntimeException(buf.toString());
                }

                // getSuperclass returns null for interfaces, primitive types and java.lang.Object.
                // The Object case never reaches this step because of the name check above.
                currentType = currentType.getSuperclass();
                if (currentType == null) {
                    // When an interface or primitive type has no superclass, the search continues
                    // in the class loaded from this fixed id and then up that class's own chain.
                    currentType = loadClass(1703226351083056L, 0x0L);
                }
            }
        }
        // A slot already resolved to a Field returns here. A slot holding a Class or Method would
        // make this cast throw ClassCastException.
        return (Field) obj;
    }

    /**
     * Finds a method declared directly on the type by name, exact return type and exact parameter
     * types, comparing each parameter class by identity. Only the first paramCount entries of
     * paramTypes are read, so the array must be at least that long. Because the return type is
     * part of the match, two declared methods with the same name and parameters but different
     * return types are told apart.
     */
    private static Method findDeclaredMethod(Class type, String name, Class retType, int paramCount, Class paramTypes[]) {
        Method methods[] = type.getDeclaredMethods();
        for (int i = 0; i < methods.length; i++) {
            // Name and return type are checked first, so parameter arrays are only fetched for
            // candidates that pass both.
            if (methods[i].getName().equals(name) && methods[i].getReturnType() == retType) {
                Class params[] = methods[i].getParameterTypes();
                // A count mismatch rejects other overloads early. With paramCount 0 the inner loop
                // does nothing and match stays true.
                if (params.length == paramCount) {
                    boolean match = true;
                    // Stops at the first differing parameter and leaves match false. For example,
                    // m(int, long) is rejected when m(int, int) is wanted, at the second position.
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
     * The method counterpart of findField: the type's own declared methods first, then each
     * interface it lists, recursively and depth first. Superclasses are not followed.
     * resolveMethod calls this only on interfaces.
     */
    private static Method findMethod(Class type, String name, Class retType, int paramCount, Class paramTypes[]) {
        Method method = findDeclaredMethod(type, name, retType, paramCount, paramTypes);
        if (method != null)
            return method;
        Class interfaces[] = type.getInterfaces();
        if (interfaces != null) {
            for (int i = 0; i < interfaces.length; i++) {
                // method holds the recursive result. When no interface matches, the value left
                // after the loop is the last null result, which is still the correct answer.
                method = findMethod(interfaces[i], name, retType, paramCount, paramTypes);
                if (method != null) break;
            }
        }
        return method;
    }

    /**
     * Returns the Method a packed id pair names, resolving and caching it on first use. It parses
     * owner, name, parameter types and return type from the descriptor, then searches in two
     * passes. The first pass checks declared methods of the owner and each superclass up to
     * java.lang.Object. The second checks the interfaces of those same classes. Because the class
     * pass finishes before any interface is examined, a matching method declared in a superclass
     * is found ahead of one in an interface of the owner.
     */
    public static java.lang.reflect.Method resolveMethod(long id1, long id2) {
        // Turns the ids into a slot and decodes its descriptor if that has not happened yet.
        int slot = decodeAndCache(id1, id2);

        Object obj = encodedStrings[slot];
        // Only a slot still holding its descriptor String is parsed and searched. A resolved slot
        // skips straight to the cast at the end.
        if (obj instanceof String) {
            // Descriptor: owner class id, method name, parameter type ids and return type id,
            // each followed by '\b'; ids in base 36
            String cached = decodedStrings[slot];
            // As in resolveField, the owner id ends at the first '\b' and is parsed in base 36.
            int delimPos = cached.indexOf('\b');
            long classId = Long.parseLong(cached.substring(0, delimPos), 36);
            Class clazz = loadClass(classId, 0x0L);
            int nameStart = delimPos + 1;
            int nameEnd = cached.indexOf('\b', nameStart);
            String methodName = cached.substring(nameStart, nameEnd);
            // Counts the separators after the one that ends the name. Each type id, including the
            // return type, is followed by '\b'. Example with two parameters, text O\bm\bP\bQ\bR\b:
            // the search finds the separators after P, Q and R, then gets -1. varCount goes -1, 0,
            // 1, 2, 3 and ends at 3.
            int countStart = nameEnd;
            int varCount = -1;
            do {
                varCount++;
                countStart++;
                countStart = cached.indexOf('\b', countStart);
            } while (countStart > -1);
            // The last id is the return type, so there is one fewer parameter: 2 in the example. A
            // descriptor ending right after the name's separator gives varCount 0 and a count of
            // -1, and the array creation then throws NegativeArraySizeException.
            int cachedParamCount = varCount - 1;
            Class params[] = new Class[cachedParamCount];
            // Receives each loaded type in turn. After the loop it holds the last one, which is
            // the return type.
            Class methodReturns = null;
            // Points at the first character of the first type id, just past the separator that
            // ends the name.
            int currentStart = nameEnd + 1;

            // Each step finds the separator that ends the current id, parses the text between the
            // previous separator (nameEnd) and this one, then moves both markers forward. In the
            // example P, Q and R are read in turn; P and Q go into params and R stays in
            // methodReturns.
            for (int i = 0; i < varCount; i++) {
                currentStart = cached.indexOf('\b', currentStart);
                // Every type id, parameter or return, is resolved and cached through loadClass
                // before any search starts. An unloadable type therefore fails here with
                // loadClass's RuntimeException.
                methodReturns = loadClass(Long.parseLong(cached.substring(nameEnd + 1, currentStart), 36), 0x0L);
                if (i < cachedParamCount) params[i] = methodReturns;
                // nameEnd now serves as the previous separator position. Its original meaning is
                // not needed again.
                nameEnd = currentStart;
                currentStart++;
            }

            // clazz is kept for the second pass and for the error message, so the walk uses its
            // own variable.
            Class currentClass = clazz;

            // First pass: declared methods only, on the owner and then on each superclass.
            do {
                Method method = findDeclaredMethod(currentClass, methodName, methodReturns, cachedParamCount, params);
                if (method != null) {
                    encodedStrings[slot] = method;
                    return method;
                }

                // Checked after searching, so methods declared on java.lang.Object itself are
                // included before this pass ends.
                if (currentClass.getName().equals("java.lang.Object"))
                    break;

                // At a null superclass, the walk continues in the class loaded from the fixed id,
                // so its declared methods are searched too.
                if ((currentClass = currentClass.getSuperclass()) == null) {
                    currentClass = loadClass(1703226351083056L, 0x0L);
                }
            } while (true);

            // The second pass restarts at the owner and climbs the same chain. At each class it
            // searches the interfaces and their superinterfaces through findMethod.
            currentClass = clazz;

            do {
                Class interfaces[] = currentClass.getInterfaces();
                if (interfaces != null) {
                    for (int i = 0; i < interfaces.length; i++) {
                        // Within one level, interfaces are tried in getInterfaces order and the
                        // first match wins.
                        Method method = findMethod(interfaces[i], methodName, methodReturns, cachedParamCount, params);
                        if (method != null) {
                            encodedStrings[slot] = method;
                            return method;
                        }
                    }
                }

                // As in the first pass, java.lang.Object's interfaces are searched before the pass
                // stops.
                if (currentClass.getName().equals("java.lang.Object"))
                    break;

                // Like the first pass, this one continues into the class loaded from the fixed
                // id when the superclass is null.
                if ((currentClass = currentClass.getSuperclass()) == null)
                    currentClass = loadClass(1703226351083056L, 0x0L);
            } while (true);

            // Message format is owner, return type, name and parameter list; for example,
            // "NoSuchMethodException in pkg.Owner void run(int, java.lang.String)".
            StringBuffer buf = new StringBuffer();
            buf.append("NoSuchMethodException in ").append(clazz.getName()).append(' ').
                    append(methodReturns.getName()).append(' ').append(methodName).append('(');
            // The increment sits in the condition so that a comma goes only between names. With
            // two parameters, i becomes 1 (comma added) and then 2 (no comma).
            for (int i = 0; i < cachedParamCount; ) {
                buf.append(params[i].getName());
                if (++i < cachedParamCount)
                    buf.append(", ");
            }
            buf.append(')');
            // Thrown only after both passes miss. The cause is unchecked, so callers need no
            // throws clause.
            throw new RuntimeException(buf.toString());
        }
        // A slot already holding a Method returns here without parsing. A slot holding a Class or
        // Field fails this cast.
        return (Method) obj;
    }

    /**
     * Returns a new zero-length array on every call rather than a shared constant, so no two
     * callers hold the same array.
     */
    public static Object[] emptyArgs() {
        return new Object[0];
    }

    /**
     * The Long constructor allocates a new box each time instead of drawing from a cache. Two
     * results for the same value therefore hold distinct objects that are equal under equals but
     * not under ==.
     */
    public static Object[] wrapLong(long value) {
        return new Object[]{new java.lang.Long(value)};
    }

    /**
     * Keeps the argument order: obj first, then the long in its own new box. A null obj is stored
     * as null.
     */
    public static Object[] wrapObjectLong(Object obj, long value) {
        return new Object[]{obj, new java.lang.Long(value)};
    }

    /**
     * Plain two-element array in parameter order. Null elements are stored as given.
     */
    public static Object[] pairArgs(Object first, Object second) {
        return new Object[]{first, second};
    }

    /**
     * Wraps one reference as is. A null value yields an array of length 1 holding null, not an
     * empty array.
     */
    public static Object[] singleArg(Object value) {
        return new Object[]{value};
    }

    /**
     * Boxes through the Boolean constructor, so the element is a new object rather than
     * Boolean.TRUE or Boolean.FALSE. Compare it with equals or booleanValue, not ==.
     */
    public static Object[] wrapBoolean(boolean value) {
        return new Object[]{new java.lang.Boolean(value)};
    }

    /**
     * Three elements in parameter order; only the middle long is boxed.
     */
    public static Object[] wrapObjectLongObject(Object obj1, long value, Object obj2) {
        return new Object[]{obj1, new java.lang.Long(value), obj2};
    }

    /**
     * Boxes with the Integer constructor, bypassing the -128 to 127 cache that Integer.valueOf
     * uses, so even small values get a new object.
     */
    public static Object[] wrapInt(int value) {
        return new Object[]{new java.lang.Integer(value)};
    }

    /**
     * Four elements: the three booleans in order, then the int, each in its own new box.
     */
    public static Object[] wrapBooleansInt(boolean b1, boolean b2, boolean b3, int value) {
        return new Object[]{
                new java.lang.Boolean(b1),
                new java.lang.Boolean(b2),
                new java.lang.Boolean(b3),
                new java.lang.Integer(value)};
    }

    /**
     * Reference first, boxed int second; the reverse order is built by wrapIntObject.
     */
    public static Object[] wrapObjectInt(Object obj, int value) {
        return new Object[]{obj, new java.lang.Integer(value)};
    }

    /**
     * Order is obj1, val1, val2, obj2. The two longs are boxed separately, so they are distinct
     * objects even when their values are equal.
     */
    public static Object[] wrapObjectTwoLongsObject(Object obj1, long val1, long val2, Object obj2) {
        return new Object[]{
                obj1,
                new java.lang.Long(val1),
                new java.lang.Long(val2),
                obj2};
    }

    /**
     * Int first, reference second, the reverse of wrapObjectInt.
     */
    public static Object[] wrapIntObject(int intVal, Object obj) {
        return new Object[]{
                new java.lang.Integer(intVal),
                obj};
    }

    /**
     * Two new Boolean boxes, b1 then b2.
     */
    public static Object[] wrapBooleans(boolean b1, boolean b2) {
        return new Object[]{
                new java.lang.Boolean(b1),
                new java.lang.Boolean(b2)};
    }

    /**
     * Long first, reference second, the reverse of wrapObjectLong.
     */
    public static Object[] wrapLongObject(long val, Object obj) {
        return new Object[]{
                new java.lang.Long(val),
                obj};
    }

    /**
     * Three references in parameter order, none converted.
     */
    public static Object[] tripleArgs(Object obj1, Object obj2, Object obj3) {
        return new Object[]{obj1, obj2, obj3};
    }

    /**
     * Four references in parameter order, none converted; nulls are kept.
     */
    public static Object[] quadArgs(Object obj1, Object obj2, Object obj3, Object obj4) {
        return new Object[]{obj1, obj2, obj3, obj4};
    }

    /**
     * Two new Integer boxes, val1 then val2.
     */
    public static Object[] wrapInts(int val1, int val2) {
        return new Object[]{
                new java.lang.Integer(val1),
                new java.lang.Integer(val2)};
    }

    /**
     * Reference, boxed int, reference, in that order.
     */
    public static Object[] wrapObjectIntObject(Object obj1, int val, Object obj2) {
        return new Object[]{
                obj1,
                new java.lang.Integer(val),
                obj2};
    }

    /**
     * Six references in parameter order, none converted.
     */
    public static Object[] sextupleArgs(Object obj1, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6) {
        return new Object[]{obj1, obj2, obj3, obj4, obj5, obj6};
    }

    /**
     * Reference first, then a new Boolean box.
     */
    public static Object[] wrapObjectBoolean(Object obj, boolean b) {
        return new Object[]{
                obj,
                new java.lang.Boolean(b)};
    }

    // Decodes and caches an entry of encodedChars using a rolling XOR key per character parity
    private static String decodeString(int seed1, int id1, int id2) {
        // The slot mixes seed1 with id2 and a fixed constant, and the mask keeps it between 0 and
        // 65535. XOR with a fixed value is one-to-one, so two calls with the same id2 share a slot
        // only when their seeds agree in the low 16 bits. Made-up example: seed1 0x0001 and id2 0
        // give 0x0001 ^ 0x660d = 0x660c.
        int slot = (seed1 ^ id2 ^ 0x660d) & 0xffff;
        // The cache is checked before encodedChars is read, so a decoded slot never touches its
        // source again. id1 plays no part in this check, so a later call reaching the same slot
        // with a different id1 gets the first result.
        if (decodedStrings2[slot] == null) {
            // toCharArray returns a fresh copy, so decoding in place leaves the entry in
            // encodedChars unchanged.
            char encoded[] = encodedChars[slot].toCharArray();
            // Every branch of the switch below assigns it, including the default.
            int fetchCandidates = 0x0;
            // The first character, masked to its low 8 bits, picks one of 256 table values that
            // offsets both key bytes. It is read before the loop below rewrites it, and it is then
            // decoded and kept as part of the output like every other character. An empty source
            // string would fail here on index 0.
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

                // Catches 255, the only masked value without a case of its own.
                default:
                    fetchCandidates = 0x4a;

            }//switch
            // A plain copy of the table value, subtracted from two bytes of id1 ^ id2 below.
            int minCandidate = fetchCandidates;
            // key1 is the low byte of id1 ^ id2 minus the table value, wrapped into 0 to 255.
            // Made-up example: id1 ^ id2 = 0x1234 and a table value of 0x44 give 0x34 - 0x44 =
            // -16, and adding 256 makes key1 240.
            int key1 = (((id1 ^ id2) & 0xff) - minCandidate);
            if (key1 < 0) key1 += 256;
            // key2 uses the next byte up, bits 8 to 15. In the same example, 0x12 - 0x44 = -50,
            // which wraps to 206. Bits above 15 of id1 ^ id2 never affect either key.
            int key2 = ((((id1 ^ id2) & 0xffff) >>> 8) - minCandidate);
            if (key2 < 0) key2 += 256;
            // Even positions use key1 and odd positions use key2, each as its own chain. After
            // decoding a character, its key is rotated right by 3 within 8 bits and mixed with the
            // decoded character. So each key depends on every earlier character of the same
            // parity, and a change to one character alters the keys for all later characters of
            // that parity.
            for (int i = 0; i < encoded.length; ++i) {
                if (i % 2 == 0) {
                    encoded[i] = (char) (encoded[i] ^ key1);
                    // Continuing the example: key1 240 is 0xF0, and rotating right by 3 gives
                    // 0x1E. If the decoded character is 'a' (0x61), the next even key is 0x1E ^
                    // 0x61 = 0x7F, which is 127. The & 0xff keeps the key within a byte even when
                    // the character is above 255.
                    key1 = ((key1 >>> 3 | key1 << 5) ^ encoded[i]) & 0xff;
                } else {
                    // Mirrors the even branch with key2. Because a key never exceeds 255, only the
                    // low 8 bits of any character are changed.
                    encoded[i] = (char) (encoded[i] ^ key2);
                    key2 = ((key2 >>> 3 | key2 << 5) ^ encoded[i]) & 0xff;
                }
            }
            // intern returns the pooled instance, so equal strings decoded into different slots
            // end up as the same object.
            decodedStrings2[slot] = new String(encoded).intern();
        }
        return decodedStrings2[slot];
    }


    /**
     * Decodes a packed string and stores it in the string cache.
     *
     * @param descriptor encoded descriptor containing index and key data
     * @param entropy value mixed into the descriptor to form the key
     * @return index of the decoded string in the cache
     */
    private static int decodeAndCache(long descriptor, long entropy) {
        // XORs id2 into both ends of id1: into bits 0 to 15 directly, and through the shift by 48
        // into bits 48 to 63. An id2 wider than 16 bits also reaches bits 16 to 47 through the
        // unshifted copy. This local key hides the static field of the same name. loadClass always
        // passes 0, so there the key is id1 unchanged. Example: id2 = 1 flips bit 0 and bit 48,
        // and bit 48 is bit 2 of the index.
        long key = descriptor ^ (entropy << 48 | entropy);
        // The top 18 bits are the slot, in principle 0 to 262143, but only values below 633 index
        // the tables. Example: a key of 5L << 46 gives index 5.
        int index = (int) (key >>> 46);

        // A slot decoded earlier, or preset by populate, is returned without further work. This is
        // why the primitive and void slots never reach the String check.
        if (decodedStrings[index] != null) return index;

        Object payload = encodedStrings[index];

        boolean hasData = payload instanceof String;
        // If the slot holds a Class, Field or Method, or nothing, the index is returned undecoded
        // and decodedStrings stays null for it.
        if (!hasData) return index;

        // Bits 42 to 47 choose the key seed. They overlap the index in bits 46 and 47, so the two
        // low bits of the index are the two high bits of this offset. With a key of 5L << 46, key
        // >>> 42 is 80, and 80 & 0x3F is 16.
        int keyOffset = (int) (key >>> 42 & 0x3FL);

        // Maps the 6-bit offset to a seed below 64; the example offset 16 gives seed 3.
        int keySeed = switch (keyOffset) {
            case 0 -> 45;
            case 1 -> 59;
            case 2 -> 42;
            case 3 -> 40;
            case 4 -> 2;
            case 5 -> 31;
            case 6 -> 38;
            case 7 -> 7;
            case 8 -> 13;
            case 9 -> 24;
            case 10 -> 16;
            case 11 -> 0;
            case 12 -> 58;
            case 13 -> 49;
            case 14 -> 47;
            case 15 -> 57;
            case 16 -> 3;
            case 17 -> 50;
            case 18 -> 5;
            case 19 -> 41;
            case 20 -> 15;
            case 21 -> 22;
            case 22 -> 11;
            case 23 -> 20;
            case 24 -> 44;
            case 25 -> 19;
            case 26 -> 29;
            case 27 -> 23;
            case 28 -> 9;
            case 29 -> 62;
            case 30 -> 18;
            case 31 -> 21;
            case 32 -> 28;
            case 33 -> 36;
            case 34 -> 33;
            case 35 -> 48;
            case 36 -> 54;
            case 37 -> 12;
            case 38 -> 4;
            case 39 -> 30;
            case 40 -> 55;
            case 41 -> 10;
            case 42 -> 37;
            case 43 -> 26;
            case 44 -> 43;
            case 45 -> 61;
            case 46 -> 56;
            case 47 -> 46;
            case 48 -> 60;
            case 49 -> 34;
            case 50 -> 27;
            case 51 -> 14;
            case 52 -> 53;
            case 53 -> 51;
            case 54 -> 63;
            case 55 -> 35;
            case 56 -> 6;
            case 57 -> 52;
            case 58 -> 32;
            case 59 -> 8;
            case 60 -> 1;
            case 61 -> 39;
            case 62 -> 17;
            // Offset 63, the only 6-bit value left, takes this default.
            default -> 25;
        };

        int i = 0;

        // Six 7-bit key bytes, together drawn from bits 0 to 41 of the key.
        int[] keyBytes = new int[6];

        while (true) {

            // Byte i comes from bits 7*(5-i) through 7*(5-i)+6, so byte 0 comes from bits 35 to 41
            // and byte 5 from bits 0 to 6. Shift binds tighter than &, so the 0x7F mask applies
            // after the shift.
            int offset = (int) (key >>> 7 * (5 - i) & 0x7FL);

            // Subtracts the seed modulo 128, keeping each key byte in 0 to 127. With seed 3, a raw
            // value of 10 gives 7, and a raw value of 1 gives -2, which the correction below turns
            // into 126.
            int calculated = offset - keySeed;

            if (calculated < 0) {
                calculated += 128;
            }

            keyBytes[i++] = calculated;

            // The test sits at the end of the body, so the body runs exactly six times, once per
            // key byte.
            if (i >= keyBytes.length) break;
        }

        // This is the first-layer string from populate. toCharArray copies it, so the String
        // stored in encodedStrings keeps its content.
        char[] chars = ((String) payload).toCharArray();

        int length = chars.length;

        // The six key bytes repeat across the string, so characters 0, 6, 12 and so on share
        // keyBytes[0]. A key byte of 0 ends the loop, and characters from that position on are
        // kept as they are.
        for (int i1 = 0; i1 < length; i1++) {
            int j = keyBytes[i1 % keyBytes.length];
            boolean b = j == 0;
            if (b) break;
            // XOR with a value below 128 changes only the low 7 bits of each character.
            chars[i1] ^= (char) j;
        }

        // Storing the result is what makes the early return above fire on the next call for this
        // slot.
        decodedStrings[index] = new String(chars);

        return index;
    }

    // Fills the lookup table; primitive type entries also get a name in decodedStrings.
    private static void populate(long mask) {
        // Combines the seed passed in with a second value from pe. Only the low 32 bits of the
        // result reach decodeString, through the int casts below.
        long decodeKey = mask ^ pe.a(4161228304063444274L, -7727428066779918248L, null).a(140877606252293L);
        // Every seed1 argument below is BASE minus an offset, and the offset changes from entry to
        // entry. That keeps entries in separate decodeString slots as long as their seeds differ
        // in the low 16 bits.
        final int BASE = -471327720;

        // Each ordinary entry gets decodeString's first-layer result, which decodeAndCache decodes
        // a second time, lazily, on the slot's first lookup. The first argument decides only the
        // slot inside decodeString; the second feeds only its XOR key.
        encodedStrings[0] = decodeString(BASE - 1105, BASE - -11054, (int) decodeKey);
        encodedStrings[1] = decodeString(BASE - 1106, BASE - -17499, (int) decodeKey);
        // Primitive and void slots hold the class object itself. loadClass returns it from its
        // final cast and never asks Class.forName, which does not accept primitive type names.
        encodedStrings[2] = boolean.class;
        // Filling decodedStrings now makes decodeAndCache return at once for this slot, so this
        // text is decoded at class start rather than on first lookup.
        decodedStrings[2] = decodeString(BASE - 1107, BASE - -14133, (int) decodeKey);
        encodedStrings[3] = decodeString(BASE - 1108, -BASE - 11616, (int) decodeKey);
        // Same arrangement as slot 2: class object in encodedStrings, decoded text in
        // decodedStrings.
        encodedStrings[4] = long.class;
        decodedStrings[4] = decodeString(BASE - 1109, BASE - -14192, (int) decodeKey);
        encodedStrings[5] = int.class;
        decodedStrings[5] = decodeString(BASE - 1110, BASE - -22055, (int) decodeKey);
        encodedStrings[6] = decodeString(BASE - 1111, BASE - -322, (int) decodeKey);
        encodedStrings[7] = decodeString(BASE - 1112, BASE - -10749, (int) decodeKey);
        encodedStrings[8] = decodeString(BASE - 1097, -BASE - 15000, (int) decodeKey);
        encodedStrings[9] = decodeString(BASE - 1098, -BASE - 703, (int) decodeKey);
        encodedStrings[10] = decodeString(BASE - 1099, -BASE + 1476, (int) decodeKey);
        encodedStrings[11] = decodeString(BASE - 1100, BASE - -10268, (int) decodeKey);
        // The last preset slot; every slot after it holds a String until first lookup.
        encodedStrings[12] = void.class;
        decodedStrings[12] = decodeString(BASE - 1101, -BASE + 341, (int) decodeKey);
        encodedStrings[13] = decodeString(BASE - 1102, BASE - -23913, (int) decodeKey);
        encodedStrings[14] = decodeString(BASE - 1103, BASE - -3297, (int) decodeKey);
        encodedStrings[15] = decodeString(BASE - 1104, -BASE - 17678, (int) decodeKey);
        encodedStrings[16] = decodeString(BASE - 1089, BASE - 816, (int) decodeKey);
        encodedStrings[17] = decodeString(BASE - 1090, -BASE - 1310, (int) decodeKey);
        encodedStrings[18] = decodeString(BASE - 1091, -BASE + 5429, (int) decodeKey);
        encodedStrings[19] = decodeString(BASE - 1092, BASE - -10651, (int) decodeKey);
        encodedStrings[20] = decodeString(BASE - 1093, -BASE - 9969, (int) decodeKey);
        encodedStrings[21] = decodeString(BASE - 1094, -BASE + 4224, (int) decodeKey);
        encodedStrings[22] = decodeString(BASE - 1095, BASE - -4222, (int) decodeKey);
        encodedStrings[23] = decodeString(BASE - 1096, BASE - 5157, (int) decodeKey);
        encodedStrings[24] = decodeString(BASE - 1081, BASE - -24966, (int) decodeKey);
        encodedStrings[25] = decodeString(BASE - 1082, -BASE + 2740, (int) decodeKey);
        encodedStrings[26] = decodeString(BASE - 1083, BASE - -11584, (int) decodeKey);
        encodedStrings[27] = decodeString(BASE - 1084, -BASE + 3903, (int) decodeKey);
        encodedStrings[28] = decodeString(BASE - 1085, -BASE + 952, (int) decodeKey);
        encodedStrings[29] = decodeString(BASE - 1086, -BASE - 6798, (int) decodeKey);
        encodedStrings[30] = decodeString(BASE - 1087, BASE - 1698, (int) decodeKey);
        encodedStrings[31] = decodeString(BASE - 1088, BASE - -19640, (int) decodeKey);
        encodedStrings[32] = decodeString(BASE - 1073, BASE - -14606, (int) decodeKey);
        encodedStrings[33] = decodeString(BASE - 1074, -BASE + 5953, (int) decodeKey);
        encodedStrings[34] = decodeString(BASE - 1075, BASE - -19728, (int) decodeKey);
        encodedStrings[35] = decodeString(BASE - 1076, -BASE - 15317, (int) decodeKey);
        encodedStrings[36] = decodeString(BASE - 1077, BASE - -16599, (int) decodeKey);
        encodedStrings[37] = decodeString(BASE - 1078, BASE - -22164, (int) decodeKey);
        encodedStrings[38] = decodeString(BASE - 1079, -BASE - 13102, (int) decodeKey);
        encodedStrings[39] = decodeString(BASE - 1080, -BASE - 2013, (int) decodeKey);
        encodedStrings[40] = decodeString(BASE - 1065, -BASE + 5805, (int) decodeKey);
        encodedStrings[41] = decodeString(BASE - 1066, BASE - 5811, (int) decodeKey);
        encodedStrings[42] = decodeString(BASE - 1067, BASE - -18650, (int) decodeKey);
        encodedStrings[43] = decodeString(BASE - 1068, BASE - -2337, (int) decodeKey);
        encodedStrings[44] = decodeString(BASE - 1069, BASE - -19543, (int) decodeKey);
        encodedStrings[45] = decodeString(BASE - 1070, -BASE - 3088, (int) decodeKey);
        encodedStrings[46] = decodeString(BASE - 1071, -BASE - 6317, (int) decodeKey);
        encodedStrings[47] = decodeString(BASE - 1072, -BASE - 6170, (int) decodeKey);
        encodedStrings[48] = decodeString(BASE - 1057, -BASE + 6321, (int) decodeKey);
        encodedStrings[49] = decodeString(BASE - 1058, BASE - 3502, (int) decodeKey);
        encodedStrings[50] = decodeString(BASE - 1059, BASE - -5766, (int) decodeKey);
        encodedStrings[51] = decodeString(BASE - 1060, -BASE + 6198, (int) decodeKey);
        encodedStrings[52] = decodeString(BASE - 1061, BASE - -10844, (int) decodeKey);
        encodedStrings[53] = decodeString(BASE - 1062, BASE - 3902, (int) decodeKey);
        encodedStrings[54] = decodeString(BASE - 1063, BASE - -9480, (int) decodeKey);
        encodedStrings[55] = decodeString(BASE - 1064, -BASE - 9112, (int) decodeKey);
        encodedStrings[56] = decodeString(BASE - 1049, -BASE + 5992, (int) decodeKey);
        encodedStrings[57] = decodeString(BASE - 1050, BASE - -5717, (int) decodeKey);
        encodedStrings[58] = decodeString(BASE - 1051, -BASE - 4903, (int) decodeKey);
        encodedStrings[59] = decodeString(BASE - 1052, -BASE - 21256, (int) decodeKey);
        encodedStrings[60] = decodeString(BASE - 1053, BASE - -16279, (int) decodeKey);
        encodedStrings[61] = decodeString(BASE - 1054, -BASE + 3548, (int) decodeKey);
        encodedStrings[62] = decodeString(BASE - 1055, -BASE - 12573, (int) decodeKey);
        encodedStrings[63] = decodeString(BASE - 1056, -BASE - 4845, (int) decodeKey);
        // From this entry the seed offsets move to the next block of 64 values, again in groups of
        // eight.
        encodedStrings[64] = decodeString(BASE - 1169, BASE - -19603, (int) decodeKey);
        encodedStrings[65] = decodeString(BASE - 1170, BASE - -9528, (int) decodeKey);
        encodedStrings[66] = decodeString(BASE - 1171, -BASE - 10724, (int) decodeKey);
        encodedStrings[67] = decodeString(BASE - 1172, BASE - 2514, (int) decodeKey);
        encodedStrings[68] = decodeString(BASE - 1173, -BASE - 6599, (int) decodeKey);
        encodedStrings[69] = decodeString(BASE - 1174, BASE - -3868, (int) decodeKey);
        encodedStrings[70] = decodeString(BASE - 1175, -BASE + 2849, (int) decodeKey);
        encodedStrings[71] = decodeString(BASE - 1176, BASE - -2720, (int) decodeKey);
        encodedStrings[72] = decodeString(BASE - 1161, -BASE - 4069, (int) decodeKey);
        encodedStrings[73] = decodeString(BASE - 1162, -BASE - 19333, (int) decodeKey);
        encodedStrings[74] = decodeString(BASE - 1163, -BASE - 10663, (int) decodeKey);
        encodedStrings[75] = decodeString(BASE - 1164, BASE - -3779, (int) decodeKey);
        encodedStrings[76] = decodeString(BASE - 1165, -BASE - 15378, (int) decodeKey);
        encodedStrings[77] = decodeString(BASE - 1166, BASE - -18257, (int) decodeKey);
        encodedStrings[78] = decodeString(BASE - 1167, BASE - -12376, (int) decodeKey);
        encodedStrings[79] = decodeString(BASE - 1168, -BASE - 9835, (int) decodeKey);
        encodedStrings[80] = decodeString(BASE - 1153, -BASE + 3390, (int) decodeKey);
        encodedStrings[81] = decodeString(BASE - 1154, -BASE + 6705, (int) decodeKey);
        encodedStrings[82] = decodeString(BASE - 1155, -BASE + 2702, (int) decodeKey);
        encodedStrings[83] = decodeString(BASE - 1156, BASE - -20153, (int) decodeKey);
        encodedStrings[84] = decodeString(BASE - 1157, -BASE - 11568, (int) decodeKey);
        encodedStrings[85] = decodeString(BASE - 1158, BASE - 3766, (int) decodeKey);
        encodedStrings[86] = decodeString(BASE - 1159, BASE - 6931, (int) decodeKey);
        encodedStrings[87] = decodeString(BASE - 1160, BASE - -18004, (int) decodeKey);
        encodedStrings[88] = decodeString(BASE - 1145, -BASE - 14044, (int) decodeKey);
        encodedStrings[89] = decodeString(BASE - 1146, -BASE - 18279, (int) decodeKey);
        encodedStrings[90] = decodeString(BASE - 1147, -BASE - 1629, (int) decodeKey);
        encodedStrings[91] = decodeString(BASE - 1148, -BASE - 12123, (int) decodeKey);
        encodedStrings[92] = decodeString(BASE - 1149, BASE - -16171, (int) decodeKey);
        encodedStrings[93] = decodeString(BASE - 1150, BASE - -16161, (int) decodeKey);
        encodedStrings[94] = decodeString(BASE - 1151, BASE - -18392, (int) decodeKey);
        encodedStrings[95] = decodeString(BASE - 1152, -BASE - 24784, (int) decodeKey);
        encodedStrings[96] = decodeString(BASE - 1137, -BASE - 1002, (int) decodeKey);
        encodedStrings[97] = decodeString(BASE - 1138, -BASE + 2976, (int) decodeKey);
        encodedStrings[98] = decodeString(BASE - 1139, -BASE - 17941, (int) decodeKey);
        encodedStrings[99] = decodeString(BASE - 1140, BASE - -21188, (int) decodeKey);
        encodedStrings[100] = decodeString(BASE - 1141, BASE - -7968, (int) decodeKey);
        encodedStrings[101] = decodeString(BASE - 1142, -BASE - 14304, (int) decodeKey);
        encodedStrings[102] = decodeString(BASE - 1143, -BASE + 2800, (int) decodeKey);
        encodedStrings[103] = decodeString(BASE - 1144, BASE - -15722, (int) decodeKey);
        encodedStrings[104] = decodeString(BASE - 1129, BASE - -25413, (int) decodeKey);
        encodedStrings[105] = decodeString(BASE - 1130, -BASE - 668, (int) decodeKey);
        encodedStrings[106] = decodeString(BASE - 1131, BASE - -15178, (int) decodeKey);
        encodedStrings[107] = decodeString(BASE - 1132, -BASE + 4399, (int) decodeKey);
        encodedStrings[108] = decodeString(BASE - 1133, -BASE - 17679, (int) decodeKey);
        encodedStrings[109] = decodeString(BASE - 1134, BASE - 289, (int) decodeKey);
        encodedStrings[110] = decodeString(BASE - 1135, BASE - -14938, (int) decodeKey);
        encodedStrings[111] = decodeString(BASE - 1136, -BASE - 22405, (int) decodeKey);
        encodedStrings[112] = decodeString(BASE - 1121, -BASE - 14096, (int) decodeKey);
        encodedStrings[113] = decodeString(BASE - 1122, BASE - -20030, (int) decodeKey);
        encodedStrings[114] = decodeString(BASE - 1123, -BASE + 3325, (int) decodeKey);
        encodedStrings[115] = decodeString(BASE - 1124, BASE - 2822, (int) decodeKey);
        encodedStrings[116] = decodeString(BASE - 1125, BASE - -23255, (int) decodeKey);
        encodedStrings[117] = decodeString(BASE - 1126, BASE - -12443, (int) decodeKey);
        encodedStrings[118] = decodeString(BASE - 1127, BASE - 6393, (int) decodeKey);
        encodedStrings[119] = decodeString(BASE - 1128, BASE - -22346, (int) decodeKey);
        encodedStrings[120] = decodeString(BASE - 1113, -BASE - 8, (int) decodeKey);
        encodedStrings[121] = decodeString(BASE - 1114, BASE - -24134, (int) decodeKey);
        encodedStrings[122] = decodeString(BASE - 1115, -BASE - 10275, (int) decodeKey);
        encodedStrings[123] = decodeString(BASE - 1116, BASE - -2320, (int) decodeKey);
        encodedStrings[124] = decodeString(BASE - 1117, BASE - -21347, (int) decodeKey);
        encodedStrings[125] = decodeString(BASE - 1118, -BASE - 20950, (int) decodeKey);
        encodedStrings[126] = decodeString(BASE - 1119, -BASE - 1571, (int) decodeKey);
        encodedStrings[127] = decodeString(BASE - 1120, BASE - -17687, (int) decodeKey);
        encodedStrings[128] = decodeString(BASE - 1233, BASE - -4216, (int) decodeKey);
        encodedStrings[129] = decodeString(BASE - 1234, BASE - -21069, (int) decodeKey);
        encodedStrings[130] = decodeString(BASE - 1235, -BASE - 1956, (int) decodeKey);
        encodedStrings[131] = decodeString(BASE - 1236, BASE - 4087, (int) decodeKey);
        encodedStrings[132] = decodeString(BASE - 1237, BASE - -10740, (int) decodeKey);
        encodedStrings[133] = decodeString(BASE - 1238, -BASE - 11210, (int) decodeKey);
        encodedStrings[134] = decodeString(BASE - 1239, BASE - -12836, (int) decodeKey);
        encodedStrings[135] = decodeString(BASE - 1240, -BASE - 22143, (int) decodeKey);
        encodedStrings[136] = decodeString(BASE - 1225, BASE - -20726, (int) decodeKey);
        encodedStrings[137] = decodeString(BASE - 1226, BASE - -14317, (int) decodeKey);
        encodedStrings[138] = decodeString(BASE - 1227, -BASE - 23870, (int) decodeKey);
        encodedStrings[139] = decodeString(BASE - 1228, -BASE - 1538, (int) decodeKey);
        encodedStrings[140] = decodeString(BASE - 1229, -BASE - 4355, (int) decodeKey);
        encodedStrings[141] = decodeString(BASE - 1230, BASE - -24149, (int) decodeKey);
        encodedStrings[142] = decodeString(BASE - 1231, -BASE + 1918, (int) decodeKey);
        encodedStrings[143] = decodeString(BASE - 1232, -BASE - 8152, (int) decodeKey);
        encodedStrings[144] = decodeString(BASE - 1217, -BASE - 15105, (int) decodeKey);
        encodedStrings[145] = decodeString(BASE - 1218, BASE - 4683, (int) decodeKey);
        encodedStrings[146] = decodeString(BASE - 1219, BASE - -7928, (int) decodeKey);
        encodedStrings[147] = decodeString(BASE - 1220, BASE - 668, (int) decodeKey);
        encodedStrings[148] = decodeString(BASE - 1221, -BASE - 19980, (int) decodeKey);
        encodedStrings[149] = decodeString(BASE - 1222, BASE - -24965, (int) decodeKey);
        encodedStrings[150] = decodeString(BASE - 1223, -BASE + 5943, (int) decodeKey);
        encodedStrings[151] = decodeString(BASE - 1224, -BASE - 23077, (int) decodeKey);
        encodedStrings[152] = decodeString(BASE - 1209, BASE - 3491, (int) decodeKey);
        encodedStrings[153] = decodeString(BASE - 1210, -BASE + 1849, (int) decodeKey);
        encodedStrings[154] = decodeString(BASE - 1211, -BASE - 10290, (int) decodeKey);
        encodedStrings[155] = decodeString(BASE - 1212, BASE - -3797, (int) decodeKey);
        encodedStrings[156] = decodeString(BASE - 1213, BASE - -23682, (int) decodeKey);
        encodedStrings[157] = decodeString(BASE - 1214, BASE - -24330, (int) decodeKey);
        encodedStrings[158] = decodeString(BASE - 1215, BASE - -19756, (int) decodeKey);
        encodedStrings[159] = decodeString(BASE - 1216, BASE - -12481, (int) decodeKey);
        encodedStrings[160] = decodeString(BASE - 1201, -BASE - 15034, (int) decodeKey);
        encodedStrings[161] = decodeString(BASE - 1202, BASE - 5063, (int) decodeKey);
        encodedStrings[162] = decodeString(BASE - 1203, -BASE - 8537, (int) decodeKey);
        encodedStrings[163] = decodeString(BASE - 1204, BASE - 5480, (int) decodeKey);
        encodedStrings[164] = decodeString(BASE - 1205, -BASE + 2337, (int) decodeKey);
        encodedStrings[165] = decodeString(BASE - 1206, -BASE - 3209, (int) decodeKey);
        encodedStrings[166] = decodeString(BASE - 1207, BASE - 6815, (int) decodeKey);
        encodedStrings[167] = decodeString(BASE - 1208, BASE - 6383, (int) decodeKey);
        encodedStrings[168] = decodeString(BASE - 1193, BASE - -18059, (int) decodeKey);
        encodedStrings[169] = decodeString(BASE - 1194, BASE - -5532, (int) decodeKey);
        encodedStrings[170] = decodeString(BASE - 1195, -BASE - 15642, (int) decodeKey);
        encodedStrings[171] = decodeString(BASE - 1196, BASE - -14146, (int) decodeKey);
        encodedStrings[172] = decodeString(BASE - 1197, -BASE - 2146, (int) decodeKey);
        encodedStrings[173] = decodeString(BASE - 1198, -BASE + 6008, (int) decodeKey);
        encodedStrings[174] = decodeString(BASE - 1199, BASE - -8716, (int) decodeKey);
        encodedStrings[175] = decodeString(BASE - 1200, -BASE + 2355, (int) decodeKey);
        encodedStrings[176] = decodeString(BASE - 1185, BASE - -10292, (int) decodeKey);
        encodedStrings[177] = decodeString(BASE - 1186, -BASE - 17648, (int) decodeKey);
        encodedStrings[178] = decodeString(BASE - 1187, -BASE - 24772, (int) decodeKey);
        encodedStrings[179] = decodeString(BASE - 1188, -BASE - 16693, (int) decodeKey);
        encodedStrings[180] = decodeString(BASE - 1189, BASE - -21808, (int) decodeKey);
        encodedStrings[181] = decodeString(BASE - 1190, BASE - -14886, (int) decodeKey);
        encodedStrings[182] = decodeString(BASE - 1191, BASE - -843, (int) decodeKey);
        encodedStrings[183] = decodeString(BASE - 1192, -BASE - 23890, (int) decodeKey);
        encodedStrings[184] = decodeString(BASE - 1177, BASE - -4421, (int) decodeKey);
        encodedStrings[185] = decodeString(BASE - 1178, BASE - -4755, (int) decodeKey);
        encodedStrings[186] = decodeString(BASE - 1179, -BASE - 13018, (int) decodeKey);
        encodedStrings[187] = decodeString(BASE - 1180, -BASE - 24738, (int) decodeKey);
        encodedStrings[188] = decodeString(BASE - 1181, -BASE - 4356, (int) decodeKey);
        encodedStrings[189] = decodeString(BASE - 1182, -BASE + 2990, (int) decodeKey);
        encodedStrings[190] = decodeString(BASE - 1183, BASE - 7046, (int) decodeKey);
        encodedStrings[191] = decodeString(BASE - 1184, BASE - -11249, (int) decodeKey);
        // Every entry uses the same decodeKey, so a different seed passed to populate changes the
        // slot and key of every entry at once.
        encodedStrings[192] = decodeString(BASE - 1297, BASE - 1899, (int) decodeKey);
        encodedStrings[193] = decodeString(BASE - 1298, BASE - -1087, (int) decodeKey);
        encodedStrings[194] = decodeString(BASE - 1299, -BASE - 1922, (int) decodeKey);
        encodedStrings[195] = decodeString(BASE - 1300, BASE - 5072, (int) decodeKey);
        encodedStrings[196] = decodeString(BASE - 1301, -BASE - 17751, (int) decodeKey);
        encodedStrings[197] = decodeString(BASE - 1302, BASE - -6140, (int) decodeKey);
        encodedStrings[198] = decodeString(BASE - 1303, -BASE - 6740, (int) decodeKey);
        encodedStrings[199] = decodeString(BASE - 1304, BASE - -6388, (int) decodeKey);
        encodedStrings[200] = decodeString(BASE - 1289, BASE - 4204, (int) decodeKey);
        encodedStrings[201] = decodeString(BASE - 1290, -BASE - 20028, (int) decodeKey);
        encodedStrings[202] = decodeString(BASE - 1291, BASE - -7640, (int) decodeKey);
        encodedStrings[203] = decodeString(BASE - 1292, BASE - -23707, (int) decodeKey);
        encodedStrings[204] = decodeString(BASE - 1293, -BASE + 5415, (int) decodeKey);
        encodedStrings[205] = decodeString(BASE - 1294, BASE - -11974, (int) decodeKey);
        encodedStrings[206] = decodeString(BASE - 1295, -BASE - 18470, (int) decodeKey);
        encodedStrings[207] = decodeString(BASE - 1296, BASE - -16036, (int) decodeKey);
        encodedStrings[208] = decodeString(BASE - 1281, BASE - -1023, (int) decodeKey);
        encodedStrings[209] = decodeString(BASE - 1282, -BASE - 21645, (int) decodeKey);
        encodedStrings[210] = decodeString(BASE - 1283, BASE - 1524, (int) decodeKey);
        encodedStrings[211] = decodeString(BASE - 1284, BASE - -15218, (int) decodeKey);
        encodedStrings[212] = decodeString(BASE - 1285, -BASE - 878, (int) decodeKey);
        encodedStrings[213] = decodeString(BASE - 1286, -BASE - 23743, (int) decodeKey);
        encodedStrings[214] = decodeString(BASE - 1287, BASE - -14658, (int) decodeKey);
        encodedStrings[215] = decodeString(BASE - 1288, BASE - 4869, (int) decodeKey);
        encodedStrings[216] = decodeString(BASE - 1273, BASE - -22048, (int) decodeKey);
        encodedStrings[217] = decodeString(BASE - 1274, BASE - -12949, (int) decodeKey);
        encodedStrings[218] = decodeString(BASE - 1275, -BASE - 19002, (int) decodeKey);
        encodedStrings[219] = decodeString(BASE - 1276, -BASE - 17566, (int) decodeKey);
        encodedStrings[220] = decodeString(BASE - 1277, -BASE - 3336, (int) decodeKey);
        encodedStrings[221] = decodeString(BASE - 1278, -BASE + 2841, (int) decodeKey);
        encodedStrings[222] = decodeString(BASE - 1279, -BASE - 5337, (int) decodeKey);
        encodedStrings[223] = decodeString(BASE - 1280, -BASE - 4184, (int) decodeKey);
        encodedStrings[224] = decodeString(BASE - 1265, BASE - -12451, (int) decodeKey);
        encodedStrings[225] = decodeString(BASE - 1266, -BASE - 22922, (int) decodeKey);
        encodedStrings[226] = decodeString(BASE - 1267, BASE - -9317, (int) decodeKey);
        encodedStrings[227] = decodeString(BASE - 1268, BASE - -13176, (int) decodeKey);
        encodedStrings[228] = decodeString(BASE - 1269, -BASE - 20587, (int) decodeKey);
        encodedStrings[229] = decodeString(BASE - 1270, -BASE - 8200, (int) decodeKey);
        encodedStrings[230] = decodeString(BASE - 1271, BASE - 6727, (int) decodeKey);
        encodedStrings[231] = decodeString(BASE - 1272, -BASE - 23815, (int) decodeKey);
        encodedStrings[232] = decodeString(BASE - 1257, BASE - -7679, (int) decodeKey);
        encodedStrings[233] = decodeString(BASE - 1258, -BASE - 23208, (int) decodeKey);
        encodedStrings[234] = decodeString(BASE - 1259, -BASE - 10373, (int) decodeKey);
        encodedStrings[235] = decodeString(BASE - 1260, BASE - 5341, (int) decodeKey);
        encodedStrings[236] = decodeString(BASE - 1261, BASE - -7906, (int) decodeKey);
        encodedStrings[237] = decodeString(BASE - 1262, -BASE - 905, (int) decodeKey);
        encodedStrings[238] = decodeString(BASE - 1263, BASE - 3161, (int) decodeKey);
        encodedStrings[239] = decodeString(BASE - 1264, -BASE - 24700, (int) decodeKey);
        encodedStrings[240] = decodeString(BASE - 1249, -BASE - 16257, (int) decodeKey);
        encodedStrings[241] = decodeString(BASE - 1250, BASE - -3024, (int) decodeKey);
        encodedStrings[242] = decodeString(BASE - 1251, -BASE - 8837, (int) decodeKey);
        encodedStrings[243] = decodeString(BASE - 1252, BASE - -13300, (int) decodeKey);
        encodedStrings[244] = decodeString(BASE - 1253, -BASE - 15744, (int) decodeKey);
        encodedStrings[245] = decodeString(BASE - 1254, BASE - -17780, (int) decodeKey);
        encodedStrings[246] = decodeString(BASE - 1255, -BASE - 19072, (int) decodeKey);
        encodedStrings[247] = decodeString(BASE - 1256, BASE - -21307, (int) decodeKey);
        encodedStrings[248] = decodeString(BASE - 1241, BASE - -22869, (int) decodeKey);
        encodedStrings[249] = decodeString(BASE - 1242, BASE - -2268, (int) decodeKey);
        encodedStrings[250] = decodeString(BASE - 1243, -BASE - 10554, (int) decodeKey);
        encodedStrings[251] = decodeString(BASE - 1244, -BASE - 6209, (int) decodeKey);
        encodedStrings[252] = decodeString(BASE - 1245, -BASE - 20342, (int) decodeKey);
        encodedStrings[253] = decodeString(BASE - 1246, -BASE + 1562, (int) decodeKey);
        encodedStrings[254] = decodeString(BASE - 1247, -BASE - 16945, (int) decodeKey);
        encodedStrings[255] = decodeString(BASE - 1248, -BASE + 5469, (int) decodeKey);
        encodedStrings[256] = decodeString(BASE - 1361, BASE - -2467, (int) decodeKey);
        encodedStrings[257] = decodeString(BASE - 1362, BASE - 1827, (int) decodeKey);
        encodedStrings[258] = decodeString(BASE - 1363, BASE - -16631, (int) decodeKey);
        encodedStrings[259] = decodeString(BASE - 1364, BASE - 3159, (int) decodeKey);
        encodedStrings[260] = decodeString(BASE - 1365, -BASE + 5977, (int) decodeKey);
        encodedStrings[261] = decodeString(BASE - 1366, -BASE - 22150, (int) decodeKey);
        encodedStrings[262] = decodeString(BASE - 1367, BASE - -2406, (int) decodeKey);
        encodedStrings[263] = decodeString(BASE - 1368, BASE - 7092, (int) decodeKey);
        encodedStrings[264] = decodeString(BASE - 1353, -BASE - 20638, (int) decodeKey);
        encodedStrings[265] = decodeString(BASE - 1354, -BASE - 2106, (int) decodeKey);
        encodedStrings[266] = decodeString(BASE - 1355, BASE - -24826, (int) decodeKey);
        encodedStrings[267] = decodeString(BASE - 1356, BASE - -2509, (int) decodeKey);
        encodedStrings[268] = decodeString(BASE - 1357, BASE - 4121, (int) decodeKey);
        encodedStrings[269] = decodeString(BASE - 1358, BASE - -4005, (int) decodeKey);
        encodedStrings[270] = decodeString(BASE - 1359, BASE - -20637, (int) decodeKey);
        encodedStrings[271] = decodeString(BASE - 1360, BASE - -12496, (int) decodeKey);
        encodedStrings[272] = decodeString(BASE - 1345, BASE - -23996, (int) decodeKey);
        encodedStrings[273] = decodeString(BASE - 1346, -BASE - 17805, (int) decodeKey);
        encodedStrings[274] = decodeString(BASE - 1347, BASE - -21878, (int) decodeKey);
        encodedStrings[275] = decodeString(BASE - 1348, BASE - -10231, (int) decodeKey);
        encodedStrings[276] = decodeString(BASE - 1349, -BASE + 6536, (int) decodeKey);
        encodedStrings[277] = decodeString(BASE - 1350, -BASE - 19291, (int) decodeKey);
        encodedStrings[278] = decodeString(BASE - 1351, BASE - -10903, (int) decodeKey);
        encodedStrings[279] = decodeString(BASE - 1352, BASE - -5, (int) decodeKey);
        encodedStrings[280] = decodeString(BASE - 1337, BASE - 2720, (int) decodeKey);
        encodedStrings[281] = decodeString(BASE - 1338, BASE - -4852, (int) decodeKey);
        encodedStrings[282] = decodeString(BASE - 1339, -BASE + 6182, (int) decodeKey);
        encodedStrings[283] = decodeString(BASE - 1340, BASE - -6402, (int) decodeKey);
        encodedStrings[284] = decodeString(BASE - 1341, BASE - 5310, (int) decodeKey);
        encodedStrings[285] = decodeString(BASE - 1342, -BASE + 2451, (int) decodeKey);
        encodedStrings[286] = decodeString(BASE - 1343, BASE - -24770, (int) decodeKey);
        encodedStrings[287] = decodeString(BASE - 1344, -BASE - 16250, (int) decodeKey);
        encodedStrings[288] = decodeString(BASE - 1329, BASE - -2651, (int) decodeKey);
        encodedStrings[289] = decodeString(BASE - 1330, BASE - -10772, (int) decodeKey);
        encodedStrings[290] = decodeString(BASE - 1331, BASE - -13189, (int) decodeKey);
        encodedStrings[291] = decodeString(BASE - 1332, BASE - -23568, (int) decodeKey);
        encodedStrings[292] = decodeString(BASE - 1333, -BASE + 999, (int) decodeKey);
        encodedStrings[293] = decodeString(BASE - 1334, -BASE - 9245, (int) decodeKey);
        encodedStrings[294] = decodeString(BASE - 1335, BASE - 727, (int) decodeKey);
        encodedStrings[295] = decodeString(BASE - 1336, BASE - -18668, (int) decodeKey);
        encodedStrings[296] = decodeString(BASE - 1321, BASE - -21769, (int) decodeKey);
        encodedStrings[297] = decodeString(BASE - 1322, BASE - -11679, (int) decodeKey);
        encodedStrings[298] = decodeString(BASE - 1323, -BASE - 19151, (int) decodeKey);
        encodedStrings[299] = decodeString(BASE - 1324, BASE - 7024, (int) decodeKey);
        encodedStrings[300] = decodeString(BASE - 1325, -BASE - 20308, (int) decodeKey);
        encodedStrings[301] = decodeString(BASE - 1326, BASE - -11076, (int) decodeKey);
        encodedStrings[302] = decodeString(BASE - 1327, -BASE - 16179, (int) decodeKey);
        encodedStrings[303] = decodeString(BASE - 1328, BASE - 2103, (int) decodeKey);
        encodedStrings[304] = decodeString(BASE - 1313, -BASE - 3133, (int) decodeKey);
        encodedStrings[305] = decodeString(BASE - 1314, BASE - -20375, (int) decodeKey);
        encodedStrings[306] = decodeString(BASE - 1315, BASE - -14491, (int) decodeKey);
        encodedStrings[307] = decodeString(BASE - 1316, BASE - -14903, (int) decodeKey);
        encodedStrings[308] = decodeString(BASE - 1317, -BASE - 1912, (int) decodeKey);
        encodedStrings[309] = decodeString(BASE - 1318, BASE - 1142, (int) decodeKey);
        encodedStrings[310] = decodeString(BASE - 1319, BASE - -13381, (int) decodeKey);
        encodedStrings[311] = decodeString(BASE - 1320, BASE - -3015, (int) decodeKey);
        encodedStrings[312] = decodeString(BASE - 1305, BASE - -13041, (int) decodeKey);
        encodedStrings[313] = decodeString(BASE - 1306, -BASE + 1942, (int) decodeKey);
        encodedStrings[314] = decodeString(BASE - 1307, BASE - -10509, (int) decodeKey);
        encodedStrings[315] = decodeString(BASE - 1308, BASE - -20272, (int) decodeKey);
        encodedStrings[316] = decodeString(BASE - 1309, BASE - -14377, (int) decodeKey);
        encodedStrings[317] = decodeString(BASE - 1310, -BASE - 1639, (int) decodeKey);
        encodedStrings[318] = decodeString(BASE - 1311, BASE - -20093, (int) decodeKey);
        encodedStrings[319] = decodeString(BASE - 1312, BASE - 1686, (int) decodeKey);
        encodedStrings[320] = decodeString(BASE - 1425, -BASE - 924, (int) decodeKey);
        encodedStrings[321] = decodeString(BASE - 1426, BASE - -6310, (int) decodeKey);
        encodedStrings[322] = decodeString(BASE - 1427, -BASE - 13693, (int) decodeKey);
        encodedStrings[323] = decodeString(BASE - 1428, BASE - -8577, (int) decodeKey);
        encodedStrings[324] = decodeString(BASE - 1429, -BASE + 3728, (int) decodeKey);
        encodedStrings[325] = decodeString(BASE - 1430, -BASE - 21508, (int) decodeKey);
        encodedStrings[326] = decodeString(BASE - 1431, -BASE - 2, (int) decodeKey);
        encodedStrings[327] = decodeString(BASE - 1432, -BASE - 12559, (int) decodeKey);
        encodedStrings[328] = decodeString(BASE - 1417, -BASE - 9167, (int) decodeKey);
        encodedStrings[329] = decodeString(BASE - 1418, BASE - -21300, (int) decodeKey);
        encodedStrings[330] = decodeString(BASE - 1419, BASE - -7253, (int) decodeKey);
        encodedStrings[331] = decodeString(BASE - 1420, BASE - -13335, (int) decodeKey);
        encodedStrings[332] = decodeString(BASE - 1421, BASE - -9538, (int) decodeKey);
        encodedStrings[333] = decodeString(BASE - 1422, -BASE - 2235, (int) decodeKey);
        encodedStrings[334] = decodeString(BASE - 1423, BASE - -19253, (int) decodeKey);
        encodedStrings[335] = decodeString(BASE - 1424, BASE - -11631, (int) decodeKey);
        encodedStrings[336] = decodeString(BASE - 1409, BASE - -11087, (int) decodeKey);
        encodedStrings[337] = decodeString(BASE - 1410, -BASE - 7230, (int) decodeKey);
        encodedStrings[338] = decodeString(BASE - 1411, BASE - -9432, (int) decodeKey);
        encodedStrings[339] = decodeString(BASE - 1412, BASE - 42, (int) decodeKey);
        encodedStrings[340] = decodeString(BASE - 1413, BASE - 3802, (int) decodeKey);
        encodedStrings[341] = decodeString(BASE - 1414, BASE - -16427, (int) decodeKey);
        encodedStrings[342] = decodeString(BASE - 1415, BASE - 770, (int) decodeKey);
        encodedStrings[343] = decodeString(BASE - 1416, -BASE - 2599, (int) decodeKey);
        encodedStrings[344] = decodeString(BASE - 1401, BASE - -302, (int) decodeKey);
        encodedStrings[345] = decodeString(BASE - 1402, BASE - -9124, (int) decodeKey);
        encodedStrings[346] = decodeString(BASE - 1403, BASE - -24433, (int) decodeKey);
        encodedStrings[347] = decodeString(BASE - 1404, -BASE - 18241, (int) decodeKey);
        encodedStrings[348] = decodeString(BASE - 1405, BASE - -23911, (int) decodeKey);
        encodedStrings[349] = decodeString(BASE - 1406, BASE - -24597, (int) decodeKey);
        encodedStrings[350] = decodeString(BASE - 1407, -BASE - 25138, (int) decodeKey);
        encodedStrings[351] = decodeString(BASE - 1408, -BASE - 20321, (int) decodeKey);
        encodedStrings[352] = decodeString(BASE - 1393, BASE - -832, (int) decodeKey);
        encodedStrings[353] = decodeString(BASE - 1394, BASE - -22824, (int) decodeKey);
        encodedStrings[354] = decodeString(BASE - 1395, -BASE - 14394, (int) decodeKey);
        encodedStrings[355] = decodeString(BASE - 1396, BASE - -9600, (int) decodeKey);
        encodedStrings[356] = decodeString(BASE - 1397, BASE - -16367, (int) decodeKey);
        encodedStrings[357] = decodeString(BASE - 1398, BASE - 723, (int) decodeKey);
        encodedStrings[358] = decodeString(BASE - 1399, BASE - -17921, (int) decodeKey);
        encodedStrings[359] = decodeString(BASE - 1400, -BASE - 1499, (int) decodeKey);
        encodedStrings[360] = decodeString(BASE - 1385, BASE - -24278, (int) decodeKey);
        encodedStrings[361] = decodeString(BASE - 1386, -BASE - 24099, (int) decodeKey);
        encodedStrings[362] = decodeString(BASE - 1387, BASE - -23075, (int) decodeKey);
        encodedStrings[363] = decodeString(BASE - 1388, -BASE - 22493, (int) decodeKey);
        encodedStrings[364] = decodeString(BASE - 1389, -BASE + 3990, (int) decodeKey);
        encodedStrings[365] = decodeString(BASE - 1390, BASE - 2186, (int) decodeKey);
        encodedStrings[366] = decodeString(BASE - 1391, BASE - -3969, (int) decodeKey);
        encodedStrings[367] = decodeString(BASE - 1392, -BASE + 7147, (int) decodeKey);
        encodedStrings[368] = decodeString(BASE - 1377, BASE - -13842, (int) decodeKey);
        encodedStrings[369] = decodeString(BASE - 1378, -BASE - 17510, (int) decodeKey);
        encodedStrings[370] = decodeString(BASE - 1379, BASE - 5837, (int) decodeKey);
        encodedStrings[371] = decodeString(BASE - 1380, -BASE - 15352, (int) decodeKey);
        encodedStrings[372] = decodeString(BASE - 1381, -BASE - 19654, (int) decodeKey);
        encodedStrings[373] = decodeString(BASE - 1382, -BASE - 8568, (int) decodeKey);
        encodedStrings[374] = decodeString(BASE - 1383, -BASE - 10906, (int) decodeKey);
        encodedStrings[375] = decodeString(BASE - 1384, BASE - -4398, (int) decodeKey);
        encodedStrings[376] = decodeString(BASE - 1369, BASE - -10147, (int) decodeKey);
        encodedStrings[377] = decodeString(BASE - 1370, -BASE - 23008, (int) decodeKey);
        encodedStrings[378] = decodeString(BASE - 1371, BASE - -26, (int) decodeKey);
        encodedStrings[379] = decodeString(BASE - 1372, -BASE + 4220, (int) decodeKey);
        encodedStrings[380] = decodeString(BASE - 1373, -BASE + 2102, (int) decodeKey);
        encodedStrings[381] = decodeString(BASE - 1374, BASE - -7587, (int) decodeKey);
        encodedStrings[382] = decodeString(BASE - 1375, -BASE - 23208, (int) decodeKey);
        encodedStrings[383] = decodeString(BASE - 1376, BASE - -18761, (int) decodeKey);
        // If any decodeString call here throws, the exception escapes the static initializer. The
        // class then fails with ExceptionInInitializerError, and later uses of it get
        // NoClassDefFoundError.
        encodedStrings[384] = decodeString(BASE - 1489, -BASE + 2456, (int) decodeKey);
        encodedStrings[385] = decodeString(BASE - 1490, -BASE + 1287, (int) decodeKey);
        encodedStrings[386] = decodeString(BASE - 1491, BASE - -5742, (int) decodeKey);
        encodedStrings[387] = decodeString(BASE - 1492, BASE - -9449, (int) decodeKey);
        encodedStrings[388] = decodeString(BASE - 1493, -BASE + 2696, (int) decodeKey);
        encodedStrings[389] = decodeString(BASE - 1494, BASE - -16791, (int) decodeKey);
        encodedStrings[390] = decodeString(BASE - 1495, -BASE + 1120, (int) decodeKey);
        encodedStrings[391] = decodeString(BASE - 1496, -BASE - 4680, (int) decodeKey);
        encodedStrings[392] = decodeString(BASE - 1481, -BASE - 888, (int) decodeKey);
        encodedStrings[393] = decodeString(BASE - 1482, -BASE - 25299, (int) decodeKey);
        encodedStrings[394] = decodeString(BASE - 1483, BASE - -22330, (int) decodeKey);
        encodedStrings[395] = decodeString(BASE - 1484, -BASE - 3597, (int) decodeKey);
        encodedStrings[396] = decodeString(BASE - 1485, BASE - 3018, (int) decodeKey);
        encodedStrings[397] = decodeString(BASE - 1486, BASE - -15366, (int) decodeKey);
        encodedStrings[398] = decodeString(BASE - 1487, BASE - -9516, (int) decodeKey);
        encodedStrings[399] = decodeString(BASE - 1488, -BASE - 467, (int) decodeKey);
        encodedStrings[400] = decodeString(BASE - 1473, BASE - -15924, (int) decodeKey);
        encodedStrings[401] = decodeString(BASE - 1474, BASE - -16567, (int) decodeKey);
        encodedStrings[402] = decodeString(BASE - 1475, BASE - 6963, (int) decodeKey);
        encodedStrings[403] = decodeString(BASE - 1476, BASE - -19428, (int) decodeKey);
        encodedStrings[404] = decodeString(BASE - 1477, BASE - 6776, (int) decodeKey);
        encodedStrings[405] = decodeString(BASE - 1478, BASE - -1195, (int) decodeKey);
        encodedStrings[406] = decodeString(BASE - 1479, BASE - -9101, (int) decodeKey);
        encodedStrings[407] = decodeString(BASE - 1480, BASE - 7154, (int) decodeKey);
        encodedStrings[408] = decodeString(BASE - 1465, -BASE - 1387, (int) decodeKey);
        encodedStrings[409] = decodeString(BASE - 1466, -BASE - 19622, (int) decodeKey);
        encodedStrings[410] = decodeString(BASE - 1467, BASE - -13647, (int) decodeKey);
        encodedStrings[411] = decodeString(BASE - 1468, -BASE - 5007, (int) decodeKey);
        encodedStrings[412] = decodeString(BASE - 1469, BASE - -4253, (int) decodeKey);
        encodedStrings[413] = decodeString(BASE - 1470, -BASE - 6941, (int) decodeKey);
        encodedStrings[414] = decodeString(BASE - 1471, BASE - -10044, (int) decodeKey);
        encodedStrings[415] = decodeString(BASE - 1472, -BASE - 5727, (int) decodeKey);
        encodedStrings[416] = decodeString(BASE - 1457, -BASE - 1433, (int) decodeKey);
        encodedStrings[417] = decodeString(BASE - 1458, -BASE - 13670, (int) decodeKey);
        encodedStrings[418] = decodeString(BASE - 1459, -BASE - 23243, (int) decodeKey);
        encodedStrings[419] = decodeString(BASE - 1460, -BASE - 4695, (int) decodeKey);
        encodedStrings[420] = decodeString(BASE - 1461, BASE - -16123, (int) decodeKey);
        encodedStrings[421] = decodeString(BASE - 1462, BASE - -11591, (int) decodeKey);
        encodedStrings[422] = decodeString(BASE - 1463, -BASE - 16280, (int) decodeKey);
        encodedStrings[423] = decodeString(BASE - 1464, BASE - -22361, (int) decodeKey);
        encodedStrings[424] = decodeString(BASE - 1449, -BASE - 19282, (int) decodeKey);
        encodedStrings[425] = decodeString(BASE - 1450, BASE - -147, (int) decodeKey);
        encodedStrings[426] = decodeString(BASE - 1451, -BASE - 189, (int) decodeKey);
        encodedStrings[427] = decodeString(BASE - 1452, -BASE - 2937, (int) decodeKey);
        encodedStrings[428] = decodeString(BASE - 1453, BASE - -8914, (int) decodeKey);
        encodedStrings[429] = decodeString(BASE - 1454, BASE - 2648, (int) decodeKey);
        encodedStrings[430] = decodeString(BASE - 1455, BASE - -19632, (int) decodeKey);
        encodedStrings[431] = decodeString(BASE - 1456, BASE - -5780, (int) decodeKey);
        encodedStrings[432] = decodeString(BASE - 1441, -BASE - 15815, (int) decodeKey);
        encodedStrings[433] = decodeString(BASE - 1442, BASE - -16375, (int) decodeKey);
        encodedStrings[434] = decodeString(BASE - 1443, -BASE - 2674, (int) decodeKey);
        encodedStrings[435] = decodeString(BASE - 1444, BASE - 5183, (int) decodeKey);
        encodedStrings[436] = decodeString(BASE - 1445, BASE - -18787, (int) decodeKey);
        encodedStrings[437] = decodeString(BASE - 1446, BASE - 3431, (int) decodeKey);
        encodedStrings[438] = decodeString(BASE - 1447, BASE - -22235, (int) decodeKey);
        encodedStrings[439] = decodeString(BASE - 1448, -BASE - 2655, (int) decodeKey);
        encodedStrings[440] = decodeString(BASE - 1433, BASE - -22685, (int) decodeKey);
        encodedStrings[441] = decodeString(BASE - 1434, BASE - -20337, (int) decodeKey);
        encodedStrings[442] = decodeString(BASE - 1435, BASE - -22223, (int) decodeKey);
        encodedStrings[443] = decodeString(BASE - 1436, -BASE - 11649, (int) decodeKey);
        encodedStrings[444] = decodeString(BASE - 1437, -BASE - 14463, (int) decodeKey);
        encodedStrings[445] = decodeString(BASE - 1438, BASE - -25192, (int) decodeKey);
        encodedStrings[446] = decodeString(BASE - 1439, BASE - -13623, (int) decodeKey);
        encodedStrings[447] = decodeString(BASE - 1440, -BASE - 5862, (int) decodeKey);
        encodedStrings[448] = decodeString(BASE - 1553, BASE - -7145, (int) decodeKey);
        encodedStrings[449] = decodeString(BASE - 1554, BASE - -14979, (int) decodeKey);
        encodedStrings[450] = decodeString(BASE - 1555, BASE - -18123, (int) decodeKey);
        encodedStrings[451] = decodeString(BASE - 1556, -BASE + 2696, (int) decodeKey);
        encodedStrings[452] = decodeString(BASE - 1557, BASE - -13601, (int) decodeKey);
        encodedStrings[453] = decodeString(BASE - 1558, -BASE - 20904, (int) decodeKey);
        encodedStrings[454] = decodeString(BASE - 1559, BASE - -7010, (int) decodeKey);
        encodedStrings[455] = decodeString(BASE - 1560, -BASE - 12934, (int) decodeKey);
        encodedStrings[456] = decodeString(BASE - 1545, -BASE - 10763, (int) decodeKey);
        encodedStrings[457] = decodeString(BASE - 1546, BASE - -17746, (int) decodeKey);
        encodedStrings[458] = decodeString(BASE - 1547, BASE - -13926, (int) decodeKey);
        encodedStrings[459] = decodeString(BASE - 1548, -BASE - 23333, (int) decodeKey);
        encodedStrings[460] = decodeString(BASE - 1549, -BASE - 486, (int) decodeKey);
        encodedStrings[461] = decodeString(BASE - 1550, -BASE - 9416, (int) decodeKey);
        encodedStrings[462] = decodeString(BASE - 1551, BASE - 6308, (int) decodeKey);
        encodedStrings[463] = decodeString(BASE - 1552, BASE - 3967, (int) decodeKey);
        encodedStrings[464] = decodeString(BASE - 1537, -BASE - 25107, (int) decodeKey);
        encodedStrings[465] = decodeString(BASE - 1538, BASE - -5775, (int) decodeKey);
        encodedStrings[466] = decodeString(BASE - 1539, BASE - -289, (int) decodeKey);
        encodedStrings[467] = decodeString(BASE - 1540, -BASE - 17481, (int) decodeKey);
        encodedStrings[468] = decodeString(BASE - 1541, -BASE - 19181, (int) decodeKey);
        encodedStrings[469] = decodeString(BASE - 1542, BASE - -16339, (int) decodeKey);
        encodedStrings[470] = decodeString(BASE - 1543, BASE - -9500, (int) decodeKey);
        encodedStrings[471] = decodeString(BASE - 1544, BASE - 7133, (int) decodeKey);
        encodedStrings[472] = decodeString(BASE - 1529, BASE - -3413, (int) decodeKey);
        encodedStrings[473] = decodeString(BASE - 1530, BASE - -19894, (int) decodeKey);
        encodedStrings[474] = decodeString(BASE - 1531, -BASE - 11091, (int) decodeKey);
        encodedStrings[475] = decodeString(BASE - 1532, -BASE + 1701, (int) decodeKey);
        encodedStrings[476] = decodeString(BASE - 1533, -BASE + 3366, (int) decodeKey);
        encodedStrings[477] = decodeString(BASE - 1534, -BASE + 824, (int) decodeKey);
        encodedStrings[478] = decodeString(BASE - 1535, -BASE - 12615, (int) decodeKey);
        encodedStrings[479] = decodeString(BASE - 1536, -BASE - 7431, (int) decodeKey);
        encodedStrings[480] = decodeString(BASE - 1521, BASE - 180, (int) decodeKey);
        encodedStrings[481] = decodeString(BASE - 1522, BASE - -20636, (int) decodeKey);
        encodedStrings[482] = decodeString(BASE - 1523, BASE - -10072, (int) decodeKey);
        encodedStrings[483] = decodeString(BASE - 1524, BASE - 3930, (int) decodeKey);
        encodedStrings[484] = decodeString(BASE - 1525, BASE - -311, (int) decodeKey);
        encodedStrings[485] = decodeString(BASE - 1526, -BASE - 7938, (int) decodeKey);
        encodedStrings[486] = decodeString(BASE - 1527, -BASE - 12834, (int) decodeKey);
        encodedStrings[487] = decodeString(BASE - 1528, -BASE - 20650, (int) decodeKey);
        encodedStrings[488] = decodeString(BASE - 1513, BASE - -9309, (int) decodeKey);
        encodedStrings[489] = decodeString(BASE - 1514, -BASE - 20315, (int) decodeKey);
        encodedStrings[490] = decodeString(BASE - 1515, -BASE - 3437, (int) decodeKey);
        encodedStrings[491] = decodeString(BASE - 1516, BASE - 2829, (int) decodeKey);
        encodedStrings[492] = decodeString(BASE - 1517, BASE - 3906, (int) decodeKey);
        encodedStrings[493] = decodeString(BASE - 1518, BASE - 2712, (int) decodeKey);
        encodedStrings[494] = decodeString(BASE - 1519, BASE - -23585, (int) decodeKey);
        encodedStrings[495] = decodeString(BASE - 1520, -BASE - 17745, (int) decodeKey);
        encodedStrings[496] = decodeString(BASE - 1505, BASE - -6279, (int) decodeKey);
        encodedStrings[497] = decodeString(BASE - 1506, BASE - -17053, (int) decodeKey);
        encodedStrings[498] = decodeString(BASE - 1507, BASE - -13763, (int) decodeKey);
        encodedStrings[499] = decodeString(BASE - 1508, -BASE + 2515, (int) decodeKey);
        encodedStrings[500] = decodeString(BASE - 1509, BASE - -17910, (int) decodeKey);
        encodedStrings[501] = decodeString(BASE - 1510, -BASE - 23824, (int) decodeKey);
        encodedStrings[502] = decodeString(BASE - 1511, -BASE - 13160, (int) decodeKey);
        encodedStrings[503] = decodeString(BASE - 1512, BASE - -1329, (int) decodeKey);
        encodedStrings[504] = decodeString(BASE - 1497, BASE - -13590, (int) decodeKey);
        encodedStrings[505] = decodeString(BASE - 1498, -BASE - 919, (int) decodeKey);
        encodedStrings[506] = decodeString(BASE - 1499, BASE - -14135, (int) decodeKey);
        encodedStrings[507] = decodeString(BASE - 1500, -BASE - 15246, (int) decodeKey);
        encodedStrings[508] = decodeString(BASE - 1501, BASE - -14119, (int) decodeKey);
        encodedStrings[509] = decodeString(BASE - 1502, -BASE - 24315, (int) decodeKey);
        encodedStrings[510] = decodeString(BASE - 1503, BASE - 4294, (int) decodeKey);
        encodedStrings[511] = decodeString(BASE - 1504, -BASE + 2387, (int) decodeKey);
        encodedStrings[512] = decodeString(BASE - 1617, -BASE + 5454, (int) decodeKey);
        encodedStrings[513] = decodeString(BASE - 1618, -BASE - 25206, (int) decodeKey);
        encodedStrings[514] = decodeString(BASE - 1619, -BASE - 20482, (int) decodeKey);
        encodedStrings[515] = decodeString(BASE - 1620, -BASE - 11168, (int) decodeKey);
        encodedStrings[516] = decodeString(BASE - 1621, -BASE - 16753, (int) decodeKey);
        encodedStrings[517] = decodeString(BASE - 1622, BASE - 1336, (int) decodeKey);
        encodedStrings[518] = decodeString(BASE - 1623, BASE - -10797, (int) decodeKey);
        encodedStrings[519] = decodeString(BASE - 1624, BASE - -11299, (int) decodeKey);
        encodedStrings[520] = decodeString(BASE - 1609, BASE - 2609, (int) decodeKey);
        encodedStrings[521] = decodeString(BASE - 1610, BASE - -10606, (int) decodeKey);
        encodedStrings[522] = decodeString(BASE - 1611, -BASE - 8111, (int) decodeKey);
        encodedStrings[523] = decodeString(BASE - 1612, BASE - -11857, (int) decodeKey);
        encodedStrings[524] = decodeString(BASE - 1613, -BASE + 3585, (int) decodeKey);
        encodedStrings[525] = decodeString(BASE - 1614, -BASE + 5753, (int) decodeKey);
        encodedStrings[526] = decodeString(BASE - 1615, BASE - -2721, (int) decodeKey);
        encodedStrings[527] = decodeString(BASE - 1616, BASE - 1501, (int) decodeKey);
        encodedStrings[528] = decodeString(BASE - 1601, BASE - -10014, (int) decodeKey);
        encodedStrings[529] = decodeString(BASE - 1602, -BASE - 7888, (int) decodeKey);
        encodedStrings[530] = decodeString(BASE - 1603, BASE - -24733, (int) decodeKey);
        encodedStrings[531] = decodeString(BASE - 1604, BASE - -20672, (int) decodeKey);
        encodedStrings[532] = decodeString(BASE - 1605, -BASE - 8143, (int) decodeKey);
        encodedStrings[533] = decodeString(BASE - 1606, -BASE - 11631, (int) decodeKey);
        encodedStrings[534] = decodeString(BASE - 1607, BASE - -6975, (int) decodeKey);
        encodedStrings[535] = decodeString(BASE - 1608, BASE - -9052, (int) decodeKey);
        encodedStrings[536] = decodeString(BASE - 1593, BASE - -12640, (int) decodeKey);
        encodedStrings[537] = decodeString(BASE - 1594, -BASE - 4094, (int) decodeKey);
        encodedStrings[538] = decodeString(BASE - 1595, BASE - -12043, (int) decodeKey);
        encodedStrings[539] = decodeString(BASE - 1596, BASE - -25137, (int) decodeKey);
        encodedStrings[540] = decodeString(BASE - 1597, -BASE - 21235, (int) decodeKey);
        encodedStrings[541] = decodeString(BASE - 1598, -BASE - 2643, (int) decodeKey);
        encodedStrings[542] = decodeString(BASE - 1599, -BASE + 2957, (int) decodeKey);
        encodedStrings[543] = decodeString(BASE - 1600, -BASE - 2082, (int) decodeKey);
        encodedStrings[544] = decodeString(BASE - 1585, BASE - -18311, (int) decodeKey);
        encodedStrings[545] = decodeString(BASE - 1586, -BASE - 10108, (int) decodeKey);
        encodedStrings[546] = decodeString(BASE - 1587, BASE - -4220, (int) decodeKey);
        encodedStrings[547] = decodeString(BASE - 1588, BASE - 6561, (int) decodeKey);
        encodedStrings[548] = decodeString(BASE - 1589, BASE - 452, (int) decodeKey);
        encodedStrings[549] = decodeString(BASE - 1590, BASE - 677, (int) decodeKey);
        encodedStrings[550] = decodeString(BASE - 1591, BASE - -5587, (int) decodeKey);
        encodedStrings[551] = decodeString(BASE - 1592, -BASE - 6344, (int) decodeKey);
        encodedStrings[552] = decodeString(BASE - 1577, BASE - 6015, (int) decodeKey);
        encodedStrings[553] = decodeString(BASE - 1578, -BASE - 1458, (int) decodeKey);
        encodedStrings[554] = decodeString(BASE - 1579, -BASE - 625, (int) decodeKey);
        encodedStrings[555] = decodeString(BASE - 1580, BASE - -6534, (int) decodeKey);
        encodedStrings[556] = decodeString(BASE - 1581, BASE - -22202, (int) decodeKey);
        encodedStrings[557] = decodeString(BASE - 1582, BASE - -7669, (int) decodeKey);
        encodedStrings[558] = decodeString(BASE - 1583, BASE - 1031, (int) decodeKey);
        encodedStrings[559] = decodeString(BASE - 1584, BASE - -18273, (int) decodeKey);
        encodedStrings[560] = decodeString(BASE - 1569, BASE - 1605, (int) decodeKey);
        encodedStrings[561] = decodeString(BASE - 1570, BASE - -18888, (int) decodeKey);
        encodedStrings[562] = decodeString(BASE - 1571, BASE - -16439, (int) decodeKey);
        encodedStrings[563] = decodeString(BASE - 1572, -BASE - 799, (int) decodeKey);
        encodedStrings[564] = decodeString(BASE - 1573, BASE - 3040, (int) decodeKey);
        encodedStrings[565] = decodeString(BASE - 1574, -BASE - 7728, (int) decodeKey);
        encodedStrings[566] = decodeString(BASE - 1575, -BASE - 11226, (int) decodeKey);
        encodedStrings[567] = decodeString(BASE - 1576, BASE - 4780, (int) decodeKey);
        encodedStrings[568] = decodeString(BASE - 1561, BASE - -19586, (int) decodeKey);
        encodedStrings[569] = decodeString(BASE - 1562, BASE - -16457, (int) decodeKey);
        encodedStrings[570] = decodeString(BASE - 1563, BASE - -7983, (int) decodeKey);
        encodedStrings[571] = decodeString(BASE - 1564, BASE - -4866, (int) decodeKey);
        encodedStrings[572] = decodeString(BASE - 1565, -BASE - 2214, (int) decodeKey);
        encodedStrings[573] = decodeString(BASE - 1566, BASE - -24260, (int) decodeKey);
        encodedStrings[574] = decodeString(BASE - 1567, -BASE - 23647, (int) decodeKey);
        encodedStrings[575] = decodeString(BASE - 1568, -BASE - 731, (int) decodeKey);
        encodedStrings[576] = decodeString(BASE - 1681, BASE - -23826, (int) decodeKey);
        encodedStrings[577] = decodeString(BASE - 1682, -BASE - 12539, (int) decodeKey);
        encodedStrings[578] = decodeString(BASE - 1683, -BASE - 1573, (int) decodeKey);
        encodedStrings[579] = decodeString(BASE - 1684, BASE - -2057, (int) decodeKey);
        encodedStrings[580] = decodeString(BASE - 1685, BASE - 969, (int) decodeKey);
        encodedStrings[581] = decodeString(BASE - 1686, BASE - -22025, (int) decodeKey);
        encodedStrings[582] = decodeString(BASE - 1687, BASE - -4806, (int) decodeKey);
        encodedStrings[583] = decodeString(BASE - 1688, -BASE - 8008, (int) decodeKey);
        encodedStrings[584] = decodeString(BASE - 1673, -BASE - 9423, (int) decodeKey);
        encodedStrings[585] = decodeString(BASE - 1674, -BASE - 25406, (int) decodeKey);
        encodedStrings[586] = decodeString(BASE - 1675, -BASE - 21679, (int) decodeKey);
        encodedStrings[587] = decodeString(BASE - 1676, BASE - -13875, (int) decodeKey);
        encodedStrings[588] = decodeString(BASE - 1677, -BASE - 421, (int) decodeKey);
        encodedStrings[589] = decodeString(BASE - 1678, -BASE - 1589, (int) decodeKey);
        encodedStrings[590] = decodeString(BASE - 1679, BASE - -7528, (int) decodeKey);
        encodedStrings[591] = decodeString(BASE - 1680, -BASE - 24653, (int) decodeKey);
        encodedStrings[592] = decodeString(BASE - 1665, BASE - -15304, (int) decodeKey);
        encodedStrings[593] = decodeString(BASE - 1666, -BASE + 2689, (int) decodeKey);
        encodedStrings[594] = decodeString(BASE - 1667, -BASE - 4098, (int) decodeKey);
        encodedStrings[595] = decodeString(BASE - 1668, -BASE + 364, (int) decodeKey);
        encodedStrings[596] = decodeString(BASE - 1669, -BASE - 11784, (int) decodeKey);
        encodedStrings[597] = decodeString(BASE - 1670, -BASE - 9298, (int) decodeKey);
        encodedStrings[598] = decodeString(BASE - 1671, -BASE - 16567, (int) decodeKey);
        encodedStrings[599] = decodeString(BASE - 1672, -BASE + 6343, (int) decodeKey);
        encodedStrings[600] = decodeString(BASE - 1657, -BASE - 14966, (int) decodeKey);
        encodedStrings[601] = decodeString(BASE - 1658, -BASE - 2632, (int) decodeKey);
        encodedStrings[602] = decodeString(BASE - 1659, -BASE - 520, (int) decodeKey);
        encodedStrings[603] = decodeString(BASE - 1660, BASE - -2528, (int) decodeKey);
        encodedStrings[604] = decodeString(BASE - 1661, BASE - -20577, (int) decodeKey);
        encodedStrings[605] = decodeString(BASE - 1662, -BASE + 564, (int) decodeKey);
        encodedStrings[606] = decodeString(BASE - 1663, BASE - -554, (int) decodeKey);
        encodedStrings[607] = decodeString(BASE - 1664, BASE - 2981, (int) decodeKey);
        encodedStrings[608] = decodeString(BASE - 1649, BASE - -3142, (int) decodeKey);
        encodedStrings[609] = decodeString(BASE - 1650, -BASE - 8977, (int) decodeKey);
        encodedStrings[610] = decodeString(BASE - 1651, BASE - -21416, (int) decodeKey);
        encodedStrings[611] = decodeString(BASE - 1652, -BASE - 21981, (int) decodeKey);
        encodedStrings[612] = decodeString(BASE - 1653, BASE - -12817, (int) decodeKey);
        encodedStrings[613] = decodeString(BASE - 1654, BASE - -15210, (int) decodeKey);
        encodedStrings[614] = decodeString(BASE - 1655, -BASE - 2832, (int) decodeKey);
        encodedStrings[615] = decodeString(BASE - 1656, BASE - -2661, (int) decodeKey);
        encodedStrings[616] = decodeString(BASE - 1641, BASE - -21827, (int) decodeKey);
        encodedStrings[617] = decodeString(BASE - 1642, BASE - -13148, (int) decodeKey);
        encodedStrings[618] = decodeString(BASE - 1643, BASE - -7561, (int) decodeKey);
        encodedStrings[619] = decodeString(BASE - 1644, -BASE - 16220, (int) decodeKey);
        encodedStrings[620] = decodeString(BASE - 1645, -BASE - 10582, (int) decodeKey);
        encodedStrings[621] = decodeString(BASE - 1646, -BASE - 15148, (int) decodeKey);
        encodedStrings[622] = decodeString(BASE - 1647, -BASE - 6545, (int) decodeKey);
        encodedStrings[623] = decodeString(BASE - 1648, -BASE - 9467, (int) decodeKey);
        encodedStrings[624] = decodeString(BASE - 1633, -BASE - 6674, (int) decodeKey);
        encodedStrings[625] = decodeString(BASE - 1634, -BASE - 4675, (int) decodeKey);
        encodedStrings[626] = decodeString(BASE - 1635, -BASE - 12000, (int) decodeKey);
        encodedStrings[627] = decodeString(BASE - 1636, -BASE - 5185, (int) decodeKey);
        encodedStrings[628] = decodeString(BASE - 1637, BASE - -17124, (int) decodeKey);
        encodedStrings[629] = decodeString(BASE - 1638, -BASE + 3163, (int) decodeKey);
        encodedStrings[630] = decodeString(BASE - 1639, BASE - -21312, (int) decodeKey);
        encodedStrings[631] = decodeString(BASE - 1640, -BASE - 17085, (int) decodeKey);
        // Slot 632 is the last one, matching the array size of 633. Any index decodeAndCache
        // computes above it has no entry.
        encodedStrings[632] = decodeString(BASE - 1625, BASE - -12879, (int) decodeKey);
    }
}
