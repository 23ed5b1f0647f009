/*
 * Computes MD5 digests with java.security.MessageDigest and returns them in one of three forms:
 * the raw bytes, a full 32-character lowercase hex string, or the middle 16 characters of that
 * string. A byte-by-byte array comparison sits alongside them. Each digest method gets a fresh
 * MessageDigest per call and returns null for null input or when the algorithm lookup throws.
 */
package gamesdk.data.statistic.core.common.util;

import java.security.MessageDigest;

/**
 * MD5 消息摘要
 */
public final class Md5Utils {

    /**
     * 获取字节数组的MD5值。
     * <p/>
     * 本方法返回的是长度为8个字节的摘要值。
     *
     * @param bytes 源字节数组
     * @return 返回MD5哈希值16位，当入参是NULL时，返回值也是NULL
     */
    public static String md5ShortHex(byte[] bytes) {
        if (bytes != null) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                messageDigest.update(bytes);
                StringBuffer stringBuffer = new StringBuffer();
                byte[] digest = messageDigest.digest();
                for (int i = 0; i < digest.length; i++) {
                    int d = digest[i];
                    // Java bytes are signed, so adding 256 maps -128..-1 to 128..255, e.g. byte -1
                    // becomes 255 and prints as ff.
                    if (d < 0) {
                        d = 256 + d;
                    }

                    // Values below 16 print as a single hex digit, so a leading 0 keeps every byte
                    // at two characters, e.g. 10 becomes 0a; this fixed width is what makes the
                    // substring offsets below line up.
                    if (d < 16) {
                        stringBuffer.append("0");
                    }

                    stringBuffer.append(Integer.toHexString(d));
                }
                // The full string has 32 characters; characters 8 to 23 are the hex of digest
                // bytes 4 through 11, giving the 16-character short form.
                return stringBuffer.toString().substring(8, 24);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 判断两个字节数组的值是否相等。
     *
     * @param bt1 字节数组
     * @param bt2 字节数组
     * @return 如果这两个字节数组的值完全一样，返回true。如果bt1或bt2是null，或他们的长度不一样，返回false。
     */
    public static boolean bytesEqual(byte[] bt1, byte[] bt2) {
        boolean result = false;
        // Two null arrays compare as unequal, as does a null against any array.
        if (bt1 != null && bt2 != null) {
            result = true;
            int pos = bt1.length;
            // Arrays of different length are unequal without checking content; otherwise the loop
            // stops at the first differing byte.
            if (pos == bt2.length) {
                for (int i = 0; i < pos; i++) {
                    if (bt1[i] != bt2[i]) {
                        result = false;
                        break;
                    }
                }
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * 获得字节数组的MD5值。
     *
     * @param bytes 源字节数组
     * @return 返回MD5摘要值（16个字节），当入参是NULL时，返回值也是NULL
     */
    public static byte[] md5Digest(byte[] bytes) {
        if (bytes != null) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                messageDigest.update(bytes);
                // MD5 digests are 16 bytes long.
                return messageDigest.digest();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 取字节数组的MD5值。
     *
     * @param bytes 源字节数组
     * @return 返回MD5哈希值32位，当入参是NULL时，返回值也是NULL
     */
    public static String md5Hex(byte[] bytes) {
        if (bytes != null) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                messageDigest.update(bytes);
                StringBuffer stringBuffer = new StringBuffer();
                byte[] digest = messageDigest.digest();
                // Same sign correction and zero padding as md5ShortHex, so the returned string is
                // always 32 characters.
                for (int i = 0; i < digest.length; i++) {
                    int d = digest[i];
                    if (d < 0) {
                        d = 256 + d;
                    }
                    if (d < 16) {
                        stringBuffer.append("0");
                    }

                    stringBuffer.append(Integer.toHexString(d));
                }
                return stringBuffer.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
