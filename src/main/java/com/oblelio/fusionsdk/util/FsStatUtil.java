/*
 * Static helpers that collect device and app facts for fusion-server requests: device id, Android
 * ID, manufacturer, model, OS release, first non-loopback IPv4 address, app label, package name
 * and version name. Lookups that can throw catch the exception and return an empty string instead.
 */
package com.oblelio.fusionsdk.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.oblelio.fusionsdk.util.deviceutil.DeviceIdUtil;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 请求融合服务器时附带的设备与应用统计数据
 */
public class FsStatUtil {

    /** 设备id(见 DeviceIdUtil) */
    public static String getPhoneIMEI(Context context) {
        // Delegates entirely to the DeviceIdUtil singleton; nothing is read from the phone state
        // here.
        return DeviceIdUtil.getInstance().getDeviceId(context);
    }

    public static String getAndroidId(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // A null value and any exception both become an empty string.
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /** 厂商 */
    public static String getFacNo(Context context) {
        // Ignores the context argument, because the Build fields are static.
        return Build.MANUFACTURER;
    }

    /** 机型 */
    public static String getDeviceInfo() {
        return Build.MODEL;
    }

    public static String getSysVersion() {
        return Build.VERSION.RELEASE;
    }

    /** 本机IPv4地址，没有时为空 */
    public static String getIpAddress(Context context) {
        try {
            // Walks interfaces and addresses in enumeration order and returns the first IPv4
            // address that is not loopback, so with several active networks the result depends on
            // that order. A device with only IPv6 addresses gets an empty string.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // A failure is only logged; the method then falls through to the empty-string result.
            JyLog.e("getIpAddress " + e.getMessage());
        }
        return "";
    }

    public static String getAppName(Context context) {
        return JyUtil.getAppName(context, context.getPackageName());
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getPackageVersion(Context context) {
        try {
            // versionName can itself be null when the manifest omits it; only an exception is
            // turned into an empty string.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
