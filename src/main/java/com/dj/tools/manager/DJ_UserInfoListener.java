/*
 * Receives fetched user info with its login state, or an integer error code.
 */
package com.dj.tools.manager;

import com.dj.tools.utils.DJ_UserInfoVo;

public interface DJ_UserInfoListener {
    void onGotUserInfo(DJ_UserInfoVo info, boolean isLogined);

    void onGotError(int error);
}
