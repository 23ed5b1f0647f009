// Stand-in for QuickSDK's Sdk (com.swgamexiaomi.Sdk): init answers the InitNotifier on the main
// thread, as the channel does once its set-up is done (success; a test may make the next inits fail);
// exit answers the ExitNotifier; the Activity callbacks do nothing.
package com.swgamexiaomi;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class Sdk {
    private static Sdk instance;

    private int failingInits;

    private Sdk() {
    }

    public static synchronized Sdk getInstance() {
        if (instance == null) {
            instance = new Sdk();
        }
        return instance;
    }

    /** Makes the next {@code count} inits answer onFailed. */
    public void setFailingInits(int count) {
        failingInits = count;
    }

    public void init(Activity activity, String productCode, String productKey) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (failingInits > 0) {
                    failingInits--;
                    Platform.getInstance().initNotifier.onFailed("初始化失败", "channel init failed");
                } else {
                    Platform.getInstance().initNotifier.onSuccess();
                }
            }
        });
    }

    public void exit(Activity activity) {
        Platform.getInstance().exitNotifier.onSuccess();
    }

    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
