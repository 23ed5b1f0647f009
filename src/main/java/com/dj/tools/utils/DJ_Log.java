/*
 * Static logging front for the SDK under one fixed tag. Debug and info output depend on the
 * mutable isDebug flag, while warnings and errors are always written.
 */
package com.dj.tools.utils;

import android.util.Log;

/**
 * DJ SDK日志，d/i只在调试模式输出
 */
public class DJ_Log {
    private static final String TAG = "DJ_SDK";
    /**
     * Off by default. It is public and mutable, so it can be switched at runtime.
     */
    public static boolean isDebug = false;

    public static void d(String msg) {
        if (isDebug) {
            Log.d(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (isDebug) {
            Log.i(TAG, msg);
        }
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
