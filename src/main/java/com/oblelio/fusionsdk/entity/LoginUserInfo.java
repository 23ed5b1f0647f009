/*
 * Immutable result of a successful fusion-server login, handed to the game. Only the account and
 * the token have getters; the uid and the time appear only in toString.
 */
package com.oblelio.fusionsdk.entity;

/**
 * 融合服务器登录成功后返回给游戏的用户信息
 */
public class LoginUserInfo {
    private final String loginAccount;
    private final String token;
    private final String platformUid;
    private final String platformTime;

    public LoginUserInfo(String loginAccount, String token, String platformUid, String platformTime) {
        this.loginAccount = loginAccount;
        this.token = token;
        this.platformUid = platformUid;
        this.platformTime = platformTime;
    }

    public String getLoginAccount() { return loginAccount; }

    public String getToken() { return token; }

    @Override
    public String toString() {
        // Lists all four fields, including the token in full and the two fields that have no
        // getters.
        return "LoginUserInfo{loginAccount=" + loginAccount + ", token=" + token
                + ", platformUid=" + platformUid + ", platformTime=" + platformTime + "}";
    }
}
