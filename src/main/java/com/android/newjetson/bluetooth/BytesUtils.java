/*
 * Static conversions with no state, each working one character or byte at a time.
 */
package com.android.newjetson.bluetooth;

/**
 * Hex and binary text helpers for the Bluetooth frames: received bytes are read as upper-case hex
 * text, sent frames are built as hex text ending in an XOR check byte before the 0xBB trailer
 * (e.g. AA 05 06 00 gives A9), and single bytes are split into bit strings.
 */
public class BytesUtils {

    /**
     * Each byte as two upper-case hex digits, with nothing between them: {0xAA, 0x07} gives "AA07".
     */
    public static String BytesToString(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff keeps a negative byte such as -86 as "AA"; without it the int
            // would print as "FFFFFFAA".
            builder.append(String.format("%02X", b & 0xff));
        }
        return builder.toString();
    }

    /**
     * The XOR of all the given hex bytes, as two upper-case hex digits.
     */
    public static String xor(String[] hexBytes) {
        int check = 0;
        for (String hex : hexBytes) {
            // Each entry must be hex text or parseInt throws NumberFormatException; an empty array
            // gives "00".
            check ^= Integer.parseInt(hex, 16);
        }
        return String.format("%02X", check & 0xff);
    }

    /**
     * Each character's ASCII code as two upper-case hex digits: "1234" gives "31323334".
     */
    public static String parseAscii(String text) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            // Only the low byte of each char is kept, so text outside ASCII does not come back
            // unchanged.
            builder.append(String.format("%02X", text.charAt(i) & 0xff));
        }
        return builder.toString();
    }

    /**
     * Four bits for each hex digit, most significant first: "C3" gives "11000011".
     */
    public static String hexString2binaryString(String hex) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < hex.length(); i++) {
            String bits = Integer.toBinaryString(Character.digit(hex.charAt(i), 16));
            // Padding keeps four bits per digit: 3 is "11" and becomes "0011".
            builder.append(addZeroForNum(bits, 4));
        }
        return builder.toString();
    }

    /**
     * The text with zeros put in front until it is length characters long.
     */
    public static String addZeroForNum(String str, int length) {
        StringBuilder builder = new StringBuilder(str);
        // Text already at or over the length comes back unchanged and is never cut.
        while (builder.length() < length) {
            builder.insert(0, '0');
        }
        return builder.toString();
    }

    /**
     * The number written in binary digits: 24 gives "11000".
     */
    public static String binaryToDecimal(int number) {
        // A negative number gives its 32-bit two's-complement form, 32 digits long.
        return Integer.toBinaryString(number);
    }
}
