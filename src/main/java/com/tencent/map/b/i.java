package com.tencent.map.b;

/**
 * The map key check's helpers: character values, the key and signature formats, and the tables
 * that a.a(key, signature) checks the signature's check characters with.
 */
final class i {
    /** The 32 characters a signature is written in; a check character is the one at a 5-bit index. */
    static final String a = "0123456789ABCDEFGHJKMNPQRSTVWXYZ";

    /** The table of the check's CRC (CRC-16, reflected polynomial 0xA001), one entry a byte value. */
    static final int[] b = new int[256];

    static {
        for (int n = 0; n < 256; n++) {
            int crc = n;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
            b[n] = crc;
        }
    }

    private i() {
    }

    /** A character's value: its code. */
    static int a(char c) {
        return c;
    }

    /** A key is six groups of five digits or capital letters, joined by '-'. */
    static boolean a(String key) {
        return key != null && key.matches("[0-9A-Z]{5}(-[0-9A-Z]{5}){5}");
    }

    /** A signature has at least 29 characters, all of the check alphabet. */
    static boolean b(String signature) {
        if (signature == null || signature.length() < 29) {
            return false;
        }
        for (int index = 0; index < signature.length(); index++) {
            if (a.indexOf(signature.charAt(index)) < 0) {
                return false;
            }
        }
        return true;
    }
}
