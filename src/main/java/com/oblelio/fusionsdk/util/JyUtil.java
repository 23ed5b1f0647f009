/*
 * Static helpers for the SDK: app label lookup, current Unix time in seconds, a main-thread toast
 * and an MD5 hex digest. The label and digest helpers return an empty string on exception.
 */
package com.oblelio.fusionsdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 融合SDK常用工具
 */
public class JyUtil {

    /** 获取应用名称 */
    public static String getAppName(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return String.valueOf(pm.getApplicationLabel(info));
        } catch (Exception e) {
            JyLog.e("getAppName " + e.getMessage(), e);
            return "";
        }
    }

    /** 当前时间，单位：秒 */
    public static long now() {
        // Integer division truncates; for example, 12345 ms gives 12 s.
        return System.currentTimeMillis() / 1000;
    }

    /** 在主线程显示提示 */
    public static void showTip(final Context context, final String tip) {
        JyLog.i("showTip: " + tip);
        // Posting to the main looper lets a worker thread, such as a network callback, show a
        // toast without having a looper of its own.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** 32位小写MD5 */
    public static String stringToMD5(String str) {
        try {
            // A null input throws inside the try, so it also yields an empty string.
            byte[] hash = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                // Masking with 0xff turns a negative byte such as -1 into 255, printed as ff. %02x
                // pads 10 to 0a, so the 16-byte digest always gives 32 hex characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            JyLog.e("stringToMD5 " + e.getMessage(), e);
            return "";
        }
    }
}
