package com.xiaomi.gamecenter.sdk.anti.core.reporter;

/** Stand-in for the anti-addiction SDK's heart-beat play-time reporter. */
public class HeartBeatTimeReporter {
    /** Set when the Game Center service changed the user's anti state while reporting ran. */
    public static boolean stateChanged;
}
