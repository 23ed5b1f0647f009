// Stand-in for QuickSDK's channel user (com.swgamexiaomi.entity.UserInfo): uid, user name and token
// of the signed-in channel account. Written from Quick_ChannelManager's calls.
package com.swgamexiaomi.entity;

public class UserInfo {
    private final String uid;
    private final String userName;
    private final String token;

    public UserInfo(String uid, String userName, String token) {
        this.uid = uid;
        this.userName = userName;
        this.token = token;
    }

    public String getUID() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }
}
