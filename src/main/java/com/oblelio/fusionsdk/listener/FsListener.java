/*
 * Callbacks the game implements to learn the outcome of init, login, logout, pay and exit, plus
 * extension results. Each failure carries a category, a code and a message.
 */
package com.oblelio.fusionsdk.listener;

import com.oblelio.fusionsdk.entity.LoginUserInfo;

import java.util.Map;

/**
 * 融合SDK回调给游戏的监听器
 * type: 见 FusionErrType
 */
public interface FsListener {
    void onInitSuccess();

    void onInitFailed(int type, int errCode, String errMsg);

    void onLoginSuccess(String platformName, LoginUserInfo loginUserInfo);

    void onLoginFailed(String platformName, int type, int errCode, String errMsg);

    void onLogoutSuccess();

    void onLogoutFailed(int type, int errCode, String errMsg);

    void onPaySuccess();

    void onPayFailed(int type, int errCode, String errMsg);

    void onExitSuccess();

    void onExtendResult(int extendType, String extendMsg);

    /**
     * String-keyed overload of the extension result, for kinds given by name rather than by
     * integer.
     */
    void onExtendResult(String extendType, String extendMsg);

    void onCallFunctionResult(String funcName, Map<String, Object> result);
}
