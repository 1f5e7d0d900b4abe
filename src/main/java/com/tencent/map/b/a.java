/*
 * Lazily created singleton that checks a signature string against a key. Once i's checks and the
 * helper object's test pass, a table-driven checksum runs over the first 27 characters. Two check
 * characters taken from i.a must then match.
 */
package com.tencent.map.b;

public final class a {
    private static a a_3 = null;

    private a() {
    }

    static int access$6200(a verifier, String value) {
        int length = value.length();
        int sum = 0;
        for (int index = 0; index < length; index++) {
            sum = i.a(value.charAt(index)) + sum;
        }
        // Because + binds tighter than ^, this is (length*129) ^ sum; for example, length 2 gives
        // 258 ^ sum.
        return (length << 7) + length ^ sum;
    }

    public synchronized static a a() {
        if (a_3 == null)
            a_3 = new a();
        return a_3;
    }

    public final boolean a(String key, String signature) {
        boolean ret = false;
        if (i.a(key) && i.b(signature) && new a$1(this, (byte) 0).a(key, signature)) {
            /**
             * 表驱动校验：第0~26字符参与计算，第27、28字符为校验位
             */
            int crc = 0;
            for (int index = 0; index < 0x0000001b; index++) {
                crc = i.b[(crc ^ i.a(signature.charAt(index))) & 0xff]
                        ^ ((crc >> 8) & 0xff);
            }
            // The low 5 bits of crc select the expected 28th character, and bits 5–9 the 29th, so
            // each index falls in 0..31.
            ret = (signature.charAt(0x0000001b) == i.a.charAt(0x0000001f & crc));
            int high = (crc >> 0x00000005);
            ret = ret && (signature.charAt(0x0000001c) == i.a.charAt(0x0000001f & high));
        }
        return ret;
    }
}
