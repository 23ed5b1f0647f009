/*
 * Process-wide singleton that holds the SDK's in-memory session: the game's listener, init
 * options, login identity, login and pay extras, the current pay request and the channel login
 * result. Only the privacy-confirmation flag is persisted, in a private SharedPreferences file, so
 * it survives restarts while everything else resets with the process. Logging out clears the
 * account and the UUID. The debug flag for error tips is read from FusionConfigHelper's SDK params
 * on every call.
 */
package com.oblelio.fusionsdk.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.oblelio.fusionsdk.entity.ApiLoginAccount;
import com.oblelio.fusionsdk.entity.FsInitParams;
import com.oblelio.fusionsdk.entity.FsPayParams;
import com.oblelio.fusionsdk.listener.FsListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 融合SDK的会话数据：监听器、初始化参数、登录与支付数据；隐私确认保存在本地
 */
public class FsLocalSaveHelper {
    private static final String SHARED_FILE_NAME = "fs_local_save";
    private static final String SHARED_PRIVACY_CONFIRM = "fs_is_privacy_confirm";

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static FsLocalSaveHelper _instance = null;

    private FsListener mFsListener = null;
    private FsInitParams mFsInitParams = new FsInitParams();
    private String mLoginAccount = "";
    private String mLoginUUID = "";
    private String mLoginPlatform = "";
    private Map<String, String> mFsLoginExts = new HashMap<String, String>();
    private Map<String, String> mFsPayExts = new HashMap<String, String>();
    private FsPayParams mFsPayParams = null;
    /**
     * Starts true, meaning logged out, before any login.
     */
    private boolean mIsLogout = true;
    private ApiLoginAccount mSdkUserLoginRet = null;

    public static FsLocalSaveHelper getInstance() {
        if (_instance == null) {
            _instance = new FsLocalSaveHelper();
        }
        return _instance;
    }

    public FsListener getFsListener() { return mFsListener; }
    public void setFsListener(FsListener fsListener) { mFsListener = fsListener; }

    public FsInitParams getFsInitParams() { return mFsInitParams; }
    public void setFsInitParams(FsInitParams fsInitParams) {
        // A null argument falls back to a default-constructed FsInitParams, so getFsInitParams
        // never returns null and JyNetWorker can read it without a null check.
        mFsInitParams = fsInitParams == null ? new FsInitParams() : fsInitParams;
    }

    public String getLoginAccount() { return mLoginAccount; }
    public void setLoginAccount(String loginAccount) { mLoginAccount = loginAccount; }

    public String getLoginUUID() { return mLoginUUID; }
    public void setLoginUUID(String loginUUID) { mLoginUUID = loginUUID; }

    public String getLoginPlatform() { return mLoginPlatform; }
    public void setLoginPlatform(String loginPlatform) { mLoginPlatform = loginPlatform; }

    public Map<String, String> getFsLoginExts() { return mFsLoginExts; }
    public void setFsLoginExts(Map<String, String> fsLoginExts) { mFsLoginExts = fsLoginExts; }

    public Map<String, String> getFsPayExts() { return mFsPayExts; }
    public void setFsPayExts(Map<String, String> fsPayExts) { mFsPayExts = fsPayExts; }

    public FsPayParams getFsPayParams() { return mFsPayParams; }
    public void setFsPayParams(FsPayParams fsPayParams) { mFsPayParams = fsPayParams; }

    /** 注销后登录数据失效 */
    public void setLogoutState(boolean isLogout) {
        mIsLogout = isLogout;
        // Only the switch to logged out clears anything. Passing false keeps whatever account and
        // UUID were stored, and the platform and extras are not cleared in either case.
        if (isLogout) {
            mLoginUUID = "";
            mLoginAccount = "";
        }
    }

    public void setSdkUserLoginRet(ApiLoginAccount loginRet) { mSdkUserLoginRet = loginRet; }

    /** 请求时是否显示加载对话框 */
    public boolean isShowLoadingDialog() { return true; }

    /** 网络错误时是否弹出详细提示(调试模式) */
    public boolean isShowErrTip() {
        // Compares against "true" ignoring case, so "TRUE" enables tips. A missing or null param
        // gives false, because equalsIgnoreCase returns false for null.
        return "true".equalsIgnoreCase(FusionConfigHelper.getInstance().getSdkParam("is_debug"));
    }

    public boolean isPrivacyConfirm(Context context) {
        // Defaults to false when nothing has been saved, so a fresh install reports the policy as
        // unconfirmed.
        return getShared(context).getBoolean(SHARED_PRIVACY_CONFIRM, false);
    }

    public void setIsPrivacyConfirm(Activity activity, boolean isPrivacyConfirm) {
        // commit writes synchronously, so the flag is on disk before the method returns; its
        // boolean result is ignored.
        getShared(activity).edit().putBoolean(SHARED_PRIVACY_CONFIRM, isPrivacyConfirm).commit();
    }

    private SharedPreferences getShared(Context context) {
        // MODE_PRIVATE limits the file to this app. Both privacy methods read and write the same
        // file name.
        return context.getSharedPreferences(SHARED_FILE_NAME, Context.MODE_PRIVATE);
    }
}
