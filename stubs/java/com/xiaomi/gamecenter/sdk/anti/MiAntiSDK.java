package com.xiaomi.gamecenter.sdk.anti;

import com.xiaomi.gamecenter.sdk.anti.bean.DeviceInfo;
import com.xiaomi.gamecenter.sdk.anti.bean.GameInfo;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Xiaomi's anti-addiction SDK: keeps the user, device and game info it is given and
 * records its start / reset / release calls, in order, in {@link #calls()}.
 */
public class MiAntiSDK {
    private static final List<String> calls = new ArrayList<>();
    private static UserInfo userInfo;
    private static DeviceInfo deviceInfo;
    private static GameInfo gameInfo;
    private static boolean singleSDK;

    public static void setUserInfo(UserInfo info) {
        userInfo = info;
    }

    public static void setDeviceInfo(DeviceInfo info) {
        deviceInfo = info;
    }

    public static void setGameInfo(GameInfo info) {
        gameInfo = info;
    }

    public static void setSingleSDK(boolean single) {
        singleSDK = single;
    }

    public static void start(String packageName) {
        calls.add("start " + packageName);
    }

    public static void reset(String packageName) {
        calls.add("reset " + packageName);
    }

    public static void release() {
        calls.add("release");
    }

    /** The calls so far: "start &lt;package&gt;", "reset &lt;package&gt;", "release". */
    public static List<String> calls() {
        return calls;
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    public static DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public static GameInfo getGameInfo() {
        return gameInfo;
    }

    public static boolean isSingleSDK() {
        return singleSDK;
    }
}
