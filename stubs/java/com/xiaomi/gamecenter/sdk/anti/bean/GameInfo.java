package com.xiaomi.gamecenter.sdk.anti.bean;

/** Stand-in for the anti-addiction SDK's game info: the app id the Game Center service reports and this app's package. */
public class GameInfo {
    private final String appId;
    private final String packageName;
    private final boolean forceRealName;
    private final boolean singleSDK;

    public GameInfo(String appId, String packageName, boolean forceRealName, boolean singleSDK) {
        this.appId = appId;
        this.packageName = packageName;
        this.forceRealName = forceRealName;
        this.singleSDK = singleSDK;
    }

    public boolean isSingleSDK() {
        return singleSDK;
    }

    public String getPackageName() {
        return packageName;
    }
}
