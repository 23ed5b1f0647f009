/*
 * Contract that each channel manager fills in, covering login, logout, pay, exit, role reporting
 * and the Activity lifecycle. DJ_GameProxy calls most of these on the instance
 * Quick_ChannelManager provides. The base class itself only holds the user listener.
 */
package com.dj.tools.manager;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * 渠道管理器基类：DJ_GameProxy把每个调用交给渠道管理器
 */
public abstract class DJ_UserManagerBase {

    /**
     * Set by DJ_GameProxy.setUserListener and null until then.
     */
    private DJ_UserListener mUserListener;

    public void setUserListener(DJ_UserListener userListener) {
        mUserListener = userListener;
    }

    public DJ_UserListener getUserListener() {
        return mUserListener;
    }

    /**
     * Receives the orientation flag and init callback unchanged from DJ_GameProxy.appInit, after
     * the ids and device info are ready.
     */
    public abstract void appInit(Activity activity, boolean isLandscape, DJ_InitCallback iCallback);

    public abstract void onCreate(Bundle savedInstanceState);

    public abstract void doLogin(Activity activity, DJ_LoginCallBack loginListener);

    /**
     * Typed as Object, though DJ_GameProxy passes the String it was given.
     */
    public abstract void doLogout(Activity activity, Object extsionParams);

    public abstract void doStartPay(Activity activity, DJ_PayParams params, DJ_PayCallBack callBack);

    public abstract void doExitQuit(Activity activity, DJ_ExitCallback callBack);

    /**
     * DJ_GameRoleInfo.typeId is already set when this is called, so implementations can branch on
     * it.
     */
    public abstract void setRoleData(Activity activity, DJ_GameRoleInfo gameRoleInfo);

    public abstract void onSaveInstanceState(Bundle outState);

    public abstract void onRestoreInstanceState(Bundle savedInstanceState);

    public abstract void onStart(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onRestart(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onNewIntent(Intent intent);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    public abstract void onConfigurationChanged(Configuration newConfig);
}
