package app.strings;

// Decodes the scrambled string constants on first use and caches the results.
public class MemberResolver {

    private static final Object[] encodedStrings;
    private static final String[] decodedStrings;

    /**
     * Decodes a packed string and stores it in the string cache.
     *
     * @param descriptor encoded descriptor containing index and key data
     * @param entropy value mixed into the descriptor to form the key
     * @return index of the decoded string in the cache
     */
    private static int decodeAndCache(long descriptor, long entropy) {
        // The shift binds before the OR, so entropy is mixed into both the top 16 and the low
        // bits.
        long key = descriptor ^ (entropy << 48 | entropy);
        // The top 18 bits pick the cache slot; an unsigned shift keeps it non-negative.
        int index = (int) (key >>> 46);

        if (decodedStrings[index] != null) return index;

        Object payload = encodedStrings[index];

        boolean hasData = payload instanceof String;
        // A slot that holds no String leaves its cache entry null.
        if (!hasData) return index;

        // Six bits 42-47 select the seed; 63 falls to the default.
        int keyOffset = (int) (key >>> 42 & 0x3FL);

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
            default -> 25;
        };

        int i = 0;

        int[] keyBytes = new int[6];

        while (true) {

            // Takes six 7-bit groups, from bits 35-41 down to bits 0-6.
            int offset = (int) (key >>> 7 * (5 - i) & 0x7FL);

            // Subtraction wraps modulo 128, so each key value stays in 0..127; for example, offset
            // 10 with seed 45 gives 93.
            int calculated = offset - keySeed;

            if (calculated < 0) {
                calculated += 128;
            }

            keyBytes[i++] = calculated;

            if (i >= keyBytes.length) break;
        }

        char[] chars = ((String) payload).toCharArray();

        int length = chars.length;

        // Each char is XORed with the six key values in turn; the first zero key value ends
        // decoding, leaving later chars unchanged.
        for (int i1 = 0; i1 < length; i1++) {
            int j = keyBytes[i1 % keyBytes.length];
            boolean b = j == 0;
            if (b) break;
            chars[i1] ^= (char) j;
        }

        decodedStrings[index] = new String(chars);

        return index;
    }
}
