/*
 * Covers the static helpers of SocketTouch under Robolectric. These include random bounds, the
 * time offset kept in KeyValueStore, and price formatting from hundredths to whole units. Also
 * covered are the SHA-1 and MD5 based ids and sign parameters, package signature lookup through
 * the shadowed PackageManager, and the device checks, which all answer false on Robolectric's
 * stock environment.
 */
package com.xiaomi.gamecenter.sdk.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import cn.com.wali.basetool.KeyValueStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.MessageDigest;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class SocketTouchTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void randomIntStaysWithinOneToBound() {
        boolean sawOne = false, sawBound = false;
        // 500 draws make it all but certain that both ends appear with bound 3; if randomInt left
        // out 1 or 3, the final assert fails.
        for (int i = 0; i < 500; i++) {
            int value = SocketTouch.randomInt(3);
            assertTrue(String.valueOf(value), value >= 1 && value <= 3);
            sawOne |= value == 1;
            sawBound |= value == 3;
        }
        assertTrue(sawOne && sawBound);
    }

    @Test
    public void timeDiffIsNowLessStoredDiff() {
        long before = System.currentTimeMillis();
        // With no stored difftime, the result is at least the current time, so a missing offset
        // counts as zero.
        assertTrue(Long.parseLong(SocketTouch.getTimeDiff()) >= before);
        // Storing before - 5000 makes the result now - (before - 5000), that is 5000 plus the time
        // elapsed since before, which stays under one minute here.
        KeyValueStore.getInstance().put("difftime", String.valueOf(before - 5000));
        long diff = Long.parseLong(SocketTouch.getTimeDiff());
        assertTrue(String.valueOf(diff), diff >= 5000 && diff < 60000);
        // Clears the key so the shared store does not leak into other tests.
        KeyValueStore.getInstance().put("difftime", null);
    }

    @Test
    public void formatPriceShowsYuan() {
        // Whole amounts drop the decimals, so 1200 gives "12"; otherwise two decimals are kept, so
        // 1250 gives "12.50" and 5 gives "0.05".
        assertEquals("12", SocketTouch.formatPrice(1200));
        assertEquals("12.50", SocketTouch.formatPrice(1250));
        assertEquals("0.05", SocketTouch.formatPrice(5));
    }

    @Test
    public void sha1ShortIsUrlSafeBase64Prefix() throws Exception {
        byte[] sha1 = MessageDigest.getInstance("SHA1").digest("hello".getBytes());
        // The expected value is the URL-safe Base64 of the 20-byte SHA-1 digest, cut to its first
        // 16 characters.
        assertEquals(Base64.getUrlEncoder().encodeToString(sha1).substring(0, 16), SocketTouch.sha1Short("hello"));
    }

    @Test
    public void signParamsNameTheirSliceOfMd5() {
        // The output has the shape &p1=<hex>&p2=<offset>.<length>, where p1 is the slice of
        // MD5(first + "_" + second) that p2 names.
        Pattern pattern = Pattern.compile("&p1=([0-9a-f]+)&p2=(\\d+)\\.(\\d+)");
        // The second case checks that empty and null inputs both join as empty text, so the digest
        // is taken over "_" alone.
        String[][] inputs = {{"first", "second"}, {"", null}};
        for (String[] in : inputs) {
            String md5 = MD5.getMD5String(((in[0] == null ? "" : in[0]) + "_" + (in[1] == null ? "" : in[1])).getBytes());
            // Offset and length vary from call to call, so 50 runs sample many slices of the same
            // digest.
            for (int i = 0; i < 50; i++) {
                Matcher m = pattern.matcher(SocketTouch.buildSignParams(in[0], in[1]));
                assertTrue(m.matches());
                int offset = Integer.parseInt(m.group(2));
                int length = Integer.parseInt(m.group(3));
                assertEquals(md5.substring(offset, offset + length), m.group(1));
            }
        }
    }

    @Test
    public void packageSignInfoIsHashOfSignatureAndVersion() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.signed";
        info.versionCode = 7;
        info.signatures = new Signature[]{new Signature("abcd")};
        shadowOf(context.getPackageManager()).installPackage(info);
        // The result pairs the MD5 of the signature's text form "abcd" with the version code
        // written as text.
        assertArrayEquals(new String[]{MD5.getMD5String("abcd".getBytes()), "7"},
                SocketTouch.getPackageSignInfo(context, "com.example.signed"));
        // A package that is not installed yields null rather than an exception.
        assertNull(SocketTouch.getPackageSignInfo(context, "com.example.absent"));
    }

    @Test
    public void uniqueIdIsFreshMd5Hex() {
        String id = SocketTouch.getUniqueId();
        // 32 lowercase hex characters is the length of an MD5 hex digest; two calls in a row must
        // still differ.
        assertTrue(id, id.matches("[0-9a-f]{32}"));
        assertNotEquals(id, SocketTouch.getUniqueId());
    }

    @Test
    public void plainAndroidIsNotMiui() {
        assertFalse(SocketTouch.isMiui(context));
        assertFalse(SocketTouch.isMiuiTablet(context));
        assertFalse(SocketTouch.isTablet());
        assertFalse(SocketTouch.isXSpaceSupported(context));
        assertFalse(SocketTouch.isInXSpace(context));
    }
}
