package com.intellij.ide.remote.session;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Date;

import org.jetbrains.annotations.NotNull;

import com.intellij.ide.account.AccountSettings;
import com.intellij.ide.remote.Item;
import com.intellij.ide.remote.LicenseSource;
import com.intellij.ide.remote.proxy.ActionUpdateThread2;
import com.intellij.ide.remote.proxy.Backend;
import com.intellij.ide.remote.proxy.Bindings;
import com.intellij.licensing.data.LicenseData;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

class TrialLicenseCheck extends SessionHandler implements HostTarget {
    private static final String[] decodedStrings5;
    private static final String[] internedCache;

    // Unpacks the two string tables, each chunk XORed with its table key and a 7-step mask
    static {
        String[] strings = new String[7];
        int index = 0;
        String blob = "";
        int blobLen = "".length();
        char step = '>';
        int offset = -1;
        int key = 77;
        boolean secondBlob = false;
        for (;;) {
            ++offset;
            String chunk = blob.substring(offset, offset + step);
            char[] chars = chunk.toCharArray();
            int pos = 0;
            do {
                int masked;
                switch (pos % 7) {
                    case 0:
                        masked = 48;
                        break;
                    case 1:
                        masked = 114;
                        break;
                    case 2:
                        masked = 78;
                        break;
                    case 3:
                        masked = 54;
                        break;
                    case 4:
                        masked = 19;
                        break;
                    case 5:
                        masked = 19;
                        break;
                    default:
                        masked = 34;
                }
                chars[pos] = (char) (chars[pos] ^ (key ^ masked));
                ++pos;
            } while (pos < chars.length);

            String decoded = new String(chars).intern();
            strings[index++] = decoded;
            offset += step;
            if (offset < blobLen) {
                step = blob.charAt(offset);
                continue;
            }
            if (secondBlob) {
                break;
            }
            blob = "";
            blobLen = "".length();
            step = '\u0006';
            offset = -1;
            key = 99;
            secondBlob = true;
        }
        decodedStrings5 = strings;
        internedCache = new String[7];
    }

    TrialLicenseCheck(@NotNull int keyHigh, @NotNull AccountSettings settings, @NotNull char keyMid,
            @NotNull Item item, @NotNull Backend backend, short keyLow) throws IllegalAccessException {
        super(
                ((long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0x3c1d9ba5320cL,
                checked(settings, 0),
                checked(item, 1),
                checked(backend, 2),
                (Bindings) ReflectionBridge.findField(-8265959105593660880L,
                        (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48).get(null)
        );

        long longKey = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        long evaluateKey = longKey ^ 0x79f30e617ef6L;
        int evaluateHigh = (int) (evaluateKey >>> 32);
        int evaluateMid = (int) (evaluateKey << 32 >>> 48);
        int evaluateLow = (int) (evaluateKey << 48 >>> 48);
        long storeKey = longKey ^ 0x231941d6e7e7L;
        int storeHigh = (int) (storeKey >>> 32);
        int storeMid = (int) (storeKey << 32 >>> 48);
        int storeLow = (int) (storeKey << 48 >>> 48);
        try {
            Object field = ReflectionBridge.findField(-8356115500725857664L, longKey).get(null);
            Object[] evaluateArgs = ReflectionBridge.args(item, evaluateHigh, (char) evaluateMid, (short) evaluateLow,
                    backend);
            Method evaluateTrialM = ReflectionBridge.findMethod(-8430462175057062600L, longKey);
            Object evaluated;
            try {
                evaluated = evaluateTrialM.invoke(null, evaluateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] setEvalArgs = ReflectionBridge.args(field, storeHigh, (char) storeMid, (short) storeLow,
                    evaluated);
            Method setEvalM = ReflectionBridge.findMethod(-8284741574418031085L, longKey);
            try {
                setEvalM.invoke(this, setEvalArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private static <T> T checked(T value, int index) {
        if (value == null) {
            failArgument(index);
        }
        return value;
    }

    private static ItemInfo evaluateTrial(@NotNull Item item, @NotNull int keyHigh, char keyMid, short keyLow,
            @NotNull Backend backend) {
        try {
            long longKey = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long itemKey = longKey ^ 0x537394ef0e31L;
            int itemHigh = (int) (itemKey >>> 32);
            int itemMid = (int) (itemKey << 32 >>> 48);
            int itemLow = (int) (itemKey << 48 >>> 48);
            long licenseKey = longKey ^ 0xfaf76517c3eL;
            long trialWithLicense = longKey ^ 0x7612121ae60bL;
            long allowServer = longKey ^ 0x55a62b52726aL;
            long trialWithServer = longKey ^ 0x356872ebe088L;
            long registryKey = longKey ^ 0x5252ec18010fL;
            int registryHigh = (int) (registryKey >>> 32);
            int registryMid = (int) (registryKey << 32 >>> 48);
            int registryLow = (int) (registryKey << 48 >>> 48);
            long trialResetRegistry = longKey ^ 0x32208610b535L;
            int resetHigh = (int) (trialResetRegistry >>> 32);
            int resetMid = (int) (trialResetRegistry << 32 >>> 48);
            int resetLow = (int) (trialResetRegistry << 48 >>> 48);
            String[] strings = FlowFlags.current();
            try {
                if (item == null) {
                    Object[] failArgs = ReflectionBridge.args(3);
                    Method failArgument = ReflectionBridge.findMethod(-723130752724206035L, longKey);
                    try {
                        failArgument.invoke(null, failArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }

            Object[] callArgs = strings;
            try {
                if (keyHigh > 0 && callArgs != null && backend == null) {
                    Object[] failArgs = ReflectionBridge.args(4);
                    Method failArgument = ReflectionBridge.findMethod(-723130752724206035L, longKey);
                    try {
                        failArgument.invoke(null, failArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }

            if (keyHigh >= 0) {
                if (callArgs != null) {
                    Object[] isServerArgs = ReflectionBridge.args(itemHigh, (char) itemMid, (short) itemLow);
                    Method isServer = ReflectionBridge.findMethod(-914569147838241133L, longKey);
                    ActionUpdateThread2 actionUpdateThread2;
                    try {
                        actionUpdateThread2 = (ActionUpdateThread2) isServer.invoke(backend, isServerArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (actionUpdateThread2 == (ActionUpdateThread2) ReflectionBridge
                            .findField(-1133297702145642410L, longKey).get(null)) {
                        return new ServerItem();
                    }
                }
                callArgs = ReflectionBridge.args(item, licenseKey);
            }

            Method sourceLookup = ReflectionBridge.findMethod(-875318898558950847L, longKey);
            LicenseSource source;
            try {
                source = (LicenseSource) sourceLookup.invoke(backend, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object[] sourceArgs = strings;
            if (keyHigh > 0 && sourceArgs != null && source == null) {
                return new LabeledItem();
            }
            if (keyHigh >= 0) {
                if (sourceArgs != null) {
                    Object[] acceptArgs = ReflectionBridge.args(trialWithLicense);
                    Method acceptCheck = ReflectionBridge.findMethod(-1133364183153691458L, longKey);
                    boolean accepted;
                    try {
                        accepted = (Boolean) acceptCheck.invoke(source, acceptArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (!accepted) {
                        return new LabeledItem();
                    }
                }
                sourceArgs = ReflectionBridge.args(allowServer);
            }

            Method dataLookup = ReflectionBridge.findMethod(-1100486443637472771L, longKey);
            LicenseData data;
            try {
                data = (LicenseData) dataLookup.invoke(source, sourceArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object[] dataArgs = strings;
            if (keyHigh >= 0 && dataArgs != null && data == null) {
                return new ServerItem();
            }
            if (keyLow <= 0) {
                if (dataArgs != null) {
                    Object[] flagArgs = ReflectionBridge.args(trialWithServer);
                    Method flagCheck = ReflectionBridge.findMethod(-1100160369334579140L, longKey);
                    boolean flagged;
                    try {
                        flagged = (Boolean) flagCheck.invoke(data, flagArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (flagged) {
                        return new ServerItem();
                    }
                }
                dataArgs = ReflectionBridge.args(registryHigh, (char) registryMid, (short) registryLow);
            }

            Method dateLookup = ReflectionBridge.findMethod(-878935559560650200L, longKey);
            Date date;
            try {
                date = (Date) dateLookup.invoke(data, dataArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object[] dateArgs = strings;
            if (keyMid >= '\0') {
                if (dateArgs != null && date == null) {
                    return new ServerItem();
                }
                dateArgs = ReflectionBridge.noArgs();
            }
            Method toInstant = ReflectionBridge.findMethod(-963513450727518859L, longKey);
            Instant instant;
            try {
                instant = (Instant) toInstant.invoke(date, dateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Instant expiry = instant.plus(1L, ChronoUnit.DAYS);
            Instant now = Instant.now();
            int daysLeft = now.isAfter(expiry) ? 1 : 0;
            if (strings != null) {
                if (daysLeft != 0) {
                    return new ServerItem();
                }
                daysLeft = (int) ChronoUnit.DAYS.between(now, expiry);
            }

            ChronoUnit unit = ChronoUnit.DAYS;
            Object[] startArgs = ReflectionBridge.args(resetHigh, (char) resetMid, (short) resetLow);
            Method startLookup = ReflectionBridge.findMethod(-1124390978664118029L, longKey);
            Object start;
            try {
                start = startLookup.invoke(data, startArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] emptyArgs = ReflectionBridge.noArgs();
            Method startToInstant = ReflectionBridge.findMethod(-963513450727518859L, longKey);
            Instant startInstant;
            try {
                startInstant = (Instant) startToInstant.invoke(start, emptyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            int min = Math.min(Math.max((int) unit.between(startInstant, expiry), 0), daysLeft + 1);
            return new RemainingDaysItem(min);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private static void failArgument(int index) {
        long key = 72080264522366L;
        String[] strings = FlowFlags.current();
        String format = decode(-2123334000 - 17308, -2123334000 - 16901, (int) key);
        Object[] args = new Object[3];
        if (strings != null) {
            switch (index) {
                case 1:
                case 3:
                    args[0] = decode(-2123334000 - 17306, -2123334000 - 29364, (int) key);
                    break;
                case 2:
                case 4:
                    args[0] = decode(-2123334000 - 17305, -2123334000 - 14332, (int) key);
                    break;
                default:
                    args[0] = decode(-2123334000 - 17307, 2123334000 + 16802, (int) key);
                    break;
            }
        }
        args[1] = decode(-2123334000 - 17312, -2123334000 - 6970, (int) key);
        if (strings != null) {
            switch (index) {
                case 3:
                case 4:
                    args[2] = decode(-2123334000 - 17310, 2123334000 + 17213, (int) key);
                    break;
                default:
                    args[2] = decode(-2123334000 - 17311, -2123334000 - 13583, (int) key);
                    break;
            }
        }
        String message = String.format(format, args);
        throw new IllegalArgumentException(message);
    }

    private static IllegalArgumentException passThrough(IllegalArgumentException e) {
        return e;
    }

    private static String decode(int index, int variant, int key) {
        int slot = 0xffff & (index ^ key ^ 0xffffd08a);
        if (internedCache[slot] == null) {
            char[] chars = decodedStrings5[slot].toCharArray();
            int off;
            switch (chars[0] & 0xff) {
                case 0: off = 67; break;
                case 1: off = 218; break;
                case 2: off = 243; break;
                case 3: off = 37; break;
                case 4: off = 66; break;
                case 5: off = 13; break;
                case 6: off = 23; break;
                case 7: off = 162; break;
                case 8: off = 25; break;
                case 9: off = 14; break;
                case 10: off = 49; break;
                case 11: off = 47; break;
                case 12: off = 72; break;
                case 13: off = 95; break;
                case 14: off = 35; break;
                case 15: off = 221; break;
                case 16: off = 54; break;
                case 17: off = 222; break;
                case 18: off = 103; break;
                case 19: off = 163; break;
                case 20: off = 241; break;
                case 21: off = 200; break;
                case 22: off = 231; break;
                case 23: off = 176; break;
                case 24: off = 7; break;
                case 25: off = 15; break;
                case 26: off = 150; break;
                case 27: off = 179; break;
                case 28: off = 76; break;
                case 29: off = 11; break;
                case 30: off = 151; break;
                case 31: off = 64; break;
                case 32: off = 106; break;
                case 33: off = 118; break;
                case 34: off = 209; break;
                case 35: off = 228; break;
                case 36: off = 137; break;
                case 37: off = 78; break;
                case 38: off = 211; break;
                case 39: off = 109; break;
                case 40: off = 141; break;
                case 41: off = 230; break;
                case 42: off = 252; break;
                case 43: off = 58; break;
                case 44: off = 5; break;
                case 45: off = 39; break;
                case 46: off = 84; break;
                case 47: off = 4; break;
                case 48: off = 127; break;
                case 49: off = 59; break;
                case 50: off = 130; break;
                case 51: off = 226; break;
                case 52: off = 113; break;
                case 53: off = 48; break;
                case 54: off = 242; break;
                case 55: off = 88; break;
                case 56: off = 132; break;
                case 57: off = 166; break;
                case 58: off = 122; break;
                case 59: off = 204; break;
                case 60: off = 192; break;
                case 61: off = 135; break;
                case 62: off = 60; break;
                case 63: off = 237; break;
                case 64: off = 155; break;
                case 65: off = 251; break;
                case 66: off = 207; break;
                case 67: off = 104; break;
                case 68: off = 198; break;
                case 69: off = 186; break;
                case 70: off = 2; break;
                case 71: off = 52; break;
                case 72: off = 194; break;
                case 73: off = 33; break;
                case 74: off = 114; break;
                case 75: off = 42; break;
                case 76: off = 31; break;
                case 77: off = 115; break;
                case 78: off = 44; break;
                case 79: off = 79; break;
                case 80: off = 82; break;
                case 81: off = 182; break;
                case 82: off = 18; break;
                case 83: off = 97; break;
                case 84: off = 139; break;
                case 85: off = 238; break;
                case 86: off = 185; break;
                case 87: off = 170; break;
                case 88: off = 117; break;
                case 89: off = 45; break;
                case 90: off = 191; break;
                case 91: off = 160; break;
                case 92: off = 175; break;
                case 93: off = 50; break;
                case 94: off = 57; break;
                case 95: off = 172; break;
                case 96: off = 119; break;
                case 97: off = 71; break;
                case 98: off = 91; break;
                case 99: off = 123; break;
                case 100: off = 232; break;
                case 101: off = 129; break;
                case 102: off = 89; break;
                case 103: off = 9; break;
                case 104: off = 197; break;
                case 105: off = 116; break;
                case 106: off = 70; break;
                case 107: off = 22; break;
                case 108: off = 212; break;
                case 109: off = 34; break;
                case 110: off = 29; break;
                case 111: off = 195; break;
                case 112: off = 12; break;
                case 113: off = 112; break;
                case 114: off = 145; break;
                case 115: off = 110; break;
                case 116: off = 248; break;
                case 117: off = 86; break;
                case 118: off = 173; break;
                case 119: off = 216; break;
                case 120: off = 69; break;
                case 121: off = 180; break;
                case 122: off = 233; break;
                case 123: off = 80; break;
                case 124: off = 36; break;
                case 125: off = 61; break;
                case 126: off = 239; break;
                case 127: off = 229; break;
                case 128: off = 254; break;
                case 129: off = 68; break;
                case 130: off = 75; break;
                case 131: off = 234; break;
                case 132: off = 167; break;
                case 133: off = 32; break;
                case 134: off = 108; break;
                case 135: off = 174; break;
                case 136: off = 183; break;
                case 137: off = 196; break;
                case 138: off = 101; break;
                case 139: off = 161; break;
                case 140: off = 219; break;
                case 141: off = 96; break;
                case 142: off = 93; break;
                case 143: off = 236; break;
                case 144: off = 99; break;
                case 145: off = 158; break;
                case 146: off = 159; break;
                case 147: off = 235; break;
                case 148: off = 43; break;
                case 149: off = 17; break;
                case 150: off = 214; break;
                case 151: off = 190; break;
                case 152: off = 20; break;
                case 153: off = 240; break;
                case 154: off = 124; break;
                case 155: off = 126; break;
                case 156: off = 184; break;
                case 157: off = 143; break;
                case 158: off = 220; break;
                case 159: off = 164; break;
                case 160: off = 105; break;
                case 161: off = 177; break;
                case 162: off = 1; break;
                case 163: off = 206; break;
                case 164: off = 203; break;
                case 165: off = 62; break;
                case 166: off = 144; break;
                case 167: off = 107; break;
                case 168: off = 53; break;
                case 169: off = 74; break;
                case 170: off = 224; break;
                case 171: off = 30; break;
                case 172: off = 85; break;
                case 173: off = 131; break;
                case 174: off = 250; break;
                case 175: off = 154; break;
                case 176: off = 90; break;
                case 177: off = 205; break;
                case 178: off = 63; break;
                case 179: off = 255; break;
                case 180: off = 178; break;
                case 181: off = 202; break;
                case 182: off = 246; break;
                case 183: off = 65; break;
                case 184: off = 187; break;
                case 185: off = 157; break;
                case 186: off = 136; break;
                case 187: off = 189; break;
                case 188: off = 215; break;
                case 189: off = 247; break;
                case 190: off = 94; break;
                case 191: off = 153; break;
                case 192: off = 227; break;
                case 193: off = 138; break;
                case 194: off = 10; break;
                case 195: off = 245; break;
                case 196: off = 181; break;
                case 197: off = 55; break;
                case 198: off = 21; break;
                case 199: off = 225; break;
                case 200: off = 26; break;
                case 201: off = 77; break;
                case 202: off = 213; break;
                case 203: off = 73; break;
                case 204: off = 125; break;
                case 205: off = 41; break;
                case 206: off = 217; break;
                case 207: off = 148; break;
                case 208: off = 199; break;
                case 209: off = 98; break;
                case 210: off = 92; break;
                case 211: off = 83; break;
                case 212: off = 147; break;
                case 213: off = 253; break;
                case 214: off = 208; break;
                case 215: off = 8; break;
                case 216: off = 193; break;
                case 217: off = 188; break;
                case 218: off = 56; break;
                case 219: off = 51; break;
                case 220: off = 6; break;
                case 221: off = 120; break;
                case 222: off = 156; break;
                case 223: off = 28; break;
                case 224: off = 146; break;
                case 225: off = 152; break;
                case 226: off = 201; break;
                case 227: off = 81; break;
                case 228: off = 149; break;
                case 229: off = 169; break;
                case 230: off = 165; break;
                case 231: off = 244; break;
                case 232: off = 19; break;
                case 233: off = 133; break;
                case 234: off = 249; break;
                case 235: off = 134; break;
                case 236: off = 102; break;
                case 237: off = 87; break;
                case 238: off = 40; break;
                case 239: off = 0; break;
                case 240: off = 168; break;
                case 241: off = 171; break;
                case 242: off = 111; break;
                case 243: off = 3; break;
                case 244: off = 16; break;
                case 245: off = 27; break;
                case 246: off = 100; break;
                case 247: off = 223; break;
                case 248: off = 142; break;
                case 249: off = 128; break;
                case 250: off = 210; break;
                case 251: off = 38; break;
                case 252: off = 46; break;
                case 253: off = 121; break;
                case 254: off = 24; break;
                default: off = 140; break;
            }
            int off2 = variant ^ key;
            int lowMask = (off2 & 0xFF) - off;
            if (lowMask < 0)
                lowMask += 256;
            int highMask = ((off2 & 0xFFFF) >>> 8) - off;
            if (highMask < 0)
                highMask += 256;
            for (int currentIndex = 0; currentIndex < chars.length; ++currentIndex) {
                int currentOffset = currentIndex % 2;
                if (currentOffset == 0) {
                    chars[currentIndex] = (char) (chars[currentIndex] ^ lowMask);
                    lowMask = ((lowMask >>> 3 | lowMask << 5) ^ chars[currentIndex]) & 0xFF;
                } else {
                    chars[currentIndex] = (char) (chars[currentIndex] ^ highMask);
                    highMask = ((highMask >>> 3 | highMask << 5) ^ chars[currentIndex]) & 0xFF;
                }
            }
            internedCache[slot] = new String(chars).intern();
        }
        return internedCache[slot];
    }

    // Lets a checked Throwable leave a method that does not declare it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
