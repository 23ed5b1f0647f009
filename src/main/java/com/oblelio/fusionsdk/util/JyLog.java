/*
 * Thin wrappers over android.util.Log that tag every message with one fixed tag, so all SDK output
 * can be filtered together.
 */
package com.oblelio.fusionsdk.util;

import android.util.Log;

/**
 * 融合SDK日志
 */
public class JyLog {
    private static final String TAG = "FusionSDK";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }
}
