package com.xiaomi.gamecenter.sdk.utils;

/** Stand-in for the encoding helper of Xiaomi's game SDK; encode(byte[]) as its callers use it: bytes to lower-case hex. */
public class HmacSHA1Encryption {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static String encode(byte[] data) {
        StringBuilder builder = new StringBuilder(data.length * 2);
        for (byte b : data) {
            builder.append(HEX[(b >> 4) & 0xf]).append(HEX[b & 0xf]);
        }
        return builder.toString();
    }
}
