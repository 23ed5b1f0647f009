package com.xiaomi.gamecenter.sdk;

/**
 * Stand-in for the connection to the Xiaomi Game Center service on the device. No such service runs
 * here: {@link #getService(boolean)} answers whatever service was put in with {@link #setService}, null where none.
 */
public class SDKConnection {
    private static IGameCenterSDK service;

    public static void setService(IGameCenterSDK gameCenter) {
        service = gameCenter;
    }

    public static IGameCenterSDK getService(boolean connect) {
        return service;
    }
}
