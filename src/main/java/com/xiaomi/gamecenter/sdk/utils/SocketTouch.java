/*
 * Gathers static helpers for a game SDK: bounded random numbers, a time offset from a stored
 * value, price formatting, short hashes of text and of package signatures, a randomized sign
 * parameter, and detection of MIUI, tablets and XSpace through reflection on system classes. Each
 * method except the constructor first hands its arguments to PatchProxy.proxy and returns the
 * proxied result when isSupported is true, otherwise it runs its own body. The MIUI checks share
 * miuiVersionCache, filled lazily by getMiuiVersionCode and compared against the two thresholds.
 * buildSignParams depends on randomInt, and getPackageSignInfo depends on signatureHash.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;

import cn.com.wali.basetool.KeyValueStore;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Random;
import java.util.UUID;

public class SocketTouch {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Lowest MIUI version code accepted by isMiuiVersionSupported, and so by isMiuiTablet.
     */
    private static final int MIN_MIUI_VERSION_CODE = 4;
    /**
     * Lowest MIUI version code at which isXSpaceSupported is true and isInXSpace tries its
     * reflective check.
     */
    private static final int MIN_XSPACE_VERSION_CODE = 6;
    /**
     * Negative means the property has not been read successfully yet, so getMiuiVersionCode reads
     * it again on the next call.
     */
    private static int miuiVersionCache = -1;

    public SocketTouch() {
    }

    public static int randomInt(int bound) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bound}, null, changeQuickRedirect, true, 1791, new Class[]{Integer.TYPE}, Integer.TYPE);
        // Yields 1..bound inclusive, not 0..bound-1; bound 20 gives 1 to 20. A bound of zero or
        // less makes nextInt throw IllegalArgumentException.
        return proxyResult.isSupported ? (Integer)proxyResult.result : (new Random()).nextInt(bound) + 1;
    }

    public static String getTimeDiff() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1788, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            String diffTime = KeyValueStore.getInstance().get("difftime");
            long now = Calendar.getInstance().getTimeInMillis();
            // With a stored "difftime" the result is now minus that value; without one the raw
            // current millis are returned. A non-numeric stored value makes Long.valueOf throw
            // NumberFormatException.
            return !TextUtils.isEmpty(diffTime) ? String.valueOf(now - Long.valueOf(diffTime)) : String.valueOf(now);
        }
    }

    public static String formatPrice(long cents) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cents}, null, changeQuickRedirect, true, 1792, new Class[]{Long.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            String formatted = String.valueOf(cents / 100L);
            // Whole amounts stay without decimals, so 2000 gives "20", while 1999 leaves remainder
            // 99 and becomes "19.99". Negative amounts work the same way: -150 gives "-1.50".
            // String.format uses the default locale for the decimal separator.
            if ((double)cents % 100.0D != 0.0D) {
                formatted = String.format("%.2f", cents / 100.0D);
            }

            return formatted;
        }
    }

    public static String sha1Short(String text) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 1801, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            try {
                MessageDigest digest = MessageDigest.getInstance("SHA1");
                // getBytes uses the platform default charset. A null text throws inside the try,
                // and any failure ends in "".
                byte[] hash = digest.digest(text.getBytes());
                // A 20-byte SHA-1 becomes 28 Base64 characters, and only the first 16 are kept.
                return Base64.encodeToString(hash, Base64.URL_SAFE).substring(0, 16);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return "";
        }
    }

    // Picks a random slice of the MD5 of "first_second" and reports its offset and length.
    public static String buildSignParams(String first, String second) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{first, second}, null, changeQuickRedirect, true, 1790, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            // Null and empty inputs both become "", so the joined text is at least "_" and never
            // contains "null".
            if (TextUtils.isEmpty(first)) {
                first = "";
            }

            if (TextUtils.isEmpty(second)) {
                second = "";
            }

            String joined = first + "_" + second;
            String md5 = MD5.getMD5String(joined.getBytes());
            // The offset is 1..20, so the slice never starts at index 0. The MD5 string must be
            // longer than 20 characters, or the next randomInt call gets a bound of zero or less
            // and throws.
            int offset = randomInt(20);
            // The length is chosen so that offset + length never exceeds md5.length(). For a
            // 32-character string with offset 5, the length is 1..27.
            int length = randomInt(md5.length() - offset);
            String slice = md5.substring(offset, offset + length);
            // Records where the slice came from as "offset.length", for example "5.12".
            String position = offset + "." + length;
            return "&p1=" + slice + "&p2=" + position;
        }
    }

    private static String signatureHash(byte[] signature) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{signature}, null, changeQuickRedirect, true, 1787, new Class[]{byte[].class}, String.class);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else if (signature == null) {
            return null;
        } else {
            // Encodes the raw signature, then encodes the MD5 bytes of that encoding's UTF-8 text.
            // Both steps must run in this order to reproduce the same value.
            String encoded = HmacSHA1Encryption.encode(signature).toString();

            try {
                return HmacSHA1Encryption.encode(MD5.getMD5Bytes(encoded.getBytes("UTF-8"))).toString();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            return null;
        }
    }

    public static boolean isMiuiTablet(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1793, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean)proxyResult.result;
        } else {
            return isMiuiVersionSupported(context) && isTablet();
        }
    }

    public static String[] getPackageSignInfo(Context context, String packageName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 1786, new Class[]{Context.class, String.class}, String[].class);
        if (proxyResult.isSupported) {
            return (String[])proxyResult.result;
        } else {
            PackageInfo packageInfo = null;

            try {
                PackageManager packageManager = context.getPackageManager();
                packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                if (packageInfo != null) {
                    // Only the first signer is hashed. The array holds the hash and the
                    // versionCode as text, and the hash element can be null if signatureHash
                    // fails.
                    return new String[]{signatureHash(packageInfo.signatures[0].toByteArray()), "" + packageInfo.versionCode};
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // A package that is not installed gives null rather than an array.
            return null;
        }
    }

    public static String getUniqueId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1789, new Class[0], String.class);
        // Uses a fresh random UUID on each call, so two calls never share an id unless the patch
        // path supplies one.
        return proxyResult.isSupported ? (String)proxyResult.result : MD5.getMD5String(UUID.randomUUID().toString().getBytes());
    }

    private static String getSystemProperty(String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 1799, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            String value = "";

            try {
                // SystemProperties is a hidden platform class, so it is reached by reflection. Any
                // lookup or invoke failure leaves the value as "".
                Class propertiesClass = Class.forName("android.os.SystemProperties");
                Method getMethod = propertiesClass.getMethod("get", String.class);
                value = (String)getMethod.invoke(null, key);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return value;
        }
    }

    public static boolean isXSpaceSupported(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1795, new Class[]{Context.class}, Boolean.TYPE);
        return proxyResult.isSupported ? (Boolean)proxyResult.result : getMiuiVersionCode() >= MIN_XSPACE_VERSION_CODE;
    }

    public static boolean isTablet() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1800, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean)proxyResult.result;
        } else {
            boolean tablet = false;

            try {
                Class buildClass = Class.forName("miui.os.Build");
                // IS_TABLET is a static field, so the argument to get is ignored. On builds
                // without miui.os.Build the exception is swallowed and false stays.
                tablet = (Boolean)buildClass.getField("IS_TABLET").get(buildClass);
            } catch (Exception e) {
            }

            return tablet;
        }
    }

    public static boolean isInXSpace(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1796, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean)proxyResult.result;
        } else if (!isXSpaceSupported(context)) {
            return false;
        } else {
            try {
                int uid = android.os.Process.myUid();
                Class userHandleClass = Class.forName("miui.securityspace.XSpaceUserHandle");
                // Asks whether this process's own uid belongs to the XSpace user.
                Method checkMethod = userHandleClass.getMethod("isUidBelongtoXSpace", Integer.TYPE);
                Object belongs = checkMethod.invoke(userHandleClass, uid);
                // A result that is not a Boolean counts as false. Catching Throwable also covers
                // linkage errors from missing MIUI classes.
                return belongs instanceof Boolean ? (Boolean)belongs : false;
            } catch (Throwable e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    private static int getMiuiVersionCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1798, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer)proxyResult.result;
        } else {
            // The cache is checked without locking, so concurrent first calls may each read the
            // property.
            if (miuiVersionCache < 0) {
                try {
                    Class propertiesClass = Class.forName("android.os.SystemProperties");
                    Method getMethod = propertiesClass.getMethod("get", String.class, String.class);
                    // Non-MIUI devices return the default "0", which is cached and makes isMiui
                    // false. A parse or reflection failure leaves -1 cached, so the read is
                    // retried on the next call.
                    String versionCode = (String)getMethod.invoke(propertiesClass, "ro.miui.ui.version.code", "0");
                    miuiVersionCache = Integer.parseInt(versionCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return miuiVersionCache;
        }
    }

    public static boolean isMiui(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1797, new Class[]{Context.class}, Boolean.TYPE);
        // Both 0 and the unread value -1 count as not MIUI.
        return proxyResult.isSupported ? (Boolean)proxyResult.result : getMiuiVersionCode() > 0;
    }

    private static boolean isMiuiVersionSupported(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1794, new Class[]{Context.class}, Boolean.TYPE);
        return proxyResult.isSupported ? (Boolean)proxyResult.result : getMiuiVersionCode() >= MIN_MIUI_VERSION_CODE;
    }
}
