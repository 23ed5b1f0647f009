/*
 * Receives the logged-in user produced by a fusion-server account login.
 */
package com.oblelio.fusionsdk.inf;

import com.oblelio.fusionsdk.entity.LoginUserInfo;

/**
 * 登录账号结果回调
 */
public interface ApiLoginAccountCallback {
    void onLoginAccountCallback(LoginUserInfo loginUserInfo);
}
