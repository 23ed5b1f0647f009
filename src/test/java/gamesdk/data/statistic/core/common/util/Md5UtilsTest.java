/*
 * Checks Md5Utils against the standard MD5 test value for "abc" and against MessageDigest, along
 * with its null handling and its byte-array comparison.
 */
package gamesdk.data.statistic.core.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.security.MessageDigest;

public class Md5UtilsTest {
    private static final byte[] ABC = "abc".getBytes();

    @Test
    public void md5FormsOfKnownDigest() throws Exception {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Utils.md5Hex(ABC));
        // The short form is the middle 16 hex characters, positions 8 to 23 of the full digest.
        assertEquals("3cd24fb0d6963f7d", Md5Utils.md5ShortHex(ABC));
        assertArrayEquals(MessageDigest.getInstance("MD5").digest(ABC), Md5Utils.md5Digest(ABC));
        assertNull(Md5Utils.md5Hex(null));
        assertNull(Md5Utils.md5ShortHex(null));
        assertNull(Md5Utils.md5Digest(null));
    }

    @Test
    public void bytesEqualComparesContentAndLength() {
        assertTrue(Md5Utils.bytesEqual(ABC, "abc".getBytes()));
        assertFalse(Md5Utils.bytesEqual(ABC, "abd".getBytes()));
        // Different lengths compare unequal even when one array is a prefix of the other.
        assertFalse(Md5Utils.bytesEqual(ABC, "ab".getBytes()));
        assertFalse(Md5Utils.bytesEqual(ABC, null));
        // Two nulls count as unequal, unlike Arrays.equals.
        assertFalse(Md5Utils.bytesEqual(null, null));
    }
}
