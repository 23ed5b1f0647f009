/*
 * Tells the game about an account switch to a new DJ_User, or about a logout.
 */
package com.dj.tools.manager;

/**
 * 切换账号与注销的监听，status：0 成功
 */
public interface DJ_UserListener {
    void onSwitchUser(DJ_User user, int status);

    void onLogout(int statusCode, Object data);
}
