package com.xiaomi.gamecenter.sdk.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Stand-in for the MD5 helper of Xiaomi's game SDK. */
public class MD5 {

    public static byte[] getMD5Bytes(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The MD5 of {@code data} as 32 lower-case hex digits. */
    public static String getMD5String(byte[] data) {
        return HmacSHA1Encryption.encode(getMD5Bytes(data));
    }
}
