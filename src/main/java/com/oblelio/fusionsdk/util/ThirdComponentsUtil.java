/*
 * Singleton hook points for third-party components, called around the activity lifecycle and on
 * payment success. Each method writes only a log line and has no other effect.
 */
package com.oblelio.fusionsdk.util;

import android.app.Activity;

import com.oblelio.fusionsdk.entity.FsPayParams;

/**
 * 第三方组件的生命周期与支付成功通知；本包未接入第三方组件，只记录日志
 */
public class ThirdComponentsUtil {
    private static ThirdComponentsUtil _instance = null;

    public static ThirdComponentsUtil getInstance() {
        if (_instance == null) {
            _instance = new ThirdComponentsUtil();
        }
        return _instance;
    }

    public void onStart(Activity activity) { JyLog.d("ThirdComponentsUtil onStart"); }

    public void onResume(Activity activity) { JyLog.d("ThirdComponentsUtil onResume"); }

    public void onPause(Activity activity) { JyLog.d("ThirdComponentsUtil onPause"); }

    public void onStop(Activity activity) { JyLog.d("ThirdComponentsUtil onStop"); }

    public void onDestroy(Activity activity) { JyLog.d("ThirdComponentsUtil onDestroy"); }

    public void onPaySuccess(Activity activity, FsPayParams payParams) {
        // A null payParams logs an amount of zero instead of throwing.
        JyLog.i("ThirdComponentsUtil onPaySuccess, money=" + (payParams == null ? 0 : payParams.getPayMoney()));
    }
}
