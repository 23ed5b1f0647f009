/*
 * Mirrors the Android Activity lifecycle, which the game's main activity forwards to the SDK with
 * one method per callback. Methods that take an Activity let the implementation act on that
 * screen. State, intent, back-press, configuration, permission and focus events arrive without the
 * Activity.
 */
package com.oblelio.fusionsdk.inf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * 游戏Activity生命周期回调，由游戏主Activity转发给融合SDK
 */
public interface IFusionActivitySDK {
    void onCreate(Activity act);

    void onStart(Activity act);

    void onRestart(Activity act);

    void onResume(Activity act);

    void onPause(Activity act);

    void onStop(Activity act);

    void onDestroy(Activity act);

    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle inState);

    /**
     * Carries the raw request code, result code and intent, so the implementation must match
     * request codes itself.
     */
    void onActivityResult(Activity act, int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void onBackPressed();

    void onConfigurationChanged(Configuration newConfig);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onWindowFocusChanged(boolean hasFocus);
}
