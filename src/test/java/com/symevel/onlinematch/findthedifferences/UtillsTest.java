/*
 * Checks Utills' text encryption round trip, its random key format and its hex output.
 */
package com.symevel.onlinematch.findthedifferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtillsTest {
    private static final byte[] KEY = "8bytekey".getBytes();

    @Test
    public void encodeThenDecodeGivesTheClearTextBackOnlyWithTheSameKey() {
        // encode returns Base64 text, so it is decoded back to raw bytes before decode takes it.
        byte[] encrypted = Base64.decode(Utills.encode(KEY, "find the differences".getBytes()), Base64.DEFAULT);
        assertEquals("find the differences", Utills.decode(KEY, encrypted));
        // A different 8-byte key makes decode give null rather than throw or return garbage text.
        assertNull(Utills.decode("otherkey".getBytes(), encrypted));
    }

    @Test
    public void generateKeyGivesFortyHexCharactersThatDiffer() {
        String key = Utills.generateKey();
        // Forty uppercase hex digits, that is 20 bytes; two calls in a row must differ.
        assertTrue(key.matches("[0-9A-F]{40}"));
        assertNotEquals(key, Utills.generateKey());
    }

    @Test
    public void toHexWritesEachByteAsTwoDigits() {
        // Signed bytes such as (byte) 0x80, which is -128, still come out as two unsigned digits,
        // "80"; null gives the empty string.
        assertEquals("007F80FF", Utills.toHex(new byte[] {0x00, 0x7F, (byte) 0x80, (byte) 0xFF}));
        assertEquals("", Utills.toHex(null));
    }
}
