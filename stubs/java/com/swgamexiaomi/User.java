// Stand-in for QuickSDK's User (com.swgamexiaomi.User), the channel's sign-in: login answers the
// LoginNotifier with the current channel account (a new token each login; a test may make it cancel
// or fail), logout ends the channel session (the game reports its own logout; the LogoutNotifier
// answers a logout made in the channel's own UI), setGameRoleInfo keeps the last role and create flag.
// switchAccount and logoutInChannel stand for the player acting in the channel's own UI.
package com.swgamexiaomi;

import android.app.Activity;

import com.swgamexiaomi.entity.GameRoleInfo;
import com.swgamexiaomi.entity.UserInfo;

public class User {
    public static final int LOGIN_SUCCESS = 0;
    public static final int LOGIN_CANCEL = 1;
    public static final int LOGIN_FAIL = 2;

    private static User instance;

    private int loginAnswer = LOGIN_SUCCESS;
    private int account = 1;
    private int logins;
    private GameRoleInfo lastRole;
    private boolean lastRoleCreate;

    private User() {
    }

    public static synchronized User getInstance() {
        if (instance == null) {
            instance = new User();
        }
        return instance;
    }

    public void setLoginAnswer(int loginAnswer) {
        this.loginAnswer = loginAnswer;
    }

    private UserInfo currentUser() {
        logins++;
        return new UserInfo("qk" + (10000 + account), "quick_user" + account, "qktoken_" + account + "_" + logins);
    }

    public void login(Activity activity) {
        if (loginAnswer == LOGIN_CANCEL) {
            Platform.getInstance().loginNotifier.onCancel();
        } else if (loginAnswer == LOGIN_FAIL) {
            Platform.getInstance().loginNotifier.onFailed("登录失败", "channel login failed");
        } else {
            Platform.getInstance().loginNotifier.onSuccess(currentUser());
        }
    }

    /** The player switches to another channel account in the channel's UI. */
    public void switchAccount(Activity activity) {
        account++;
        Platform.getInstance().switchAccountNotifier.onSuccess(currentUser());
    }

    public void logout(Activity activity) {
    }

    /** The player logs out in the channel's UI. */
    public void logoutInChannel(Activity activity) {
        Platform.getInstance().logoutNotifier.onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
        lastRole = roleInfo;
        lastRoleCreate = isCreateRole;
    }

    public GameRoleInfo getLastRole() {
        return lastRole;
    }

    public boolean isLastRoleCreate() {
        return lastRoleCreate;
    }
}
