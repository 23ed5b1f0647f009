/*
 * Forwards the game's SDK calls and Activity events to the channel manager, adding logging and
 * some preparation of its own. appInit must come first. It fills the shared DJ_Constants ids and
 * orientation from the config asset and gathers device info before the channel starts, and
 * DJ_LoginInit and DJ_HttpUtils later read those values. setRoleData stores the parsed type in a
 * static field shared by all role objects before building the DJ_GameRoleInfo. The user listener
 * is kept both here and in the channel manager.
 */
package com.dj.tools.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dj.game.handle.Quick_ChannelManager;
import com.dj.tools.utils.DJ_Constants;
import com.dj.tools.utils.DJ_Log;
import com.dj.tools.utils.DJ_SimResolve;

import java.util.Map;

/**
 * DJ SDK入口：游戏（渠道adapter）的每个调用都交给渠道管理器Quick_ChannelManager
 */
public class DJ_GameProxy {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static DJ_GameProxy instance;
    private DJ_UserListener mUserListener;

    private DJ_GameProxy() {
    }

    public static DJ_GameProxy getInstance() {
        if (instance == null) {
            instance = new DJ_GameProxy();
        }
        return instance;
    }

    /**
     * Looked up on every call rather than cached, so each method reaches whatever instance
     * Quick_ChannelManager.getInstance returns then.
     */
    private DJ_UserManagerBase channel() {
        return Quick_ChannelManager.getInstance();
    }

    /**
     * 应用初始化：读取dj_params.json的appId/channelId，获取设备信息，再交给渠道初始化
     */
    public void appInit(Activity activity, boolean isLandscape, DJ_InitCallback callback) {
        // A key missing from the config leaves the id as an empty string rather than null, because
        // getConfig returns "" on any failure.
        DJ_Constants.APP_ID = DJ_Utils.getConfig(activity, "appId");
        DJ_Constants.CHANNEL_ID = DJ_Utils.getConfig(activity, "channelId");
        DJ_Constants.mIsLandscape = isLandscape;
        DJ_Log.d("DJ_GameProxy-->appInit appId:" + DJ_Constants.APP_ID + ",channelId:" + DJ_Constants.CHANNEL_ID);
        // Runs before the channel starts; DJ_LoginInit later sends the DJ_SimResolve model, imei
        // and androidId fields.
        DJ_SimResolve.getDeviceInfo(activity);
        channel().appInit(activity, isLandscape, callback);
    }

    public void onCreate(Bundle savedInstanceState) {
        channel().onCreate(savedInstanceState);
    }

    public void setUserListener(Activity activity, DJ_UserListener userListener) {
        // Kept here as well as in the channel, so getUserListener answers without asking the
        // channel.
        mUserListener = userListener;
        channel().setUserListener(userListener);
    }

    public DJ_UserListener getUserListener() {
        return mUserListener;
    }

    public void login(Activity activity, DJ_LoginCallBack callBack) {
        DJ_Log.d("DJ_GameProxy-->login");
        channel().doLogin(activity, callBack);
    }

    public void logout(Activity activity, String extsionParams) {
        DJ_Log.d("DJ_GameProxy-->logout");
        channel().doLogout(activity, extsionParams);
    }

    public void startPay(Activity activity, DJ_PayParams params, DJ_PayCallBack callBack) {
        DJ_Log.d("DJ_GameProxy-->startPay amount(分):" + params.getAmount());
        channel().doStartPay(activity, params, callBack);
    }

    public void exit(Activity activity, DJ_ExitCallback callBack) {
        DJ_Log.d("DJ_GameProxy-->exit");
        channel().doExitQuit(activity, callBack);
    }

    /**
     * 上报角色信息，TypeId：0 上报信息，1 创建角色，2 角色升级
     */
    public void setRoleData(Activity activity, Map roleData) {
        try {
            // TypeId may arrive as any object; it is turned into text and trimmed, e.g. " 2 "
            // gives 2, while a missing key becomes "" and fails parsing.
            DJ_GameRoleInfo.typeId = Integer.parseInt(DJ_GameRoleInfo.value(roleData, "TypeId").trim());
        } catch (NumberFormatException e) {
            // A bad or missing TypeId is logged and becomes -1 so the channel still gets the role
            // data; a null roleData map would throw before this catch, which handles only
            // NumberFormatException.
            DJ_Log.e("TypeId不正确:" + roleData.get("TypeId"));
            DJ_GameRoleInfo.typeId = -1;
        }
        channel().setRoleData(activity, new DJ_GameRoleInfo(roleData));
    }

    public void onSaveInstanceState(Bundle outState) {
        channel().onSaveInstanceState(outState);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        channel().onRestoreInstanceState(savedInstanceState);
    }

    public void onNewIntent(Intent intent) {
        channel().onNewIntent(intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        channel().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onStart(Activity activity) {
        channel().onStart(activity);
    }

    public void onResume(Activity activity) {
        channel().onResume(activity);
    }

    public void onPause(Activity activity) {
        channel().onPause(activity);
    }

    public void onRestart(Activity activity) {
        channel().onRestart(activity);
    }

    public void onStop(Activity activity) {
        channel().onStop(activity);
    }

    public void onDestroy(Activity activity) {
        channel().onDestroy(activity);
    }
}
