/*
 * Builds the standard Base64 alphabet and its reverse lookup table for 7-bit characters in a
 * static initialiser.
 */
package base64;

import java.util.HashMap;

public class Base64Codec {
    /**
     * Filled in the order A-Z, a-z, 0-9, then '+' and '/', so index i holds the character for the
     * 6-bit value i. For example, 'a' sits at index 26.
     */
    public static final char[] alphabet = new char[64];

    /**
     * Indexed by character code 0-127. Codes outside the alphabet stay -1, which marks them
     * invalid.
     */
    public static final byte[] decodeTable = new byte[128];

    static {
        new HashMap<>();
        int i = 0;
        for (char c2 = 'A'; c2 <= 'Z'; c2 = (char) (c2 + 1)) {
            alphabet[i] = c2;
            i++;
        }
        for (char c3 = 'a'; c3 <= 'z'; c3 = (char) (c3 + 1)) {
            alphabet[i] = c3;
            i++;
        }
        for (char c4 = '0'; c4 <= '9'; c4 = (char) (c4 + 1)) {
            alphabet[i] = c4;
            i++;
        }
        char[] cArr = alphabet;
        cArr[i] = '+';
        cArr[i + 1] = '/';
        for (int i7 = 0; i7 < decodeTable.length; i7++) {
            decodeTable[i7] = -1;
        }
        for (int i8 = 0; i8 < 64; i8++) {
            decodeTable[alphabet[i8]] = (byte) i8;
        }
    }
}
