/*
 * Sends the SDK init request on a background thread and reports the outcome to a DJ_Callback on
 * the main thread. The request is built from DJ_Constants and DJ_SimResolve, so appInit must have
 * filled them before Init_Web runs.
 */
package com.dj.tools.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.dj.tools.utils.DJ_Constants;
import com.dj.tools.utils.DJ_HttpUtils;
import com.dj.tools.utils.DJ_Log;
import com.dj.tools.utils.DJ_SimResolve;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK初始化接口请求：有应答回调onSuccess/onFailed(code, msg)，无应答回调onFailed(-2, msg)
 */
public class DJ_LoginInit {

    private final DJ_Callback mCallback;

    public DJ_LoginInit(Activity activity, DJ_Callback callback) {
        mCallback = callback;
    }

    public void Init_Web() {
        final String url = DJ_Constants.URL_INIT;
        final Map<String, String> params = new HashMap<String, String>();
        params.put("AppId", DJ_Constants.APP_ID);
        params.put("ChannelId", DJ_Constants.CHANNEL_ID);
        params.put("SdkVersion", DJ_Constants.DJ_SDK_VERSION);
        params.put("Model", DJ_SimResolve.model);
        params.put("Imei", DJ_SimResolve.imei);
        params.put("AndroidId", DJ_SimResolve.androidId);
        DJ_Log.d("初始化接口请求:" + url);
        // Bound to the main looper, so the callback runs on the main thread whichever thread
        // called Init_Web.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code;
                String msg;
                try {
                    // A non-200 status, a network error and a non-JSON answer all land in the
                    // catch and are reported as no answer.
                    JSONObject answer = new JSONObject(DJ_HttpUtils.post(url, params));
                    // An answer without a numeric code gives -1, so it is reported as a failure.
                    code = answer.optInt("code", -1);
                    msg = answer.optString("msg", "");
                } catch (Exception e) {
                    DJ_Log.e("初始化接口无应答:" + url + "," + e);
                    code = -2;
                    msg = "网络连接失败，请检查网络";
                }
                final int fCode = code;
                final String fMsg = msg;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only code 0 counts as success; e.g. {"code":3,"msg":"x"} gives
                        // onFailed(3, "x").
                        if (fCode == 0) {
                            DJ_Log.d("初始化接口成功:" + fMsg);
                            mCallback.onSuccess(fMsg);
                        } else {
                            DJ_Log.d("初始化接口失败:" + fCode + "#" + fMsg);
                            mCallback.onFailed(fCode, fMsg);
                        }
                    }
                });
            }
        }).start();
    }
}
