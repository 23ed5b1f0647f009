/*
 * Mutable bean that collects a channel account's id, name and token together with the userId and
 * token the DJ server issues for it. All five fields start as empty strings rather than null.
 * isValid reports whether both server-issued values are present.
 */
package com.dj.tools.utils;

import android.text.TextUtils;

/**
 * 渠道账号信息及DJ服务器返回的userId/token
 */
public class DJ_UserInfoVo {
    private String channelUserId = "";
    private String channelUserName = "";
    private String channelToken = "";
    private String userId = "";
    private String token = "";

    public String getChannelUserId() {
        return channelUserId;
    }

    public void setChannelUserId(String channelUserId) {
        this.channelUserId = channelUserId;
    }

    public String getChannelUserName() {
        return channelUserName;
    }

    public void setChannelUserName(String channelUserName) {
        this.channelUserName = channelUserName;
    }

    public String getChannelToken() {
        return channelToken;
    }

    public void setChannelToken(String channelToken) {
        this.channelToken = channelToken;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * DJ服务器已返回userId和token
     */
    public boolean isValid() {
        // TextUtils.isEmpty treats null and "" alike, so a setter given null still reads as
        // missing. The channel fields play no part in the check.
        return !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token);
    }
}
