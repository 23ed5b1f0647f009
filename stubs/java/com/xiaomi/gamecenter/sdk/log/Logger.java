package com.xiaomi.gamecenter.sdk.log;

import android.util.Log;

/** Stand-in for the logger of Xiaomi's game SDK: writes to Android's log. */
public class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static String getStackTraceString(Throwable tr) {
        return Log.getStackTraceString(tr);
    }
}
