/*
 * Single-callback listener that is handed a DJ_User.
 */
package com.dj.tools.manager;

public interface DJ_UserVoListener {
    void onGotAuthorizationCode(DJ_User user);
}
