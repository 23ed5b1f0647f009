/*
 * Shows and closes a cancelable wait dialog tied to an Activity; dismiss accepts the null that
 * showByString returns for a missing or finishing Activity.
 */
package com.dj.tools.utils.message;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.dj.tools.utils.DJ_Log;

/**
 * 请求服务器时的等待框
 */
public class DJ_ProgressUtil {

    public static ProgressDialog showByString(Activity activity, String msg, DialogInterface.OnCancelListener cancelListener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(msg);
        // Back cancels the dialog and fires cancelListener; touching outside does nothing.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }

    public static void dismiss(ProgressDialog dialog) {
        // Errors, such as a window that is already gone, are logged instead of thrown.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            DJ_Log.e("关闭等待框失败:" + e);
        }
    }
}
