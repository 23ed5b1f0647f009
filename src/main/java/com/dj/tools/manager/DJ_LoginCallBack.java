/*
 * Delivers a login outcome to the game: the logged-in DJ_User, or a failure status with a message.
 */
package com.dj.tools.manager;

/**
 * 登录回调，status：1 失败，2 取消
 */
public interface DJ_LoginCallBack {
    void onLoginSuccess(DJ_User user);

    void onLoginFailed(int status, String message);
}
