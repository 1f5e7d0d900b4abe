package com.tencent.map.b;

/**
 * Ties a signature to its key: the signature's first two characters spell the key's
 * a.access$6200 value in the check alphabet, five bits each, low bits first.
 */
final class a$1 {
    private final a verifier;

    a$1(a verifier, byte unused) {
        this.verifier = verifier;
    }

    boolean a(String key, String signature) {
        int value = a.access$6200(verifier, key);
        return signature.charAt(0) == i.a.charAt(value & 0x1f)
                && signature.charAt(1) == i.a.charAt((value >> 5) & 0x1f);
    }
}
