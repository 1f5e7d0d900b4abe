package com.tencent.map.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** The map key check stays in force: each of these is refused. */
public class aTest {
    private static final String KEY = "ABCDE-FGHJK-LMNPQ-RSTVW-XYZ01-23456";

    /** 29 characters: the two that tie it to KEY, 25 more, then the two check characters given. */
    private static String signature(char check27, char check28) {
        int tie = a.access$6200(a.a(), KEY);
        return "" + i.a.charAt(tie & 0x1f) + i.a.charAt((tie >> 5) & 0x1f) + "0123456789ABCDEFGHJKMNPQR" + check27 + check28;
    }

    @Test
    public void malformedKeysAndShortOrForeignSignaturesAreRefused() {
        String signature = signature('0', '0');
        assertFalse(a.a().a("ABCDE-FGHJK", signature));
        assertFalse(a.a().a("abcde-fghjk-lmnpq-rstvw-xyz01-23456", signature));
        assertFalse(a.a().a(null, signature));
        assertFalse(a.a().a(KEY, signature.substring(0, 28)));
        assertFalse(a.a().a(KEY, null));
        assertFalse(a.a().a(KEY, signature.replace('0', 'O'))); // O is not in the check alphabet
        // tied to another key
        assertFalse(a.a().a("ZBCDE-FGHJK-LMNPQ-RSTVW-XYZ01-23456", signature));
    }

    @Test
    public void wrongCheckCharactersAreRefused() {
        assertFalse(a.a().a(KEY, signature('0', '0')));
        assertFalse(a.a().a(KEY, signature('Z', 'Z')));
    }

    @Test
    public void access6200IsLengthTimes129XorTheSumOfValues() {
        assertEquals(0, a.access$6200(a.a(), ""));
        assertEquals((3 * 129) ^ ('A' + 'B' + 'C'), a.access$6200(a.a(), "ABC"));
        assertEquals((35 * 129) ^ sum(KEY), a.access$6200(a.a(), KEY));
    }

    private static int sum(String text) {
        int sum = 0;
        for (char c : text.toCharArray()) sum += c;
        return sum;
    }
}
