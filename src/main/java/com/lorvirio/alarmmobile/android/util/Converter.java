/*
 * Turns hex text into bytes, two digits per byte, high digit first.
 */
package com.lorvirio.alarmmobile.android.util;

public final class Converter {

    private Converter() {
    }

    /**
     * The bytes of a string of hex digit pairs ("0aff" gives {0x0a, 0xff}).
     */
    public static byte[] hexStringToByteArray(String hex) {
        int length = hex.length();
        if (length % 2 != 0) {
            throw new IllegalArgumentException("Hex string has an odd number of digits");
        }
        byte[] bytes = new byte[length / 2];
        for (int i = 0; i < length; i += 2) {
            int high = Character.digit(hex.charAt(i), 16);
            int low = Character.digit(hex.charAt(i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("Not a hex digit in " + hex);
            }
            // The high digit fills the top four bits: "ff" gives 15 shifted by 4 plus 15, which is
            // 255, and the byte cast stores it as -1.
            bytes[i / 2] = (byte) ((high << 4) + low);
        }
        return bytes;
    }
}
