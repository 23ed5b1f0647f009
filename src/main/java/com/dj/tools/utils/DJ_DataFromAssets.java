/*
 * Reads the SDK run mode from the game config and uses it to set logging, toasts and the active
 * host. It then rebuilds all endpoints and starts web initialization. The constructor does all of
 * this through initData. The reserved-parameter setters read config through the stored activity,
 * so they work only after construction. A failure with code -2 in the production modes can retry
 * initialization against a backup host.
 */
package com.dj.tools.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.dj.tools.manager.DJ_Callback;
import com.dj.tools.manager.DJ_LoginInit;
import com.dj.tools.manager.DJ_Utils;
import com.dj.tools.utils.message.DJ_ToastUtils;

public class DJ_DataFromAssets {

    /**
     * 99 is not handled by any case, so a missing or unparsable config value leads to the default
     * branch.
     */
    private int mode = 99;
    private String channelCallbackUrl;
    private String mReservedParam1;
    private String mReservedParam2;
    private String mReservedParam3;
    private String mReservedParam4;
    private DJ_LoginInit init;
    private Activity mActivity;
    /**
     * Counts Init_Web calls; the retry rule below reads it to cap backup attempts.
     */
    private int frequency = 0;

    public String getmReservedParam1() {
        return mReservedParam1;
    }

    /**
     * Stores the config value found under the key param1, not param1 itself; a null key becomes
     * the string "null" through the concatenation.
     */
    public void setmReservedParam1(String param1) {
        this.mReservedParam1 = DJ_Utils.getConfig(mActivity, param1 + "");
    }

    public String getmReservedParam2() {
        return mReservedParam2;
    }

    public void setmReservedParam2(String param2) {
        this.mReservedParam2 = DJ_Utils.getConfig(mActivity, param2 + "");
    }

    public String getmReservedParam3() {
        return mReservedParam3;
    }

    public void setmReservedParam3(String param3) {
        this.mReservedParam3 = DJ_Utils.getConfig(mActivity, param3 + "");
    }

    public String getmReservedParam4() {
        return mReservedParam4;
    }

    public void setmReservedParam4(String param4) {
        this.mReservedParam4 = DJ_Utils.getConfig(mActivity, param4 + "");
    }



    public DJ_DataFromAssets(Activity activity) {
        super();
        mActivity = activity;
        initData(mActivity);
    }

    public void initData(final Activity mActivity) {
        this.mActivity = mActivity;

        // 获取sdk运行模式
        String mMode = DJ_Utils.getConfig(mActivity, "mode");
        if (!TextUtils.isEmpty(mMode)) {
            try {
                // A non-numeric value throws here and leaves mode at 99, so initMode takes its
                // default branch.
                mode = Integer.valueOf(mMode);
            } catch (Exception e) {
                e.printStackTrace();
                DJ_Log.e("mode获取异常,为初始值0,正式环境");
            }
        }

        // 初始化地址信息
        initMode();
    }

    /**
     * Mode 0 is production with toasts, 1 is test with debug logs, 2 is production with debug
     * logs, and anything else is production with logs and toasts off.
     */
    private void initMode() {
        switch (mode) {
            case 0: // 正式环境
                DJ_Log.isDebug = false;
                DJ_ToastUtils.isShow = true;
                // 外网正式环境
                DJ_Constants.URL_HOST = DJ_Constants.URL_HOST_BX;
                break;
            case 1: // 测试环境
                DJ_Log.isDebug = true;
                DJ_ToastUtils.isShow = true;
                // 外网测试环境
                DJ_Constants.URL_HOST = DJ_Constants.URL_HOST_TEST_BX;
                break;
            case 2: // 正式环境，开启调试日志
                DJ_Log.isDebug = true;
                DJ_ToastUtils.isShow = true;
                // 外网正式环境
                DJ_Constants.URL_HOST = DJ_Constants.URL_HOST_BX;
                break;
            default: // 默认为外网正式环境
                DJ_Log.isDebug = false;
                DJ_ToastUtils.isShow = false;
                // 外网正式环境
                DJ_Constants.URL_HOST = DJ_Constants.URL_HOST_BX;
                break;
        }
        // Must follow the host choice above, or the endpoints would keep the previous or empty
        // host.
        DJ_Constants.initURL();
        // 获取应用游戏内部的回调地址
        channelCallbackUrl = DJ_Utils.getConfig(mActivity, "channelCallbackUrl");
        // With no configured value, falls back to the pay-notify endpoint plus the ids; with empty
        // APP_ID and CHANNEL_ID this gives host + "/djapi/payNotify//".
        if (TextUtils.isEmpty(channelCallbackUrl)) {
            channelCallbackUrl = DJ_Constants.URL_PAY_CALLBACK
                    + "/" + DJ_Constants.APP_ID
                    + "/" + DJ_Constants.CHANNEL_ID;
            DJ_Log.d("url Init:" + channelCallbackUrl);
        }

        init = new DJ_LoginInit(mActivity, new DJ_Callback() {
            @Override
            public void onSuccess(String message) {
            }

            @Override
            public void onFailed(int code, String message) {
                // Any code other than -2 only shows the message.
                if (code != -2) {
                    DJ_ToastUtils.show(mActivity, message);
                } else {
                    // Retries only in modes 0 and 2. If this callback runs after the increment
                    // below, frequency is 1 on the first failure, so one retry is made and a
                    // second -2 shows the message.
                    if (frequency < 2 && (mode == 0 || mode == 2)) {
                        // 备用正式环境
                        DJ_Constants.URL_HOST = "https://203.0.113.10:8080";
                        DJ_Constants.initURL();
                        init.Init_Web();
                        frequency++;
                    } else {
                        DJ_ToastUtils.show(mActivity, message);
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        });
        init.Init_Web();
        frequency++;
    }

    public String getChannelCallbackUrl() {
        return channelCallbackUrl;
    }

    public void setChannelCallbackUrl(String channelCallbackUrl) {
        this.channelCallbackUrl = channelCallbackUrl;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Only stores the value; flags, host and URLs chosen by initMode are not recomputed.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public String toString() {
        return "DataFromAssets [mode=" + mode + ", channelCallbackUrl=" + channelCallbackUrl + ", mReservedParam1="
                + mReservedParam1 + ", mReservedParam2=" + mReservedParam2 + ", mReservedParam3=" + mReservedParam3
                + ", mReservedParam4=" + mReservedParam4 + "]";
    }
}
