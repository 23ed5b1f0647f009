/*
 * Singleton that wraps one ProgressDialog. Showing while a dialog is visible only updates its
 * text, and dismissing always drops the reference, so repeated shows need only one dismiss. The
 * user cannot cancel the dialog, so only disProgressDialog removes it.
 */
package com.oblelio.fusionsdk.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 请求时的加载对话框
 */
public class LoadingProgressDialog {
    private static LoadingProgressDialog _instance = null;
    private ProgressDialog mDialog = null;

    public static LoadingProgressDialog getInstance() {
        if (_instance == null) {
            _instance = new LoadingProgressDialog();
        }
        return _instance;
    }

    public void showProgressDialog(Context context, String tip) {
        // A finishing activity cannot host a new window, so showing is skipped instead of risking
        // a window-token error.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        try {
            // Reusing the visible dialog keeps repeated requests from stacking several dialogs.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.setMessage(tip);
                return;
            }
            mDialog = new ProgressDialog(context);
            mDialog.setMessage(tip);
            mDialog.setCancelable(false);
            mDialog.show();
        } catch (Exception e) {
            JyLog.e("showProgressDialog " + e.getMessage(), e);
        }
    }

    public void disProgressDialog() {
        try {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        } catch (Exception e) {
            JyLog.e("disProgressDialog " + e.getMessage(), e);
        }
        // Cleared even if dismiss threw, so the next show builds a fresh dialog.
        mDialog = null;
    }
}
