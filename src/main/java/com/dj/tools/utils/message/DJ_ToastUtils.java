/*
 * Logs every message and, when enabled, also shows it as a short toast.
 */
package com.dj.tools.utils.message;

import android.app.Activity;
import android.widget.Toast;

import com.dj.tools.utils.DJ_Log;

/**
 * 提示信息，isShow为false时只写日志
 */
public class DJ_ToastUtils {
    /**
     * A global switch shared by all callers; false suppresses only the toast, not the log line.
     */
    public static boolean isShow = true;

    public static void show(Activity activity, String msg) {
        DJ_Log.d("toast:" + msg);
        if (isShow && activity != null) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
