/*
 * Reads a device OAID by binding to a fixed system device-id service and delivers the result
 * through AppIdsUpdater. getOAid binds with the application context. When the binding comes up,
 * the binder is wrapped and asked whether it is supported and for the id; the connection is then
 * unbound and the callback receives the id or an empty string. If the bind fails, the callback
 * receives an empty string straight away, before getOAid returns. Otherwise the result arrives
 * later, through the service connection.
 */
package com.oblelio.fusionsdk.util.deviceutil.helper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.oblelio.fusionsdk.util.JyLog;
import com.oblelio.fusionsdk.util.deviceutil.interfaces.LenovoIDInterface;

/**
 * 通过联想(ZUI)设备id服务读取OAID；没有该服务或不支持时回调空串
 */
public class OAIDHelper {
    /**
     * Package and class the Intent targets explicitly. On devices without this service the bind
     * fails and the empty fallback is reported.
     */
    private static final String SERVICE_PACKAGE = "com.zui.deviceidservice";
    private static final String SERVICE_CLASS = "com.zui.deviceidservice.DeviceidService";

    private final AppIdsUpdater mCallback;

    public OAIDHelper(AppIdsUpdater callback) {
        mCallback = callback;
    }

    public void getOAid(Context context) {
        // Binding and unbinding both use the application context, which has to be the same one for
        // unbindService to find the connection.
        final Context appContext = context.getApplicationContext();
        Intent intent = new Intent();
        intent.setClassName(SERVICE_PACKAGE, SERVICE_CLASS);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Empty string is the fallback for an unsupported service, a null id or any error
                // while reading.
                String oaid = "";
                try {
                    LenovoIDInterface lenovo = LenovoIDInterface.Stub.getInstance(service);
                    if (lenovo != null && lenovo.isSupported()) {
                        String id = lenovo.getDeviceId();
                        oaid = id == null ? "" : id;
                    }
                } catch (Exception e) {
                    JyLog.e("OAIDHelper 读取OAID失败", e);
                }
                // Once the id is read the connection is released, so each getOAid call uses its
                // binding for one read only.
                try {
                    appContext.unbindService(this);
                } catch (Exception e) {
                    JyLog.e("OAIDHelper unbindService " + e.getMessage());
                }
                // Called after unbinding, on the main thread, where Android delivers
                // onServiceConnected.
                mCallback.OnIdsAvalid(oaid);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        // Stays false if bindService throws, so that case joins the failed-bind path below.
        boolean isBind = false;
        try {
            isBind = appContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            JyLog.e("OAIDHelper bindService " + e.getMessage());
        }
        if (!isBind) {
            try {
                // A bind that returned false may still hold the connection, so it is released
                // before the fallback is reported. Errors here are only logged.
                appContext.unbindService(connection);
            } catch (Exception e) {
                JyLog.e("OAIDHelper unbindService " + e.getMessage());
            }
            // Delivered synchronously here, unlike the success path, which reports later.
            mCallback.OnIdsAvalid("");
        }
    }
}
